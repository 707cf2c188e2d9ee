/*
 * Presents an Order Cancel Reject that has already been decoded. Every getter reads straight from
 * the SBE decoder last passed to setDecoder, so one instance can be pointed at message after
 * message without allocating. setDecoder must be called before any getter, because the decoder
 * field starts null. Text fields come in two forms: a String built from a per-field holder array,
 * or a copy into the caller's array starting at index 0.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReject;

import sellabex.CxlRejReason;
import sellabex.OrdStatus;
import sellabex.OrderCancelRejectDecoder;

final class ReusableOrderCancelReject implements OrderCancelReject {
	/**
	 * Each holder is sized to the fixed field length that the decoder reports. The String getter
	 * of that field reuses its holder, so each call overwrites the bytes left by the previous one.
	 */
	private final byte[] clOrdIDHolder = new byte[OrderCancelRejectDecoder.clOrdIDLength()];
	private final byte[] origClOrdIDHolder = new byte[OrderCancelRejectDecoder.origClOrdIDLength()];
	private final byte[] secondaryOrderIDHolder = new byte[OrderCancelRejectDecoder.secondaryOrderIDLength()];
	private final byte[] textHolder = new byte[OrderCancelRejectDecoder.textLength()];
	private OrderCancelRejectDecoder decoder;

	/**
	 * Returns this so calls can be chained. Each later getter reads whatever message the decoder
	 * wraps at the moment of that call.
	 */
	public ReusableOrderCancelReject setDecoder(OrderCancelRejectDecoder decoder) {
		this.decoder = decoder;
		return this;
	}

	@Override
	public long getMsgSeqNum() {
		return decoder.msgSeqNum();
	}

	@Override
	public Boolean getPossDupFlag() {
		return MFUtil.convert(decoder.possDupFlag());
	}

	@Override
	public long getVenueID() {
		return decoder.venueID();
	}

	@Override
	public String getClOrdID() {
		decoder.getClOrdID(clOrdIDHolder, 0);
		return MFUtil.toString(clOrdIDHolder);
	}

	@Override
	public void getClOrdID(byte[] clOrdID) {
		// The caller's array is filled from index 0 and needs room for the whole clOrdID field
		// length.
		decoder.getClOrdID(clOrdID, 0);
	}

	@Override
	public long getSecurityID() {
		return decoder.securityID();
	}

	@Override
	public String getOrigClOrdID() {
		decoder.getOrigClOrdID(origClOrdIDHolder, 0);
		return MFUtil.toString(origClOrdIDHolder);
	}

	@Override
	public void getOrigClOrdID(byte[] origClOrdID) {
		decoder.getOrigClOrdID(origClOrdID, 0);
	}

	@Override
	public long getOrderID() {
		return decoder.orderID();
	}

	@Override
	public String getSecondaryOrderID() {
		decoder.getSecondaryOrderID(secondaryOrderIDHolder, 0);
		return MFUtil.toString(secondaryOrderIDHolder);
	}

	@Override
	public void getSecondaryOrderID(byte[] secondaryOrderID) {
		decoder.getSecondaryOrderID(secondaryOrderID, 0);
	}

	@Override
	public OrdStatus getOrdStatus() {
		return decoder.ordStatus();
	}

	@Override
	public CxlRejReason getCxlRejReason() {
		return decoder.cxlRejReason();
	}

	@Override
	public long getTransactTime() {
		return decoder.transactTime();
	}

	@Override
	public long getTimeArrival() {
		return decoder.timeArrival();
	}

	@Override
	public String getText() {
		decoder.getText(textHolder, 0);
		return MFUtil.toString(textHolder);
	}

	@Override
	public void getText(byte[] text) {
		decoder.getText(text, 0);
	}
}
