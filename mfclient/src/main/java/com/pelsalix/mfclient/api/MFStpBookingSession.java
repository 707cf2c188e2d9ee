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
     * Logs on, telling the exchange the next MsgSeqNum expected from it. This session refuses
     * MFSession.logon(), which carries no such number.
     */
    void logon( long nextExpectedMsgSeqNum ) throws MFException;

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
    TradeCaptureReportSpotForward createTradeCaptureReportSpotForward( long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, byte[] execID, Side side, byte[] orderID );
    TradeCaptureReportSpotForward createTradeCaptureReportSpotForward( long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, String execID, Side side, String orderID );

    /**
     * Swap counterpart of tradeCaptureReportSpotForward.
     */
    void tradeCaptureReportSwap( TradeCaptureReportSwap tradeCapture ) throws MFException;

    TradeCaptureReportSwap createTradeCaptureReportSwap( long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, byte[] execID, Side side, byte[] orderID );
    TradeCaptureReportSwap createTradeCaptureReportSwap( long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, String execID, Side side, String orderID );

    /**
     * sendConfirmation and confirmation have identical signatures, and each comes in a byte[] and
     * a String form.
     */
    void sendConfirmation( long msgSeqNum, byte[] confirmID, byte[] execID ) throws MFException;
    void sendConfirmation( long msgSeqNum, String confirmID, String execID ) throws MFException;
    void confirmation( long msgSeqNum, byte[] confirmID, byte[] execID ) throws MFException;
    void confirmation( long msgSeqNum, String confirmID, String execID ) throws MFException;

    /**
     * The replace request below takes the same fields and the order's Side as well.
     */
    OrderCancelRequest createOrderCancelRequest( long msgSeqNum, boolean possDupFlag, String orderID, long securityID, String clOrdID );
    OrderCancelRequest createOrderCancelRequest( long msgSeqNum, boolean possDupFlag, byte[] orderID, long securityID, byte[] clOrdID );
    void orderCancelRequest( OrderCancelRequest request ) throws MFException;

    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long msgSeqNum, boolean possDupFlag, String orderID, long securityID, String clOrdID, Side side );
    OrderCancelReplaceRequest createOrderCancelReplaceRequest( long msgSeqNum, boolean possDupFlag, byte[] orderID, long securityID, byte[] clOrdID, Side side );
    void orderCancelReplaceRequest( OrderCancelReplaceRequest request ) throws MFException;

    /**
     * Builds an order for newOrderSingle. There is no byte[] overload, so the orderID is given
     * only as a String.
     */
    NewOrderSingle createNewOrderSingle( long msgSeqNum, boolean possDupFlag, long securityID, String orderID, Side side, int settlDate );
    void newOrderSingle( NewOrderSingle order ) throws MFException;

}
