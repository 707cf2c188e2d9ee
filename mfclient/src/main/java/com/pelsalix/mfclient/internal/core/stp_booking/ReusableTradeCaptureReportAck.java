/*
 * Reads a trade capture report acknowledgement through the TradeCaptureReportAckDecoder bound by
 * setDecoder, and each getter reads that decoder on every call. Rebinding with setDecoder lets one
 * instance serve successive acks.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportAck;

import valleza.ExecType;
import valleza.TradeCaptureReportAckDecoder;
import valleza.TradeReportRejectReason;
import valleza.TrdRptStatus;

public final class ReusableTradeCaptureReportAck implements TradeCaptureReportAck {

    private TradeCaptureReportAckDecoder decoder;

    private final byte[] execIDHolder = new byte[TradeCaptureReportAckDecoder.execIDLength()];

    public ReusableTradeCaptureReportAck setDecoder(TradeCaptureReportAckDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getMsgSeqNum() {
        return decoder.msgSeqNum();
    }

    @Override
    public ExecType getExecType() {
        return decoder.execType();
    }

    /**
     * Decodes the exec ID into the shared holder and builds a new String on each call, so repeated
     * calls allocate each time.
     */
    @Override
    public String getExecID() {
        decoder.getExecID(execIDHolder, 0);
        return MFUtil.toString(execIDHolder);
    }

    @Override
    public TradeReportRejectReason getTradeReportRejectReason() {
        return decoder.tradeReportRejectReason();
    }

    @Override
    public TrdRptStatus getTrdRptStatus() {
        return decoder.trdRptStatus();
    }

    @Override
    public boolean getPossDupFlag() {
        return decoder.flags().possDupFlag();
    }

    @Override
    public long getSendingTime() {
        return decoder.sendingTime();
    }
}
