/*
 * Runs a scripted straight-through-processing booking client. start builds an MFClient, opens one
 * TCP booking session with MyHandler as its callback target, and then calls client.run. The
 * handler drives the script from incoming messages: it logs on at start, requests security
 * definitions on LogonResponse, sends one NewOrderSingle on the first Heartbeat, answers each New
 * ExecutionReport with a TradeCaptureReportSpotForward, and answers each TradeCaptureReportAck
 * with an OrderCancelRequest. Every outgoing message takes its sequence number from one counter in
 * the handler, and heartbeats advance that counter too.
 */
package com.pelsalix.app;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.mfclient.api.MFStpBookingHandler;
import com.pelsalix.mfclient.api.MFStpBookingSession;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.Confirmation;
import com.pelsalix.mfclient.api.core.stp_booking.ExecutionReport;
import com.pelsalix.mfclient.api.core.stp_booking.Heartbeat;
import com.pelsalix.mfclient.api.core.stp_booking.LogonResponse;
import com.pelsalix.mfclient.api.core.stp_booking.Logout;
import com.pelsalix.mfclient.api.core.stp_booking.LogoutResponse;
import com.pelsalix.mfclient.api.core.stp_booking.NewOrderSingle;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReject;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelRequest;
import com.pelsalix.mfclient.api.core.stp_booking.SecurityDefinition;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportAck;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportRequest;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSpotForward;
import com.pelsalix.mfclient.internal.util.SystemClock;

import valleza.ExecType;
import valleza.PartyRole;
import valleza.Side;

public class MFSampleOrderBasedStpBookingApp  {

	private static final String USERNAME = "Username";
    private static final String PASSWORD = "Password";
    /**
     * Read once when the class loads; when the mf.hostname system property is unset, the literal
     * "Hostname" is used as the host.
     */
    private static final String HOSTNAME = System.getProperty("mf.hostname", "Hostname");
    private static final int PORT = 10035;

    public static void main(String[] args) throws MFException {
        MFSampleOrderBasedStpBookingApp app = new MFSampleOrderBasedStpBookingApp();
        app.start();
    }
    
    private void start() throws MFException {
        final MFClient client = MFFactory.createMFClient();
        MFStpBookingHandler handler = new MyHandler();
        // The session and its handler are registered before client.run, so the handler's onStart
        // and later callbacks have a session to act on.
        client.newTcpStpBookingSession(handler, USERNAME, PASSWORD, HOSTNAME, PORT, true);
        System.out.println("Starting MFClient.");
        client.run();
    }
    
    private class MyHandler implements MFStpBookingHandler {
		/**
		 * Never changed in the shown code, so logon always passes 0.
		 */
		private int nextExpectedMsgSeqNumIncoming = 0;
		/**
		 * Sequence number given to the next outgoing NewOrderSingle, OrderCancelRequest or
		 * TradeCaptureReportSpotForward. It is advanced after each such send attempt and also on
		 * every heartbeat, whether or not anything was sent.
		 */
		private int nextExpectedMsgSeqNumOutgoing = 0;
		/**
		 * Limits the script to a single NewOrderSingle across all heartbeats.
		 */
		private boolean orderSent = false;
		
		// This is called when MFClient is first started
		public void onStart(MFStpBookingSession session) {
			try {
				// Logon is the first message the session sends; everything else waits for the
				// LogonResponse that follows it.
				session.logon(nextExpectedMsgSeqNumIncoming);
			} catch (MFException e) {
				System.out.println("Failed to get connection.");
				e.printStackTrace();
			}
		}

		// This is triggered by a successful connection
		public void onConnect(MFStpBookingSession session) {
			System.out.println("StpBookingSession socket connected.");
		}

		// this is called when a logonResponse is received.     At this point
		// one can request various resources, such as instrument list.
		public void on(LogonResponse logonResponse, MFStpBookingSession session) {
			System.out.println("LogonResponse received.");
			try {
				System.out.println("Requesting security definitions");
				// Each definition the server returns arrives separately through the
				// SecurityDefinition callback below.
				session.securityDefinitionRequest();
			} catch (MFException e) {
				System.out.println("Failed to get connection.");
				e.printStackTrace();
			}
		}
		
		// Called when the session stops.
		public void onStop(MFStpBookingSession session) {
		}

		// Called when the socket is closed.
		public void onDisconnect(String msg, MFStpBookingSession session) {
			System.out.println("onDisconnect [message=" + msg + "]");
		}
		
