package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.trading.NewOrderSingle;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReplaceRequest;
import com.pelsalix.mfclient.api.core.trading.OrderCancelRequest;

import sellabex.OrdType;
import sellabex.Side;
import sellabex.SubscriptionRequestType;
import sellabex.TimeInForce;

/**
 * <p>Entry point to interacting with the exchange's trading application.</p>
 * <p>This interface allows you to manage orders and their associated data.</p>
 *
 */
public interface SellaBexSession extends MFSession {

    /**
     * Replies arrive at SellaBexHandler.on(MarketDefinition, SellaBexSession).
     */
    void marketDefinitionRequest() throws MFException;

    /**
     * Requests the definition of one security. Replies arrive at
     * SellaBexHandler.on(SecurityDefinition, SellaBexSession).
     */
    void securityDefinitionRequest( long securityID ) throws MFException;

    /**
     * Replies arrive as TradingSessionStatus. The requestID is supplied by the caller.
     */
    void tradingRequest( long securityID, SubscriptionRequestType subType, long requestID ) throws MFException;

    /**
     * The outcome is reported through SellaBexHandler.on(ExecutionReport, SellaBexSession).
     */
    void newOrderSingle( NewOrderSingle order ) throws MFException;

    /**
     * Creates a new order to the exchange.
     *
     * @param orderId    An identifier for the order.
     * @param securityId The trading venue ID of the security.
     * @param clientId   The client identification tag included on the order.
     * @param side       The direction of the order.
     * @param ordType    The order type.
     * @param timeInForce The time criteria under which this order is placed.
     */
    NewOrderSingle createNewOrderSingle( long orderId, long securityId, String clientId, Side side, OrdType ordType, TimeInForce timeInForce );

    /**
     * Creates a new order to the exchange.
     *
     * @param orderId    An identifier for the order.
     * @param securityId The trading venue ID of the security.
     * @param clientId   The client identification tag included on the order.
     * @param side       The direction of the order.
     * @param ordType    The order type.
     * @param timeInForce The time criteria under which this order is placed.
     */
    NewOrderSingle createNewOrderSingle( long orderId, long securityId, byte[] clientId, Side side, OrdType ordType, TimeInForce timeInForce );

    /**
     * A rejection of this request arrives as an OrderCancelReject.
     */
    void orderCancelReplaceRequest( OrderCancelReplaceRequest request ) throws MFException;

    /**
     * The String and byte[] overloads carry the same fields. Only the form of the requestId and
     * key differs.
     */
    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long orderId, long clientId, String requestId, String key, long quantity, Side side, OrdType ordType, TimeInForce timeInForce );
    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long orderId, long clientId, byte[] requestId, byte[] key, long quantity, Side side, OrdType ordType, TimeInForce timeInForce );

    /**
     * A rejection of this request arrives as an OrderCancelReject.
     */
    void orderCancelRequest( OrderCancelRequest request ) throws MFException;

    OrderCancelRequest createOrderCancelRequest( long orderId, long clientId, String requestId, String key, long quantity );
    OrderCancelRequest createOrderCancelRequest( long orderId, long clientId, byte[] requestId, byte[] key, long quantity );

}
