/*
 * Exposes a security status message by reading each field from the decoder bound through
 * setDecoder, which must precede any getter. Text is decoded into one reused buffer on each call,
 * and dates are offered both as raw ints and as LocalDate.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.marketdata.SecurityStatus;

import java.time.LocalDate;

import mfmarketdata.SecurityStatusDecoder;
import mfmarketdata.SecurityTradingStatus;

public final class ReusableSecurityStatus implements SecurityStatus {
    private SecurityStatusDecoder decoder;
    private final byte[] textHolder = new byte[SecurityStatusDecoder.textLength()];

    public ReusableSecurityStatus() {
    }

    public ReusableSecurityStatus setDecoder(SecurityStatusDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    public long getVenueID() {
        return decoder.venueID();
    }

    public long getSecurityID() {
        return decoder.securityID();
    }

    public int getSettlDate() {
        return decoder.settlDate();
    }

    public int getTradeDate() {
        return decoder.tradeDate();
    }

    public SecurityTradingStatus getStatus() {
        return decoder.securityTradingStatus();
    }
    
    /**
     * Passes the schema's null value for this field so MFUtil can tell an absent settlement date
     * from a real one.
     */
    public LocalDate getSettlDateAsLocalDate() {
        return MFUtil.toLocalDate(decoder.settlDate(), SecurityStatusDecoder.settlDateNullValue());
    }

    public LocalDate getTradeDateAsLocalDate() {
        return MFUtil.toLocalDate(decoder.tradeDate(), SecurityStatusDecoder.tradeDateNullValue());
    }
    
    public String getText() {
        decoder.getText(textHolder, 0);
        return MFUtil.toString(textHolder);
    }

    /**
     * Writes straight into the caller's array from offset 0, leaving the internal buffer
     * untouched.
     */
    public void getText(byte[] text) {
        decoder.getText(text, 0);
    }
}
