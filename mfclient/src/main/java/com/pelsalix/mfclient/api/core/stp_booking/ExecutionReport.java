package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.ExecType;
import valleza.ExecutionReportDecoder;
import valleza.OrdRejReason;

/**
 * Execution report from the stp_booking server. MsgSeqNum and SendingTime have null sentinels and
 * should be checked before use. SendingTime is in UTC nanoseconds since epoch. ExecType and
 * OrdRejReason may be null. OrdRejReason is required only when ExecType is canceled or rejected.
 * The byte-array getOrderID form needs a destination of at least ORDER_ID_MAX_BYTE_COUNT bytes,
 * which is the decoder's string length.
 */
public interface ExecutionReport
{
  /** Sentinel for null {@link #getMsgSeqNum() }. */
  long MSG_SEQ_NUM_NULL_VALUE = ExecutionReportDecoder.msgSeqNumNullValue();
  /** Sentinel for null {@link #getSendingTime }. */
  long SENDING_TIME_NULL_VALUE = ExecutionReportDecoder.sendingTimeNullValue();
  /** Maximum String byte count for {@link #getOrderID(byte[])}.  */
  int ORDER_ID_MAX_BYTE_COUNT = ExecutionReportDecoder.orderIDStringLength();

  /**
   * Get msgSeqNum. Required when PossDupFlag=Y.
   * Position of this message on the connection message sequence.
   * Used for gap detection from the other point.
   *
   * @return The sequence number of this message on the connection message sequence.
   */
  long getMsgSeqNum();

  /**
   * Get orderID.
   * {@code case-sensitive data}
   * Copy from tag 37 of the originating single order or order cancel request.
   * For orderStatus events, refer to Order Management to obtain the original order for further details.
   *
   * @param dst The destination buffer.
   */
  void getOrderID( byte[] dst );

  /**
   * Get orderID.
   * {@code case-sensitive data}
   * Copy from tag 37 of the originating single order or order cancel request.
   * For orderStatus events, refer to Order Management to obtain the original order for further details.
   *
   * @return The order ID.
   */
  String getOrderID( );

  /**
   * Get execType of the report.
   *
   * @return see {@link ExecType} or null
   */
  ExecType getExecType();

  /**
   * Get sendingTime.
   * Time of message transmission.
   * Always expressed in UTC (Universal Time Coordinated, also known as "GMT").
   * Measured in nanoseconds since epoch (in the range January 1, 1970 to April 11, 2262).
   *
   * @return The message sending time.
   */
  long getSendingTime();

  /**
   * Get (optional) ordRejReason: Code to identify reason for order being rejected.
   * Required when ExecType is canceled or rejected.
   *
   * @return see {@link OrdRejReason} or null
   */
  OrdRejReason getOrdRejReason();
}
