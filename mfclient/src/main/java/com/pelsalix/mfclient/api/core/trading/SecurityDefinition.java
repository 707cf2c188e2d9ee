package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>SecurityDefinition(5001)</code> message.
 * <p/>
 * <p> Message type:  5001  </p>
 * <p/>
 * <p> FIXML id: 5001 </p>
 * <p/>
 * This message describes the trading rules associated with the securities supported by the market defined by  the application layer.
 */
public interface SecurityDefinition {
    /**
     * The maximum number of bytes required to meet encoding requirements for symbol.
     */
    int SYMBOL_MAX_BYTE_COUNT = sellabex.SecurityDefinitionDecoder.symbolLength();

    /**
     * The value that represents a NULL value for venueID.
     */
    long VENUE_ID_NULL_VALUE = sellabex.SecurityDefinitionDecoder.venueIDNullValue();

    /**
     * The value that represents a NULL value for securityID.
     */
    long SECURITY_ID_NULL_VALUE = sellabex.SecurityDefinitionDecoder.securityIDNullValue();

    /**
     * The value that represents a NULL value for minPriceIncrement.
     */
    long MIN_PRICE_INCREMENT_NULL_VALUE = sellabex.PriceNULLDecoder.mantissaNullValue();

    /**
     * The value that represents a NULL value for bigPriceIncrement.
     */
    long BIG_PRICE_INCREMENT_NULL_VALUE = sellabex.PriceNULLDecoder.mantissaNullValue();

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
     * Returns totNumReports.
     *
     * @return long containing totNumReports
     */
    long getTotNumReports();

    /**
     * Populates symbol into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of symbol
     */
    void getSymbol(byte[] dstBuf);

    /**
     * Returns symbol.
     *
     * @return String containing symbol, or null if not present/available.
     */
    String getSymbol();

    /**
     * Returns minPriceIncrement as an unscaled <code>long</code> mantissa (5 implied decimal places).
     *
     * @return long containing minPriceIncrement, or <code>MIN_PRICE_INCREMENT_NULL_VALUE</code> if not present/available.
     */
    long getMinPriceIncrementAsMantissa();

    /**
     * Returns bigPriceIncrement as an unscaled <code>long</code> mantissa (5 implied decimal places).
     *
     * @return long containing bigPriceIncrement, or <code>BIG_PRICE_INCREMENT_NULL_VALUE</code> if not present/available.
     */
    long getBigPriceIncrementAsMantissa();

    /**
     * Returns minPriceIncrement as a Java <code>double</code>.
     *
     * @return double containing minPriceIncrement, or <code>Double.NaN</code> if not present/available.
     */
    double getMinPriceIncrement();

    /**
     * Returns bigPriceIncrement as a Java <code>double</code>.
     *
     * @return double containing bigPriceIncrement, or <code>Double.NaN</code> if not present/available.
     */
    double getBigPriceIncrement();
}
