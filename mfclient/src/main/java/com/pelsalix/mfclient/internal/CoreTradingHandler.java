/*
 * Callbacks for a trading session: four lifecycle calls and one on overload per decoded trading
 * message. These include resend requests, market and security definitions, trading session status,
 * execution reports and cancel rejects. Each call gets the session so replies can be sent on it.
 */
package com.pelsalix.mfclient.internal;

import sellabex.ExecutionReportDecoder;
import sellabex.HeartbeatDecoder;
import sellabex.LogonResponseDecoder;
import sellabex.LogoutDecoder;
import sellabex.LogoutResponseDecoder;
import sellabex.MarketDefinitionDecoder;
import sellabex.OrderCancelRejectDecoder;
import sellabex.ResendRequestDecoder;
import sellabex.SecurityDefinitionDecoder;
import sellabex.TradingSessionStatusDecoder;

public interface CoreTradingHandler
{
	void onStart(CoreTradingSession session);
	void onStop(CoreTradingSession session);
	void onConnect(CoreTradingSession session);
	void onDisconnect(String reason, CoreTradingSession session);
	void on(LogonResponseDecoder msg, CoreTradingSession session);
	void on(LogoutDecoder msg, CoreTradingSession session);
	void on(LogoutResponseDecoder msg, CoreTradingSession session);
	void on(HeartbeatDecoder msg, CoreTradingSession session);
	void on(ResendRequestDecoder msg, CoreTradingSession session);
	void on(MarketDefinitionDecoder msg, CoreTradingSession session);
	void on(SecurityDefinitionDecoder msg, CoreTradingSession session);
	void on(TradingSessionStatusDecoder msg, CoreTradingSession session);
	void on(ExecutionReportDecoder msg, CoreTradingSession session);
	void on(OrderCancelRejectDecoder msg, CoreTradingSession session);
}
