/*
 * Adapts callbacks from the core booking session, which deliver raw decoders, to the public
 * booking handler, which expects API message objects. Each message callback rebinds one long-lived
 * wrapper of the matching type to the incoming decoder and passes it on, so no object is created
 * per message. The core session argument is ignored on every callback. The delegate instead
 * receives the public session stored by updateCallbackSessionTo, which therefore has to be called
 * before events arrive.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFStpBookingHandler;
import com.pelsalix.mfclient.api.MFStpBookingSession;
import com.pelsalix.mfclient.internal.CoreStpBookingHandler;
import com.pelsalix.mfclient.internal.CoreStpBookingSession;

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

public class CoreStpBookingHandlerToMFStpBookingHandler implements CoreStpBookingHandler {
    /**
     * There is one wrapper per message type, created once. The same instance is handed to the
     * delegate on every message of that type, so a reference kept after the callback returns shows
     * whatever message was bound last.
     */
    private final ReusableHeartbeat reusableHeartbeat = new ReusableHeartbeat();
    private final ReusableLogonResponse reusableLogonResponse = new ReusableLogonResponse();
    private final ReusableLogoutResponse reusableLogoutResponse = new ReusableLogoutResponse();
    private final ReusableLogout reusableLogout = new ReusableLogout();
    private final ReusableTradeCaptureReportAck reusableTradeCaptureReportAck = new ReusableTradeCaptureReportAck();
    private final ReusableTradeReportRequest reusableTradeReportRequest = new ReusableTradeReportRequest();
    private final ReusableSecurityDefinition securityDefinition = new ReusableSecurityDefinition();
    private final ReusableConfirmation reusableConfirmation = new ReusableConfirmation();
    private final ReusableOrderCancelReject reusableOrderCancelReject = new ReusableOrderCancelReject();
    private final ReusableExecutionReport reusableExecutionReport = new ReusableExecutionReport();

    private final MFStpBookingHandler delegate;
    /**
     * Not final and null until updateCallbackSessionTo runs, so any callback before that passes
     * null as the session.
     */
    private MFStpBookingSession sessionDelegate;

    public CoreStpBookingHandlerToMFStpBookingHandler(MFStpBookingHandler delegate) {
        this.delegate = delegate;
    }

    /**
     * Can be called again to point later callbacks at a different public session.
     */
    public void updateCallbackSessionTo(MFStpBookingSession session) {
        sessionDelegate = session;
    }

    /**
     * Lifecycle events carry no message, so they are forwarded without any wrapper.
     */
    @Override
    public void onStart(CoreStpBookingSession session) {
        delegate.onStart(sessionDelegate);
    }

    @Override
    public void onStop(CoreStpBookingSession session) {
        delegate.onStop(sessionDelegate);
    }

    @Override
    public void onConnect(CoreStpBookingSession session) {
        delegate.onConnect(sessionDelegate);
    }

    @Override
    public void onDisconnect(String reason, CoreStpBookingSession session) {
        delegate.onDisconnect(reason, sessionDelegate);
    }

    @Override
    public void on(LogonResponseDecoder logonResponse, CoreStpBookingSession session) {
        // What the delegate receives is the result of setDecoder, so binding and forwarding happen
        // in one expression.
        delegate.on(reusableLogonResponse.setDecoder(logonResponse), sessionDelegate);
    }

    @Override
    public void on(LogoutDecoder logout, CoreStpBookingSession session) {
        delegate.on(reusableLogout.setDecoder(logout), sessionDelegate);
    }

    @Override
    public void on(LogoutResponseDecoder logoutResponse, CoreStpBookingSession session) {
        delegate.on(reusableLogoutResponse.setDecoder(logoutResponse), sessionDelegate);
    }

    @Override
    public void on(HeartbeatDecoder heartbeat, CoreStpBookingSession session) {
        delegate.on(reusableHeartbeat.setDecoder(heartbeat), sessionDelegate);
    }

    @Override
    public void on(SecurityDefinitionDecoder securityDefinition, CoreStpBookingSession session) {
        // The qualified field name is needed because the parameter shares its name with the
        // wrapper field.
        delegate.on(this.securityDefinition.setDecoder(securityDefinition), sessionDelegate);

    }

    @Override
    public void on(TradeCaptureReportRequestDecoder tradeCaptureReportRequest, CoreStpBookingSession session) {
        delegate.on(reusableTradeReportRequest.setDecoder(tradeCaptureReportRequest), sessionDelegate);
    }

    @Override
    public void on(TradeCaptureReportAckDecoder tradeCaptureAck, CoreStpBookingSession session) {
        delegate.on(reusableTradeCaptureReportAck.setDecoder(tradeCaptureAck), sessionDelegate);
    }

    @Override
    public void on(ConfirmationDecoder confirmation, CoreStpBookingSession session) {
        delegate.on(reusableConfirmation.setDecoder(confirmation), sessionDelegate);
    }

    @Override
    public void on(OrderCancelRejectDecoder orderCancelReject, CoreStpBookingSession session) {
        delegate.on(reusableOrderCancelReject.setDecoder(orderCancelReject), sessionDelegate);
    }
    
    @Override
    public void on(ExecutionReportDecoder executionReport, CoreStpBookingSession session) {
        delegate.on(reusableExecutionReport.setDecoder(executionReport), sessionDelegate);
    }
}
