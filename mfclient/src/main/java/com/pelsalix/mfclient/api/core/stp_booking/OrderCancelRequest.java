package com.pelsalix.mfclient.api.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;

/**
 * The interface representing a OrderCancelRequest.
 *
 */
public interface OrderCancelRequest
{
  /**
   * Send the message.
   * @throws MFException if not connected.
   */
  void send() throws MFException;
}