		public void on(Logout logout, MFStpBookingSession session) {
			System.out.println("Received logout: "+logout.getText());
			try {
				// Answers a logout that the server started, so the session can end with the reply
				// it expects.
				session.logoutResponse();
			} catch (MFException e) {
				System.out.println("Failed to get connection.");
				e.printStackTrace();
			}
		}

		public void on(LogoutResponse logoutResponse,MFStpBookingSession session){
			System.out.println("Received logout response.");
		}

		public void on(SecurityDefinition securityDefinition,
				MFStpBookingSession session) {
			// The buffer is sized to the largest symbol the message can hold. getSymbol fills it,
			// and MFUtil.toString turns the bytes into the printed text.
			byte[] symbol = new byte[SecurityDefinition.SYMBOL_MAX_BYTE_COUNT];
			securityDefinition.getSymbol(symbol);
			System.out.println("----------------- SecurityDefinition: ");
			System.out.println("SecurityID: "+securityDefinition.getSecurityID());
			System.out.println("Symbol: "+MFUtil.toString(symbol));
			System.out.println("------------------------------------ ");
			// Printed without a newline as a progress mark, one per definition received.
			System.out.print("+");
		}
		
		public void on(Heartbeat heartbeat, MFStpBookingSession session) {
			System.out.println("Heartbeat: "+heartbeat.getCurrentSeqNum());

			// send a single NewOrderSingle on the first heartbeat
			if (!orderSent) {
				// Fixed values for the single order. The same order ID and security ID are reused
				// later by the OrderCancelRequest.
				final boolean possDupeFlag = false;
				final long securityID = 1;
				final String orderID = "OrderID0001";
				final Side side = Side.Buy;
				final long px = 1000000000;
				final long qty = 10000000;
				final int settlDate = 17102;

				System.out.println("Sending NewOrderSingle=========================>");
				System.out.println("msgSeqNum: "+nextExpectedMsgSeqNumOutgoing);
				System.out.println("possDupeFlag: "+possDupeFlag);
				System.out.println("securityID: "+securityID);
				System.out.println("orderID: "+orderID);
				System.out.println("Side: "+side);
				System.out.println("LastPxAsMantissa: "+px);
				System.out.println("LastQtyAsMantissa: "+qty);
				System.out.println("settlDate: "+settlDate);
				System.out.println("NewOrderSingle EOM ============================>\n");
				
				try {
					// The order is stamped with the current outgoing counter at creation. Price,
					// quantity and parties are set on the created object before
					// session.newOrderSingle sends it.
					NewOrderSingle no = session.createNewOrderSingle(nextExpectedMsgSeqNumOutgoing, possDupeFlag, securityID, orderID, side, settlDate);

					no.setLastPxAsMantissa(px);
					no.setLastQtyAsMantissa(qty, false);
					no.addParty(PartyRole.ClientID, "TestClient");
					no.addParty(PartyRole.OrderOriginationTrader, "TestOrderOriginationTrader");
					no.addParty(PartyRole.CustomerAccount, "TestCustomerAccount");
					no.addParty(PartyRole.ExecutionVenue, "TestExecutionVenue");
					no.addParty(PartyRole.HedgingVenue, "TestHedgingVenue");
					
					session.newOrderSingle(no);
				} catch (MFException e) {
					System.out.println("Failed to send NewOrderSingle.");
					e.printStackTrace();
				}
				
				// The flag is set after the try block, so a send that throws is not retried on
				// later heartbeats.
				orderSent = true;
			}
			
			// Runs on every heartbeat. For example, the first heartbeat sends the order with
			// number 0 and leaves the counter at 1; two more heartbeats leave it at 3 even though
			// nothing else was sent.
			nextExpectedMsgSeqNumOutgoing++;
		}
		
		public void on(TradeCaptureReportRequest tradeCaptureReportRequest, MFStpBookingSession session) {
			System.out.println("Received TradeCaptureReportRequest <=============");
			System.out.println("SendingTime: "+tradeCaptureReportRequest.getSendingTime());
			System.out.println("SubscriptionRequestType: "+tradeCaptureReportRequest.getSubscriptionRequestType());
			System.out.println("TradeCaptureReportRequest EOM <==================\n");
		}

