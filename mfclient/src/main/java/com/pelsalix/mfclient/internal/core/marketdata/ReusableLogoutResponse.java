/*
 * Holds a market data logout response decoder behind the LogoutResponse interface; setDecoder
 * repoints this instance and returns it.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.core.marketdata.LogoutResponse;

import mfmarketdata.LogoutResponseDecoder;

final class ReusableLogoutResponse implements LogoutResponse {
	private LogoutResponseDecoder decoder;

	public ReusableLogoutResponse setDecoder (LogoutResponseDecoder decoder) {
		this.decoder = decoder;
		return this;
	}
}
