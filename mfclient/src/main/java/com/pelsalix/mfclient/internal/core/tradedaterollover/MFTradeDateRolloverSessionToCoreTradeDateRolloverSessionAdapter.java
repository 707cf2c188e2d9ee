/*
 * Exposes a core trade-date-rollover session through the public MFTradeDateRolloverSession
 * interface. Every call, including logon, logout, trade-date requests and the getters, is
 * forwarded unchanged to the wrapped core session.
 */
package com.pelsalix.mfclient.internal.core.tradedaterollover;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFTradeDateRolloverSession;
import com.pelsalix.mfclient.internal.CoreTradeDateRolloverSession;

public class MFTradeDateRolloverSessionToCoreTradeDateRolloverSessionAdapter implements MFTradeDateRolloverSession {
	private final CoreTradeDateRolloverSession delegate;

	public MFTradeDateRolloverSessionToCoreTradeDateRolloverSessionAdapter (CoreTradeDateRolloverSession delegate) {
		this.delegate = delegate;
	}

	@Override
	public void tradeDateRequest() throws MFException {
		// Any MFException from the core session reaches the caller unchanged, as in the other
		// throwing methods here.
		delegate.tradeDateRequest();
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
}
