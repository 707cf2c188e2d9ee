/*
 * Common contract every session type extends: identity, port, logon and logout control, logon
 * status and sending time.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

public interface CoreSession
{
	String getUsername();
	int getPort();
	void logon() throws MFException;
	void logout() throws MFException;
	boolean isLoggedOn();
	void logoutResponse() throws MFException;
	long getSendingTime();
}
