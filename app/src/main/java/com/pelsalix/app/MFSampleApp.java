/*
 * Runs a sample client that logs on to a trading session and, for venue VENUE_ID only, builds a
 * market-data feed and places orders from it. The setup is a chain of callbacks. The trading
 * onStart logs on, and LogonResponse requests market definitions. The MarketDefinition handler
 * then requests security definitions, opens a price-depth-book market-data session and subscribes
 * to trading. On the market-data side, onStart logs on, LogonResponse requests security
 * definitions, and SecurityDefinition subscribes to snapshots and updates, which arrive as
 * PriceDepthBook callbacks. Two pieces of shared state connect the halves:
 * tradingSessionStatusMap, written by the TradingSessionStatus handler and read before each order,
 * and sellaBexSession, stored at trading start and used to send orders. Most send failures print
 * the exception and exit with -1.
 */
package com.pelsalix.app;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.SellaBexHandler;
import com.pelsalix.mfclient.api.SellaBexSession;
import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceDepthBook;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceLevel;
import com.pelsalix.mfclient.api.core.marketdata.BatchesCompleted;
import com.pelsalix.mfclient.api.core.marketdata.Heartbeat;
import com.pelsalix.mfclient.api.core.marketdata.Logout;
import com.pelsalix.mfclient.api.core.marketdata.LogoutResponse;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataRequestReject;
import com.pelsalix.mfclient.api.core.marketdata.SecurityDefinition;
import com.pelsalix.mfclient.api.core.marketdata.SecurityStatus;
import com.pelsalix.mfclient.api.core.trading.ExecutionReport;
import com.pelsalix.mfclient.api.core.trading.LogonResponse;
import com.pelsalix.mfclient.api.core.trading.MarketDefinition;
import com.pelsalix.mfclient.api.core.trading.NewOrderSingle;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReject;
import com.pelsalix.mfclient.api.core.trading.ResendRequest;
import com.pelsalix.mfclient.api.core.trading.TradingSessionStatus;
import com.pelsalix.mfclient.internal.addons.pricedepthbook.PriceLevelImpl;

import java.util.Map;
import java.util.TreeMap;

import mfmarketdata.MDEntryType;

import sellabex.OrdType;
import sellabex.Side;
import sellabex.SubscriptionRequestType;
import sellabex.TimeInForce;
import sellabex.TradSesStatus;

/**
 * The same instance is passed as the handler for both the trading session and the market-data
 * session, so one object receives callbacks from both and holds the state they share.
 */
public final class MFSampleApp implements SellaBexHandler, MFPriceDepthBookHandler {
    private static final String USERNAME = "USERNAME";
    private static final String PASSWORD = "PASSWORD";
    /**
     * Reads the host from the mf.hostname system property and falls back to the literal
     * placeholder when the property is unset.
     */
    private static final String HOSTNAME = System.getProperty("mf.hostname", "HOSTNAME");
    private static final int BASE_PORT = 10000;
    /**
     * An order is attempted on every 20th counted book update, that is when mdEntryCount reaches
     * 20, 40, 60 and so on.
     */
    private static final int PROCESS_MDENTRIES_BEFORE_ORDER_COUNT = 20;
    /**
     * The only venue whose MarketDefinition is acted on; orders are also sent to this venue and
     * gated on its trading status.
     */
    private static final long VENUE_ID = 37L;


    /**
     * Class for keeping track of trading sessions. Each object will hold:
     * 1. State of the subscription request to trading (successful or not?)
     * 2. Trading session status information.
     */
    private class TradingSession {
        /**
         * Starts false and becomes true only when an Enabled TradingSessionStatus arrives for the
         * venue.
         */
        boolean isEnabled = false;
        /**
         * Holds the status from the latest Enabled message; processMarketData only lets orders
         * through when this is Open.
         */
        TradSesStatus status = TradSesStatus.NULL_VAL;
    }

    /**
     * Only book updates for this security ID feed the order logic, and orders are created for this
     * same ID.
     */
    private static final long ALGO_SECURITY_ID = 1L;
    private final MFClient mfclient;
    /**
     * Null until the trading onStart runs, because it is stored there rather than in the
     * constructor.
     */
    private SellaBexSession sellaBexSession;
    /**
     * Keyed by venue ID; the stored value is sent as the next expected message sequence number in
     * the trading subscription request, and only the constructor writes to it here.
     */
    private final Map<Long, Long> nextExpectedMsgSeqNums = new TreeMap<>();
    /**
     * Keyed by venue ID; entries are created on the first Enabled status and are left as they are
     * on Disabled or RequestRejected.
     */
    private final Map<Long, TradingSession> tradingSessionStatusMap = new TreeMap<>();
    /**
     * Counts algo-security book updates that pass the trading-status gate; the same value also
     * becomes the ClOrdID of each order.
     */
    private long mdEntryCount = 0;


