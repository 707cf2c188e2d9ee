/*
 * Requests a historic range of market data for one venue and security and prints what comes back.
 * main parses the credentials and optional query values into static fields, registers one TCP
 * market data session with this class as its handler, then runs the client. The framework then
 * drives the callbacks: onStart sends the logon, the LogonResponse callback sends the historic
 * request built from the static query fields, and each incremental refresh and entry callback
 * prints one line. The query fields must be set before the client runs, since they are only read
 * once the logon is answered.
 */
package com.pelsalix.app;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.mfclient.api.MFMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.MFUtil;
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

import mfmarketdata.MDEntryType;
import mfmarketdata.MDUpdateAction;
import mfmarketdata.SubscriptionRequestType;

/**
 * The MFSampleHistoricMDRequestApp class is the main application class for
 * requesting historic market data over a single market data session.
 * <p>
 * It handles the event callbacks delivered by the client framework.
 */
public final class MFSampleHistoricMDRequestApp implements MFMarketDataHandler {

    /**
     * VENUE_ID and VENUE_NAME identify the session itself, while the venue asked for data is
     * queryVenueId, which defaults to 14 rather than 99.
     */
    private static final int VENUE_ID = 99;
    /**
     * The host can be overridden with the mf.hostname system property; without it the default name
     * is passed to the session.
     */
    private static final String HOSTNAME = System.getProperty("mf.hostname", "mdserver.example");
    private static final int PORT = 10994;
    private static final String VENUE_NAME = "HTS";

    /**
     * These are written once in main before the client runs and read in the LogonResponse
     * callback; they are static because main builds the handler without passing them in.
     */
    private static int queryVenueId;
    private static int querySecurityId;
    private static long queryStartNs;
    private static long queryEndNs;

    /**
     * Entry point.
     *
     * @param args username and password, optionally followed by venueId, securityId, start and end
     * @throws MFException if the session cannot be created
     */
    public static void main(final String[] args) throws MFException, InterruptedException {
        // With no arguments the usage line is printed and execution still reaches the check below,
        // which throws because 0 is less than 2.
        if (args.length == 0) {
            System.out.println("usage: username password [venueId] [securityId] [startMs] [endMs]");
        }

        if (args.length < 2) {
            throw new IllegalArgumentException("Requires at least 2 arguments [username password]");
        }

        final String username = args[0];
        final String password = args[1];

        // Optional arguments are positional, so a securityId can only be given together with a
        // venueId. Integer.parseInt and Long.parseLong throw NumberFormatException on non-numeric
        // input.
        queryVenueId    =  args.length >= 3 ? Integer.parseInt(args[2]) : 14;
        // Each default applies on its own, so "u p 7" queries venue 7 with securityId 1, start 0
        // and the default end.
        querySecurityId =  args.length >= 4 ? Integer.parseInt(args[3]) :  1;
        queryStartNs    =  args.length >= 5 ? Long.parseLong(args[4])  :  0; // epoch
        queryEndNs      =  args.length >= 6 ? Long.parseLong(args[5])  :  2462467635_000000000L;

        // Only the password is masked; the other values are echoed exactly as parsed, so an
        // argument in the wrong position shows up here.
        System.out.println(String.format("Using username: %s, password: %s, venueId: %d, securityId: %d, startMs: %d, endMs: %d", username, "********", queryVenueId, querySecurityId, queryStartNs, queryEndNs));

        // obtain the MFClient
        final MFClient mfclient = MFFactory.createMFClient();

        // One handler instance serves every callback of the session; it keeps no per-instance
        // state because the query values are static.
        final MFMarketDataHandler handler = new MFSampleHistoricMDRequestApp();

        // Create a new authenticated market data session with username/password credentials.
        mfclient.newTcpMarketDataSession(handler, VENUE_NAME, VENUE_ID, username, password, HOSTNAME, PORT, true);
        System.out.println("Starting MFClient.");
        // run is left until after the session is registered, so the client starts with that
        // session already in place.
        mfclient.run();
    }

