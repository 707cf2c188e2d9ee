/*
 * Exposes a market data request rejection by reading each field from a decoder bound through
 * setDecoder, which must come first. The String form of the text is read into one buffer, sized to
 * the field's length and reused on every call.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataRequestReject;

import mfmarketdata.MDReqRejReason;
import mfmarketdata.MarketDataRequestRejectDecoder;

public final class ReusableMarketDataRequestReject implements MarketDataRequestReject {
    private MarketDataRequestRejectDecoder decoder;
    private final byte[] text = new byte[MarketDataRequestRejectDecoder.textLength()]; 

    public ReusableMarketDataRequestReject() {
    }

    public ReusableMarketDataRequestReject setDecoder(MarketDataRequestRejectDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    public String getText() {
        decoder.getText(this.text, 0);
        return MFUtil.toString(this.text);
    }

    /**
     * Writes the text at offset 0 of the caller's array, bypassing the internal buffer.
     */
    public void getText(byte[] text) {
        decoder.getText(text, 0);
    }

    public long getVenueID() {
        return decoder.venueID();
    }

    public long getSecurityID() {
        return decoder.securityID();
    }

    public MDReqRejReason getMDReqRejReason() {
        return decoder.mDReqRejReason();
    }
}