		public void on(TradeCaptureReportAck tradeCaptureReportAck, MFStpBookingSession session) {
			System.out.println("Received TradeCaptureReportAck <==================");
			System.out.println("MsgSeqNum: "+tradeCaptureReportAck.getMsgSeqNum());
			System.out.println("PossDupFlag: "+tradeCaptureReportAck.getPossDupFlag());
			System.out.println("SendingTime: "+tradeCaptureReportAck.getSendingTime());
			System.out.println("ExecID: "+tradeCaptureReportAck.getExecID());
			System.out.println("ExecType: "+tradeCaptureReportAck.getExecType());
			System.out.println("TrdRptStatus: "+tradeCaptureReportAck.getTrdRptStatus());
			System.out.println("TradeReportRejectReason: "+tradeCaptureReportAck.getTradeReportRejectReason());
			System.out.println("Received TradeCaptureReportAck EOM <==============\n");
			
			final boolean possDupeFlag = false;
			// Targets the same order ID that the NewOrderSingle used.
			final String orderID = "OrderID0001";
			final long securityID = 1;
			// The client order ID is derived from the counter. With the counter at 3, the ID is
			// "MyclOrdID3", the request is sent with number 3, and the counter then becomes 4.
			final String clOrdID = "MyclOrdID"+nextExpectedMsgSeqNumOutgoing;

			System.out.println("Sending OrderCancelRequest =======================>");
			System.out.println("MsgSeqNum: "+nextExpectedMsgSeqNumOutgoing);
			System.out.println("PossDupFlag: "+possDupeFlag);
			System.out.println("OrderID: "+orderID);
			System.out.println("SecurityID: "+securityID);
			System.out.println("clOrdID: "+clOrdID);
			System.out.println("OrderCancelRequest EOM ===========================>\n");

			try {
				// A new cancel request is built and sent for every acknowledgement received, so
				// repeated acks produce repeated requests for the same order.
				OrderCancelRequest orderCancelRequest= session.createOrderCancelRequest(nextExpectedMsgSeqNumOutgoing, possDupeFlag, orderID, securityID, clOrdID); 
				session.orderCancelRequest(orderCancelRequest);
			} catch (MFException e) {
				System.out.println("Failed to send OrderCancelRequest.");
				e.printStackTrace();
			}
			// Incremented even when creating or sending the request threw.
			nextExpectedMsgSeqNumOutgoing++;
		}

		public void on(Confirmation confirmation, MFStpBookingSession session) {
			System.out.println("Received Confirmation =======================");
			System.out.println("MsgSeqNum: "+confirmation.getMsgSeqNum());
			System.out.println("ConfirmID: "+confirmation.getConfirmID());
			System.out.println("ExecID: "+confirmation.getExecID());
		}

		public void on(OrderCancelReject orderCancelReject, MFStpBookingSession session) {
			System.out.println("Received OrderCancelReject <=======================");
			System.out.println("MsgSeqNum: "+orderCancelReject.getMsgSeqNum());
			System.out.println("ClOrdID: "+orderCancelReject.getClOrdID());
			System.out.println("OrderID: "+orderCancelReject.getOrderID());
			System.out.println("PossDup: "+orderCancelReject.getPossDupFlag());
			System.out.println("SecurityID: "+orderCancelReject.getSecurityID());
			System.out.println("SendingTime: "+orderCancelReject.getSendingTime());
			System.out.println("OrderCancelReject EOM <============================\n");
		}

