/*
 * Wraps a price depth book handler so that it can be registered as a plain market data handler.
 * Session, logon, heartbeat, definition and batch events pass straight through to the delegate.
 * Security status, refresh and entry events update a per-security PriceDepthBookImpl kept in a
 * map. After the last entry of a group, the delegate is given the whole book, but only while the
 * book is active. Any failure while applying an update unsubscribes that security and reports an
 * error to the delegate instead of letting the exception escape.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;
import com.pelsalix.mfclient.api.core.marketdata.BatchesCompleted;
import com.pelsalix.mfclient.api.core.marketdata.Heartbeat;
import com.pelsalix.mfclient.api.core.marketdata.LogonResponse;
import com.pelsalix.mfclient.api.core.marketdata.Logout;
import com.pelsalix.mfclient.api.core.marketdata.LogoutResponse;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataIncrementalRefresh;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataRequestReject;
import com.pelsalix.mfclient.api.core.marketdata.SecurityDefinition;
import com.pelsalix.mfclient.api.core.marketdata.SecurityStatus;

import java.util.HashMap;
import java.util.Map;

import mfmarketdata.SubscriptionRequestType;

/**
 * Adapter of {@link MFMarketDataHandler} to {@link MFPriceDepthBookHandler}.
 */
public class MFMarketDataHandlerToMFPriceDepthBookHandlerAdapter implements MFMarketDataHandler {
    /**
     * Keyed by security ID. A book exists only once a SecurityStatus has been seen for that
     * security.
     */
    private final Map<Long, PriceDepthBookImpl> priceDepthBooks = new HashMap<>();
    private final MFPriceDepthBookHandler delegateHandler;

    public MFMarketDataHandlerToMFPriceDepthBookHandlerAdapter(MFPriceDepthBookHandler delegate) {
        this.delegateHandler = delegate;
    }

    @Override
    public void onStart(MFMarketDataSession session) {
        delegateHandler.onStart(session);
    }

    @Override
    public void onStop(MFMarketDataSession session) {
        delegateHandler.onStop(session);
    }

    @Override
    public void onConnect(MFMarketDataSession session) {
        delegateHandler.onConnect(session);
    }

    @Override
    public void onDisconnect(String reason, MFMarketDataSession session) {
        delegateHandler.onDisconnect(reason, session);
    }

    @Override
    public void on(LogonResponse logonResponse, MFMarketDataSession session) {
        delegateHandler.on(logonResponse, session);
    }

    @Override
    public void on(Logout logout, MFMarketDataSession session) {
        delegateHandler.on(logout, session);
    }

    @Override
    public void on(LogoutResponse logoutResponse, MFMarketDataSession session) {
        delegateHandler.on(logoutResponse, session);
    }

    @Override
    public void on(Heartbeat heartbeat, MFMarketDataSession session) {
        delegateHandler.on(heartbeat, session);
    }

    @Override
    public void on(SecurityDefinition securityDefinition, MFMarketDataSession session) {
        delegateHandler.on(securityDefinition, session);
    }

    @Override
    public void on(SecurityStatus securityStatus, MFMarketDataSession session) {
        // Each status message replaces any existing book for the security with a new empty, active
        // book, so earlier levels are dropped.
        priceDepthBooks.put(securityStatus.getSecurityID(), new PriceDepthBookImpl(MAX_DEPTH));
        delegateHandler.on(securityStatus, session);
    }

    @Override
    public void on(MarketDataRequestReject marketDataRequestReject, MFMarketDataSession session) {
        delegateHandler.on(marketDataRequestReject, session);
    }

    @Override
    public void on(MarketDataIncrementalRefresh marketDataIncrementalRefresh, MFMarketDataSession session) {
        // If no SecurityStatus has arrived for this security, pdb is null and the call below
        // throws; that exception goes through the same catch as any book error.
        final PriceDepthBookImpl pdb = priceDepthBooks.get(marketDataIncrementalRefresh.getSecurityID());
        try {
            pdb.on(marketDataIncrementalRefresh);
        } catch (Exception exc) {
            // Refresh events are not forwarded to the delegate; they only reset quote-type sides
            // inside the book.
            sendErrorMessage(session, exc, marketDataIncrementalRefresh.getSecurityID());
        }
    }

    @Override
    public void on(MDEntry entry, MFMarketDataSession session) {
        final PriceDepthBookImpl pdb = priceDepthBooks.get(entry.getSecurityID());
        try {
            pdb.on(entry);
            // Publishing happens inside the try, so an exception thrown by the delegate's book
            // callback also leads to an unsubscribe.
            publishPriceDepthBookUpdateIfNecessary(entry, session, pdb);
        } catch (Exception exc) {
            sendErrorMessage(session, exc, entry.getSecurityID());
        }
    }

    @Override
    public void on(BatchesCompleted batchesCompleted, MFMarketDataSession session) {
        delegateHandler.on(batchesCompleted, session);
    }

    private void publishPriceDepthBookUpdateIfNecessary(MDEntry entry, MFMarketDataSession session, PriceDepthBookImpl pdb) {
        // Checking the group flag gives the delegate one consistent book per group instead of one
        // per entry. Checking isActive suppresses publishing after a failure, until an EmptyBook
        // entry reactivates the book.
        if (entry.isLastMDEntryInGroup() && pdb.isActive()) {
            delegateHandler.on(pdb, entry.getSecurityID(), session);
        }
    }

    /**
     * Unsubscribes the security and reports to the delegate. The error text depends on whether the
     * unsubscribe request itself threw an MFException.
     */
    private void sendErrorMessage(MFMarketDataSession session, Exception exc, long securityID) {
        try {
            session.marketDataRequest(SubscriptionRequestType.Disable, securityID);
            delegateHandler.onError("Issue applying market data update to book. Book cleared and feed is unsubscribed. Can be restarted by resubscribing. [errorMessage=" + exc.getMessage() + "]"
                    , session.getVenueID(), securityID, session);
        } catch (MFException e) {
            delegateHandler.onError("Issue applying market data update to book. Book cleared and future updates will be ignored until an 'empty book' message is received. In addition an error occurred unsubscribing. [originalError="
                            + exc.getMessage() + ", unsubscription error=" + e.getMessage() + "]"
                    , session.getVenueID(), securityID, session);
        }
    }

    /**
     * Capacity passed to every book, used as the per-side pool and list size for each book type.
     */
    private static final int MAX_DEPTH = 512;
}
