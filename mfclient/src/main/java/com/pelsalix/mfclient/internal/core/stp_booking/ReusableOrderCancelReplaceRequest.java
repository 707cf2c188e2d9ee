/*
 * Fills a caller-supplied OrderCancelReplaceRequestEncoder with an order cancel/replace message
 * and hands it to a CoreStpBookingSession. A caller first runs one of the setup overloads, which
 * binds the encoder and session and writes the identifying fields. The caller then optionally sets
 * last price and quantity, and finally calls send, which stamps the sending time and passes the
 * encoder to session.orderCancelReplaceRequest. The encoder, session and byte holders are kept
 * between uses, so the same object can be set up again for each new message.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReplaceRequest;
import com.pelsalix.mfclient.internal.CoreStpBookingSession;
import com.pelsalix.mfclient.internal.util.SystemClock;

import valleza.DecimalQtyNULLEncoder;
import valleza.OrderCancelReplaceRequestEncoder;
import valleza.PriceNULLEncoder;
import valleza.Side;

public final class ReusableOrderCancelReplaceRequest implements OrderCancelReplaceRequest {

    private OrderCancelReplaceRequestEncoder encoder;
    private CoreStpBookingSession session;

    /**
     * Fixed-size buffers sized from the encoder's field lengths; the String setup overload fills
     * them so that string IDs go through the byte[] path without allocating per message.
     */
    private byte[] clOrdIdHolder = new byte[OrderCancelReplaceRequestEncoder.clOrdIDLength()];
    private final byte[] orderIDHolder = new byte[OrderCancelReplaceRequestEncoder.orderIDStringLength()];

    public ReusableOrderCancelReplaceRequest setup(OrderCancelReplaceRequestEncoder encoder, CoreStpBookingSession session, long msgSeqNum, boolean possDupFlag,
                                                   String orderID, long securityID, String clOrdID, Side side) {
        MFUtil.convertAndPad(clOrdID, clOrdIdHolder);
        MFUtil.convertAndPad(orderID, orderIDHolder);
        setup(encoder, session, msgSeqNum, possDupFlag, orderIDHolder, securityID, clOrdIdHolder, side);
        return this;
    }

    /**
     * Writes the header and identifying fields, then resets lastQty and lastPx to their null
     * mantissas, so a message sent without setLastQty or setLastPx carries the null value. Must
     * run before any setter or send, because those dereference the encoder field, which is null
     * until now.
     */
    public ReusableOrderCancelReplaceRequest setup(OrderCancelReplaceRequestEncoder encoder, CoreStpBookingSession session, long msgSeqNum, boolean possDupFlag,
                                                   byte[] orderID, long securityID, byte[] clOrdID, Side side) {
        this.encoder = encoder;
        this.session = session;

        encoder.msgSeqNum(msgSeqNum);
        encoder.flags().possDupFlag(possDupFlag);
        encoder.putOrderIDString(orderID, 0);
        encoder.securityID(securityID);
        encoder.putClOrdID(clOrdID, 0);
        encoder.side(side);
        encoder.lastQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
        encoder.lastPx().mantissa(PriceNULLEncoder.mantissaNullValue());
        return this;
    }

    public OrderCancelReplaceRequest setLastPx(double price) {
        encoder.lastPx().mantissa(MFUtil.convertPriceToMantissa(price));
        return this;
    }

    @Override
    public OrderCancelReplaceRequest setLastPxAsMantissa(long price) {
        encoder.lastPx().mantissa(price);
        return this;
    }

    @Override
    public OrderCancelReplaceRequest setLastQty(double orderQty, boolean baseSpecified) {
        encoder.lastQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
        encoder.flags().isBaseSpecified(baseSpecified);
        return this;
    }

    @Override
    public OrderCancelReplaceRequest setLastQty(long orderQty, boolean baseSpecified) {
        encoder.lastQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
        encoder.flags().isBaseSpecified(baseSpecified);
        return this;
    }

    @Override
    public OrderCancelReplaceRequest setLastQtyAsMantissa(long orderQty, boolean baseSpecified) {
        encoder.lastQty().mantissa(orderQty);
        encoder.flags().isBaseSpecified(baseSpecified);
        return this;
    }

    @Override
    public void send() throws MFException {
        encoder.sendingTime(SystemClock.currentTimeMsAsNs());
        finishWritingToDelegate();
        session.orderCancelReplaceRequest(encoder);
    }

    private OrderCancelReplaceRequestEncoder finishWritingToDelegate() {
        return encoder;
    }
}
