/*
 * Each getter reads the current decoder at call time, so after setDecoder every value comes from
 * the new message. Price and size are offered two ways: as raw mantissas, where the null sentinel
 * comes through unchanged, and as doubles that turn the sentinel into NaN.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.core.marketdata.MDComponent;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.internal.core.CoreUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.stream.Stream;

import mfmarketdata.MDBookType;
import mfmarketdata.MDEntryDecoder;
import mfmarketdata.MDEntryType;
import mfmarketdata.MDUpdateAction;

/**
 * Flyweight view over a standalone market data entry message. The message carries no component
 * group, so it has no components and no quote id.
 */
public final class ReusableMDEntry implements MDEntry {
    private MDEntryDecoder decoder;

    public ReusableMDEntry setDecoder(MDEntryDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    public long getVenueID() {
        return decoder.venueID();
    }

    public long getSecurityID() {
        return decoder.securityID();
    }

    public MDBookType getMDBookType() {
        return decoder.mDBookType();
    }

    public long getRptSeq() {
        return decoder.rptSeq();
    }

    public MDEntryType getMDEntryType() {
        return decoder.mDEntryType();
    }

    public MDUpdateAction getMDUpdateAction() {
        return decoder.mDUpdateAction();
    }

    /**
     * Raw mantissa, including the null sentinel when the price holds it; getMDEntryPx is the
     * converted form.
     */
    public long getMDEntryPxAsMantissa() {
        return decoder.mDEntryPx().mantissa();
    }

    public double getMDEntryPx() {
        return CoreUtils.onlyConvertIfNotNull(decoder.mDEntryPx());
    }

    public long getMDEntrySizeAsMantissa() {
        return decoder.mDEntrySize().mantissa();
    }

    public double getMDEntrySize() {
        return CoreUtils.onlyConvertIfNotNull(decoder.mDEntrySize());
    }

    public long getMinQtyAsMantissa() {
        return decoder.minQty().mantissa();
    }

    /**
     * Narrowing a double to long drops the fraction and maps NaN to 0. A null minimum quantity
     * therefore reads as 0 here, and a converted 2.7 reads as 2; getMinQtyAsMantissa keeps the raw
     * value.
     */
    public long getMinQty() {
        return (long)CoreUtils.onlyConvertIfNotNull(decoder.minQty());
    }

    public int getNumberOfOrders() {
        return decoder.numberOfOrders();
    }

    /**
     * This and the next three getters return fixed empty or null answers, whatever decoder is set.
     */
    public int getMdComponentCount() {
        return 0;
    }

    public Stream<MDComponent> getMDComponentStream() {
        return Stream.empty();
    }

    public Iterator<MDComponent> getMDComponentIterator() {
        return Collections.emptyIterator();
    }

    public String getQuoteId() {
        return null;
    }

    public boolean isLastMDEntryInGroup() {
        return decoder.flags().lastMDEntryInGroup();
    }
}