    @Override
    public void onStart(final MFMarketDataSession session) {
        // we have the session object, login
        System.out.println("Initiating market data session connection.");
        try {
            // Logon is sent from onStart because this is where the session object is handed over;
            // a failure is printed and nothing is retried here.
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
        System.out.println("Got LogonResponse. Requesting Historic data");

        // If sending the historic request throws, the stack trace is printed and no second attempt
        // is made.
        try {
         // Historic request as SnapshotAndUpdates for the configured
         // start/end range (nanos), venue and security.
         session.marketDataRequestHistoric(SubscriptionRequestType.SnapshotAndUpdates, queryStartNs, queryEndNs, queryVenueId, querySecurityId);
        } catch (final MFException e) {
            e.printStackTrace();
        }
    }

    /**
     * This app sends no security definition request, and this callback does nothing.
     */
    @Override
    public void on(final SecurityDefinition securityDefinition, final MFMarketDataSession session) {
    }

    @Override
    public void on(final SecurityStatus securityStatus, final MFMarketDataSession session) {
        // The buffer is sized to the message's maximum text length so getText has room for any
        // text; MFUtil.toString turns the bytes into the printed string.
        final byte[] text = new byte[SecurityStatus.TEXT_MAX_BYTE_COUNT];
        securityStatus.getText(text);

        System.out.println("----------------- SecurityStatus: ");
        System.out.println("VenueName: " + session.getVenueName());
        System.out.println("VenueID: " + securityStatus.getVenueID());
        System.out.println("SecurityID: " + securityStatus.getSecurityID());
        System.out.println("SecurityTradingStatus: " + securityStatus.getStatus());
        System.out.println("Text: " + MFUtil.toString(text));
        // Each date is printed with its field's null-value constant passed alongside it to
        // MFUtil.toString.
        System.out.println("TradeDate: " + MFUtil.toString(securityStatus.getTradeDate(), SecurityStatus.TRADE_DATE_NULL_VALUE));
        System.out.println("SettlementDate: " + MFUtil.toString(securityStatus.getSettlDate(), SecurityStatus.SETTL_DATE_NULL_VALUE));
        System.out.println("------------------------------------ ");
    }

    @Override
    public void on(final MarketDataIncrementalRefresh marketDataIncrementalRefresh,
            final MFMarketDataSession session) {
        // The timestamp is printed as the raw long returned, with no conversion to a date.
        final long venueTimestamp  = marketDataIncrementalRefresh.getVenueTimestamp();
        final long venueID = marketDataIncrementalRefresh.getVenueID();
        final long securityID   = marketDataIncrementalRefresh.getSecurityID();
        System.out.println(String.format("Venue/Security: %d/%d timestamp: %d", venueID, securityID, venueTimestamp));
    }

    @Override
    public void on(final MDEntry mdEntry, final MFMarketDataSession session) {
        final MDEntryType entryType   = mdEntry.getMDEntryType();
        final MDUpdateAction updateAction = mdEntry.getMDUpdateAction();
        // Price and size are printed as the mantissa longs the getters return; no exponent is
        // applied here, so the printed numbers are unscaled.
        final long price  = mdEntry.getMDEntryPxAsMantissa();
        final long quantity = mdEntry.getMDEntrySizeAsMantissa();
        System.out.println(String.format("\tEntryType: %s UpdateAction: %s Price: %d Quantity: %d", entryType, updateAction, price, quantity));
    }

    @Override
    public void on(final BatchesCompleted batchesCompleted, final MFMarketDataSession session) {
    }

    @Override
    public void on(final Logout logout, final MFMarketDataSession session) {
        System.out.println("--- Logout MarketData: " + session.getVenueName());
        // Here the logout text is taken from getText() directly, unlike the SecurityStatus text,
        // which is copied into a byte buffer.
        System.out.println("Text: " + logout.getText());
        System.out.println("--------------------");
        try {
            // The server's logout is acknowledged with a logoutResponse; if that send throws, the
            // stack trace is printed and the process exits with status -1.
            session.logoutResponse();
        } catch (final MFException mfe) {
            mfe.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public void on(final LogoutResponse logoutResponse, final MFMarketDataSession session) {
        System.out.println("Acknowledgement from server to our logout request.");
    }

    @Override
    public void on(final Heartbeat heartbeat, final MFMarketDataSession session) {
        System.out.println("MD Heartbeat: " + session.getVenueName());
    }

    @Override
    public void on(final MarketDataRequestReject marketDataRequestReject, final MFMarketDataSession session) {
        System.out.println("--- MarketDataRequestReject");
        System.out.println("VenueID: " + marketDataRequestReject.getVenueID());
        System.out.println("SecurityID: " + marketDataRequestReject.getSecurityID());
        System.out.println("MDReqRejReason: " + marketDataRequestReject.getMDReqRejReason());
        System.out.println("Text: " + marketDataRequestReject.getText());
        System.out.println("--------------------");
    }

    @Override
    public void onDisconnect(final String msg, final MFMarketDataSession session) {
        // Disconnects are the only event line written to standard error; the other callbacks print
        // to standard output.
        System.err.println("OnDisconnect(MD - " + session.getVenueName() + "): " + msg);
    }

    @Override
    public void onStop(final MFMarketDataSession session) {
        System.out.println(String.format("onStop(MD - %s)", session.getVenueName()));
    }

}
