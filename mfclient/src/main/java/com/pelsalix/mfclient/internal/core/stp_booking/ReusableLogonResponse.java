/*
 * Wraps a logon response decoder; getNextExpectedMsgSeqNum reads the next expected sequence number
 * from whichever decoder setDecoder last stored.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.core.stp_booking.LogonResponse;

import valleza.LogonResponseDecoder;

public final class ReusableLogonResponse implements LogonResponse {
    private LogonResponseDecoder decoder;

    public ReusableLogonResponse setDecoder(LogonResponseDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getNextExpectedMsgSeqNum() {
        return decoder.nextExpectedMsgSeqNum();
    }
}
