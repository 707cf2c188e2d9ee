/*
 * Runs one market data session that keeps a price depth book, finds a single security through the
 * venue's security definitions and prints its book as updates arrive. onStart sends the logon, the
 * LogonResponse callback requests the security definitions, and the definition callback subscribes
 * with SnapshotAndUpdates only when a definition's ID equals SECURITY_ID. Book callbacks are
 * printed only for that same ID. When the framework reports an error for a security, onError sends
 * a new subscription for the security it names; status, reject, logout and batch messages are
 * printed as they arrive.
 */
package com.pelsalix.app;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceDepthBook;
import com.pelsalix.mfclient.api.core.marketdata.BatchesCompleted;
import com.pelsalix.mfclient.api.core.marketdata.Heartbeat;
import com.pelsalix.mfclient.api.core.marketdata.LogonResponse;
import com.pelsalix.mfclient.api.core.marketdata.Logout;
import com.pelsalix.mfclient.api.core.marketdata.LogoutResponse;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataRequestReject;
import com.pelsalix.mfclient.api.core.marketdata.SecurityDefinition;
import com.pelsalix.mfclient.api.core.marketdata.SecurityStatus;

import mfmarketdata.SecurityStatusDecoder;
import mfmarketdata.SubscriptionRequestType;

/**
 * The MFSampleMDOnlyApp class is the main application class for running
 * a single market data session with a price depth book.
 * <p>
 * It handles the event callbacks delivered by the client framework.
 */
public final class MFSampleMDOnlyApp implements MFPriceDepthBookHandler {

    /**
     * SECURITY_ID is used in three places: the definition check that triggers the subscription,
     * the subscribe call itself, and the filter on book callbacks.
     */
    private static final int VENUE_ID = 29;
    private static final int SECURITY_ID = 1;
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    /**
     * The host can be overridden with the mf.hostname system property; without it the default
     * value is passed to the session.
     */
    private static final String HOSTNAME = System.getProperty("mf.hostname", "HOSTNAME");
    private static final int PORT = 10294;
    private static final String VENUE_NAME = "HOTSPOT";

    /**
     * Entry point.
     *
     * @param args the arg
     * @throws MFException if the session cannot be created
     */
    public static void main(final String[] args) throws MFException {
        // obtain the MFClient
        final MFClient mfclient = MFFactory.createMFClient();

        // This handler type carries the book and onError callbacks that the price depth book
        // session created below uses.
        final MFPriceDepthBookHandler handler = new MFSampleMDOnlyApp();

        // Create a new authenticated market data session with username/password credentials.
        mfclient.newTcpMarketDataPriceDepthBookSession(handler, VENUE_NAME, VENUE_ID,
                USERNAME, PASSWORD, HOSTNAME, PORT, true);

        System.out.println("Starting MFClient.");
        mfclient.run();
    }

    @Override
    public void onStart(final MFMarketDataSession session) {
        // we have the session object, login
        System.out.println("Initiating market data session connection.");
        try {
            session.logon();
        } catch (final MFException e) {
            System.out.println("Failed to get connection.");
            e.printStackTrace();
        }
    }

    @Override
    public void onConnect(final MFMarketDataSession session) {
        System.out.println("MarketData socket connected. " + session.getVenueName());
    }

