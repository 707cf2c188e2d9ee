/*
 * Callbacks for an STP booking session: four lifecycle calls and one on overload per decoded
 * message type. The message types cover session messages, security definitions, trade capture
 * report requests and acknowledgements, confirmations, cancel rejects and execution reports. Each
 * call also receives the session, so the handler can answer on it.
 */
package com.pelsalix.mfclient.internal;

import valleza.ConfirmationDecoder;
import valleza.ExecutionReportDecoder;
import valleza.HeartbeatDecoder;
import valleza.LogonResponseDecoder;
import valleza.LogoutDecoder;
import valleza.LogoutResponseDecoder;
import valleza.OrderCancelRejectDecoder;
import valleza.SecurityDefinitionDecoder;
import valleza.TradeCaptureReportAckDecoder;
import valleza.TradeCaptureReportRequestDecoder;

public interface CoreStpBookingHandler
{
	void onStart(CoreStpBookingSession session);
	void onStop(CoreStpBookingSession session);
	void onConnect(CoreStpBookingSession session);
	void onDisconnect(String reason, CoreStpBookingSession session);
	void on(LogonResponseDecoder msg, CoreStpBookingSession session);
	void on(LogoutDecoder msg, CoreStpBookingSession session);
	void on(LogoutResponseDecoder msg, CoreStpBookingSession session);
	void on(HeartbeatDecoder msg, CoreStpBookingSession session);
	void on(SecurityDefinitionDecoder msg, CoreStpBookingSession session);
	void on(TradeCaptureReportRequestDecoder msg, CoreStpBookingSession session);
	void on(TradeCaptureReportAckDecoder msg, CoreStpBookingSession session);
	void on(ConfirmationDecoder msg, CoreStpBookingSession session);
	void on(OrderCancelRejectDecoder msg, CoreStpBookingSession session);
	void on(ExecutionReportDecoder msg, CoreStpBookingSession session);

}
