package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.OrderCancelRejectDecoder;

/**
 * Message is sent by the server in response to an OrderCancel message.
 */
public interface OrderCancelReject
{
  /** Sentinel for null {@link #getMsgSeqNum() }. */
  long MSG_SEQ_NUM_NULL_VALUE = OrderCancelRejectDecoder.msgSeqNumNullValue();
  /** Sentinel for null {@link #getSecurityID() }. */
  long SECURITY_ID_NULL_VALUE = OrderCancelRejectDecoder.securityIDNullValue();
  /** Sentinel for null {@link #getSendingTime }. */
  long SENDING_TIME_NULL_VALUE = OrderCancelRejectDecoder.sendingTimeNullValue();
  /** Maximum byte length for {@link #getClOrdID(byte[])}. */
  int CL_ORD_ID_MAX_BYTE_COUNT = OrderCancelRejectDecoder.clOrdIDLength();
  /** Maximum byte length for {@link #getOrderID(byte[])}. */
  int ORDER_ID_MAX_BYTE_COUNT = OrderCancelRejectDecoder.orderIDStringLength();

  /**
   * Get msgSeqNum. Required when PossDupFlag=Y.
   * Position of this message on the connection message sequence.
   * Used for gap detection from the other side.
   *
   * @return The sequence number of this message on the connection message sequence.
   */
  long getMsgSeqNum();

  /**
   * Get possDupFlag: Indicates possible message duplication.
   * Warning: Replay protection should be managed by clOrdID and should be enabled.
   */
  boolean getPossDupFlag();

  /**
   * Get clOrdID assigned by the client.
   * {@code case-sensitive data}
   *
   * @return This identifier is used to uniquely identify instances of execution messages or order reject messages.
   */
  String getClOrdID();

  /**
   * Get clOrdID assigned by the client.
   * {@code case-sensitive data}
   *
   * @param dst Where result is to be written.
   */
  void getClOrdID(byte[] dst);

  /**
   * Get orderID.
   *
   * @param dst Where result is to be written.
   */
  void getOrderID(byte[] dst);

  /**
   * Get orderID.
   *
   * @return The order ID.
   */
  String getOrderID();

  /**
   * Get securityID, the ID of the instrument.
   *
   * @return The security identifier.
   */
  long getSecurityID();

  /**
   * Get sendingTime.
   * Time of message transmission.
   * Always expressed in UTC (Universal Time Coordinated, also known as "GMT").
   * Measured in nanoseconds since epoch (in the range January 1, 1970 to April 11, 2262).
   *
   * @return The message sending time.
   */
  long getSendingTime();
}
