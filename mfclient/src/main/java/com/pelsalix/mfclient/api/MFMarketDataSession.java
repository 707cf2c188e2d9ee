package com.pelsalix.mfclient.api;

import mfmarketdata.SubscriptionRequestType;

/**
 * Entry point to interacting with the exchange's market data application.
 */
public interface MFMarketDataSession extends MFSession {

    /**
     * Gets the venue ID as set by the user when creating the session using
     * {@link com.pelsalix.mfclient.api.MFClient#newTcpMarketDataSession(MFMarketDataHandler, String, long, String, String, String, int, boolean)} or
     * {@link com.pelsalix.mfclient.api.MFClient#newTcpMarketDataPriceDepthBookSession(com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler, String, long, String, String, String, int, boolean)}.
     */
    long getVenueID();

    /**
     * Gets the venue name of this session.
     */
    String getVenueName();

    /**
     * Sends a security definition request to the venue to request available securities.
     *
     * @throws MFException Thrown in the event of an error with sending the request.
     */
    void securityDefinitionRequest() throws MFException;

    /**
     * Requests market data about a single financial instrument.
     *
     * @param subType    The subscription request type.
     * @param securityID The specific financial instrument.
     * @throws MFException Thrown in the event of an error with sending the data.
     */
    void marketDataRequest(SubscriptionRequestType subType, long securityID) throws MFException;

    /**
     * Requests market data based on a range of time.
     *
     * @param subType        The subscription request type.
     * @param startTimestamp The time at which data will start being fetched.
     * @param endTimestamp   The time at which data will stop being fetched.
     * @param venueID        The venue of the financial instrument.
     * @param securityID     The specific financial instrument.
     * @throws MFException Thrown in the event of an error with sending the data.
     */
    void marketDataRequestHistoric(SubscriptionRequestType subType, long startTimestamp, long endTimestamp, long venueID, long securityID) throws MFException;

    /**
     * Registers for market data about a group of financial instruments.
     *
     * @param batchID          The ID the group of securities has been assigned by the user.
     * @param securityIDsBatch The security IDs of the group.
     * @throws MFException Thrown in the event of an error with sending the data.
     */
    void registerForBatch(int batchID, long[] securityIDsBatch) throws MFException;

    /**
     * Unregisters from a group of financial instruments.
     *
     * @param batchID The ID the group of securities has been assigned by the user.
     * @throws MFException Thrown in the event of an error with sending from the client side.
     */
    void unregisterFromBatch(int batchID) throws MFException;
}
