package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>OrderCancelReject(88)</code> message.
 * <p/>
 * <p> Message type:  88  </p>
 * <p/>
 * <p> FIXML id: 88 </p>
 * <p/>
 * OrderCancelReject is sent if a cancel or mass cancel request has been rejected by a venue.
 */
public interface OrderCancelReject {
    /**
     * The value that represents a NULL value for msgSeqNum.
     */
    long MSG_SEQ_NUM_NULL_VALUE = sellabex.OrderCancelRejectDecoder.msgSeqNumNullValue();

    /**
     * The value that represents a NULL value for venueID.
     */
    long VENUE_ID_NULL_VALUE = sellabex.OrderCancelRejectDecoder.venueIDNullValue();

    /**
     * The value that represents a NULL value for securityID.
     */
    long SECURITY_ID_NULL_VALUE = sellabex.OrderCancelRejectDecoder.securityIDNullValue();

    /**
     * The value that represents a NULL value for transactTime.
     */
    long TRANSACT_TIME_NULL_VALUE = sellabex.OrderCancelRejectDecoder.transactTimeNullValue();

    /**
     * The value that represents a NULL value for timeArrival.
     */
    long TIME_ARRIVAL_NULL_VALUE = sellabex.OrderCancelRejectDecoder.timeArrivalNullValue();

    /**
     * The maximum number of bytes required to meet encoding requirements for clOrdID.
     */
    int CL_ORD_ID_MAX_BYTE_COUNT = sellabex.OrderCancelRejectDecoder.clOrdIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for origClOrdID.
     */
    int ORIG_CL_ORD_ID_MAX_BYTE_COUNT = sellabex.OrderCancelRejectDecoder.origClOrdIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for secondaryOrderID.
     */
    int SECONDARY_ORDER_ID_MAX_BYTE_COUNT = sellabex.OrderCancelRejectDecoder.secondaryOrderIDLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for text.
     */
    int TEXT_MAX_BYTE_COUNT = sellabex.OrderCancelRejectDecoder.textLength();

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
     * Returns securityID.
     *
     * @return long containing securityID, or <code>SECURITY_ID_NULL_VALUE</code> if not present/available.
     */
    long getSecurityID();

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
     * Returns ordStatus.
     *
     * @return OrdStatus containing ordStatus, or null if not present/available.
     */
    sellabex.OrdStatus getOrdStatus();

    /**
     * Returns cxlRejReason.
     *
     * @return CxlRejReason containing cxlRejReason, or null if not present/available.
     */
    sellabex.CxlRejReason getCxlRejReason();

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
}
