/*
 * Exposes a received security definition through the SecurityDefinitionDecoder bound by
 * setDecoder. The symbol is copied into a holder array at bind time, while every other getter
 * reads the decoder on each call.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.SecurityDefinition;
import com.pelsalix.mfclient.internal.core.CoreUtils;

import valleza.SecurityDefinitionDecoder;

public final class ReusableSecurityDefinition implements SecurityDefinition {

    private SecurityDefinitionDecoder decoder;
    final byte[] holder = new byte[SecurityDefinitionDecoder.symbolLength()];

    public ReusableSecurityDefinition setDecoder(SecurityDefinitionDecoder decoder) {
        this.decoder = decoder;
        decoder.getSymbol(holder, 0);
        return this;
    }

    @Override
    public long getSecurityID() {
        return decoder.securityID();
    }

    @Override
    public long getTotNumReports() {
        return decoder.totNumReports();
    }

    /**
     * Copies the whole holder, so the target array must be at least symbolLength bytes long, or
     * System.arraycopy throws IndexOutOfBoundsException.
     */
    @Override
    public void getSymbol(byte[] symbol) {
        System.arraycopy(holder, 0, symbol, 0, holder.length);
    }

    @Override
    public long getMinPriceIncrementAsMantissa() {
        return decoder.minPriceIncrement().mantissa();
    }

    @Override
    public long getBigPriceIncrementAsMantissa() {
        return decoder.bigPriceIncrement().mantissa();
    }

    @Override
    public String getSymbol() {
        return MFUtil.toString(holder);
    }

    /**
     * The double form goes through CoreUtils.onlyConvertIfNotNull; use the AsMantissa getter for
     * the raw encoded value.
     */
    @Override
    public double getMinPriceIncrement() {
        return CoreUtils.onlyConvertIfNotNull(decoder.minPriceIncrement());
    }

    @Override
    public double getBigPriceIncrement() {
        return CoreUtils.onlyConvertIfNotNull(decoder.bigPriceIncrement());
    }
}
