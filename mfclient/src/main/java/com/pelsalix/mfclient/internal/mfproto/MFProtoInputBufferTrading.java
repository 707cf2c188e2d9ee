package com.pelsalix.mfclient.internal.mfproto;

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
 * Interface for the type-specific methods for decoding MFProto messages in the Trading schema.
 * The generic buffer is analogous to a Reader whereas this version is more like a reader-decoder.
 * Implementations should provide "next()" methods for each top level message that will be returned from a Reader in this schema.
 */
public interface MFProtoInputBufferTrading extends MFProtoInputBuffer {

    /**
     * The caller picks the method that matches the current header's template id; picking the wrong
     * one reads the bytes with the wrong layout.
     */
    HeartbeatDecoder nextHeartbeatDecoder();

    LogoutDecoder nextLogoutDecoder();

    LogoutResponseDecoder nextLogoutResponseDecoder();

    LogonResponseDecoder nextLogonResponseDecoder();

    ExecutionReportDecoder nextExecutionReportDecoder();

    /**
     * Here, and in the market definition and session status methods, this schema has messages that
     * the others lack.
     */
    ResendRequestDecoder nextResendRequestDecoder();

    MarketDefinitionDecoder nextMarketDefinitionDecoder();

    SecurityDefinitionDecoder nextSecurityDefinitionDecoder();

    OrderCancelRejectDecoder nextOrderCancelRejectDecoder();

    TradingSessionStatusDecoder nextTradingSessionStatusDecoder();
}
