/*
 * Holds a market data heartbeat decoder behind the Heartbeat interface; setDecoder repoints the
 * one instance and returns it for chaining.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.core.marketdata.Heartbeat;

import mfmarketdata.HeartbeatDecoder;

final class ReusableHeartbeat implements Heartbeat {
	private HeartbeatDecoder decoder;

	public ReusableHeartbeat() {}

	public ReusableHeartbeat setDecoder (HeartbeatDecoder decoder) {
		this.decoder = decoder;
		return this;
	}
}
