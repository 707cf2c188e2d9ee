package com.pelsalix.mfclient.api.core.trading;

import java.util.Iterator;
import java.util.stream.Stream;

/**
 * Interface for the <code>MarketDefinition(1005)</code> message.
 * <p/>
 * <p> Message type:  1005  </p>
 * <p/>
 * <p> FIXML id: 1005 </p>
 * <p/>
 * This message describes the order types supported by the market defined by application layer.
 */
public interface MarketDefinition {
    /**
     * The value that represents a NULL value for venueID.
     */
    long VENUE_ID_NULL_VALUE = sellabex.MarketDefinitionDecoder.venueIDNullValue();

    /**
     * The maximum number of bytes required to meet encoding requirements for venueName.
     */
    int VENUE_NAME_MAX_BYTE_COUNT = sellabex.MarketDefinitionDecoder.venueNameLength();

    /**
     * The maximum number of bytes required to meet encoding requirements for marketID.
     */
    int MARKET_ID_MAX_BYTE_COUNT = sellabex.MarketDefinitionDecoder.marketIDLength();

    /**
     * Returns venueID.
     *
     * @return long containing venueID, or <code>VENUE_ID_NULL_VALUE</code> if not present/available.
     */
    long getVenueID();

    /**
     * Returns venueName.
     *
     * @return String containing venueName, or null if not present/available.
     */
    String getVenueName();

    /**
     * Populates venueName into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of venueName
     */
    void getVenueName(byte[] dstBuf);

    /**
     * Returns marketID.
     *
     * @return String containing marketID, or null if not present/available.
     */
    String getMarketID();

    /**
     * Populates marketID into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of marketID
     */
    void getMarketID(byte[] dstBuf);

    /**
     * Stream over complete list of NoOrdTypeRules entries.
     *
     * @return Stream of NoOrdTypeRules entries, or empty Stream if none present.
     */
    Stream<NoOrdTypeRules> getNoOrdTypeRulesStream();

    /**
     * Returns an Iterator over the complete list of NoOrdTypeRules entries. If desired, the Iterator can be converted to a Stream using <code>Spliterators.spliteratorUnknownSize</code> and <code>StreamSupport.stream</code>.
     *
     * @return Iterator over NoOrdTypeRules entries, or empty Iterator if none present.
     */
    Iterator<NoOrdTypeRules> getNoOrdTypeRulesIterator();

    /**
     * Gets the number of NoOrdTypeRules entries.
     *
     * @return number of NoOrdTypeRules entries
     */
    int getNoOrdTypeRulesCount();
}
