package com.pelsalix.mfclient.api.core.trading;

import java.time.LocalDate;

/**
 * Interface for the <code>ExecutionReport(8)</code> message.
 * <p/>
 * <p> Message type:  8  </p>
 * <p/>
 * <p> FIXML id: 8 </p>
 * <p/>
 * ExecutionReport is sent for every new order message, after any channel failures and recovery and for every  requested order cancel/replace, order cancel, mass cancel or order status request.
 */
public interface ExecutionReport {
    /**
     * The value that represents a NULL value for msgSeqNum.
     */
    long MSG_SEQ_NUM_NULL_VALUE = sellabex.ExecutionReportDecoder.msgSeqNumNullValue();

    /**
     * The value that represents a NULL value for venueID.
     */
    long VENUE_ID_NULL_VALUE = sellabex.ExecutionReportDecoder.venueIDNullValue();

    /**
     * The value that represents a NULL value for securityID.
     */
    long SECURITY_ID_NULL_VALUE = sellabex.ExecutionReportDecoder.securityIDNullValue();

    /**
     * The value that represents a NULL value for tradeDate.
     */
    int TRADE_DATE_NULL_VALUE = sellabex.ExecutionReportDecoder.tradeDateNullValue();

    /**
     * The value that represents a NULL value for settlDate.
     */
    int SETTL_DATE_NULL_VALUE = sellabex.ExecutionReportDecoder.settlDateNullValue();

    /**
     * The value that represents a NULL value for lastQty.
     */
    long LAST_QTY_NULL_VALUE = sellabex.DecimalQtyNULLDecoder.mantissaNullValue();

    /**
     * The value that represents a NULL value for leavesQty.
     */
    long LEAVES_QTY_NULL_VALUE = sellabex.DecimalQtyNULLDecoder.mantissaNullValue();

    /**
     * The value that represents a NULL value for lastPx.
     */
    long LAST_PX_NULL_VALUE = sellabex.PriceNULLDecoder.mantissaNullValue();

    /**
     * The value that represents a NULL value for transactTime.
     */
    long TRANSACT_TIME_NULL_VALUE = sellabex.ExecutionReportDecoder.transactTimeNullValue();

    /**
     * The value that represents a NULL value for timeArrival.
     */
    long TIME_ARRIVAL_NULL_VALUE = sellabex.ExecutionReportDecoder.timeArrivalNullValue();

    /**
     * The maximum number of bytes required to meet encoding requirements for clOrdID.
     */
    int CL_ORD_ID_MAX_BYTE_COUNT = sellabex.ExecutionReportDecoder.clOrdIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for origClOrdID.
     */
    int ORIG_CL_ORD_ID_MAX_BYTE_COUNT = sellabex.ExecutionReportDecoder.origClOrdIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for secondaryOrderID.
     */
    int SECONDARY_ORDER_ID_MAX_BYTE_COUNT = sellabex.ExecutionReportDecoder.secondaryOrderIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for execID.
     */
    int EXEC_ID_MAX_BYTE_COUNT = sellabex.ExecutionReportDecoder.execIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for counterPartyID.
     */
    int COUNTER_PARTY_ID_MAX_BYTE_COUNT = sellabex.ExecutionReportDecoder.counterPartyIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for text.
     */
    int TEXT_MAX_BYTE_COUNT = sellabex.ExecutionReportDecoder.textLength();

    /**
     * Returns msgSeqNum.
     *
     * @return long containing msgSeqNum, or <code>MSG_SEQ_NUM_NULL_VALUE</code> if not present/available.
     */
    long getMsgSeqNum();

    /**
     * Returns possDupFlag.
     *
     * @return Boolean containing possDupFlag, or null if not present/available.
     */
    Boolean getPossDupFlag();

    /**
     * Returns venueID.
     *
     * @return long containing venueID, or <code>VENUE_ID_NULL_VALUE</code> if not present/available.
     */
    long getVenueID();

    /**
     * Returns securityID.
     *
     * @return long containing securityID, or <code>SECURITY_ID_NULL_VALUE</code> if not present/available.
     */
    long getSecurityID();

    /**
     * Returns clOrdID.
     *
     * @return String containing clOrdID, or null if not present/available.
     */
    String getClOrdID();

    /**
     * Populates clOrdID into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of clOrdID
     */
    void getClOrdID(byte[] dstBuf);

    /**
     * Returns origClOrdID.
     *
     * @return String containing origClOrdID, or null if not present/available.
     */
    String getOrigClOrdID();

    /**
     * Populates origClOrdID into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of origClOrdID
     */
    void getOrigClOrdID(byte[] dstBuf);

    /**
     * Returns orderID.
     *
     * @return long containing orderID
     */
    long getOrderID();

