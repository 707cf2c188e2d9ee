/*
 * Reusable view of a decoded execution report: after setDecoder, each getter reads straight from
 * the stored decoder, so the values follow whatever message that decoder currently holds.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.ExecutionReport;

import valleza.ExecType;
import valleza.ExecutionReportDecoder;
import valleza.OrdRejReason;

public final class ReusableExecutionReport implements ExecutionReport {
    private ExecutionReportDecoder decoder;
    /**
     * Shared by every String getOrderID call on this instance and overwritten each time, so no
     * array is allocated per call; the byte[] overload bypasses it.
     */
    private final byte[] orderIDHolder = new byte[ExecutionReportDecoder.orderIDStringLength()];

    public ReusableExecutionReport setDecoder(ExecutionReportDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getMsgSeqNum() {
        return decoder.msgSeqNum();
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
    public ExecType getExecType() {
        return decoder.execType();
    }

    @Override
    public long getSendingTime() {
        return decoder.sendingTime();
    }

    @Override
    public OrdRejReason getOrdRejReason() {
        return decoder.ordRejReason();
    }
}
