/*
 * Contract for one side of a book, fed one market data entry at a time through on and read back by
 * level index, with the best level first and the worst level last.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceLevel;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;

/**
 * Book side interface.
 *
 */
public interface BookSide {
    void on(MDEntry mde);

    PriceLevel getLevel(int index);

    boolean isEmpty();

    PriceLevel getWorst();

    PriceLevel getBest();

    int getNumberOfLevels();

    void clear();
}
