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
     * Requests the definitions of one venue's securities. Replies arrive at
     * SellaBexHandler.on(SecurityDefinition, SellaBexSession).
     */
    void securityDefinitionRequest( long venueID ) throws MFException;

    /**
     * Subscribes to or unsubscribes from trading at one venue. Replies arrive as
     * TradingSessionStatus. The nextExpectedMsgSeqNum is supplied by the caller.
     */
    void tradingRequest( long venueID, SubscriptionRequestType subType, long nextExpectedMsgSeqNum ) throws MFException;

    /**
     * The outcome is reported through SellaBexHandler.on(ExecutionReport, SellaBexSession).
     */
    void newOrderSingle( NewOrderSingle order ) throws MFException;

    /**
     * Creates a new order to the exchange.
     *
     * @param venueID    The venue the order is sent to.
     * @param securityID The trading venue ID of the security.
     * @param clOrdID    The client order ID included on the order.
     * @param side       The direction of the order.
     * @param ordType    The order type.
     * @param timeInForce The time criteria under which this order is placed.
     */
    NewOrderSingle createNewOrderSingle( long venueID, long securityID, String clOrdID, Side side, OrdType ordType, TimeInForce timeInForce );

    /**
     * Creates a new order to the exchange.
     *
     * @param venueID    The venue the order is sent to.
     * @param securityID The trading venue ID of the security.
     * @param clOrdID    The client order ID included on the order.
     * @param side       The direction of the order.
     * @param ordType    The order type.
     * @param timeInForce The time criteria under which this order is placed.
     */
    NewOrderSingle createNewOrderSingle( long venueID, long securityID, byte[] clOrdID, Side side, OrdType ordType, TimeInForce timeInForce );

    /**
     * A rejection of this request arrives as an OrderCancelReject.
     */
    void orderCancelReplaceRequest( OrderCancelReplaceRequest request ) throws MFException;

    /**
     * The String and byte[] overloads carry the same fields. Only the form of the clOrdID and
     * origOrdID differs.
     */
    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long venueID, long securityID, String clOrdID, String origOrdID, long orderID, Side side, OrdType ordType, TimeInForce timeInForce );
    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long venueID, long securityID, byte[] clOrdID, byte[] origOrdID, long orderID, Side side, OrdType ordType, TimeInForce timeInForce );

    /**
     * A rejection of this request arrives as an OrderCancelReject.
     */
    void orderCancelRequest( OrderCancelRequest request ) throws MFException;

    OrderCancelRequest createOrderCancelRequest( long venueID, long securityID, String clOrdID, String origOrdID, long orderID );
    OrderCancelRequest createOrderCancelRequest( long venueID, long securityID, byte[] clOrdID, byte[] origOrdID, long orderID );

}
