/*
 * Trading session operations: market and per-venue security definition requests, per-venue trading
 * subscriptions, and new, replace and cancel order messages sent through encoders the session
 * hands out.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

import sellabex.NewOrderSingleEncoder;
import sellabex.OrderCancelReplaceRequestEncoder;
import sellabex.OrderCancelRequestEncoder;
import sellabex.SubscriptionRequestType;

public interface CoreTradingSession extends CoreSession
{
	void marketDefinitionRequest() throws MFException;
	/**
	 * Unlike the market data and STP booking versions, this request is scoped to one venue ID.
	 */
	void securityDefinitionRequest(long venueID) throws MFException;
	/**
	 * Subscribes to or unsubscribes from trading at one venue.
	 */
	void tradingRequest(long venueID, SubscriptionRequestType subscriptionType, long nextExpectedMsgSeqNum) throws MFException;
	void newOrderSingle(NewOrderSingleEncoder encoder) throws MFException;
	NewOrderSingleEncoder getNewOrderSingleEncoder();
	void orderCancelReplaceRequest(OrderCancelReplaceRequestEncoder encoder) throws MFException;
	OrderCancelReplaceRequestEncoder getOrderCancelReplaceRequestEncoder();
	void orderCancelRequest(OrderCancelRequestEncoder encoder) throws MFException;
	OrderCancelRequestEncoder getOrderCancelRequestEncoder();
}
