/*
 * Keeps both a price depth book and a quote book for one security, with a bid side and an offer
 * side for each. Each entry goes to the pair chosen by its book type, and trade or other book
 * types are ignored. Once any Quote entry arrives, quoteBookType stays true, and all reads and
 * toString use the quote sides from then on. A failure while applying an entry clears the affected
 * pair and blocks further bid and offer updates until an EmptyBook entry arrives. The refresh
 * callback must come before that refresh's entries, because it clears the quote sides so they can
 * be rebuilt.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceDepthBook;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceLevel;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataIncrementalRefresh;

import mfmarketdata.MDBookType;
import mfmarketdata.MDEntryType;

/**
 * Price Depth Book implementation.
 */
public class PriceDepthBookImpl implements PriceDepthBook {
    private final BookSide priceDepthBids;
    private final BookSide priceDepthOffers;
    /**
     * Never reset to false, so one Quote entry switches every later read to the quote sides.
     */
    private boolean quoteBookType;
    private final BookSide quoteBids;
    private final BookSide quoteOffers;
    /**
     * Starts true. It goes false only through the catch in on(MDEntry), and back to true only
     * through an EmptyBook entry. The adapter reads it through isActive.
     */
    private boolean readyForUpdates = true;

    PriceDepthBookImpl(int maxLevelsPerMDEntryType) {
        this.priceDepthBids = new PriceDepthBookSide(maxLevelsPerMDEntryType, new PriceLevelImpl.BestBidComparator());
        this.priceDepthOffers = new PriceDepthBookSide(maxLevelsPerMDEntryType, new PriceLevelImpl.BestOfferComparator());
        this.quoteBids = new QuoteBookSide(maxLevelsPerMDEntryType);
        this.quoteOffers = new QuoteBookSide(maxLevelsPerMDEntryType);
    }

    public void on(MarketDataIncrementalRefresh mdir) {
        // Quote sides keep only New entries, so clearing them at the start of each refresh turns
        // each refresh into a full snapshot of the quote levels.
        if (quoteBookType) {
            quoteBids.clear();
            quoteOffers.clear();
        }
    }

    public void on(MDEntry mde) {
        BookSide bids;
        BookSide offers;

        if (MDBookType.Quote == mde.getMDBookType()) {
            quoteBookType = true;
            bids = quoteBids;
            offers = quoteOffers;
        } else if (MDBookType.PriceDepth == mde.getMDBookType()) {
            bids = priceDepthBids;
            offers = priceDepthOffers;
        } else {
            // Trade or other book type update
            return;
        }

        try {
            switch (mde.getMDEntryType()) {
                case Bid:
                    // While blocked, bid and offer entries are dropped silently, so the cleared
                    // book is not rebuilt from a partial stream.
                    if (!readyForUpdates) {
                        return;
                    }

                    bids.on(mde);
                    break;
                case Offer:
                    if (!readyForUpdates) {
                        return;
                    }
                    offers.on(mde);
                    break;
                // EmptyBook clears only the pair chosen by this entry's book type; the other pair
                // keeps its levels.
                case EmptyBook:
                    // Start accepting updates again, because we have an
                    // EmptyBook/snapshot to reset the book from.
                    readyForUpdates = true;
                    bids.clear();
                    offers.clear();
                    break;
                default:
                    // We disregard Trades and other entries which are not bids/offers/empty book
                    break;
            }
        } catch (Exception e) {
            // In the case of any exception do not apply any more updates to the book until we receive
            // an empty book
            bids.clear();
            offers.clear();
            // The rethrow lets the adapter unsubscribe and report. The book is already cleared and
            // blocked before it leaves here.
            readyForUpdates = false;
            throw e;
        }
    }

    @Override
    public PriceLevel getLevel(MDEntryType side, int index) {
        BookSide bookSide = getSide(side);
        return bookSide.getLevel(index);
    }

    @Override
    public boolean isEmpty(MDEntryType side) {
        BookSide bookSide = getSide(side);
        return bookSide.isEmpty();
    }

    @Override
    public PriceLevel getWorst(MDEntryType side) {
        BookSide bookSide = getSide(side);
        return bookSide.getWorst();
    }

    @Override
    public PriceLevel getBest(MDEntryType side) {
        BookSide bookSide = getSide(side);
        return bookSide.getBest();
    }

    @Override
    public int getNumberOfLevels(MDEntryType side) {
        BookSide bookSide = getSide(side);
        return bookSide.getNumberOfLevels();
    }

    public boolean isActive() {
        return readyForUpdates;
    }

    @Override
    public String toString() {
        if (quoteBookType) {
            return "BIDS: " + NEW_LINE + quoteBids + "OFFERS: " + NEW_LINE + quoteOffers;
        } else {
            return "BIDS: " + NEW_LINE + priceDepthBids + "OFFERS: " + NEW_LINE + priceDepthOffers;
        }

    }

    private BookSide getSide(MDEntryType side) {
        if (MDEntryType.Bid == side) {
            // For example, after a Quote entry has been seen, getBest(Bid) returns the first quote
            // bid even if price depth bids are also stored.
            return quoteBookType ? quoteBids : priceDepthBids;
        } else if (MDEntryType.Offer == side) {
            return quoteBookType ? quoteOffers : priceDepthOffers;
        } else {
            // Only Bid and Offer are valid sides for the read methods; EmptyBook or Trade here
            // throws.
            throw new RuntimeException("Unknown side: " + side);
        }


    }

    private final static String NEW_LINE = System.getProperty("line.separator");
}
