package com.pelsalix.mfclient.api.addons.pricedepthbook;

import mfmarketdata.MDEntryType;

/**
 * The PriceDepthBook interface: price levels per entry type.
 */
public interface PriceDepthBook
{
    /**
     * @param entryType the side of the book
     * @param index the level index
     * @return the price level at the given index
     */
    PriceLevel getLevel(MDEntryType entryType, int index);

    /**
     * @param entryType the side of the book
     * @return boolean true if there are no levels
     */
    boolean isEmpty(MDEntryType entryType);

    /**
     * @param entryType the side of the book
     * @return the best price level
     */
    PriceLevel getBest(MDEntryType entryType);

    /**
     * @param entryType the side of the book
     * @return the worst price level
     */
    PriceLevel getWorst(MDEntryType entryType);

    /**
     * @param entryType the side of the book
     * @return the number of price levels
     */
    int getNumberOfLevels(MDEntryType entryType);

}
