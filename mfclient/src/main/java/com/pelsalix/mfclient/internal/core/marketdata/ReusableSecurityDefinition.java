/*
 * Exposes a security definition over a bound decoder, reading numeric fields on demand but copying
 * the symbol once when setDecoder is called. Both symbol accessors serve that stored copy, so they
 * return the same symbol until setDecoder binds another message.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.marketdata.SecurityDefinition;
import com.pelsalix.mfclient.internal.core.CoreUtils;

import mfmarketdata.SecurityDefinitionDecoder;

public final class ReusableSecurityDefinition implements SecurityDefinition {
    /* Hold a single copy of symbol and reuse the same copy always */
    final byte[] holder = new byte[SecurityDefinitionDecoder.symbolLength()];
    private SecurityDefinitionDecoder decoder;

    public ReusableSecurityDefinition() {
    }

    public ReusableSecurityDefinition setDecoder(SecurityDefinitionDecoder decoder) {
        this.decoder = decoder;
        decoder.getSymbol(holder, 0);
        return this;
    }

    public long getVenueID() {
        return decoder.venueID();
    }

    public long getSecurityID() {
        return decoder.securityID();
    }

    public long getTotNumReports() {
        return decoder.totNumReports();
    }

    /**
     * Copies the full symbol length, so the target array must hold at least
     * SecurityDefinitionDecoder.symbolLength() bytes.
     */
    public void getSymbol(byte[] symbol) {
        System.arraycopy(holder, 0, symbol, 0, holder.length);
    }

    /**
     * The mantissa variants return the raw value without the CoreUtils conversion used by the
     * double getters.
     */
    public long getMinPriceIncrementAsMantissa() {
        return decoder.minPriceIncrement().mantissa();
    }

    public long getBigPriceIncrementAsMantissa() {
        return decoder.bigPriceIncrement().mantissa();
    }

    public String getSymbol() {
        return MFUtil.toString(holder);
    }

    public double getMinPriceIncrement() {
        return CoreUtils.onlyConvertIfNotNull(decoder.minPriceIncrement());
    }

    public double getBigPriceIncrement() {
        return CoreUtils.onlyConvertIfNotNull(decoder.bigPriceIncrement());
    }
}
