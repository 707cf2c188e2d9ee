package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.trading.ExecutionReport;
import com.pelsalix.mfclient.api.core.trading.Heartbeat;
import com.pelsalix.mfclient.api.core.trading.LogonResponse;
import com.pelsalix.mfclient.api.core.trading.Logout;
import com.pelsalix.mfclient.api.core.trading.LogoutResponse;
import com.pelsalix.mfclient.api.core.trading.MarketDefinition;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReject;
import com.pelsalix.mfclient.api.core.trading.ResendRequest;
import com.pelsalix.mfclient.api.core.trading.SecurityDefinition;
import com.pelsalix.mfclient.api.core.trading.TradingSessionStatus;

/**
 * Interface to be implemented by users for receiving trading notifications.
 *
 * @see SellaBexSession
 *
 */
public interface SellaBexHandler {

    /**
     * Notification of the start of the session.
     * <p/>
     * <b>Warning:</b> The session is not necessarily connected to the exchange.
     *
     * @param session The started session.
     */
    void onStart( SellaBexSession session );

    /**
     * Notification of the tear-down of the session.
     *
     * @param session The stopped session.
     */
    void onStop( SellaBexSession session );

    /**
     * Notification that the session is connected to the exchange.
     * <p/>
     * <b>Warning:</b> Being connected does not mean that the session is logged on.
     *
     * @param session The connected session.
     */
    void onConnect( SellaBexSession session );

    /**
     * Notification of the loss of the connection with the exchange.
     *
     * @param cause      The cause of the disconnect.
     * @param session The disconnected session.
     */
    void onDisconnect( String cause, SellaBexSession session );

    /**
     * Notification of the logon response from the exchange.
     *
     * @param message The logon information received from the exchange.
     * @param session The session the message was received on.
     */
    void on( LogonResponse message, SellaBexSession session );

    /**
     * Notification from the exchange that we are logged out.
     *
     * @param message The logout message.
     * @param session The session the message was received on.
     */
    void on( Logout message, SellaBexSession session );

    /**
     * Notification of the logout response from the exchange.
     *
     * @param message The logout response.
     * @param session The session the message was received on.
     */
    void on( LogoutResponse message, SellaBexSession session );

    /**
     * Notification of a heartbeat from the exchange.
     *
     * @param message The heartbeat.
     * @param session The session the message was received on.
     */
    void on( Heartbeat message, SellaBexSession session );

    /**
     * Notification of a security definition received from the exchange as a response to {@link SellaBexSession#securityDefinitionRequest(long)}.
     *
     * @param message Instrument information.
     * @param session The session the message was received on.
     */
    void on( SecurityDefinition message, SellaBexSession session );

    /**
     * Notification of a market definition received from the exchange as a response to {@link SellaBexSession#marketDefinitionRequest()}.
     *
     * @param message Market information.
     * @param session The session the message was received on.
     */
    void on( MarketDefinition message, SellaBexSession session );

    /**
     * Notification of the trading status received from the exchange as a response to {@link SellaBexSession#tradingRequest(long, sellabex.SubscriptionRequestType, long)}.
     *
     * @param message Trading status information.
     * @param session The session the message was received on.
     */
    void on( TradingSessionStatus message, SellaBexSession session );

    /**
     * Notification of an execution report for an order sent with {@link SellaBexSession#newOrderSingle(com.pelsalix.mfclient.api.core.trading.NewOrderSingle)}.
     *
     * @param message Information about the order and its execution.
     * @param session The session the message was received on.
     */
    void on( ExecutionReport message, SellaBexSession session );

    /**
     * Notification of an order cancel reject.
     *
     * @param message The order and reject information.
     * @param session The session the message was received on.
     */
    void on( OrderCancelReject message, SellaBexSession session );

    /**
     * Notification of a resend request from the exchange.
     *
     * @param message Information includes the sequence numbers associated with the resend request.
     * @param session The session the message was received on.
     */
    void on( ResendRequest message, SellaBexSession session );

}
