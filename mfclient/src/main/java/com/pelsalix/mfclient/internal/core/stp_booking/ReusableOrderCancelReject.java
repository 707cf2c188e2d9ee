/*
 * Reads a decoded order cancel reject through the decoder given to setDecoder. Each getter reads
 * from that decoder when called, and the String getters convert through holders kept by the
 * instance instead of allocating a new array per call.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReject;

import valleza.OrderCancelRejectDecoder;

public final class ReusableOrderCancelReject implements OrderCancelReject {
    /**
     * Both holders are overwritten by every String getter call on this instance; the byte[]
     * overloads skip them and write into the caller's array from index 0.
     */
    private final byte[] clOrdIDHolder  = new byte[OrderCancelRejectDecoder.clOrdIDLength()];
    private final byte[] orderIDHolder = new byte[OrderCancelRejectDecoder.orderIDStringLength()];
    private OrderCancelRejectDecoder decoder;

    public ReusableOrderCancelReject setDecoder(OrderCancelRejectDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getMsgSeqNum() {
        return decoder.msgSeqNum();
    }

    @Override
    public boolean getPossDupFlag() {
        // The possible-duplicate flag is read from the flags field, not from a field of its own.
        return decoder.flags().possDupFlag();
    }

    @Override
    public String getClOrdID() {
        decoder.getClOrdID(clOrdIDHolder,0);
        return MFUtil.toString(clOrdIDHolder);
    }

    @Override
    public void getClOrdID(byte[] clOrdID) {
        decoder.getClOrdID(clOrdID,0);
    }

    @Override
    public long getSecurityID() {
        return decoder.securityID();
    }

    @Override
    public void getOrderID(byte[] orderID) {
        decoder.getOrderIDString(orderID, 0);
    }

    @Override
    public String getOrderID() {
        decoder.getOrderIDString(orderIDHolder, 0);
        return MFUtil.toString(orderIDHolder);
    }


    @Override
    public long getSendingTime() {
        return decoder.sendingTime();
    }

}
