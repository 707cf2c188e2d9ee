package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>TradingSessionStatus(9999)</code> message.
 * <p/>
 * <p> Message type:  9999  </p>
 * <p/>
 * <p> FIXML id: 9999 </p>
 * <p/>
 * The purpose of this message is to indicate to the client connection application the status of the counterparty's  trading session. The possible session states are open, closed, halted, and system error (Note: the application system is responsible for terminating the connection in the case of system error).  If a session is in a halted state the TradingSessionStatus shall be sent periodically for the duration of the halt.
 */
public interface TradingSessionStatus {
    /**
     * The value that represents a NULL value for venueID.
     */
    long VENUE_ID_NULL_VALUE = sellabex.TradingSessionStatusDecoder.venueIDNullValue();

    /**
     * The maximum number of bytes required to meet encoding requirements for text.
     */
    int TEXT_MAX_BYTE_COUNT = sellabex.TradingSessionStatusDecoder.textLength();

    /**
     * Returns venueID.
     *
     * @return long containing venueID, or <code>VENUE_ID_NULL_VALUE</code> if not present/available.
     */
    long getVenueID();

    /**
     * Returns tradSesStatus.
     *
     * @return TradSesStatus containing tradSesStatus, or null if not present/available.
     */
    sellabex.TradSesStatus getTradSesStatus();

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
     * Returns tradingSubscriptionStatus.
     *
     * @return TradingSubscriptionStatus containing tradingSubscriptionStatus, or null if not present/available.
     */
    sellabex.TradingSubscriptionStatus getTradingSubscriptionStatus();
}
