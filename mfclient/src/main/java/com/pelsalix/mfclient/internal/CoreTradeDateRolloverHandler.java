/*
 * Callbacks for a trade date rollover session: four lifecycle calls plus one on overload each for
 * the logon response, logout, logout response, heartbeat and trade date report messages, each
 * paired with its session.
 */
package com.pelsalix.mfclient.internal;

import mftradedaterollover.HeartbeatDecoder;
import mftradedaterollover.LogonResponseDecoder;
import mftradedaterollover.LogoutDecoder;
import mftradedaterollover.LogoutResponseDecoder;
import mftradedaterollover.TradeDateReportDecoder;

public interface CoreTradeDateRolloverHandler
{
	void onStart(CoreTradeDateRolloverSession session);
	void onStop(CoreTradeDateRolloverSession session);
	void onConnect(CoreTradeDateRolloverSession session);
	void onDisconnect(String reason, CoreTradeDateRolloverSession session);
	void on(LogonResponseDecoder msg, CoreTradeDateRolloverSession session);
	void on(LogoutDecoder msg, CoreTradeDateRolloverSession session);
	void on(LogoutResponseDecoder msg, CoreTradeDateRolloverSession session);
	void on(HeartbeatDecoder msg, CoreTradeDateRolloverSession session);
	void on(TradeDateReportDecoder msg, CoreTradeDateRolloverSession session);
}
