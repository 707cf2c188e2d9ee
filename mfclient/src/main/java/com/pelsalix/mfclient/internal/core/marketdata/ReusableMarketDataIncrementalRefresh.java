/*
 * Presents one decoded incremental market data entry and its repeating component group through the
 * public interfaces, reading each field straight from a decoder instead of copying it. setDecoder
 * binds the message and caches its component group decoder. The stream, the iterator methods and
 * getQuoteId all read through that one cached group decoder and hand out a single nested holder
 * that is rebound at each step.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.marketdata.MDComponent;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataIncrementalRefresh;
import com.pelsalix.mfclient.internal.core.CoreUtils;

import java.util.Iterator;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import mfmarketdata.MDBookType;
import mfmarketdata.MDComponentType;
import mfmarketdata.MDEntryType;
import mfmarketdata.MDUpdateAction;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;

public final class ReusableMarketDataIncrementalRefresh implements MarketDataIncrementalRefresh, MDEntry, Iterator<MDComponent> {
    private MarketDataIncrementalRefreshDecoder decoder;
    private MarketDataIncrementalRefreshDecoder.MDComponentGroupDecoder mdComponentGroupDecoder;

    /**
     * This holder is returned for every component and each advance rebinds it, so a reference kept
     * from an earlier step reads the current component.
     */
    private ReusableMDComponent reusableMarketDataComponent = new ReusableMDComponent();

    public ReusableMarketDataIncrementalRefresh() {
    }

    /**
     * Must run before any getter, since both decoder fields are null until then. The group decoder
     * is fetched here once per message and reused by every component accessor.
     */
    public ReusableMarketDataIncrementalRefresh setDecoder(MarketDataIncrementalRefreshDecoder decoder) {
        this.decoder = decoder;
        this.mdComponentGroupDecoder = decoder.mDComponentGroup();
        return this;
    }

    public int getNumMDEntries() {
        return decoder.numMDEntries();
    }

    public long getVenueTimestamp() {
        return decoder.venueTimestamp();
    }

    public long getTimeArrival() {
        return decoder.timeArrival();
    }

    public long getVenueID() {
        return decoder.venueID();
    }

    public long getSecurityID() {
        return decoder.securityID();
    }

    public long getRptSeq() {
        return decoder.rptSeq();
    }

    public MDEntryType getMDEntryType() {
        return decoder.mDEntryType();
    }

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
     * Converts the decimal to double through CoreUtils and then casts to long, so any fractional
     * part is dropped; for example, 2.9 becomes 2.
     */
    public long getMinQty() {
        return (long)CoreUtils.onlyConvertIfNotNull(decoder.minQty());
    }

    public MDUpdateAction getMDUpdateAction() {
        return decoder.mDUpdateAction();
    }

    public MDBookType getMDBookType() {
        return decoder.mDBookType();
    }

    public int getNumberOfOrders() {
        return decoder.numberOfOrders();
    }

    public int getMdComponentCount() {
        return mdComponentGroupDecoder.count();
    }

    /**
     * Each element is the shared holder rebound to the next group entry, so collecting this stream
     * into a list yields repeated references to one object.
     */
    public Stream<MDComponent> getMDComponentStream() {
        return StreamSupport.stream(mdComponentGroupDecoder.spliterator(), false)
                .map(m -> reusableMarketDataComponent.setDecoder(m));
    }

    public boolean isLastMDEntryInGroup() {
        return decoder.flags().lastMDEntryInGroup();
    }

    /**
     * Returns this object, so the iterator reads the same group decoder as the stream and
     * getQuoteId.
     */
    public Iterator<MDComponent> getMDComponentIterator() {
        return this;
    }

    /**
     * Scans the components for the first whose ID equals 117 and returns its value as text, or
     * null when none matches. The scan goes through getMDComponentStream, so it uses the same
     * shared holder and group decoder.
     */
    public String getQuoteId() {
        final Optional<MDComponent> mdEntryComponent = getMDComponentStream().filter(m -> m.getMdComponentID() == 117).findFirst();
        return mdEntryComponent.isPresent() ? mdEntryComponent.get().getMDComponentValue() : null;
    }

    @Override
    public boolean hasNext() {
        return mdComponentGroupDecoder.hasNext();
    }

    @Override
    public MDComponent next() {
        return reusableMarketDataComponent.setDecoder(mdComponentGroupDecoder.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Overrides the default to loop on the group decoder directly, passing the same rebound holder
     * to the action for each remaining entry.
     */
    @Override
    public void forEachRemaining(Consumer<? super MDComponent> action) {
        while (mdComponentGroupDecoder.hasNext()) {
            action.accept(reusableMarketDataComponent.setDecoder(mdComponentGroupDecoder.next()));
        }
    }

    /**
     * Flyweight over one entry of the component group; it owns a scratch buffer so the String
     * accessor needs no byte array per call.
     */
    public static class ReusableMDComponent implements MDComponent {
        private byte[] valueHolder = new byte[COMPONENT_VALUE_MAX_BYTE_COUNT];
        private MarketDataIncrementalRefreshDecoder.MDComponentGroupDecoder decoder;

        public ReusableMDComponent() {
        }

        public ReusableMDComponent setDecoder(MarketDataIncrementalRefreshDecoder.MDComponentGroupDecoder decoder) {
            this.decoder = decoder;
            return this;
        }

        public int getMdComponentID() {
            return decoder.mDComponentID();
        }

        public MDComponentType getMDComponentType() {
            return decoder.mDComponentType();
        }

        /**
         * Copies exactly COMPONENT_VALUE_MAX_BYTE_COUNT bytes one index at a time, so the caller's
         * array must be at least that long or an ArrayIndexOutOfBoundsException is thrown.
         */
        public void getMDComponentValue(byte[] value) {
            for (int i = 0; i < MDComponent.COMPONENT_VALUE_MAX_BYTE_COUNT; i++) {
                value[i] = decoder.mDComponentValue(i);
            }
        }

        /**
         * The String is read from the fixed-length buffer up to its first zero byte, like the
         * other text fields.
         */
        public String getMDComponentValue() {
            getMDComponentValue(valueHolder);
            return MFUtil.toString(valueHolder);
        }
    }
}
