/*
 * Exposes a core trading session through the public SellaBexSession interface. Plain requests and
 * getters are forwarded unchanged. Outbound orders use two steps. A create method takes a fresh
 * encoder from the core session and binds it, with the required fields, to a per-thread reusable
 * order object. The matching send method then casts that object back, finishes writing and passes
 * the resulting encoder to the core session. A thread gets the same object from every create call
 * of one kind, so a second create on that thread rebinds the object returned by the first.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.SellaBexSession;
import com.pelsalix.mfclient.api.core.trading.NewOrderSingle;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReplaceRequest;
import com.pelsalix.mfclient.api.core.trading.OrderCancelRequest;
import com.pelsalix.mfclient.internal.CoreTradingSession;

import sellabex.NewOrderSingleEncoder;
import sellabex.OrdType;
import sellabex.OrderCancelReplaceRequestEncoder;
import sellabex.OrderCancelRequestEncoder;
import sellabex.Side;
import sellabex.SubscriptionRequestType;
import sellabex.TimeInForce;

public final class SellaBexSessionToCoreTradingSessionAdapter implements SellaBexSession {
	private final CoreTradingSession delegate;

	public SellaBexSessionToCoreTradingSessionAdapter (CoreTradingSession delegate) {
		this.delegate = delegate;
	}

	@Override
	public String getUsername() {
		return delegate.getUsername();
	}

	@Override
	public int getPort() {
		return delegate.getPort();
	}

	@Override
	public void marketDefinitionRequest() throws MFException {
		delegate.marketDefinitionRequest();
	}

	@Override
	public void securityDefinitionRequest(long venueID) throws MFException {
		delegate.securityDefinitionRequest(venueID);
	}

	@Override
	public void tradingRequest(long venueID, SubscriptionRequestType subType, long nextExpectedMsgSeqNum) throws MFException {
		delegate.tradingRequest(venueID, subType, nextExpectedMsgSeqNum);
	}

	@Override
	public void newOrderSingle(NewOrderSingle order) throws MFException {
		// The cast succeeds only for objects from createNewOrderSingle. Any other NewOrderSingle
		// implementation raises ClassCastException.
		NewOrderSingleEncoder encoder = ((ReusableNewOrderSingle)order).finishWritingToDelegate();
		delegate.newOrderSingle(encoder);
	}

	@Override
	public NewOrderSingle createNewOrderSingle(long venueId, long securityId, String clOrdId, Side side,
											   OrdType ordType, TimeInForce timeInForce) {
		// Each create call fetches a new encoder from the core session and binds it into the
		// thread's reusable order, together with venue, security, client order id, side, order
		// type and time in force.
		NewOrderSingleEncoder encoder = delegate.getNewOrderSingleEncoder();
		// This is the same object for every call on this thread, so an order still being filled in
		// is rebound if create is called again first.
		ReusableNewOrderSingle newOrderSingle = newOrderSingles.get();
		newOrderSingle.setup(encoder, venueId, securityId, clOrdId, side, ordType, timeInForce);

		return newOrderSingle;
	}

	@Override
	public NewOrderSingle createNewOrderSingle(long venueId, long securityId, byte[] clOrdId, Side side,
											   OrdType ordType, TimeInForce timeInForce) {
		NewOrderSingleEncoder encoder = delegate.getNewOrderSingleEncoder();
		ReusableNewOrderSingle newOrderSingle = newOrderSingles.get();
		// Same path as the String overload, but the client order id arrives as raw bytes.
		newOrderSingle.setup(encoder, venueId, securityId, clOrdId, side, ordType, timeInForce);

		return newOrderSingle;
	}

	@Override
	public void orderCancelReplaceRequest(OrderCancelReplaceRequest request) throws MFException {
		// The cast requires the request to come from createOrderCancelReplaceRequest.
		OrderCancelReplaceRequestEncoder encoder = ((ReusableOrderCancelReplaceRequest)request).finishWritingToDelegate();
		delegate.orderCancelReplaceRequest(encoder);
	}

	@Override
	public OrderCancelReplaceRequest createOrderCancelReplaceRequest(long venueID, long securityID, String clOrdID,
																	 String origOrdID, long orderID, Side side,
																	 OrdType ordType, TimeInForce timeInForce) {
		OrderCancelReplaceRequestEncoder encoder = delegate.getOrderCancelReplaceRequestEncoder();
		// Per-thread reusable request, set up with the new and original order ids, the order id,
		// side, order type and time in force.
		ReusableOrderCancelReplaceRequest request = orderCancelReplaceRequests.get();
		request.setup(encoder, venueID, securityID, clOrdID, origOrdID, orderID, side, ordType, timeInForce);

		return request;
	}

	@Override
	public OrderCancelReplaceRequest createOrderCancelReplaceRequest(long venueID, long securityID, byte[] clOrdID,
																	 byte[] origOrdID, long orderID, Side side,
																	 OrdType ordType, TimeInForce timeInForce) {
		OrderCancelReplaceRequestEncoder encoder = delegate.getOrderCancelReplaceRequestEncoder();
		ReusableOrderCancelReplaceRequest request = orderCancelReplaceRequests.get();
		request.setup(encoder, venueID, securityID, clOrdID, origOrdID, orderID, side, ordType, timeInForce);

		return request;
	}

	@Override
	public void orderCancelRequest(OrderCancelRequest request) throws MFException {
		OrderCancelRequestEncoder encoder = ((ReusableOrderCancelRequest)request).finishWritingToDelegate();
		delegate.orderCancelRequest(encoder);
	}

	@Override
	public OrderCancelRequest createOrderCancelRequest(long venueID, long securityID, String clOrdID,
													   String origOrdID, long orderID) {

		OrderCancelRequestEncoder encoder = delegate.getOrderCancelRequestEncoder();
		// Cancel requests carry only venue, security, the two order ids and the order id, with no
		// side, type or time in force.
		ReusableOrderCancelRequest request = orderCancelRequests.get();
		request.setup(encoder, venueID, securityID, clOrdID, origOrdID, orderID);
		return request;
	}

	@Override
	public OrderCancelRequest createOrderCancelRequest(long venueID, long securityID, byte[] clOrdID,
													   byte[] origOrdID, long orderID) {
		OrderCancelRequestEncoder encoder = delegate.getOrderCancelRequestEncoder();
		ReusableOrderCancelRequest request = orderCancelRequests.get();
		request.setup(encoder, venueID, securityID, clOrdID, origOrdID, orderID);
		return request;
	}

	@Override
	public void logon() throws MFException {
		delegate.logon();
	}

	@Override
	public void logout() throws MFException {
		delegate.logout();
	}

	@Override
	public void logoutResponse() throws MFException {
		delegate.logoutResponse();
	}

	@Override
	public boolean isLoggedOn() {
		return delegate.isLoggedOn();
	}

	@Override
	public String toString() {
		// Returns the core session's string form.
		return delegate.toString();
	}

	@Override
	public long getSendingTime() {
		return delegate.getSendingTime();
	}

	/**
	 * initialValue builds one object the first time a given thread asks. Each adapter instance has
	 * its own ThreadLocal, so these objects are per thread and per adapter.
	 */
	private final ThreadLocal<ReusableNewOrderSingle> newOrderSingles =
		new ThreadLocal<ReusableNewOrderSingle>() {
			@Override protected ReusableNewOrderSingle initialValue() {
				return new ReusableNewOrderSingle();
			}
	};

	private final ThreadLocal<ReusableOrderCancelReplaceRequest> orderCancelReplaceRequests =
		new ThreadLocal<ReusableOrderCancelReplaceRequest>() {
			@Override protected ReusableOrderCancelReplaceRequest initialValue() {
				return new ReusableOrderCancelReplaceRequest();
			}
	};

	private final ThreadLocal<ReusableOrderCancelRequest> orderCancelRequests =
		new ThreadLocal<ReusableOrderCancelRequest>() {
			@Override protected ReusableOrderCancelRequest initialValue() {
				return new ReusableOrderCancelRequest();
			}
	};
}
