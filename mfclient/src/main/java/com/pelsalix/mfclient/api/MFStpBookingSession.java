package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.stp_booking.NewOrderSingle;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReplaceRequest;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelRequest;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSpotForward;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSwap;

import valleza.Side;

/**
 * Entry point to interacting with the exchange's STP booking application.
 */
public interface MFStpBookingSession extends MFSession {

    /**
     * Unlike MFSession.logon(), this overload carries a venue ID, and it is typed long here even
     * though the session was registered with a String venue ID.
     */
    void logon( long venueID ) throws MFException;

    /**
     * Replies arrive at MFStpBookingHandler.on(SecurityDefinition, MFStpBookingSession).
     */
    void securityDefinitionRequest() throws MFException;

    /**
     * Sends a spot or forward trade capture report, typically one built by
     * createTradeCaptureReportSpotForward. The acknowledgement arrives as a TradeCaptureReportAck.
     */
    void tradeCaptureReportSpotForward( TradeCaptureReportSpotForward tradeCapture ) throws MFException;

    /**
     * The byte[] and String overloads take the same fields. MFUtil.convertAndPad is the shared way
     * to turn a String into the zero-terminated fixed-length byte form.
     */
    TradeCaptureReportSpotForward createTradeCaptureReportSpotForward( long orderId, boolean isNew, boolean sendNow, long securityId, long quantity, byte[] price, Side side, byte[] currBid );
    TradeCaptureReportSpotForward createTradeCaptureReportSpotForward( long orderId, boolean isNew, boolean sendNow, long securityId, long quantity, String price, Side side, String currBid );

    /**
     * Swap counterpart of tradeCaptureReportSpotForward.
     */
    void tradeCaptureReportSwap( TradeCaptureReportSwap tradeCapture ) throws MFException;

    TradeCaptureReportSwap createTradeCaptureReportSwap( long orderId, boolean isNew, boolean sendNow, long securityId, long quantity, byte[] price, Side side, byte[] currBid );
    TradeCaptureReportSwap createTradeCaptureReportSwap( long orderId, boolean isNew, boolean sendNow, long securityId, long quantity, String price, Side side, String currBid );

    /**
     * sendConfirmation and confirmation have identical signatures, and each comes in a byte[] and
     * a String form.
     */
    void sendConfirmation( long tradeId, byte[] currBid, byte[] contraBroker ) throws MFException;
    void sendConfirmation( long tradeId, String currBid, String contraBroker ) throws MFException;
    void confirmation( long tradeId, byte[] currBid, byte[] contraBroker ) throws MFException;
    void confirmation( long tradeId, String currBid, String contraBroker ) throws MFException;

    /**
     * The order side here is given as text, whereas the replace request below takes an extra Side
     * as well.
     */
    OrderCancelRequest createOrderCancelRequest( long orderId, boolean isNew, String type, long quantity, String side );
    OrderCancelRequest createOrderCancelRequest( long orderId, boolean isNew, byte[] type, long quantity, byte[] side );
    void orderCancelRequest( OrderCancelRequest request ) throws MFException;

    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long orderId, boolean isNew, String type, long quantity, String side, Side localSide );
    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long orderId, boolean isNew, byte[] type, long quantity, byte[] side, Side localSide );
    void orderCancelReplaceRequest( OrderCancelReplaceRequest request ) throws MFException;

    /**
     * Builds an order for newOrderSingle. There is no byte[] overload, so the type is given only
     * as a String.
     */
    NewOrderSingle createNewOrderSingle( long orderId, boolean isNew, long tradeId, String type, Side side, int onBehalfOfCompId );
    void newOrderSingle( NewOrderSingle order ) throws MFException;

}