    /**
     * Creates the client, registers the trading session with this handler, and then starts the
     * client with run(); the whole callback chain begins from that registered session.
     */
    public static void main(String[] args) throws MFException {

        final MFClient mfclient = MFFactory.createMFClient(BASE_PORT);

        MFSampleApp handler = new MFSampleApp(mfclient);
        mfclient.newTcpTradingSession(handler, USERNAME, PASSWORD, HOSTNAME, 0, true);
        System.out.println("Starting MFClient.");
        mfclient.run();
    }

    public MFSampleApp(final MFClient mfclient) throws MFException {
        this.mfclient = mfclient;

        // Seeds the venue VENUE_ID with sequence number 0 so the trading subscription lookup for that venue
        // always finds a value.
        nextExpectedMsgSeqNums.put(VENUE_ID, 0L);
    }

    @Override
    public void onStart(final SellaBexSession session) {
        System.out.println("Initiating trading session connection.");
        try {
            sellaBexSession = session;
            session.logon();
        } catch (MFException e) {
            System.out.println("Failed to logon.");
            e.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public void onConnect(SellaBexSession sellaBexSession) {
        System.out.println("Trading socket connected.");
    }

    @Override
    public void on(LogonResponse logonResponse, SellaBexSession session) {
        try {
            System.out.println("Got LogonResponse for trading. Sending market definition request.");
            session.marketDefinitionRequest();
        } catch (MFException mfe) {
            mfe.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public void on(MarketDefinition md, SellaBexSession session) {
        if (VENUE_ID == md.getVenueID()) {
            System.out.println("--------- MarketDefinition:");
            System.out.println("VenueID: " + md.getVenueID());
            System.out.println("VenueName: " + md.getVenueName());
            System.out.println("--------------------------");

            try {
                session.securityDefinitionRequest(md.getVenueID());
            } catch (MFException mfe) {
                mfe.printStackTrace();
                System.exit(-1);
            }

            try {
                // This check stops a second market-data session being opened for the venue if its
                // MarketDefinition arrives more than once.
                if (!mfclient.isMarketDataSessionRegistered(md.getVenueID())) {
                    mfclient.newTcpMarketDataPriceDepthBookSession(this, md.getVenueName(), md.getVenueID(), USERNAME, PASSWORD, HOSTNAME, 0, true);
                }
            } catch (MFException mfe) {
                mfe.printStackTrace();
                System.exit(-1);

            }

            try {
                long nextExpectedMsgSeqNum = nextExpectedMsgSeqNums.get(VENUE_ID);

                System.out.println("Sending trading session request.");
                session.tradingRequest(
                        md.getVenueID(),
                        SubscriptionRequestType.Subscribe, nextExpectedMsgSeqNum);
            } catch (MFException mfe) {
                mfe.printStackTrace();
                System.exit(-1);
            }
        }
    }

    @Override
    public void onStart(final MFMarketDataSession session) {
        System.out.println("Initiating market data session connection.");
        try {
            session.logon();
        } catch (MFException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnect(MFMarketDataSession mfMarketDataSession) {
        System.out.println("MarketData socket connected. " + mfMarketDataSession.getVenueName());
    }

    @Override
    public void on(com.pelsalix.mfclient.api.core.marketdata.LogonResponse logonResponse, MFMarketDataSession session) {
        System.out.println("Got LogonResponse. Requesting security definitions for : " + session.getVenueName());
        try {
            session.securityDefinitionRequest();
        } catch (MFException e) {
            System.err.println("Exception during securityDefinitionRequest" + e.getMessage());
            System.exit(-1);
        }
    }

    @Override
    public void on(TradingSessionStatus sessionStatus, SellaBexSession session) {
        final long venueID = sessionStatus.getVenueID();
        TradingSession tradingSession = tradingSessionStatusMap.get(venueID);
        switch (sessionStatus.getTradingSubscriptionStatus()) {
            case Enabled:
                System.out.println("Subscription enabled for(" + sessionStatus.getVenueID() + "): text=" + sessionStatus.getText());
                // Only Enabled creates the entry; Disabled and RequestRejected update an existing one.
                if (tradingSession == null) {
                    tradingSession = new TradingSession();
                    tradingSessionStatusMap.put(venueID, tradingSession);
                }
                tradingSession.isEnabled = true;
                tradingSession.status = sessionStatus.getTradSesStatus();

                // This inner switch only logs; the status has already been stored above, whatever
                // its value.
                switch (sessionStatus.getTradSesStatus()) {

                    case Open:
                        System.out.println("TradingSession(" + venueID + "): Open");
                        break;
                    case Closed:
                        System.err.println("WARN: TradingSession(" + venueID + "): Closed");
                        break;
                    case Disconnected:
                        System.err.println("ERROR: MF disconnected for TradingSession(" + venueID + "): ");
                        break;
                    case PrimeBrokerLoggedOff:
                    case CreditLow:
                    case CreditExhausted:
                        System.err.println("CRIT: Credit issue for TradingSession(" + venueID + "): " + sessionStatus.getTradSesStatus());
                        break;
                    case NULL_VAL:
                        System.err.println("CRITICAL: Null state for TradingSession(" + venueID + "): ");
                        break;
                }
                break;
            case Disabled:
                // The null check is needed because Disabled can arrive for a venue that never
                // reported Enabled, and no entry exists in that case.
                if (tradingSession != null) {
                    tradingSession.isEnabled = false;
                }
                System.out.println("Successfully logged off of " + sessionStatus.getVenueID() + ": " + sessionStatus.getText());
                break;
            case RequestRejected:
                if (tradingSession != null) {
                    tradingSession.isEnabled = false;
                }
                System.err.println("ERROR: TradingSessionStatusRequest rejected: " + sessionStatus.getVenueID() + ": " + sessionStatus.getText());
                break;
            // The process exits here rather than retrying with another sequence number.
            case NextExpectedMsgSeqNumTooHigh:
                System.err.println("CRITICAL: Sequence number too high when logging in for : " + sessionStatus.getVenueID() + ": " + sessionStatus.getText());
                System.exit(-1);
                break;
        }
    }

    @Override
    public void on(SecurityDefinition sd, MFMarketDataSession session) {
        System.out.println("----------------- SecurityDefinition(marketdata): ");
        System.out.println("VenueName: " + session.getVenueName());
        System.out.println("SecurityID: " + sd.getSecurityID());
        System.out.println("Symbol: " + sd.getSymbol());
        System.out.println("TotNumReport: " + sd.getTotNumReports());
        System.out.println("------------------------------------ ");

        try {
            session.marketDataRequest(
                    mfmarketdata.SubscriptionRequestType.SnapshotAndUpdates, sd.getSecurityID());
        } catch (MFException e) {
            System.err.println("Exception during handling of SecurityDefinitionDecoder" + e.getMessage());
            System.exit(-1);
        }
    }

    @Override
    public void on(com.pelsalix.mfclient.api.core.trading.SecurityDefinition sd, SellaBexSession session) {
        System.out.println("----------------- SecurityDefinition(trading): ");
        System.out.println("VenueID: " + sd.getVenueID());
        System.out.println("SecurityID: " + sd.getSecurityID());
        System.out.println("Symbol: " + sd.getSymbol());
        System.out.println("TotNumReport: " + sd.getTotNumReports());
        System.out.println("------------------------------------ ");
    }

    @Override
    public void on(SecurityStatus ss, MFMarketDataSession session) {
        System.out.println("----------------- SecurityStatus: ");
        System.out.println("VenueName: " + session.getVenueName());
        System.out.println("VenueID: " + ss.getVenueID());
        System.out.println("SecurityID: " + ss.getSecurityID());
        System.out.println("SecurityTradingStatus: " + ss.getStatus());
        System.out.println("Text: " + ss.getText());
        System.out.println("TradeDate: " + ss.getTradeDate());
        System.out.println("SettlDate: " + ss.getSettlDate());
        System.out.println("------------------------------------ ");
    }

    @Override
    public void on(PriceDepthBook book, long securityID, MFMarketDataSession session) {
        processMarketData(securityID, book);
    }

    /*
    For the algo security, every PROCESS_MDENTRIES_BEFORE_ORDER_COUNT-th book update sends a FOK sell limit
    order at the top bid, unless the venue's trading subscription is known and not enabled, or its session not open.
     */
    private void processMarketData(final long securityID, final PriceDepthBook pdb) {
        if (securityID == ALGO_SECURITY_ID) {
            System.out.println("pdb = " + pdb);
            // No entry for the venue means no TradingSessionStatus has been seen yet, which is
            // treated as permission to trade; only a known disabled subscription or non-open
            // status blocks orders.
            final TradingSession ts = tradingSessionStatusMap.get(VENUE_ID);
            if (ts != null && (!ts.isEnabled || ts.status != TradSesStatus.Open)) {
                return;
            }

            // The counter advances only after the gate passes, so blocked updates do not bring the
            // next order closer. For example, if an entry exists but is disabled for ten updates,
            // those ten are not counted.
            mdEntryCount++;
            if (mdEntryCount % PROCESS_MDENTRIES_BEFORE_ORDER_COUNT == 0) {
                // Level 0 on the Bid side is the top bid. When there is no such level, the NULL
                // sentinel is returned and no order is sent, but the count has already advanced,
                // so the next attempt waits for another 20 counted updates.
                final PriceLevel pl = pdb.getLevel(MDEntryType.Bid, 0);
                if (pl == PriceLevelImpl.NULL) {
                    return;
                }

                // Because the counter only grows, ClOrdIDs within one run are distinct values such
                // as "20", "40" and "60".
                final String clOrdID = String.valueOf(mdEntryCount);
                // sellaBexSession is assigned in the trading onStart; this path relies on that
                // callback having already run.
                NewOrderSingle order = sellaBexSession.createNewOrderSingle(VENUE_ID, ALGO_SECURITY_ID, clOrdID, Side.Sell, OrdType.Limit, TimeInForce.FOK);
                // The limit price is the current top bid and the quantity is a fixed 1,000,000.
                // With FOK the order is sent as fill-or-kill.
                order.setPrice(pl.getPrice())
                        .setOrderQty(1000000L);

                try {
                    sellaBexSession.newOrderSingle(order);
                } catch (MFException mfe) {
                    mfe.printStackTrace();
                    System.exit(-1);
                }
            }
        }
    }

    @Override
    public void on(Logout logout, MFMarketDataSession session) {
        System.out.println("--- Logout MarketData: " + session.getVenueName());
        System.out.println("Text: " + logout.getText());
        System.out.println("--------------------");
        try {
            session.logoutResponse();
        } catch (MFException mfe) {
            mfe.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public void onDisconnect(String reason, MFMarketDataSession session) {
        System.err.println("OnDisconnect(MD - " + session.getVenueName() + "): " + reason);
    }

    @Override
    public void onStop(MFMarketDataSession session) {
    }

    @Override
    public void onDisconnect(final String reason, final SellaBexSession sellaBexSession) {
        System.err.println("OnDisconnect(Trading): " + reason);
    }

    @Override
    public void onStop(final SellaBexSession sellaBexSession) {

    }

    @Override
    public void on(final LogoutResponse logoutResponse, MFMarketDataSession session) {
        System.out.println("---LogoutResponse");
    }

    @Override
    public void on(Heartbeat heartbeat, final MFMarketDataSession session) {
        System.out.println("MD Heartbeat: " + session.getVenueName());
    }

    @Override
    public void on(BatchesCompleted batchesCompleted, final MFMarketDataSession session) {
        System.out.println("--- BatchesCompleted");
        System.out.println("VenueID: " + batchesCompleted.getVenueID());
        batchesCompleted.getBatchStream().forEach(b -> System.out.println("BatchDefinitionID: " + b.getBatchDefinitionID()));
    }

    @Override
    public void on(MarketDataRequestReject marketDataRequestReject, MFMarketDataSession session) {
        System.out.println("---MarketDataRequestReject");
        System.out.println("VenueID: " + marketDataRequestReject.getVenueID());
        System.out.println("SecurityID: " + marketDataRequestReject.getSecurityID());
        System.out.println("MDReqRejReason: " + marketDataRequestReject.getMDReqRejReason());
        System.out.println("Text: " + marketDataRequestReject.getText());
        System.out.println("--------------------");
    }

    @Override
    public void on(final com.pelsalix.mfclient.api.core.trading.LogoutResponse logoutResponse, final SellaBexSession session) {
        System.out.println("---LogoutResponse");
    }

    @Override
    public void on(final com.pelsalix.mfclient.api.core.trading.Logout logout, final SellaBexSession session) {
        System.out.println("---Logout Trading");
        System.out.println("Text: " + logout.getText());
        System.out.println("--------------------");
        try {
            session.logoutResponse();
        } catch (MFException mfe) {
            mfe.printStackTrace();
            System.exit(-1);
        }
    }

    @Override
    public void on(final com.pelsalix.mfclient.api.core.trading.Heartbeat heartbeat, final SellaBexSession session) {
        System.out.println("Trading heartbeat.");
    }

    @Override
    public void on(final OrderCancelReject orderCancelReject, final SellaBexSession session) {
        System.out.println("---OrderCancelReject");
        System.out.println("MsgSeqNum: " + orderCancelReject.getMsgSeqNum());
        System.out.println("PossDupFlag: " + orderCancelReject.getPossDupFlag());
        System.out.println("VenueID: " + orderCancelReject.getVenueID());
        System.out.println("ClOrdID: " + orderCancelReject.getClOrdID());
        System.out.println("SecurityID: " + orderCancelReject.getSecurityID());
        System.out.println("OrigClOrdID: " + orderCancelReject.getOrigClOrdID());
        System.out.println("OrderID: " + orderCancelReject.getOrderID());
        System.out.println("SecondaryOrderID: " + orderCancelReject.getSecondaryOrderID());
        System.out.println("OrdStatus: " + orderCancelReject.getOrdStatus());
        System.out.println("cxlRejReason: " + orderCancelReject.getCxlRejReason());
        System.out.println("TransactTime: " + orderCancelReject.getTransactTime());
        System.out.println("TimeArrival: " + orderCancelReject.getTimeArrival());
        System.out.println("Text: " + orderCancelReject.getText());
        System.out.println("--------------------");
    }

    @Override
    public void on(final ExecutionReport executionReport, final SellaBexSession session) {
        System.out.println("---ExecutionReport");
        System.out.println("MsgSeqNum: " + executionReport.getMsgSeqNum());
        System.out.println("PossDupFlag: " + executionReport.getPossDupFlag());
        System.out.println("VenueID: " + executionReport.getVenueID());
        System.out.println("ClOrdID: " + executionReport.getClOrdID());
        System.out.println("SecurityID: " + executionReport.getSecurityID());
        System.out.println("OrigClOrdID: " + executionReport.getOrigClOrdID());
        System.out.println("OrderID: " + executionReport.getOrderID());
        System.out.println("SecondaryOrderID: " + executionReport.getSecondaryOrderID());
        System.out.println("LastQty: " + executionReport.getLastQty());
        System.out.println("LeavesQty: " + executionReport.getLeavesQty());
        System.out.println("LastPx: " + executionReport.getLastPx());
        System.out.println("OrdType: " + executionReport.getOrdType());
        System.out.println("TimeInForce: " + executionReport.getTimeInForce());
        System.out.println("Side: " + executionReport.getSide());
        System.out.println("ExecID: " + executionReport.getExecID());
        System.out.println("ExecType: " + executionReport.getExecType());
        System.out.println("OrdStatus: " + executionReport.getOrdStatus());
        System.out.println("TradeDate: " + executionReport.getTradeDateAsLocalDate());
        System.out.println("SettlDate: " + executionReport.getSettlDateAsLocalDate());
        System.out.println("CounterPartyID: " + executionReport.getCounterPartyID());
        System.out.println("TransactTime: " + executionReport.getTransactTime());
        System.out.println("TimeArrival: " + executionReport.getTimeArrival());
        System.out.println("Text: " + executionReport.getText());
        System.out.println("--------------------");
        final long mfServerArrivalTimeNs = executionReport.getTimeArrival();
        final long mfServerSendTimeNs = session.getSendingTime();
        final long mfServerLatencyNs = mfServerSendTimeNs - mfServerArrivalTimeNs;
        System.out.println("mFServerLatencyNs = " + mfServerLatencyNs);
    }

    @Override
    public void on(final ResendRequest resendRequest, final SellaBexSession session) {
        System.err.println("Unexpected Resend Request.");
        /* We do not expect to do resend requests. */
        System.exit(-1);
    }

    @Override
    public void onError(final String errorMessage, final long venueID, final long securityID, final MFMarketDataSession mfMarketDataSession) {
        System.out.println("errorMessage = " + errorMessage);
        /*
        Simple recovery approach: resend MarketDataRequest
         */
        try {
            mfMarketDataSession.marketDataRequest(mfmarketdata.SubscriptionRequestType.SnapshotAndUpdates, securityID);
        } catch (MFException e) {
            System.out.println("Error sending subscription");
            e.printStackTrace();
        }
    }
}
