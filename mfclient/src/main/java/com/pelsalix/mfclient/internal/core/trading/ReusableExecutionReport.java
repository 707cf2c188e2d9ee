/*
 * Wraps an execution report decoder behind the ExecutionReport interface, reading each field from
 * the decoder when a getter runs. Text fields come in two forms: the String getter decodes into a
 * fixed holder owned by this instance, while the byte[] overload writes into the caller's array
 * from offset zero. Quantities and the last price come as doubles, with NaN for a null mantissa,
 * and as raw mantissas. The two dates come as raw ints and as LocalDate.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.ExecutionReport;
import com.pelsalix.mfclient.internal.core.CoreUtils;

import java.time.LocalDate;

import sellabex.ExecType;
import sellabex.ExecutionReportDecoder;
import sellabex.OrdStatus;
import sellabex.OrdType;
import sellabex.Side;
import sellabex.TimeInForce;

/**
 * A view over the last execution report decoder. The String getters share per-instance holders,
 * while the byte[] getters write into the caller's array.
 */
final class ReusableExecutionReport implements ExecutionReport {
	/**
	 * Each holder is sized to its field's length, allocated once, and overwritten by every call to
	 * the matching String getter.
	 */
	private final byte[] clOrdIDHolder = new byte[ExecutionReportDecoder.clOrdIDLength()];
	private final byte[] origClOrdIDHolder = new byte[ExecutionReportDecoder.origClOrdIDLength()];
	private final byte[] secondaryOrderIDHolder = new byte[ExecutionReportDecoder.secondaryOrderIDLength()];
	private final byte[] execIDHolder = new byte[ExecutionReportDecoder.execIDLength()];
	private final byte[] counterPartyIDHolder = new byte[ExecutionReportDecoder.counterPartyIDLength()];
	private final byte[] textHolder = new byte[ExecutionReportDecoder.textLength()];
	private ExecutionReportDecoder decoder;

	/**
	 * Only the reference is kept and nothing is copied, so getters follow whatever message this
	 * decoder currently reads.
	 */
	public ReusableExecutionReport setDecoder(ExecutionReportDecoder decoder) {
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
	public long getSecurityID() {
		return decoder.securityID();
	}

	@Override
	public String getClOrdID() {
		// Decodes into the shared holder before building the String, so repeated calls allocate no
		// new byte array.
		decoder.getClOrdID(clOrdIDHolder, 0);
		return MFUtil.toString(clOrdIDHolder);
	}

	@Override
	public void getClOrdID(byte[] clOrdID) {
		decoder.getClOrdID(clOrdID, 0);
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
	public double getLastQty() {
		// Goes through CoreUtils: a lastQty equal to the quantity decoder's null mantissa gives
		// NaN here, while getLastQtyAsMantissa returns that sentinel unchanged.
		return CoreUtils.onlyConvertIfNotNull(decoder.lastQty());
	}

	@Override
	public long getLastQtyAsMantissa() {
		return decoder.lastQty().mantissa();
	}

	@Override
	public double getLeavesQty() {
		return CoreUtils.onlyConvertIfNotNull(decoder.leavesQty());
	}

	@Override
	public long getLeavesQtyAsMantissa() {
		return decoder.leavesQty().mantissa();
	}

	@Override
	public double getLastPx() {
		return CoreUtils.onlyConvertIfNotNull(decoder.lastPx());
	}

	@Override
	public long getLastPxAsMantissa() {
		return decoder.lastPx().mantissa();
	}

	@Override
	public OrdType getOrdType() {
		return decoder.ordType();
	}

	@Override
	public TimeInForce getTimeInForce() {
		return decoder.timeInForce();
	}

	@Override
	public Side getSide() {
		return decoder.side();
	}

	@Override
	public ExecType getExecType() {
		return decoder.execType();
	}

	@Override
	public String getExecID() {
		decoder.getExecID(execIDHolder, 0);
		return MFUtil.toString(execIDHolder);
	}

	@Override
	public void getExecID(byte[] execID) {
		decoder.getExecID(execID, 0);
	}

	@Override
	public OrdStatus getOrdStatus() {
		return decoder.ordStatus();
	}

	@Override
	public int getTradeDate() {
		return decoder.tradeDate();
	}

	@Override
	public LocalDate getTradeDateAsLocalDate() {
		// The raw date and the interface's TRADE_DATE_NULL_VALUE both go to MFUtil.toLocalDate,
		// which decides the result; getTradeDate gives the same raw int unconverted.
		return MFUtil.toLocalDate(decoder.tradeDate(), TRADE_DATE_NULL_VALUE);
	}

	@Override
	public int getSettlDate() {
		return decoder.settlDate();
	}

	@Override
	public LocalDate getSettlDateAsLocalDate() {
		// Same conversion as the trade date, but paired with SETTL_DATE_NULL_VALUE.
		return MFUtil.toLocalDate(decoder.settlDate(), SETTL_DATE_NULL_VALUE);
	}

	@Override
	public String getCounterPartyID() {
		decoder.getCounterPartyID(counterPartyIDHolder, 0);
		return MFUtil.toString(counterPartyIDHolder);
	}

	@Override
	public void getCounterPartyID(byte[] counterPartyID) {
		decoder.getCounterPartyID(counterPartyID, 0);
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
		// The caller's array receives the text from index zero; textHolder is left untouched.
		decoder.getText(text, 0);
	}

	@Override
	public long getOrigVenueID() {
		return decoder.origVenueID();
	}
}