    /**
     * Returns secondaryOrderID.
     *
     * @return String containing secondaryOrderID, or null if not present/available.
     */
    String getSecondaryOrderID();

    /**
     * Populates secondaryOrderID into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of secondaryOrderID
     */
    void getSecondaryOrderID(byte[] dstBuf);

    /**
     * Returns lastQty as a Java <code>double</code>.
     *
     * @return double containing lastQty, or <code>Double.NaN</code> if not present/available.
     */
    double getLastQty();

    /**
     * Returns lastQty as an unscaled <code>long</code> mantissa (2 implied decimal places).
     *
     * @return long containing lastQty, or <code>LAST_QTY_NULL_VALUE</code> if not present/available.
     */
    long getLastQtyAsMantissa();

    /**
     * Returns leavesQty as a Java <code>double</code>.
     *
     * @return double containing leavesQty, or <code>Double.NaN</code> if not present/available.
     */
    double getLeavesQty();

    /**
     * Returns leavesQty as an unscaled <code>long</code> mantissa (2 implied decimal places).
     *
     * @return long containing leavesQty, or <code>LEAVES_QTY_NULL_VALUE</code> if not present/available.
     */
    long getLeavesQtyAsMantissa();

    /**
     * Returns lastPx as a Java <code>double</code>.
     *
     * @return double containing lastPx, or <code>Double.NaN</code> if not present/available.
     */
    double getLastPx();

    /**
     * Returns lastPx as an unscaled <code>long</code> mantissa (5 implied decimal places).
     *
     * @return long containing lastPx, or <code>LAST_PX_NULL_VALUE</code> if not present/available.
     */
    long getLastPxAsMantissa();

    /**
     * Returns ordType.
     *
     * @return OrdType containing ordType, or null if not present/available.
     */
    sellabex.OrdType getOrdType();

    /**
     * Returns timeInForce.
     *
     * @return TimeInForce containing timeInForce, or null if not present/available.
     */
    sellabex.TimeInForce getTimeInForce();

    /**
     * Returns side.
     *
     * @return Side containing side, or null if not present/available.
     */
    sellabex.Side getSide();

    /**
     * Returns execType.
     *
     * @return ExecType containing execType, or null if not present/available.
     */
    sellabex.ExecType getExecType();

    /**
     * Returns execID.
     *
     * @return String containing execID, or null if not present/available.
     */
    String getExecID();

    /**
     * Populates execID into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of execID
     */
    void getExecID(byte[] dstBuf);

    /**
     * Returns ordStatus.
     *
     * @return OrdStatus containing ordStatus, or null if not present/available.
     */
    sellabex.OrdStatus getOrdStatus();

    /**
     * Returns tradeDate as a 32-bit unsigned integer in YYYYMMDD format. In other words,<br/>Trade Date = YYYY * 10000 + MM * 100 + DD<br/>
     *
     * @return int containing tradeDate, or <code>TRADE_DATE_NULL_VALUE</code> if not present/available.
     */
    int getTradeDate();

    /**
     * Returns tradeDate as a Java <code>LocalDate</code>.
     *
     * @return java.time.LocalDate containing tradeDate, or null if not present/available.
     */
    LocalDate getTradeDateAsLocalDate();

    /**
     * Returns settlDate.
     *
     * @return int containing settlDate, or <code>SETTL_DATE_NULL_VALUE</code> if not present/available.
     */
    int getSettlDate();

    /**
     * Returns settlDate as a Java <code>LocalDate</code>.
     *
     * @return java.time.LocalDate containing settlDate, or null if not present/available.
     */
    LocalDate getSettlDateAsLocalDate();

    /**
     * Returns counterPartyID.
     *
     * @return String containing counterPartyID, or null if not present/available.
     */
    String getCounterPartyID();

    /**
     * Populates counterPartyID into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of counterPartyID
     */
    void getCounterPartyID(byte[] dstBuf);

    /**
     * Returns transactTime.
     *
     * @return long containing transactTime, or <code>TRANSACT_TIME_NULL_VALUE</code> if not present/available.
     */
    long getTransactTime();

    /**
     * Returns timeArrival.
     *
     * @return long containing timeArrival, or <code>TIME_ARRIVAL_NULL_VALUE</code> if not present/available.
     */
    long getTimeArrival();

    /**
     * Returns text.
     *
     * @return String containing text, or null if not present/available.
     */
    String getText();

    /**
     * Populates text into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of text
     */
    void getText(byte[] dstBuf);

    /**
     * Returns origVenueID.
     *
     * @return long containing origVenueID, or <code>VENUE_ID_NULL_VALUE</code> if not present/available.
     */
    long getOrigVenueID();
}