    @Override
    public void on(final LogonResponse logonResponse, final MFMarketDataSession session) {
        System.out.println("Got LogonResponse. Requesting security definitions for : " + session.getVenueName());

        try {
            // No subscription is made here; the app waits for the definition of SECURITY_ID before
            // subscribing, so if that definition never arrives no subscription is sent.
            session.securityDefinitionRequest();
        } catch (final MFException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void on(final SecurityDefinition securityDefinition, final MFMarketDataSession session) {
        // The buffer is sized to the message's maximum symbol length so getSymbol has room for any
        // symbol.
        final byte[] symbol = new byte[SecurityDefinition.SYMBOL_MAX_BYTE_COUNT];
        securityDefinition.getSymbol(symbol);

        System.out.println("----------------- SecurityDefinition: ");
        System.out.println("VenueName: " + session.getVenueName());
        System.out.println("SecurityID: " + securityDefinition.getSecurityID());
        System.out.println("Symbol: " + MFUtil.toString(symbol));

        System.out.println("------------------------------------ ");

        // Every definition with this ID sends a request, so a repeated definition sends a repeated
        // subscription; all other definitions are only printed.
        if (securityDefinition.getSecurityID() == SECURITY_ID) {
            try {
                // Subscription request as SnapshotAndUpdates for a single security.
                session.marketDataRequest(SubscriptionRequestType.SnapshotAndUpdates, SECURITY_ID);
            } catch (final MFException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void on(final SecurityStatus securityStatus, final MFMarketDataSession session) {
        final byte[] text = new byte[SecurityStatus.TEXT_MAX_BYTE_COUNT];
        securityStatus.getText(text);

        System.out.println("----------------- SecurityStatus: ");
        System.out.println("VenueName: " + session.getVenueName());
        System.out.println("VenueID: " + securityStatus.getVenueID());
        System.out.println("SecurityID: " + securityStatus.getSecurityID());
        System.out.println("SecurityTradingStatus: " + securityStatus.getStatus());
        System.out.println("Text: " + MFUtil.toString(text));
        // The null values here come from static methods on SecurityStatusDecoder, and each is
        // passed with its date to MFUtil.toString.
        System.out.println("TradeDate: " + MFUtil.toString(securityStatus.getTradeDate(), SecurityStatusDecoder.tradeDateNullValue()));
        System.out.println("SettlementDate: " + MFUtil.toString(securityStatus.getSettlDate(), SecurityStatusDecoder.settlDateNullValue()));
        System.out.println("------------------------------------ ");
    }

    @Override
    public void on(PriceDepthBook book, long securityID, MFMarketDataSession session) {
        // Books for any other security are skipped, including ones that onError subscribed to for
        // a different ID.
        if (securityID == SECURITY_ID) {
            System.out.println("---- Book");
            System.out.println(book);
        }
    }

    @Override
    public void onError(String errorMessage, long venueID, long securityID, MFMarketDataSession session) {
        System.out.println("errorMessage = " + errorMessage);
        try {
            // The resubscribe uses the securityID from the error, not SECURITY_ID; if sending
            // fails only a short message is printed, without the stack trace, and nothing further
            // is tried.
            session.marketDataRequest(SubscriptionRequestType.SnapshotAndUpdates, securityID);
        } catch (MFException e) {
            System.out.println("Error sending subscription");
        } 
    }

    @Override
    public void on(final Logout logout, final MFMarketDataSession session) {
        // The text is copied into a buffer sized to the message's maximum and then converted, as
        // with the other text fields in this class.
        final byte[] text = new byte[Logout.TEXT_MAX_BYTE_COUNT];
        logout.getText(text);

        System.out.println("--- Logout MarketData: " + session.getVenueName());
        System.out.println("Text: " + MFUtil.toString(text));
        System.out.println("--------------------");
        try {
            // If acknowledging the logout throws, the stack trace is printed and the process exits
            // with status -1.
            session.logoutResponse();
        } catch (final MFException mfe) {
            mfe.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public void on(final LogoutResponse logoutResponse, final MFMarketDataSession session) {
        System.out.println("---LogoutResponse");
    }

    @Override
    public void on(final Heartbeat heartbeat, final MFMarketDataSession session) {
        System.out.println("MD Heartbeat: " + session.getVenueName());
    }

    @Override
    public void on(final MarketDataRequestReject marketDataRequestReject, final MFMarketDataSession session) {
        final byte[] text = new byte[MarketDataRequestReject.TEXT_MAX_BYTE_COUNT];
        marketDataRequestReject.getText(text);

        System.out.println("--- MarketDataRequestReject");
        System.out.println("VenueID: " + marketDataRequestReject.getVenueID());
        System.out.println("SecurityID: " + marketDataRequestReject.getSecurityID());
        System.out.println("MDReqRejReason: " + marketDataRequestReject.getMDReqRejReason());
        System.out.println("Text: " + MFUtil.toString(text));
        System.out.println("--------------------");
    }

    @Override
    public void on(final BatchesCompleted batchesCompleted, final MFMarketDataSession session) {
        System.out.println("--- BatchesCompleted");
        System.out.println("VenueID: " + batchesCompleted.getVenueID());
        // The venue is printed once, then the iterator is consumed in a single pass that prints
        // one BatchDefinitionID per batch.
        batchesCompleted.getBatchIterator().forEachRemaining(m -> {
            System.out.println("BatchDefinitionID: " + m.getBatchDefinitionID());
        });
    }

    @Override
    public void onDisconnect(final String msg, final MFMarketDataSession session) {
        // Disconnects are the only event line written to standard error; the other callbacks print
        // to standard output.
        System.err.println("OnDisconnect(MD - " + session.getVenueName() + "): " + msg);
    }

    @Override
    public void onStop(final MFMarketDataSession session) {
        // do nothing
    }

}
