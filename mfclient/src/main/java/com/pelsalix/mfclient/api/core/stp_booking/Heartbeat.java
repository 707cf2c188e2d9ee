package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.HeartbeatDecoder;

/**
 * Heartbeat for the stp_booking session. CurrentSeqNum can be compared against the last queued
 * sequence number to tell whether messages are still waiting to be processed, after first checking
 * it against the null sentinel.
 */
public interface Heartbeat
{
  /** Sentinel for null {@link #getCurrentSeqNum() }. */
  long CURRENT_SEQ_NUM_NULL_VALUE = HeartbeatDecoder.currentSeqNumNullValue();

  /**
   * This field can be used to detect queued messages.
   * The LastQueuedMsgSeqNum (Tag 369, in QRHeart) value can be checked against this to know if messages are still to be processed.
   */
  long getCurrentSeqNum();
}
