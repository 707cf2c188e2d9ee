/*
 * Holds the decoder given to setDecoder and returns itself for chaining; it declares no getters of
 * its own.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.core.stp_booking.LogoutResponse;

import valleza.LogoutResponseDecoder;

public final class ReusableLogoutResponse implements LogoutResponse{
    private LogoutResponseDecoder decoder;

    public ReusableLogoutResponse setDecoder(LogoutResponseDecoder decoder) {
        this.decoder = decoder;
        return this;
    }
}
