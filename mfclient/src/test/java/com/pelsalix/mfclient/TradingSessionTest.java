/*
 * Tests the SellaBex trading session end to end against the fixture venue, plus one test against a
 * bare server socket that answers only the logon. The helper handler logs on at start, turns each
 * message type into a text line, and keeps in a field the session it was last called with. Tests
 * send definition, trading, order, cancel and cancel-replace requests and compare the awaited
 * lines. The last two tests cover a client stop and a link that goes silent after logon.
 */
package com.pelsalix.mfclient;

import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.SellaBexHandler;
import com.pelsalix.mfclient.api.SellaBexSession;
import com.pelsalix.mfclient.api.core.trading.ExecutionReport;
import com.pelsalix.mfclient.api.core.trading.LogonResponse;
import com.pelsalix.mfclient.api.core.trading.MarketDefinition;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReject;
import com.pelsalix.mfclient.api.core.trading.SecurityDefinition;
import com.pelsalix.mfclient.api.core.trading.TradingSessionStatus;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import sellabex.OrdType;
import sellabex.Side;
import sellabex.SubscriptionRequestType;
import sellabex.TimeInForce;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class TradingSessionTest {
    /**
     * The handler writes this field on every callback. The tests themselves use the session that
     * tradingSession returns.
     */
    private SellaBexSession session;

    /** Logs on, then reports logon, definitions, status and order answers as lines. */
    private SellaBexSession tradingSession(VenueFixture venue) throws Exception {
        // Port 0 lets the client derive the trading port from its base.
        return venue.client.newTcpTradingSession(venue.handler(SellaBexHandler.class, (method, args) -> {
            session = (SellaBexSession) args[args.length - 1];
            Object message = args[0];
            if (method.equals("onStart")) {
                session.logon();
            } else if (method.equals("onStop")) {
                venue.events.add("stop");
            } else if (message instanceof LogonResponse) {
                venue.events.add("logon");
            } else if (message instanceof MarketDefinition) {
                MarketDefinition md = (MarketDefinition) message;
                venue.events.add("market " + md.getVenueID() + " " + md.getVenueName() + " rules " + md.getNoOrdTypeRulesCount());
            } else if (message instanceof SecurityDefinition) {
                SecurityDefinition sd = (SecurityDefinition) message;
                venue.events.add("security " + sd.getVenueID() + " " + sd.getSecurityID() + " " + sd.getSymbol() + " " + sd.getMinPriceIncrement());
            } else if (message instanceof TradingSessionStatus) {
                TradingSessionStatus ts = (TradingSessionStatus) message;
                venue.events.add("status " + ts.getVenueID() + " " + ts.getTradingSubscriptionStatus() + " " + ts.getTradSesStatus());
            } else if (message instanceof ExecutionReport) {
                ExecutionReport er = (ExecutionReport) message;
                // Last quantity and price are printed as doubles, which is why reports without a
                // fill show 0.0@NaN.
                venue.events.add("report " + er.getClOrdID() + " " + er.getExecType() + " " + er.getOrdStatus() + " " + er.getLastQty()
                        + "@" + er.getLastPx() + " order " + er.getOrderID() + " " + er.getSide() + " " + er.getTimeInForce());
            } else if (message instanceof OrderCancelReject) {
                OrderCancelReject reject = (OrderCancelReject) message;
                venue.events.add("reject " + reject.getClOrdID() + " " + reject.getCxlRejReason() + " order " + reject.getOrderID());
            }
        }), "USERNAME", "PASSWORD", "localhost", 0, true);
    }

    @Test
    public void logonGivesMarketAndSecurityDefinitionsAndTradingStatus() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            SellaBexSession s = tradingSession(venue);
            venue.run();
            venue.await("logon");
            assertTrue(s.isLoggedOn());
            s.marketDefinitionRequest();
            assertEquals("market 37 CENTRAL rules 3", venue.await("market"));
            s.securityDefinitionRequest(37);
            // Minimum price increments print as double text: 1.0E-5 for EUR/USD and 0.001 for
            // USD/JPY.
            assertEquals("security 37 1 EUR/USD 1.0E-5", venue.await("security"));
            assertEquals("security 37 2 USD/JPY 0.001", venue.await("security"));
            s.tradingRequest(37, SubscriptionRequestType.Subscribe, 0);
            assertEquals("status 37 Enabled Open", venue.await("status"));
            // Venue 12 is not the fixture's venue 37, so the subscription comes back
            // RequestRejected with a Closed session.
            s.tradingRequest(12, SubscriptionRequestType.Subscribe, 0);
            assertEquals("status 12 RequestRejected Closed", venue.await("status"));
        }
    }

    @Test
    public void orderThatCrossesTradesAndFillOrKillThatCannotIsCanceled() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            SellaBexSession s = tradingSession(venue);
            venue.run();
            venue.await("logon");
            s.newOrderSingle(s.createNewOrderSingle(37, 1, "A1", Side.Sell, OrdType.Limit, TimeInForce.FOK).setPrice(1.2).setOrderQty(2000000L));
            // Only the prefix is compared, because the line goes on with the order ID that the
            // venue assigns.
            assertTrue(venue.await("report A1").startsWith("report A1 Trade Filled 2000000.0@1.2 order"));
            // The client order ID goes through the byte form here, padded to 32 bytes. 2500000
            // cannot be filled in full at 1.2, so the FOK order is canceled with no fill.
            s.newOrderSingle(s.createNewOrderSingle(37, 1, MFUtil.convertAndPad("A2", 32), Side.Sell, OrdType.Limit, TimeInForce.FOK).setPrice(1.2).setOrderQty(2500000L));
            assertTrue(venue.await("report A2").startsWith("report A2 Canceled Canceled 0.0@NaN"));
        }
    }

    @Test
    public void cancelAndCancelReplaceOfRestingOrderAndRejectOfUnknownOrder() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            SellaBexSession s = tradingSession(venue);
            venue.run();
            venue.await("logon");
            s.newOrderSingle(s.createNewOrderSingle(37, 1, "B1", Side.Buy, OrdType.Limit, TimeInForce.Day).setPrice(1.25).setOrderQty(1000000L));
            String report = venue.await("report B1");
            // A Day limit buy at 1.25 rests and is reported as New New.
            assertTrue(report, report.startsWith("report B1 New New"));
            // The order ID is cut from the report line, taking the text after " order " up to the
            // next space; for example, "... order 42 Buy Day" gives 42.
            long orderID = Long.parseLong(report.split(" order ")[1].split(" ")[0]);

            // The replace names B1 as the original client order ID and changes the side to Sell
            // and the price to 1.35. The answer keeps the order ID and shows Restated Replaced
            // with Sell Day.
            s.orderCancelReplaceRequest(s.createOrderCancelReplaceRequest(37, 1, "B2", "B1", orderID, Side.Sell, OrdType.Limit, TimeInForce.Day)
                    .setPrice(1.35).setOrderQty(1000000L));
            assertEquals("report B2 Restated Replaced 0.0@NaN order " + orderID + " Sell Day", venue.await("report B2"));
            // The cancel uses the byte forms and names B2, the client order ID that the replace
            // gave the order.
            s.orderCancelRequest(s.createOrderCancelRequest(37, 1, MFUtil.convertAndPad("B3", 32), MFUtil.convertAndPad("B2", 32), orderID));
            assertEquals("report B3 Canceled Canceled 0.0@NaN order " + orderID + " Sell Day", venue.await("report B3"));
            // The order is already canceled, so cancelling again gets an OrderCancelReject with
            // reason UnknownOrder.
            s.orderCancelRequest(s.createOrderCancelRequest(37, 1, "B4", "B2", orderID));
            assertEquals("reject B4 UnknownOrder order " + orderID, venue.await("reject"));
        }
    }

    @Test
    public void clientStopEndsTheSessionsAndTheRun() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            SellaBexSession s = tradingSession(venue);
            venue.run();
            venue.await("logon");
            // stop is called from the test thread while run works on the fixture's runner thread.
            // Afterwards the test expects the onStop line, a runner that ends within 5 seconds,
            // and a logged-off session.
            venue.client.stop();
            venue.await("stop");
            venue.runner().join(5000);
            assertFalse(venue.runner().isAlive());
            assertTrue(venue.client.isStopped());
            assertFalse(s.isLoggedOn());
        }
    }

    /** A server that answers the logon and then stays silent: the client drops the link and logs on again. */
    @Test
    public void heartbeatSilentLinkIsDroppedAndReloggedOn() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free loopback port, with a backlog of 5 pending
        // connections.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread silent = new Thread(() -> {
                try {
                    // Serves one connection after another and counts them, so a reconnect by the
                    // client shows up as connection 2.
                    for (int connection = 1; ; connection++) {
                        Socket socket = server.accept();
                        InputStream in = socket.getInputStream();
                        // A single read takes whatever the client sent first and does not parse
                        // it.
                        in.read(new byte[4096]);
                        // The 24-byte frame is a 14-byte packet header, a 2-byte message length at
                        // offset 14 and an 8-byte message header at offset 16. That gives a
                        // packetLength of 24 and a messageLength of 8, with no body after the
                        // header.
                        UnsafeBuffer frame = new UnsafeBuffer(new byte[24]);
                        new mfframing.PacketHeaderEncoder().wrap(frame, 0).packetLength(24).packetSeqNum(1).sendingTime(0);
                        new mfframing.MessageLengthEncoder().wrap(frame, 14).messageLength(8);
                        new mfframing.MessageHeaderEncoder().wrap(frame, 16).blockLength(0)
                                .templateId(sellabex.LogonResponseEncoder.TEMPLATE_ID).schemaId(2).version(4);
                        socket.getOutputStream().write(frame.byteArray());
                        // After writing, the thread goes straight back to accept and sends nothing
                        // more on this socket.
                        events.add("connection " + connection);
                    }
                } catch (Exception e) {
                    // Any exception ends the loop, such as accept failing once the try block
                    // closes the server socket.
                    events.add("closed");
                }
            });
            silent.setDaemon(true);
            silent.start();

            MFClient client = MFFactory.createMFClient();
            client.newTcpTradingSession(VenueFixture.handler(SellaBexHandler.class, events, (method, args) -> {
                if (method.equals("onStart")) {
                    ((SellaBexSession) args[0]).logon();
                } else if (method.equals("onDisconnect")) {
                    events.add("disconnect " + args[0]);
                }
            }), "u", "p", "localhost", server.getLocalPort(), true);
            Thread runner = new Thread(() -> {
                try {
                    // run blocks, so it gets its own daemon thread and the test thread stays free
                    // to poll the queue.
                    client.run();
                } catch (Exception e) {
                    events.add("error " + e);
                }
            });
            runner.setDaemon(true);
            runner.start();
            try {
                assertEquals("connection 1", events.poll(5, TimeUnit.SECONDS));
                // The silence must be noticed within 10 seconds and reported through onDisconnect
                // with a message that starts with "Dead connection detected".
                String dropped = events.poll(10, TimeUnit.SECONDS);
                assertNotNull(dropped);
                assertTrue(dropped, dropped.startsWith("disconnect Dead connection detected"));
                // A second accepted connection shows that the client connected again after
                // dropping the link.
                assertEquals("connection 2", events.poll(5, TimeUnit.SECONDS));
            } finally {
                // stop runs in finally so the client ends even when an assertion fails.
                client.stop();
            }
        }
    }
}
