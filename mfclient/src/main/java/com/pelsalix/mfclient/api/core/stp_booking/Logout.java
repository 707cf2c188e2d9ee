package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.LogoutDecoder;

/**
 * Logout message of the stp_booking interface, carrying an optional text
 * describing the purpose of the logout.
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
