/*
 * STP booking session operations: logon with or without the next expected server sequence number,
 * security definition queries, and sending of trade capture reports, confirmations and order
 * messages.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

import valleza.ConfirmationEncoder;
import valleza.NewOrderSingleEncoder;
import valleza.OrderCancelReplaceRequestEncoder;
import valleza.OrderCancelRequestEncoder;
import valleza.TradeCaptureReportSpotForwardEncoder;
import valleza.TradeCaptureReportSwapEncoder;

public interface CoreStpBookingSession extends CoreSession
{
	//
	// Session management.
	//
	// Overload that takes the next MsgSeqNum expected from the server.
	//
	@Override
	void logon() throws MFException;
	/**
	 * Logs on, telling the server the next MsgSeqNum expected from it.
	 */
	void logon(long nextExpectedMsgSeqNum) throws MFException ;

	//
	// Queries STP venue info.
	//
	void securityDefinitionRequest() throws MFException;

	/**
	 * Each send method takes exactly the encoder type that its matching getter returns, so the
	 * session supplies the encoder and the caller fills it in and passes it back.
	 */
	void tradeCaptureReportSpotForward(TradeCaptureReportSpotForwardEncoder encoder)	throws MFException;
	TradeCaptureReportSpotForwardEncoder getTradeCaptureReportSpotForwardEncoder();
	void tradeCaptureReportSwap(TradeCaptureReportSwapEncoder encoder) throws MFException;
	TradeCaptureReportSwapEncoder getTradeCaptureReportSwapEncoder();
	void confirmation(ConfirmationEncoder encoder) throws MFException;
	ConfirmationEncoder getConfirmationEncoder();
	OrderCancelRequestEncoder getOrderCancelRequestEncoder();
	void orderCancelRequest(OrderCancelRequestEncoder encoder) throws MFException;
	OrderCancelReplaceRequestEncoder getOrderCancelReplaceRequestEncoder();
	void orderCancelReplaceRequest(OrderCancelReplaceRequestEncoder encoder) throws MFException;
	NewOrderSingleEncoder getNewOrderSingleEncoder();
	void newOrderSingle(NewOrderSingleEncoder encoder) throws MFException;
}
