/*
 * Exercises the STP booking session against the fixture venue on the base port plus 35. The tests
 * cover orders, trade capture reports, cancels, cancel-replaces, rejects and confirmations. Each
 * test logs on through the shared session helper, which turns every answer into a text line, then
 * sends messages and waits for the matching lines. One test sends confirmations from two threads
 * at once and checks that no answer mixes the IDs of different calls.
 */
package com.pelsalix.mfclient;

import com.pelsalix.mfclient.api.MFStpBookingHandler;
import com.pelsalix.mfclient.api.MFStpBookingSession;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.Confirmation;
import com.pelsalix.mfclient.api.core.stp_booking.ExecutionReport;
import com.pelsalix.mfclient.api.core.stp_booking.LogonResponse;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReject;
import com.pelsalix.mfclient.api.core.stp_booking.SecurityDefinition;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportAck;
import com.pelsalix.mfclient.internal.util.SystemClock;

import org.junit.Test;

import valleza.ExecType;
import valleza.PartyRole;
import valleza.Side;

import static org.junit.Assert.assertEquals;

public class StpBookingSessionTest {

    /** Logs on with next expected sequence number 0; answers are reported as lines. */
    private MFStpBookingSession session(VenueFixture venue) throws Exception {
        return venue.client.newTcpStpBookingSession(venue.handler(MFStpBookingHandler.class, (method, args) -> {
            // The session is taken from the last argument and the message from the first.
            MFStpBookingSession session = (MFStpBookingSession) args[args.length - 1];
            Object message = args[0];
            if (method.equals("onStart")) {
                session.logon(0);
            } else if (message instanceof LogonResponse) {
                venue.events.add("logon " + ((LogonResponse) message).getNextExpectedMsgSeqNum());
            } else if (message instanceof SecurityDefinition) {
                SecurityDefinition sd = (SecurityDefinition) message;
                venue.events.add("security " + sd.getSecurityID() + " " + sd.getSymbol());
            } else if (message instanceof ExecutionReport) {
                ExecutionReport er = (ExecutionReport) message;
                venue.events.add("report " + er.getOrderID() + " " + er.getExecType());
            } else if (message instanceof TradeCaptureReportAck) {
                TradeCaptureReportAck ack = (TradeCaptureReportAck) message;
                venue.events.add("ack " + ack.getExecID() + " " + ack.getExecType() + " " + ack.getTrdRptStatus() + " " + ack.getTradeReportRejectReason());
            } else if (message instanceof OrderCancelReject) {
                OrderCancelReject reject = (OrderCancelReject) message;
                // The reject line lists the order ID, the client order ID of the refused request
                // and the security ID, as the last test checks.
                venue.events.add("reject " + reject.getOrderID() + " " + reject.getClOrdID() + " " + reject.getSecurityID());
            } else if (message instanceof Confirmation) {
                Confirmation confirmation = (Confirmation) message;
                venue.events.add("confirmation " + confirmation.getConfirmID() + " " + confirmation.getExecID());
            }
        }), "Username", "Password", "localhost", venue.basePort + 35, true);
    }

    private static void order(MFStpBookingSession session, String orderID) throws Exception {
        // Builds a new order with the given order ID, a last price mantissa of 1000000000, a last
        // quantity mantissa of 10000000 and a ClientID party, then sends it at once.
        session.newOrderSingle(session.createNewOrderSingle(1, false, 1, orderID, Side.Buy, 17102)
                .setLastPxAsMantissa(1000000000).setLastQtyAsMantissa(10000000, false).addParty(PartyRole.ClientID, "TestClient"));
    }

