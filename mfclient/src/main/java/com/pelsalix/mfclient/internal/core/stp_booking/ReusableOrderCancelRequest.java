/*
 * Builds an order cancel message in a caller-supplied OrderCancelRequestEncoder and hands it to a
 * CoreStpBookingSession. Call setup first, with either Strings or byte arrays, then call send,
 * which stamps the sending time and calls session.orderCancelRequest. The instance can be set up
 * again for the next message.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelRequest;
import com.pelsalix.mfclient.internal.CoreStpBookingSession;
import com.pelsalix.mfclient.internal.util.SystemClock;

import valleza.OrderCancelRequestEncoder;

public final class ReusableOrderCancelRequest implements OrderCancelRequest {

    private OrderCancelRequestEncoder encoder;
    private CoreStpBookingSession session;

    /**
     * Reused by the String setup overload: each call overwrites them before the byte[] overload
     * writes them to the encoder.
     */
    private byte[] clOrdIdHolder = new byte[OrderCancelRequestEncoder.clOrdIDLength()];
    private final byte[] orderIDHolder = new byte[OrderCancelRequestEncoder.orderIDStringLength()];

    public ReusableOrderCancelRequest setup(OrderCancelRequestEncoder encoder, CoreStpBookingSession session, long msgSeqNum, boolean possDupFlag,
                                            String orderID, long securityID, String clOrdID) {
        MFUtil.convertAndPad(clOrdID, clOrdIdHolder);
        MFUtil.convertAndPad(orderID, orderIDHolder);
        setup(encoder, session, msgSeqNum, possDupFlag, orderIDHolder, securityID, clOrdIdHolder);
        return this;
    }

    /**
     * Binds the encoder and session and writes the header and identifying fields; unlike the
     * cancel/replace request, this message has no optional price or quantity fields to reset.
     */
    public ReusableOrderCancelRequest setup(OrderCancelRequestEncoder encoder, CoreStpBookingSession session, long msgSeqNum, boolean possDupFlag,
                                            byte[] orderID, long securityID, byte[] clOrdID) {
        this.encoder = encoder;
        this.session = session;

        encoder.msgSeqNum(msgSeqNum);
        encoder.flags().possDupFlag(possDupFlag);
        encoder.putOrderIDString(orderID, 0);
        encoder.securityID(securityID);
        encoder.putClOrdID(clOrdID, 0);
        return this;
    }

    @Override
    public void send() throws MFException {
        encoder.sendingTime(SystemClock.currentTimeMsAsNs());
        finishWritingToDelegate();
        session.orderCancelRequest(encoder);
    }

    private OrderCancelRequestEncoder finishWritingToDelegate() {
        return encoder;
    }
}
