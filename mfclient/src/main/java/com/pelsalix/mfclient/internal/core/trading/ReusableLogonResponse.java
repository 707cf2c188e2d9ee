/*
 * Holds a trading logon response decoder behind the LogonResponse interface; setDecoder repoints
 * it and returns the same instance.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.core.trading.LogonResponse;

import sellabex.LogonResponseDecoder;

final class ReusableLogonResponse implements LogonResponse {
	private LogonResponseDecoder decoder;

	public ReusableLogonResponse() {}

	public ReusableLogonResponse setDecoder (LogonResponseDecoder decoder) {
		this.decoder = decoder;
		return this;
	}
}
