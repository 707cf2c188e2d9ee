package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.stp_booking.Confirmation;
import com.pelsalix.mfclient.api.core.stp_booking.ExecutionReport;
import com.pelsalix.mfclient.api.core.stp_booking.Heartbeat;
import com.pelsalix.mfclient.api.core.stp_booking.LogonResponse;
import com.pelsalix.mfclient.api.core.stp_booking.Logout;
import com.pelsalix.mfclient.api.core.stp_booking.LogoutResponse;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReject;
import com.pelsalix.mfclient.api.core.stp_booking.SecurityDefinition;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportAck;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportRequest;

/**
 * Interface to be implemented by users for receiving STP booking notifications.
 *
 * @see MFStpBookingSession
 */
public interface MFStpBookingHandler {

    /**
     * Notification of the start of the session.
     * <p/>
     * <b>Warning:</b> The session may not necessarily be connected to the exchange.
     *
     * @param session The started session.
     */
    void onStart( MFStpBookingSession session );

    /**
     * Notification of the tear-down of the session.
     *
     * @param session The stopped session.
     */
    void onStop( MFStpBookingSession session );

    /**
     * Notification that the session is connected to the exchange.
     * <p/>
     * <b>Warning:</b> Being connected does not mean that the session is logged on.
     *
     * @param session The connected session.
     */
    void onConnect( MFStpBookingSession session );

    /**
     * Notification of the loss of the connection with the exchange.
     *
     * @param cause      The cause of the disconnect.
     * @param session The disconnected session.
     */
    void onDisconnect( String cause, MFStpBookingSession session );

    /**
     * Notification of the logon response from the exchange.
     *
     * @param message The logon information received from the exchange.
     * @param session The session the message was received on.
     */
    void on( LogonResponse message, MFStpBookingSession session );

    /**
     * Notification from the exchange that we are logged out.
     *
     * @param message The logout message.
     * @param session The session the message was received on.
     */
    void on( Logout message, MFStpBookingSession session );

    /**
     * Notification of the logout response from the exchange.
     *
     * @param message The logout response.
     * @param session The session the message was received on.
     */
    void on( LogoutResponse message, MFStpBookingSession session );

    /**
     * Notification of a heartbeat from the exchange.
     *
     * @param message The heartbeat.
     * @param session The session the message was received on.
     */
    void on( Heartbeat message, MFStpBookingSession session );

    /**
     * Notification of a security definition received from the exchange as a response to {@link MFStpBookingSession#securityDefinitionRequest()}.
     *
     * @param message Instrument information.
     * @param session The session the message was received on.
     */
    void on( SecurityDefinition message, MFStpBookingSession session );

    /**
     * Notification of a trade capture report request received on this session.
     */
    void on( TradeCaptureReportRequest message, MFStpBookingSession session );

    /**
     * Notification that a trade capture report sent with tradeCaptureReportSpotForward or
     * tradeCaptureReportSwap was acknowledged.
     */
    void on( TradeCaptureReportAck message, MFStpBookingSession session );

    /**
     * Notification of a confirmation message on this session. The session sends its own
     * confirmations through sendConfirmation and confirmation.
     */
    void on( Confirmation message, MFStpBookingSession session );
    /**
     * Notification of an order cancel reject, received in reply to orderCancelRequest or
     * orderCancelReplaceRequest.
     */
    void on( OrderCancelReject message, MFStpBookingSession session );
    /**
     * Notification of an execution report for an order sent on this session with newOrderSingle.
     */
    void on( ExecutionReport message, MFStpBookingSession session );

}
