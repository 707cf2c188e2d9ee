/*
 * Presents a CoreMarketDataSession as an MFMarketDataSession by passing every call, argument and
 * result straight through to the wrapped core session, with no state of its own. Checked
 * MFExceptions from the core session propagate unchanged. toString returns the core session's
 * text, so the public session logs the same as the core one.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.internal.CoreMarketDataSession;

import mfmarketdata.SubscriptionRequestType;

/**
 * Exposes a core market data session through the public session interface by forwarding every
 * call unchanged.
 */
public class MFMarketDataSessionToCoreMarketDataSessionAdapter implements MFMarketDataSession {
	/**
	 * The wrapped session, fixed at construction; logon state, sending time and all other
	 * behaviour live there.
	 */
	private final CoreMarketDataSession delegate;

	public MFMarketDataSessionToCoreMarketDataSessionAdapter (CoreMarketDataSession delegate) {
		this.delegate = delegate;
	}

	@Override
	public long getVenueID() {
		return delegate.getVenueID();
	}

	@Override
	public String getVenueName() {
		return delegate.getVenueName();
	}

	@Override
	public void securityDefinitionRequest() throws MFException {
		delegate.securityDefinitionRequest();
	}

	@Override
	public void marketDataRequest(SubscriptionRequestType subType, long securityID) throws MFException {
		delegate.marketDataRequest(subType, securityID);
	}

	@Override
	public void marketDataRequestHistoric(SubscriptionRequestType subType, long startTimestamp, long endTimestamp, long venueID, long securityID) throws MFException {
		// Arguments keep their order, so both timestamps and the venue and security ids reach the
		// core session exactly as given.
		delegate.marketDataRequestHistoric(subType, startTimestamp, endTimestamp, venueID, securityID);
	}

	@Override
	public void registerForBatch(int batchID, long[] securityIDsBatch) throws MFException {
		// The caller's securityIDsBatch array is handed on as the same reference.
		delegate.registerForBatch(batchID, securityIDsBatch);
	}

	@Override
	public void unregisterFromBatch(int batchID) throws MFException {
		delegate.unregisterFromBatch(batchID);
	}

	@Override
	public String getUsername() {
		return delegate.getUsername();
	}

	@Override
	public int getPort() {
		return delegate.getPort();
	}

	@Override
	public void logon() throws MFException {
		delegate.logon();
	}

	@Override
	public void logout() throws MFException {
		delegate.logout();
	}

	@Override
	public boolean isLoggedOn() {
		return delegate.isLoggedOn();
	}

	@Override
	public void logoutResponse() throws MFException {
		delegate.logoutResponse();
	}

	@Override
	public long getSendingTime() {
		return delegate.getSendingTime();
	}

	@Override
	public String toString() {
		return delegate.toString();
	}
}