    @Test
    public void orderTradeCaptureReportAndCancelAsTheSampleSendsThem() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFStpBookingSession session = session(venue);
            venue.run();
            // The venue's logon response reports 1 as the next expected sequence number.
            assertEquals("logon 1", venue.await("logon"));
            session.securityDefinitionRequest();
            assertEquals("security 1 EUR/USD", venue.await("security"));
            assertEquals("security 2 USD/JPY", venue.await("security"));
            order(session, "OrderID0001");
            assertEquals("report OrderID0001 New", venue.await("report"));
            // The spot/forward report refers to OrderID0001 from the order above. The ack shows
            // Accepted, with NULL_VAL where the reject reason is printed.
            session.tradeCaptureReportSpotForward(session.createTradeCaptureReportSpotForward(2, false, true, SystemClock.currentTimeMsAsNs(), 1, "Test2", Side.Buy, "OrderID0001")
                    .setExecType(ExecType.Trade).setLastPxAsMantissa(1000000000).setLastQtyAsMantissa(10000000).setContraAmtAsMantissa(10000000000000000L));
            assertEquals("ack Test2 Trade Accepted NULL_VAL", venue.await("ack"));
            // Cancelling that order afterwards yields an execution report with Canceled, not a
            // reject.
            session.orderCancelRequest(session.createOrderCancelRequest(3, false, "OrderID0001", 1, "MyclOrdID3"));
            assertEquals("report OrderID0001 Canceled", venue.await("report"));
        }
    }

    @Test
    public void swapReportWithoutContraAmountsIsAcceptedAndConfirmationAnswered() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFStpBookingSession session = session(venue);
            venue.run();
            venue.await("logon");
            // Only the leg quantities are set, with no contra amounts, and the report for security
            // 2 is still accepted.
            session.tradeCaptureReportSwap(session.createTradeCaptureReportSwap(1, false, true, SystemClock.currentTimeMsAsNs(), 2, "Swap1", Side.Sell, "OrderID0002")
                    .setExecType(ExecType.Trade).setLegLastQtyAsMantissa(100000000000L).setLegLastQty2AsMantissa(100000000000L));
            assertEquals("ack Swap1 Trade Accepted NULL_VAL", venue.await("ack"));
            // The same swap naming security 9 is refused with InvalidSecurityID.
            session.tradeCaptureReportSwap(session.createTradeCaptureReportSwap(2, false, true, SystemClock.currentTimeMsAsNs(), 9, "Swap2", Side.Sell, "OrderID0002")
                    .setExecType(ExecType.Trade));
            assertEquals("ack Swap2 Trade Rejected InvalidSecurityID", venue.await("ack"));
            // sendConfirmation takes the IDs directly, with no create step. The answer carries
            // back the confirm ID and the exec ID.
            session.sendConfirmation(3, "Confirm1", "Swap1");
            assertEquals("confirmation Confirm1 Swap1", venue.await("confirmation"));
        }
    }

    @Test
    public void confirmationsSentFromTwoThreadsKeepTheirOwnIDs() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFStpBookingSession session = session(venue);
            venue.run();
            venue.await("logon");
            for (int t = 0; t < 2; t++) {
                String thread = "T" + t;
                // Two threads each send 20000 confirmations through the one session while the test
                // thread reads the answers.
                new Thread(() -> {
                    try {
                        for (int i = 0; i < 20000; i++) {
                            // Both IDs share the thread-index suffix; for example, thread T1 with
                            // i = 5 gives ConfirmT1-5 and ExecT1-5.
                            session.sendConfirmation(i, "Confirm" + thread + "-" + i, "Exec" + thread + "-" + i);
                        }
                    } catch (Exception e) {
                        venue.events.add("error " + e);
                    }
                }).start();
            }
            for (int i = 0; i < 40000; i++) {
                // All 40000 answers are awaited. Each line splits into "confirmation", the confirm
                // ID and the exec ID.
                String[] ids = venue.await("confirmation").split(" ");
                // substring(4) drops "Exec", so ExecT1-5 must come back with ConfirmT1-5. A
                // confirm ID from one call paired with an exec ID from another fails here.
                assertEquals("Confirm" + ids[2].substring(4), ids[1]);
            }
        }
    }

    @Test
    public void cancelReplaceAndCancelByBytesAndRejectOfUnknownOrder() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFStpBookingSession session = session(venue);
            venue.run();
            venue.await("logon");
            order(session, "OrderID0003");
            venue.await("report OrderID0003 New");
            // The byte forms pad the IDs to 32 bytes. The replace switches the side to Sell, sets
            // a new price and quantity mantissa, and is answered as Restated.
            session.orderCancelReplaceRequest(session.createOrderCancelReplaceRequest(2, false, MFUtil.convertAndPad("OrderID0003", 32), 1,
                    MFUtil.convertAndPad("Replace1", 32), Side.Sell).setLastPxAsMantissa(1100000000).setLastQtyAsMantissa(20000000, false));
            assertEquals("report OrderID0003 Restated", venue.await("report"));
            session.orderCancelRequest(session.createOrderCancelRequest(3, false, MFUtil.convertAndPad("OrderID0003", 32), 1, MFUtil.convertAndPad("Cancel1", 32)));
            assertEquals("report OrderID0003 Canceled", venue.await("report"));
            // The order is already canceled, so this second cancel, in String form, gets an
            // OrderCancelReject for OrderID0003 with client order ID Cancel2 and security 1.
            session.orderCancelRequest(session.createOrderCancelRequest(4, false, "OrderID0003", 1, "Cancel2"));
            assertEquals("reject OrderID0003 Cancel2 1", venue.await("reject"));
        }
    }
}
