/*
 * Exposes a decoded logout's text: the String getter copies it into a new array of
 * LogoutDecoder.textLength() bytes on each call, and the byte[] overload writes into the caller's
 * array from index 0.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.Logout;

import valleza.LogoutDecoder;

public final class ReusableLogout implements Logout{
    private LogoutDecoder decoder;

    public ReusableLogout setDecoder(LogoutDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public String getText() {
        byte[] holder = new byte[LogoutDecoder.textLength()];
        decoder.getText(holder, 0);
        return MFUtil.toString(holder);
    }

    @Override
    public void getText(byte[] text) {
        decoder.getText(text, 0);
    }
}
