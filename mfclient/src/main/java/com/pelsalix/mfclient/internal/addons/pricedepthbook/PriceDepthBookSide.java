/*
 * Holds one side of a price depth book as a list kept sorted by the given comparator. Each level
 * is looked up by binary search on price alone. New inserts at the sorted position, Change
 * overwrites the level found, and Delete removes it. Level objects come from and go back to a
 * pool, so a level removed by Delete or clear is returned for reuse. A New for a price already
 * present, or a Change or Delete for a missing price, throws IllegalStateException.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceLevel;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.internal.util.ObjectPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One side of the book (either a bid or offer).
 */
class PriceDepthBookSide implements BookSide {
    /**
     * Invariant: the list is sorted best first under levelComparator, with no two levels at the
     * same price.
     */
    private final ArrayList<PriceLevelImpl> priceLevelSide;
    private final Comparator<PriceLevelImpl> levelComparator;
    private final ObjectPool<PriceLevelImpl> priceLevelPool;

    /**
     * Reusable objects used only as search keys for the binary search; they are never
     * stored in the book.
     */
    private PriceLevelImpl entryToDelete = new PriceLevelImpl();
    private PriceLevelImpl entryToChange = new PriceLevelImpl();

    PriceDepthBookSide(int maxLevels, Comparator<PriceLevelImpl> levelComparator) {
        if (levelComparator == null) {
            throw new IllegalArgumentException("levelComparator must not be null");
        }
        // The pool and the list are both sized by maxLevels.
        this.priceLevelPool = new ObjectPool<>(maxLevels, PriceLevelImpl::new);
        this.priceLevelSide = new ArrayList<>(maxLevels);
        this.levelComparator = levelComparator;
    }

    @Override
    public void on(MDEntry mde) {
        switch (mde.getMDUpdateAction()) {
            case New:
                onNew(mde);
                break;
            case Change:
                onChange(mde);
                break;
            case Delete:
                onDelete(mde);
                break;
            default:
                throw new RuntimeException("Unknown update action: " + mde.getMDEntryType());
        }
    }

    private void onNew(MDEntry mde) {
        PriceLevelImpl pl = priceLevelPool.borrow();
        pl.price = mde.getMDEntryPxAsMantissa();
        pl.qty = mde.getMDEntrySizeAsMantissa();
        pl.numberOfOrders = mde.getNumberOfOrders();

        // Binary search is correct here only because the list stays sorted by the same comparator
        // used for the search.
        int index = Collections.binarySearch(priceLevelSide, pl, levelComparator);
        boolean entryAlreadyPresent = index >= 0;
        if (entryAlreadyPresent) {
            // The borrowed level is returned before throwing so that the rejected entry does not
            // keep a pooled object.
            priceLevelPool.giveBack(pl);
            throw new IllegalStateException("NEW entry with the same price as an existing entry in the book: " + mde.getSecurityID() + ": " + mde.getMDEntrySizeAsMantissa() + "@" + mde.getMDEntryPxAsMantissa());
        }

        // On a miss, binarySearch returns -(insertion point) - 1. Example for bids [101, 100, 98]
        // and a New at 99: the insertion point is 2, so the result is -3, and -(-3) - 1 = 2, which
        // places 99 between 100 and 98.
        int insertionIndex = -index - 1;
        priceLevelSide.add(insertionIndex, pl);
    }

    private void onDelete(MDEntry mde) {
        entryToDelete.price = mde.getMDEntryPxAsMantissa();
        entryToDelete.qty = mde.getMDEntrySizeAsMantissa();
        entryToDelete.numberOfOrders = mde.getNumberOfOrders();

        // The comparators read only price, so the qty and order count set on the key do not affect
        // the search.
        int index = Collections.binarySearch(priceLevelSide, entryToDelete, levelComparator);
        boolean entryNotPresent = index < 0;
        if (entryNotPresent) {
            throw new IllegalStateException("DELETE entry which is not in the book:" + mde.getSecurityID() + ": " + mde.getMDEntrySizeAsMantissa() + "@" + mde.getMDEntryPxAsMantissa());
        }

        PriceLevelImpl deletedEntry = priceLevelSide.remove(index);
        priceLevelPool.giveBack(deletedEntry);
    }

    private void onChange(MDEntry mde) {
        entryToChange.price = mde.getMDEntryPxAsMantissa();
        entryToChange.qty = mde.getMDEntryPxAsMantissa();
        entryToChange.numberOfOrders = mde.getNumberOfOrders();

        // The level is found by price. The stored level then takes the entry's price, which
        // compares equal, so the sort order is unchanged.
        int index = Collections.binarySearch(priceLevelSide, entryToChange, levelComparator);
        boolean entryNotPresent = index < 0;
        if (entryNotPresent) {
            throw new IllegalStateException("CHANGE entry which is not in the book: " + mde.getSecurityID() + ": " + mde.getMDEntrySizeAsMantissa() + "@" + mde.getMDEntryPxAsMantissa());
        }

        PriceLevelImpl levelToUpdate = priceLevelSide.get(index);
        levelToUpdate.price = mde.getMDEntryPxAsMantissa();
        levelToUpdate.qty = mde.getMDEntrySizeAsMantissa();
        levelToUpdate.numberOfOrders = mde.getNumberOfOrders();
    }

    @Override
    public PriceLevel getLevel(int index) {
        // An index past either end returns the shared NULL level instead of throwing.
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
        final int size = priceLevelSide.size();
        for (int i = 0; i < size; i++) {
            // Removes from the front size times and hands each level back to the pool. The size is
            // captured first because the list shrinks inside the loop.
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
