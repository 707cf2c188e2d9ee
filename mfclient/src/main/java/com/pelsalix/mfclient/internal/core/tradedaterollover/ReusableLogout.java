/*
 * Presents a logout decoder as the API Logout type and gives its text field either as a String or
 * copied into a caller's byte array.
 */
package com.pelsalix.mfclient.internal.core.tradedaterollover;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.tradedaterollover.Logout;

import mftradedaterollover.LogoutDecoder;

final class ReusableLogout implements Logout {
	private LogoutDecoder decoder;
	/**
	 * Scratch buffer sized to the decoder's fixed text length and reused by getText() for every
	 * message.
	 */
	private final byte[] holder = new byte[LogoutDecoder.textLength()];

	public ReusableLogout() {}

	public ReusableLogout setDecoder (LogoutDecoder decoder) {
		this.decoder = decoder;
		return this;
	}

	@Override
	public String getText() {
		decoder.getText(holder, 0);
		return MFUtil.toString(holder);
	}

	@Override
	public void getText(byte[] text) {
		// Copies into the caller's array from index 0, bypassing the shared scratch buffer.
		decoder.getText(text, 0);
	}
}
