/*
 * Gives typed access to the trading schema's messages over the inherited input buffer. Each of the
 * ten next…Decoder methods wraps its own decoder field at processedIndex, using the current
 * header's block length and version. Only then does it call the inherited next(), so the wrap sees
 * this message's state. The caller reads the header first and picks the matching method; the
 * decoders are created once and reused across calls.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.nio.ByteBuffer;

import sellabex.ExecutionReportDecoder;
import sellabex.HeartbeatDecoder;
import sellabex.LogonResponseDecoder;
import sellabex.LogoutDecoder;
import sellabex.LogoutResponseDecoder;
import sellabex.MarketDefinitionDecoder;
import sellabex.OrderCancelRejectDecoder;
import sellabex.ResendRequestDecoder;
import sellabex.SecurityDefinitionDecoder;
import sellabex.TradingSessionStatusDecoder;

/**
 * Template ids are not checked here; a call for the wrong message type reads the bytes with the
 * wrong layout.
 */
public final class MFProtoInputBufferTradingImpl extends MFProtoInputBufferImpl implements MFProtoInputBufferTrading {

    /**
     * One long-lived decoder per message type; if you hold a returned decoder past the next call
     * of the same method, it shows the newer message.
     */
    private final ExecutionReportDecoder executionReportDecoder = new ExecutionReportDecoder();
    private final OrderCancelRejectDecoder orderCancelRejectDecoder = new OrderCancelRejectDecoder();
    private final LogonResponseDecoder logonResponseDecoder = new LogonResponseDecoder();
    private final LogoutDecoder logoutDecoder = new LogoutDecoder();
    private final LogoutResponseDecoder logoutResponseDecoder = new LogoutResponseDecoder();
    private final HeartbeatDecoder heartbeatDecoder = new HeartbeatDecoder();
    private final ResendRequestDecoder resendRequestDecoder = new ResendRequestDecoder();
    private final MarketDefinitionDecoder marketDefinitionDecoder = new MarketDefinitionDecoder();
    private final SecurityDefinitionDecoder securityDefinitionDecoder = new SecurityDefinitionDecoder();
    private final TradingSessionStatusDecoder tradingSessionStatusDecoder = new TradingSessionStatusDecoder();


    /**
     * Buffer setup is left entirely to the inherited constructor.
     */
    public MFProtoInputBufferTradingImpl(ByteBuffer buffer) {
        super(buffer);
    }

    @Override
    public HeartbeatDecoder nextHeartbeatDecoder() {
        // The order matters: wrapping after next() would take processedIndex and currentHeader
        // from whatever next() left, not from this heartbeat.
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
    public ExecutionReportDecoder nextExecutionReportDecoder() {
        // Execution reports follow the same pattern; the block length from the header, not the
        // decoder's own, sizes the fixed part that is read.
        ExecutionReportDecoder decoder = executionReportDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public ResendRequestDecoder nextResendRequestDecoder() {
        // Nothing here changes sequence numbers or session state in response to a resend request;
        // handling is left to whoever reads the decoder.
        ResendRequestDecoder decoder = resendRequestDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public MarketDefinitionDecoder nextMarketDefinitionDecoder() {
        MarketDefinitionDecoder decoder = marketDefinitionDecoder.wrap(directBuffer, processedIndex,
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
    public OrderCancelRejectDecoder nextOrderCancelRejectDecoder() {
        OrderCancelRejectDecoder decoder = orderCancelRejectDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

    @Override
    public TradingSessionStatusDecoder nextTradingSessionStatusDecoder() {
        TradingSessionStatusDecoder decoder = tradingSessionStatusDecoder.wrap(directBuffer, processedIndex,
                currentHeader.blockLength(), currentHeader.version());
        next();
        return decoder;
    }

}
