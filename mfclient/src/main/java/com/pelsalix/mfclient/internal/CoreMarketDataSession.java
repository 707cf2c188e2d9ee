/*
 * Market data operations on top of the common session: venue identity, security definition
 * requests, live and historic subscriptions keyed by security ID, and registration of security ID
 * arrays under an integer batch ID.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

import mfmarketdata.SubscriptionRequestType;

public interface CoreMarketDataSession extends CoreSession
{
	long getVenueID();
	String getVenueName();
	void securityDefinitionRequest() throws MFException;
	void marketDataRequest(SubscriptionRequestType type, long securityID) throws MFException;
	void marketDataRequestHistoric(SubscriptionRequestType type, long startTimestamp, long endTimestamp, long venueID, long securityID) throws MFException;
	void registerForBatch(int batchID, long [] securityIDs) throws MFException;
	void unregisterFromBatch(int batchID) throws MFException;

}
