package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.tradedaterollover.Heartbeat;
import com.pelsalix.mfclient.api.core.tradedaterollover.LogonResponse;
import com.pelsalix.mfclient.api.core.tradedaterollover.Logout;
import com.pelsalix.mfclient.api.core.tradedaterollover.LogoutResponse;
import com.pelsalix.mfclient.api.core.tradedaterollover.TradeDateReport;

/**
 * Interface to be implemented by users for receiving trade date rollover notifications.
 *
 * @see MFTradeDateRolloverSession
 *
 */
public interface MFTradeDateRolloverHandler {

    /**
     * Notification of the start of the session.
     * <p/>
     * <b>Warning:</b> The session may not necessarily be connected to the exchange.
     *
     * @param session The started session.
     */
    void onStart( MFTradeDateRolloverSession session );

    /**
     * Notification of the tear-down of the session.
     *
     * @param session The stopped session.
     */
    void onStop( MFTradeDateRolloverSession session );

    /**
     * Notification that the session is connected to the exchange.
     * <p/>
     * <b>Warning:</b> Being connected does not mean that the session is logged on.
     *
     * @param session The connected session.
     */
    void onConnect( MFTradeDateRolloverSession session );

    /**
     * Notification of the loss of the connection with the exchange.
     *
     * @param cause      The cause of the disconnect.
     * @param session The disconnected session.
     */
    void onDisconnect( String cause, MFTradeDateRolloverSession session );

    /**
     * Notification of the logon response from the exchange.
     *
     * @param message The logon information received from the exchange.
     * @param session The session the message was received on.
     */
    void on( LogonResponse message, MFTradeDateRolloverSession session );

    /**
     * Notification from the exchange that we are logged out.
     *
     * @param message The logout message.
     * @param session The session the message was received on.
     */
    void on( Logout message, MFTradeDateRolloverSession session );

    /**
     * Notification of the logout response from the exchange.
     *
     * @param message The logout response.
     * @param session The session the message was received on.
     */
    void on( LogoutResponse message, MFTradeDateRolloverSession session );

    /**
     * Notification of a heartbeat from the exchange.
     *
     * @param message The heartbeat.
     * @param session The session the message was received on.
     */
    void on( Heartbeat message, MFTradeDateRolloverSession session );

    /**
     * Notification of the trade date report received from the exchange as a response to {@link MFTradeDateRolloverSession#tradeDateRequest()}.
     *
     * @param message Trade date information.
     * @param session The session the message was received on.
     */
    void on( TradeDateReport message, MFTradeDateRolloverSession session );

}
