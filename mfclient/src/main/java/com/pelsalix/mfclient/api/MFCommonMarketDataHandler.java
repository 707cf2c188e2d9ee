package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.marketdata.BatchesCompleted;
import com.pelsalix.mfclient.api.core.marketdata.Heartbeat;
import com.pelsalix.mfclient.api.core.marketdata.LogonResponse;
import com.pelsalix.mfclient.api.core.marketdata.Logout;
import com.pelsalix.mfclient.api.core.marketdata.LogoutResponse;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataRequestReject;
import com.pelsalix.mfclient.api.core.marketdata.SecurityDefinition;
import com.pelsalix.mfclient.api.core.marketdata.SecurityStatus;

/**
 * Interface to be implemented by users for receiving market data notifications.
 *
 * @see MFMarketDataHandler
 */
public interface MFCommonMarketDataHandler {
    /**
     * Notification of the start of the session.
     * <p/>
     * <b>Warning:</b> Starting the market data session does not mean it is connected to the exchange.
     *
     * @param session The started session.
     */
    void onStart( MFMarketDataSession session );

    /**
     * Notification of the tear-down of the session started at {@linkplain #onStart(MFMarketDataSession)}.
     *
     * @param session The stopped session.
     */
    void onStop( MFMarketDataSession session );

    /**
     * Notification that the session is connected to the exchange.
     * <p/>
     * <b>Warning:</b> Being connected does not mean that the market data session is logged on.
     *
     * @param session The connected session.
     */
    void onConnect( MFMarketDataSession session );

    /**
     * Notification of the loss of the connection with the exchange.
     *
     * @param reason The cause of the disconnect.
     * @param session The market data session that disconnected.
     */
    void onDisconnect( String reason, MFMarketDataSession session );

    /**
     * Notification of the logon response from the exchange, sent in reply to {@link MFSession#logon()}.
     *
     * @param message The logon information received from the exchange.
     * @param session The session the message was received on.
     */
    void on( LogonResponse message, MFMarketDataSession session );

    /**
     * Notification from the exchange that we are logged out.
     *
     * @param message The logout message.
     * @param session The session the message was received on.
     */
    void on( Logout message, MFMarketDataSession session);

    /**
     * Notification of the logout response from the exchange.
     *
     * @param message The logout response.
     * @param session The session the message was received on.
     */
    void on( LogoutResponse message, MFMarketDataSession session);

    /**
     * Notification of a heartbeat from the exchange.
     *
     * @param message The heartbeat.
     * @param session The session the message was received on.
     */
    void on( Heartbeat message, MFMarketDataSession session );

    /**
     * Notification of a security definition received from the exchange as a response to {@link MFMarketDataSession#securityDefinitionRequest()}.
     *
     * @param message Instrument information.
     * @param session The session the message was received on.
     */
    void on( SecurityDefinition message, MFMarketDataSession session);

    /**
     * Notification of a security status received from the exchange.
     *
     * @param message Instrument status information.
     * @param session The session the message was received on.
     */
    void on( SecurityStatus message, MFMarketDataSession session);

    /**
     * Notification that a market data request was rejected, see {@link MFMarketDataSession#marketDataRequest(mfmarketdata.SubscriptionRequestType, long)}.
     *
     * @param message The reject information.
     * @param session The session the message was received on.
     */
    void on( MarketDataRequestReject message, MFMarketDataSession session);

    /**
     * Notification that batches registered with {@link MFMarketDataSession#registerForBatch(int, long[])} have completed.
     *
     * @param message The batches completed message.
     * @param session The session the message was received on.
     */
    void on( BatchesCompleted message, MFMarketDataSession session);
}
