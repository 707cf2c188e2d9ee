package com.pelsalix.mfclient.api.core.tradedaterollover;

import java.util.Iterator;
import java.util.stream.Stream;

import mftradedaterollover.TradeDateType;

/**
 * <p>The Trade Date Report lists all the trade dates per array as well as relevant subscription status information. The series is organized in the same order as the TradeDateRequest message, and the order of the series shall remain so.</p>
 */
public interface TradeDateReport {

    /**
     * Gets a TradeDate.
     *
     * @param tradeDateType type of tradeDate to retrieve
     * @return TradeDate associated with the supplied TradeDateType, or null if not present.
     */
    TradeDate get(TradeDateType tradeDateType);

    /**
     * Stream over complete list of TradeDate entries.
     *
     * @return Stream of TradeDate entries, or empty Stream if none present.
     */
    Stream<TradeDate> getTradeDateStream();

    /**
     * Returns an Iterator over the complete list of TradeDate entries. If desired, the Iterator can be converted to a Stream using <code>Spliterators.spliteratorUnknownSize</code> and <code>StreamSupport.stream</code>.
     *
     * @return Iterator over TradeDate entries, or empty Iterator if none present.
     */
    Iterator<TradeDate> getTradeDateIterator();

    /**
     * Gets the number of TradeDate entries.
     *
     * @return number of TradeDate entries
     */
    int getTradeDateCount();
}
