/*
 * Gives typed access to the five message kinds this class decodes from the trade-date-rollover
 * schema, over the inherited input buffer. Each next…Decoder method wraps a reusable decoder field
 * at processedIndex with the current header's block length and version. It then calls the
 * inherited next() before handing the decoder back, so the caller must pick the method that
 * matches the current header before calling it.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.nio.ByteBuffer;

import mftradedaterollover.HeartbeatDecoder;
import mftradedaterollover.LogonResponseDecoder;
import mftradedaterollover.LogoutDecoder;
import mftradedaterollover.LogoutResponseDecoder;
import mftradedaterollover.TradeDateReportDecoder;

/**
 * Not final, unlike the other input buffer implementations here, so it can be subclassed; its
 * methods make no template check of their own.
 */
public class MFProtoInputBufferTradeDateRolloverImpl extends MFProtoInputBufferImpl implements MFProtoInputBufferTradeDateRollover {

    private final LogonResponseDecoder logonResponseDecoder = new LogonResponseDecoder();
    private final LogoutDecoder logoutDecoder = new LogoutDecoder();
    private final LogoutResponseDecoder logoutResponseDecoder = new LogoutResponseDecoder();
    private final HeartbeatDecoder heartbeatDecoder = new HeartbeatDecoder();
    private final TradeDateReportDecoder tradeDateReportDecoder = new TradeDateReportDecoder();


    public MFProtoInputBufferTradeDateRolloverImpl(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public HeartbeatDecoder nextHeartbeatDecoder() {
        HeartbeatDecoder decoder = heartbeatDecoder.wrap(directBuffer, processedIndex, currentHeader.blockLength(),
                currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public LogoutDecoder nextLogoutDecoder() {
        LogoutDecoder decoder = logoutDecoder.wrap(directBuffer, processedIndex, currentHeader.blockLength(),
                currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public LogoutResponseDecoder nextLogoutResponseDecoder() {
        LogoutResponseDecoder decoder = logoutResponseDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public LogonResponseDecoder nextLogonResponseDecoder() {
        LogonResponseDecoder decoder = logonResponseDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public TradeDateReportDecoder nextTradeDateReportDecoder() {
        // Returns the field instance wrapped again on each call, so a report decoder kept from an
        // earlier call now reads the newer message.
        TradeDateReportDecoder decoder = tradeDateReportDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }
}
