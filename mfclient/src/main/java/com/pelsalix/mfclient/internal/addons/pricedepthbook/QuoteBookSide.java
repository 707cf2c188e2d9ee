/*
 * Holds one side of a quote book as a plain list in arrival order, with levels taken from a pool.
 * Only New entries add levels. Change and Delete are accepted and ignored, while any other action
 * throws. The side is emptied from outside through clear, which PriceDepthBookImpl calls at the
 * start of each refresh, and that is the only way levels go away.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceLevel;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.internal.util.ObjectPool;

import java.util.ArrayList;

/**
 * One side of the book (either a bid or offer).
 */
class QuoteBookSide implements BookSide {
    /**
     * Not sorted, so the best and worst levels are the first and last entries in the order they
     * arrived.
     */
    private final ArrayList<PriceLevelImpl> priceLevelSide;
    private final ObjectPool<PriceLevelImpl> priceLevelPool;

    QuoteBookSide(int maxLevels) {
        this.priceLevelPool = new ObjectPool<>(maxLevels, PriceLevelImpl::new);
        this.priceLevelSide = new ArrayList<>(maxLevels);
    }

    @Override
    public void on(MDEntry mde) {
        switch (mde.getMDUpdateAction()) {
            case New:
                onNew(mde);
                break;
            case Change:
            case Delete:
                // Change and Delete are ignored; the quote book is rebuilt from New entries.
                break;
            default:
                throw new RuntimeException("Unknown update action: " + mde.getMDEntryType());
        }
    }

    // The book for quote types is rebuilt from scratch entirely on every update for the
    // specific side specified in MDEntry
    private void onNew(MDEntry mde) {
        PriceLevelImpl pl = priceLevelPool.borrow();
        pl.price = mde.getMDEntryPxAsMantissa();
        pl.qty = mde.getMDEntrySizeAsMantissa();
        pl.numberOfOrders = mde.getNumberOfOrders();

        // Appended with no search or duplicate check, so two New entries at the same price become
        // two levels.
        priceLevelSide.add(pl);
    }


    @Override
    public PriceLevel getLevel(int index) {
        if (index < 0 || priceLevelSide.isEmpty() || index >= priceLevelSide.size()) {
            return PriceLevelImpl.NULL;
        }
        return priceLevelSide.get(index);
    }

    @Override
    public boolean isEmpty() {
        return priceLevelSide.isEmpty();
    }

    @Override
    public PriceLevel getWorst() {
        if (this.isEmpty()) {
            return PriceLevelImpl.NULL;
        }
        // The worst level is simply the last one added since the last clear.
        return priceLevelSide.get(priceLevelSide.size() - 1);
    }

    @Override
    public PriceLevel getBest() {
        if (this.isEmpty()) {
            return PriceLevelImpl.NULL;
        }
        return priceLevelSide.get(0);
    }

    @Override
    public int getNumberOfLevels() {
        return priceLevelSide.size();
    }

    @Override
    public void clear() {
        // Levels return to the pool here, which is the only place the pool gets them back.
        final int size = priceLevelSide.size();
        for (int i = 0; i < size; i++) {
            PriceLevelImpl deletedEntry = priceLevelSide.remove(0);
            priceLevelPool.giveBack(deletedEntry);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        priceLevelSide.forEach(sb::append);
        return sb.toString();
    }

}
