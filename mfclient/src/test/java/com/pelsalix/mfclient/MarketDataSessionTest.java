/*
 * Drives market data sessions against a VenueFixture venue and turns each callback into a text
 * line in the fixture's event queue; the tests wait for these lines and compare them. The handler
 * lambdas act as a small state machine: onStart logs on, the logon response triggers the next
 * request, and later callbacks are formatted by message type. One test skips the network and feeds
 * a hand-encoded incremental refresh straight into the adapter that serves an MFMarketDataHandler.
 */
package com.pelsalix.mfclient;

import com.pelsalix.mfclient.api.MFMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceDepthBook;
import com.pelsalix.mfclient.api.core.marketdata.BatchesCompleted;
import com.pelsalix.mfclient.api.core.marketdata.LogonResponse;
import com.pelsalix.mfclient.api.core.marketdata.MDComponent;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataRequestReject;
import com.pelsalix.mfclient.api.core.marketdata.SecurityDefinition;
import com.pelsalix.mfclient.internal.core.marketdata.CoreMarketDataHandlerToMFMarketDataHandlerAdapter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Collectors;

import org.junit.Test;

import mfmarketdata.MDEntryType;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;
import mfmarketdata.MarketDataIncrementalRefreshEncoder;
import mfmarketdata.SubscriptionRequestType;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

import static org.junit.Assert.assertEquals;

public class MarketDataSessionTest {

    /**
     * Formats one side as " qty@price" for each level, from index 0 up to the level count. An
     * empty side gives an empty string, so the line then ends in just "bids" or "offers".
     */
    private static String side(PriceDepthBook book, MDEntryType side) {
        StringBuilder levels = new StringBuilder();
        for (int i = 0; i < book.getNumberOfLevels(side); i++) {
            levels.append(' ').append(book.getLevel(side, i).getQty()).append('@').append(book.getLevel(side, i).getPrice());
        }
        return levels.toString();
    }

