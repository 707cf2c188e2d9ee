/*
 * Wraps the heartbeat decoder given to setDecoder, which returns this instance, and reads the
 * current sequence number from it on each call.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.core.stp_booking.Heartbeat;

import valleza.HeartbeatDecoder;

public final class ReusableHeartbeat implements Heartbeat{
    private HeartbeatDecoder decoder;

    public ReusableHeartbeat setDecoder(HeartbeatDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getCurrentSeqNum() {
        return decoder.currentSeqNum();
    }
}