		public void on(ExecutionReport executionReport, MFStpBookingSession session) {
			// The order ID from this report becomes the order ID of the trade capture report built
			// below.
			String orderID = executionReport.getOrderID();
			final ExecType executionReportType = executionReport.getExecType();

			// Only New, Canceled and Rejected are handled. A report with any other ExecType is
			// ignored and prints nothing.
			if( executionReportType == ExecType.New) {
				System.out.println("Received ExecutionReport <=======================");
				System.out.println("MsgSeqNum: "+executionReport.getMsgSeqNum());
				System.out.println("OrderID: "+executionReport.getOrderID());
				System.out.println("OrdRejReason: "+executionReport.getOrdRejReason());
				System.out.println("ExecType: "+executionReport.getExecType());
				System.out.println("SendingTime: "+executionReport.getSendingTime());
				System.out.println("ExecutionReport EOM <============================\n");

				// ADDITIONAL FIELDS REQUIRED FOR THE TradeCaptureReportSpotForward

				// the execution id is generated by the client
				String execID = "Test" + nextExpectedMsgSeqNumOutgoing;
				
				final long px = 1000000000;
				final long qty = 10000000;
				final int tradeDate = 17100;
				final int settlDate = 17102;
				final int spotDate = 17102;
				
				// Built with the current counter, no duplicate flag, the unsolicited flag set, the
				// current time in milliseconds expressed as nanoseconds, security ID 1, the
				// counter-based execID, and the order ID taken from the report.
				final TradeCaptureReportSpotForward tcrs = session.createTradeCaptureReportSpotForward(nextExpectedMsgSeqNumOutgoing,
						false, // poss dupe
						true,         //indicates that the report is unsolicited
						SystemClock.currentTimeMsAsNs(), 
						1,   // security id
						execID, 
						Side.Buy,
						orderID); // order id taken from the execution report

				// The report's ExecType is set to Trade, even though it answers an ExecutionReport
				// whose type was New.
				tcrs.setExecType(ExecType.Trade);
				
				tcrs.setLastPxAsMantissa(px);                  
				
				// The same px value fills the last price, spot rate, market spot rate and market
				// price fields.
				tcrs.setLastSpotRateAsMantissa(px);
				
			 	tcrs.setLastMarketSpotRateAsMantissa(px);
			 	
				tcrs.setLastMarketPxAsMantissa(px);          

				tcrs.setLastQtyAsMantissa(qty);

				tcrs.setContraAmtAsMantissa(10000000000000000L);

				tcrs.setLastQtyDps((byte)2);
				tcrs.setContraAmtDps((byte)2);
			 	tcrs.setSpotDps ((byte)5);
			 	tcrs.setPxDps((byte)7);
			 	
			 	tcrs.setScalePosition((byte)4);

			 	tcrs.addParty(PartyRole.ClientID,"TestClient");
			 	tcrs.addParty(PartyRole.OrderOriginationTrader, "TestOrderOriginationTrader");
			 	tcrs.addParty(PartyRole.CustomerAccount, "TestCustomerAccount");
			 	tcrs.addParty(PartyRole.ExecutionVenue, "TestExecutionVenue");
			 	tcrs.addParty(PartyRole.HedgingVenue, "TestHedgingVenue");
			 	
			 	tcrs.setSettlDate(settlDate);

			 	tcrs.setTradeDate(tradeDate);

			 	tcrs.setSpotDate(spotDate);
			 	
			 	// Sets the order ID again after passing it to the create call, with the same value
			 	// as before.
			 	tcrs.setOrderID(orderID);

			 	// to send it
			 	
			 	System.out.println("Sending TraceCaptureReportSpotForward =============>");
			 	System.out.println("OrderID: "+orderID);
			 	System.out.println("LastPx: "+px);
			 	System.out.println("LastQty: "+qty);
			 	System.out.println("SettlDate: "+settlDate);
			 	System.out.println("TradeDate: "+tradeDate);
			 	System.out.println("SpotDate: "+spotDate);
			 	System.out.println("TraceCaptureReportSpotForward EOM     =============>\n");
			 	try {
			 		// Sent through the report object's own send method, unlike the other messages,
			 		// which go through session methods.
			 		tcrs.send();
				} catch (MFException e) {
					System.out.println("Failed to send TradeCaptureReportSpotForward.");
					e.printStackTrace();
				}

				// The counter advances only in this branch. For example, with the counter at 2 the
				// execID is "Test2", the report carries number 2, and the counter becomes 3.
				nextExpectedMsgSeqNumOutgoing++;
			} else if( executionReportType == ExecType.Canceled) {
				System.out.println("ExecutionReport with ExecType - Cancelled <=====");
				System.out.println("MsgSeqNum: "+executionReport.getMsgSeqNum());
				System.out.println("OrderID: "+executionReport.getOrderID());
				System.out.println("OrdRejReason: "+executionReport.getOrdRejReason());
				System.out.println("ExecType: "+executionReport.getExecType());
				System.out.println("SendingTime: "+executionReport.getSendingTime());
				System.out.println("ExecutionReport EOM <============================\n");
			} else if( executionReportType == ExecType.Rejected) {
				System.out.println("ExecutionReport with ExecType - Rejected <=======");
				System.out.println("MsgSeqNum: "+executionReport.getMsgSeqNum());
				System.out.println("OrderID: "+executionReport.getOrderID());
				System.out.println("OrdRejReason: "+executionReport.getOrdRejReason());
				System.out.println("ExecType: "+executionReport.getExecType());
				System.out.println("SendingTime: "+executionReport.getSendingTime());
				System.out.println("ExecutionReport EOM <============================\n");
			}
		}
    } // end internal class
} // end external class
