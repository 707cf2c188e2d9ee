/*
 * Gives typed access to messages of one schema read through the inherited input buffer. Each
 * next…Decoder method wraps its own reusable decoder over the current message, using the inherited
 * directBuffer, processedIndex and currentHeader, and then calls the inherited next() before
 * returning. A caller reads the current header, picks the method whose message type matches, and
 * reads fields from the returned decoder. The decoders are fields created once, so each call wraps
 * the same instance again instead of allocating a new one.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.nio.ByteBuffer;

import valleza.ConfirmationDecoder;
import valleza.ExecutionReportDecoder;
import valleza.HeartbeatDecoder;
import valleza.LogonResponseDecoder;
import valleza.LogoutDecoder;
import valleza.LogoutResponseDecoder;
import valleza.OrderCancelRejectDecoder;
import valleza.SecurityDefinitionDecoder;
import valleza.TradeCaptureReportAckDecoder;
import valleza.TradeCaptureReportRequestDecoder;

/**
 * No method checks the header's template id against the decoder it wraps, so calling the wrong
 * next…Decoder method reads the bytes with the wrong layout; choosing the method is up to the
 * caller.
 */
public final class MFProtoInputBufferStpBookingImpl extends MFProtoInputBufferImpl implements MFProtoInputBufferStpBooking {

    /**
     * One decoder per message type, made once; a decoder returned earlier is re-pointed when its
     * method is called again, so copy any fields you need before that.
     */
    private final TradeCaptureReportRequestDecoder tradeCaptureReportRequestDecoder = new TradeCaptureReportRequestDecoder();
    private final TradeCaptureReportAckDecoder tradeCaptureReportAckDecoder = new TradeCaptureReportAckDecoder();
    private final LogonResponseDecoder logonResponseDecoder = new LogonResponseDecoder();
    private final SecurityDefinitionDecoder securityDefinitionDecoder = new SecurityDefinitionDecoder();
    private final LogoutDecoder logoutDecoder = new LogoutDecoder();
    private final LogoutResponseDecoder logoutResponseDecoder = new LogoutResponseDecoder();
    private final HeartbeatDecoder heartbeatDecoder = new HeartbeatDecoder();
    private final ConfirmationDecoder confirmationDecoder = new ConfirmationDecoder();
    private final OrderCancelRejectDecoder orderCancelRejectDecoder = new OrderCancelRejectDecoder();
    private final ExecutionReportDecoder executionReportDecoder = new ExecutionReportDecoder();


    /**
     * All buffer setup is left to the inherited constructor.
     */
    public MFProtoInputBufferStpBookingImpl(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public HeartbeatDecoder nextHeartbeatDecoder() {
        // Wrapping happens before next() because processedIndex and currentHeader still describe
        // this message. The header's block length and version are passed so the decoder reads the
        // body with the sizes the sender declared rather than its own.
        HeartbeatDecoder decoder = heartbeatDecoder.wrap(directBuffer, processedIndex, currentHeader.blockLength(),
                currentHeader.version());
        // next() is called only after wrap, so the wrap used the index and header from before this
        // call.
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
    public SecurityDefinitionDecoder nextSecurityDefinitionDecoder() {
        SecurityDefinitionDecoder decoder = securityDefinitionDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public TradeCaptureReportRequestDecoder nextTradeCaptureReportRequestDecoder() {
        TradeCaptureReportRequestDecoder decoder = tradeCaptureReportRequestDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public TradeCaptureReportAckDecoder nextTradeCaptureReportAckDecoder() {
        TradeCaptureReportAckDecoder decoder = tradeCaptureReportAckDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public ConfirmationDecoder nextConfirmationDecoder() {
        ConfirmationDecoder decoder = confirmationDecoder.wrap(directBuffer, processedIndex, currentHeader.blockLength(),
                currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public OrderCancelRejectDecoder nextOrderCancelRejectDecoder() {
        OrderCancelRejectDecoder decoder = orderCancelRejectDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public ExecutionReportDecoder nextExecutionReportDecoder() {
        ExecutionReportDecoder decoder = executionReportDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

}