    @Test
    public void subscriptionBuildsPriceDepthBooksFromSnapshotAndUpdates() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            venue.client.newTcpMarketDataPriceDepthBookSession(venue.handler(MFPriceDepthBookHandler.class, (method, args) -> {
                // Every handler method here takes the session as its last argument, so this cast
                // works for onStart and for the message callbacks alike.
                MFMarketDataSession session = (MFMarketDataSession) args[args.length - 1];
                if (method.equals("onStart")) {
                    session.logon();
                } else if (args[0] instanceof LogonResponse) {
                    session.securityDefinitionRequest();
                } else if (args[0] instanceof SecurityDefinition) {
                    // Each security definition that arrives triggers its own snapshot-and-updates
                    // subscription, which is how lines for both book 1 and book 2 appear.
                    session.marketDataRequest(SubscriptionRequestType.SnapshotAndUpdates, ((SecurityDefinition) args[0]).getSecurityID());
                } else if (args[0] instanceof PriceDepthBook) {
                    PriceDepthBook book = (PriceDepthBook) args[0];
                    venue.events.add("book " + args[1] + " bids" + side(book, MDEntryType.Bid) + " offers" + side(book, MDEntryType.Offer));
                } else if (method.equals("onError")) {
                    venue.events.add("error " + args[0]);
                }
            }), "CENTRAL", 37, "u", "p", "localhost", 0, true);
            venue.run();
            // The snapshot of book 1 lists bids best first (1.2 above 1.1999) and offers best
            // first (1.3 below 1.3001).
            assertEquals("book 1 bids 2000000.0@1.2 1000000.0@1.1999 offers 1000000.0@1.3 5000000.0@1.3001", venue.await("book 1"));
            // Book 2 is awaited twice. The second line shows the same 150.1 bid with its size
            // moved from 3000000 to 1000000, which is an update applied to that level after the
            // snapshot.
            venue.await("book 2 bids 3000000.0@150.1");
            venue.await("book 2 bids 1000000.0@150.1");
        }
    }

    /** A plain market data session; entries, rejects and batches are reported as lines. */
    private MFMarketDataSession session(VenueFixture venue) throws Exception {
        // Unlike the book session above, this session stops after logon and leaves every request
        // to the test method.
        return venue.client.newTcpMarketDataSession(venue.handler(MFMarketDataHandler.class, (method, args) -> {
            MFMarketDataSession session = (MFMarketDataSession) args[args.length - 1];
            if (method.equals("onStart")) {
                session.logon();
            } else if (args[0] instanceof LogonResponse) {
                venue.events.add("logon");
            } else if (method.equals("onMDEntry")) {
                MDEntry entry = (MDEntry) args[0];
                venue.events.add("entry " + entry.getSecurityID() + " " + entry.getMDEntryType() + " " + entry.getMDUpdateAction()
                        + " " + entry.getMDEntrySize() + "@" + entry.getMDEntryPx() + " last " + entry.isLastMDEntryInGroup());
            } else if (args[0] instanceof MarketDataRequestReject) {
                MarketDataRequestReject reject = (MarketDataRequestReject) args[0];
                venue.events.add("reject " + reject.getVenueID() + " " + reject.getSecurityID() + " " + reject.getMDReqRejReason());
            } else if (args[0] instanceof BatchesCompleted) {
                BatchesCompleted batches = (BatchesCompleted) args[0];
                // Prints the venue, the count, and then the definition IDs joined by commas in
                // stream order.
                venue.events.add("batches " + batches.getVenueID() + " " + batches.getBatchCount() + " "
                        + batches.getBatchStream().map(b -> String.valueOf(b.getBatchDefinitionID())).collect(Collectors.joining(",")));
            }
        }), "CENTRAL", 37, "u", "p", "localhost", 0, true);
    }

    @Test
    public void quoteIdOfAnIncrementalRefreshEndsAtItsValue() {
        BlockingQueue<String> quotes = new LinkedBlockingQueue<>();
        // The adapter is built and called directly, with no session or socket. The queue handed to
        // the fixture is also where the quote IDs are collected.
        CoreMarketDataHandlerToMFMarketDataHandlerAdapter adapter = new CoreMarketDataHandlerToMFMarketDataHandlerAdapter(
                VenueFixture.handler(MFMarketDataHandler.class, quotes, (method, args) -> {
                    if (method.equals("onMDEntry")) {
                        quotes.add(((MDEntry) args[0]).getQuoteId());
                    }
                }));
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[512]);
        // Encodes one MD component of the quote ID type, holding "Q7" padded to
        // COMPONENT_VALUE_MAX_BYTE_COUNT bytes, so padding follows the two characters.
        new MarketDataIncrementalRefreshEncoder().wrap(buffer, 0).venueID(37).securityID(1).mDComponentGroupCount(1).next()
                .mDComponentID(MDComponent.QUOTE_ID_ID).putMDComponentValue(MFUtil.convertAndPad("Q7", MDComponent.COMPONENT_VALUE_MAX_BYTE_COUNT), 0);
        // The decoder is wrapped with the encoder's block length and version 2. A null session is
        // passed because this handler never uses it.
        adapter.on(new MarketDataIncrementalRefreshDecoder().wrap(buffer, 0, MarketDataIncrementalRefreshEncoder.BLOCK_LENGTH, 2), null);
        // Expecting exactly "Q7" checks that getQuoteId stops at the end of the value and does not
        // return the padding.
        assertEquals("Q7", quotes.poll());
    }

    @Test
    public void unknownSecurityIsRejected() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFMarketDataSession session = session(venue);
            venue.run();
            venue.await("logon");
            // Security 9 is unknown to the venue, so the reject carries venue 37, the requested ID
            // 9 and UnknownSymbol.
            session.marketDataRequest(SubscriptionRequestType.SnapshotAndUpdates, 9);
            assertEquals("reject 37 9 UnknownSymbol", venue.await("reject"));
        }
    }

    @Test
    public void historicRequestGivesTheEntriesInItsTimeRange() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFMarketDataSession session = session(venue);
            venue.run();
            venue.await("logon");
            // Asks venue 37 for security 2 entries between the two time values. Only the two bid
            // changes in that range are expected, and only the second is flagged as last.
            session.marketDataRequestHistoric(SubscriptionRequestType.SnapshotAndUpdates, 1767225601000000000L, 1767225602000000000L, 37, 2);
            assertEquals("entry 2 Bid Change 3000000.0@150.1 last false", venue.await("entry"));
            assertEquals("entry 2 Bid Change 1000000.0@150.1 last true", venue.await("entry"));
        }
    }

    @Test
    public void batchesAreRegisteredAndUnregistered() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFMarketDataSession session = session(venue);
            venue.run();
            venue.await("logon");
            session.registerForBatch(7, new long[]{1, 2});
            // Each BatchesCompleted lists the whole current set. Registering 7 gives count 1,
            // adding 9 gives "2 7,9", and removing 7 leaves "1 9".
            assertEquals("batches 37 1 7", venue.await("batches"));
            session.registerForBatch(9, new long[]{1});
            assertEquals("batches 37 2 7,9", venue.await("batches"));
            session.unregisterFromBatch(7);
            assertEquals("batches 37 1 9", venue.await("batches"));
        }
    }
}
