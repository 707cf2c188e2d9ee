package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.LogonResponseDecoder;

/**
 * Logon reply. NextExpectedMsgSeqNum is the sequence number the client should resume from when
 * recovering, unless it equals the null sentinel.
 */
public interface LogonResponse
{
  /** Sentinel for null {@link #getNextExpectedMsgSeqNum() }. */
  long NEXT_EXPECTED_MSG_SEQ_NUM_NULL_VALUE = LogonResponseDecoder.nextExpectedMsgSeqNumNullValue();

  /**
   * Get (required) Message sequence number of next expected message from the stp-booking server for priceServerRecovery
   * (Value from ‘NextExpectedNum’ received from LogonRequest).
   *
   * @return The message sequence number of next expected message from the stp-booking server for priceServerRecovery.
   */
  long getNextExpectedMsgSeqNum();
}
