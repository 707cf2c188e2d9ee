/*
 * Hand-encoded SBE messages go straight into the core adapter's on method with no network. The
 * core adapter wraps the book adapter, which in turn wraps a proxy handler. The book handler and
 * the session proxy both write summary lines into one queue. subscribe sends a SecurityStatus for
 * venue 29, security 1 before any test. Each test then pushes single-entry refreshes through entry
 * and checks the lines with poll, which returns null once nothing more was queued.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.VenueFixture;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceDepthBook;
import com.pelsalix.mfclient.internal.core.marketdata.CoreMarketDataHandlerToMFMarketDataHandlerAdapter;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;

import mfmarketdata.MDBookType;
import mfmarketdata.MDEntryType;
import mfmarketdata.MDUpdateAction;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;
import mfmarketdata.MarketDataIncrementalRefreshEncoder;
import mfmarketdata.SecurityStatusDecoder;
import mfmarketdata.SecurityStatusEncoder;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

import static org.junit.Assert.assertEquals;

/** The book add-on as the client joins it: decoded messages through the core adapter into the book adapter. */
public class PriceDepthBookTest {
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Every message is encoded over the previous one at offset 0 and decoded from the same bytes
     * straight away.
     */
    private final UnsafeBuffer buffer = new UnsafeBuffer(new byte[512]);
    private CoreMarketDataHandlerToMFMarketDataHandlerAdapter adapter;

    @Before
    public void subscribe() {
        adapter = new CoreMarketDataHandlerToMFMarketDataHandlerAdapter(new MFMarketDataHandlerToMFPriceDepthBookHandlerAdapter(
                VenueFixture.handler(MFPriceDepthBookHandler.class, events, (method, args) -> {
                    // Any callback whose first argument is a PriceDepthBook is summarised as its
                    // second argument, the bid level count, the best bid quantity@price and the
                    // offer level count. Callbacks other than these and onError add nothing.
                    if (args[0] instanceof PriceDepthBook) {
                        PriceDepthBook book = (PriceDepthBook) args[0];
                        events.add("book " + args[1] + " bids " + book.getNumberOfLevels(MDEntryType.Bid) + " best " + book.getBest(MDEntryType.Bid).getQty()
                                + "@" + book.getBest(MDEntryType.Bid).getPrice() + " offers " + book.getNumberOfLevels(MDEntryType.Offer));
                    } else if (method.equals("onError")) {
                        // Records only the third argument, which the failure test expects to be
                        // the security ID 1.
                        events.add("onError " + args[2]);
                    }
                })));
        // The session proxy records only marketDataRequest calls; this is how the test sees the
        // book add-on unsubscribe.
        adapter.updateCallbackSessionTo(VenueFixture.handler(MFMarketDataSession.class, events, (method, args) -> {
            if (method.equals("marketDataRequest")) {
                events.add(method + " " + args[0] + " " + args[1]);
            }
        }));
        new SecurityStatusEncoder().wrap(buffer, 0).venueID(29).securityID(1);
        adapter.on(new SecurityStatusDecoder().wrap(buffer, 0, SecurityStatusEncoder.BLOCK_LENGTH, 2), null);
    }

    /**
     * Encodes one PriceDepth entry for venue 29, security 1 with one order. Prices are scaled by
     * 1e9 and sizes by 1e5, the same scales MFUtil uses. For example, 1.1 becomes 1100000000 and
     * 1000000 becomes 100000000000. The last flag closes the group.
     */
    private void entry(MDEntryType side, MDUpdateAction action, double price, long size, boolean last) {
        MarketDataIncrementalRefreshEncoder e = new MarketDataIncrementalRefreshEncoder().wrap(buffer, 0).venueID(29).securityID(1)
                .numMDEntries(1).mDEntryType(side).mDUpdateAction(action).mDBookType(MDBookType.PriceDepth).numberOfOrders(1);
        e.mDEntryPx().mantissa(Math.round(price * 1e9));
        e.mDEntrySize().mantissa(size * 100000);
        e.flags().lastMDEntryInGroup(last);
        e.mDComponentGroupCount(0);
        adapter.on(new MarketDataIncrementalRefreshDecoder().wrap(buffer, 0, MarketDataIncrementalRefreshEncoder.BLOCK_LENGTH, 2), null);
    }

    @Test
    public void newChangeAndDeleteEntriesBuildTheBookPublishedOnEachGroupsLastEntry() {
        // The two bids carry last=false, so nothing is published until the offer closes the group.
        // The best bid is then the higher price, 1.2.
        entry(MDEntryType.Bid, MDUpdateAction.New, 1.1, 1000000, false);
        entry(MDEntryType.Bid, MDUpdateAction.New, 1.2, 2000000, false);
        entry(MDEntryType.Offer, MDUpdateAction.New, 1.3, 1000000, true);
        assertEquals("book 1 bids 2 best 2000000.0@1.2 offers 1", events.poll());
        // A Change at an existing price replaces that level's size, so there are still two bid
        // levels.
        entry(MDEntryType.Bid, MDUpdateAction.Change, 1.2, 500000, true);
        assertEquals("book 1 bids 2 best 500000.0@1.2 offers 1", events.poll());
        // Deleting the best bid makes 1.1 best again. The final poll checks that no extra callback
        // was queued.
        entry(MDEntryType.Bid, MDUpdateAction.Delete, 1.2, 0, true);
        assertEquals("book 1 bids 1 best 1000000.0@1.1 offers 1", events.poll());
        assertEquals(null, events.poll());
    }

    @Test
    public void entryThatDoesNotFitTheBookUnsubscribesAndReportsTheError() {
        entry(MDEntryType.Bid, MDUpdateAction.New, 1.1, 1000000, true);
        events.clear();
        // Deleting 1.3, a price with no bid level, fails the book. The add-on first disables the
        // subscription for security 1 and then reports onError.
        entry(MDEntryType.Bid, MDUpdateAction.Delete, 1.3, 0, true);
        assertEquals("marketDataRequest Disable 1", events.poll());
        assertEquals("onError 1", events.poll());
        entry(MDEntryType.Bid, MDUpdateAction.New, 1.1, 1000000, true);
        assertEquals("a failed book takes no updates until an empty book", null, events.poll());
    }
}
