package com.pelsalix.mfclient.internal.mfproto;

import mftradedaterollover.HeartbeatDecoder;
import mftradedaterollover.LogonResponseDecoder;
import mftradedaterollover.LogoutDecoder;
import mftradedaterollover.LogoutResponseDecoder;
import mftradedaterollover.TradeDateReportDecoder;

/**
 * Interface for the type-specific methods for decoding MFProto messages in the TradeDateRollover schema.
 * The generic buffer is analogous to a Reader whereas this version is more like a reader-decoder.
 * Implementations should provide "next()" methods for each top level message that will be returned from a Reader in this schema.
 */
public interface MFProtoInputBufferTradeDateRollover extends MFProtoInputBuffer {

    /**
     * Each next method should only be called when the current header's template matches that
     * message type; the wrap itself does not check it.
     */
    HeartbeatDecoder nextHeartbeatDecoder();

    LogoutDecoder nextLogoutDecoder();

    LogoutResponseDecoder nextLogoutResponseDecoder();

    LogonResponseDecoder nextLogonResponseDecoder();

    /**
     * This one reads the current message as a trade date report and then moves the reader on to
     * the following message.
     */
    TradeDateReportDecoder nextTradeDateReportDecoder();

}
