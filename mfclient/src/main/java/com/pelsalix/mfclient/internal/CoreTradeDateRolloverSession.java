/*
 * Adds a trade date request to the common session operations.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

public interface CoreTradeDateRolloverSession extends CoreSession
{
	void tradeDateRequest() throws MFException;
}
