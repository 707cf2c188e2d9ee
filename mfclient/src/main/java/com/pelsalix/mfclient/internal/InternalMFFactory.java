/*
 * Builds MFClientImpl instances, either through its no-argument constructor or with a given base
 * port.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;

public class InternalMFFactory
{
	public MFClient createMFClient() throws MFException
	{
		return new MFClientImpl();
	}

	public MFClient createMFClient(int basePort) throws MFException
	{
		return new MFClientImpl(basePort);
	}
}
