package com.pelsalix.mfclient.api.core.marketdata;

import mfmarketdata.LogoutDecoder;

/**
 * The LogoutMsg is an interface to Logout messages received from
 * pelsalix server, as notification of administrative Logout or
 * termination as a result of problem. Once the MFMarketDataSession notifies
 * the session that it has been logged out, the session forces the connection
 * to close after sending a Logout response of its own.
 * 
 */
public interface Logout
{
  /** Maximum byte count for {@link #getText(byte[])}. */
  int TEXT_MAX_BYTE_COUNT = LogoutDecoder.textLength();

  /** (optional) Description of the purpose of the logout.
   * {@code case-sensitive data}
   * recommended field when the message is sent. */
  void getText( byte[] dst );

  /** (optional) Description of the purpose of the logout.
   * {@code case-sensitive data}
   * recommended field when the message is sent. */
  String getText(  );
}
