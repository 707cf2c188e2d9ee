package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.ExecType;
import valleza.TradeReportRejectReason;
import valleza.TrdRptStatus;

/**
 * TradeCaptureReportAck is a message used to acknowledge that a TradeCaptureReport has been processed successfully.
 * This will be returned by an incoming adaptor.
 *
 */
public interface TradeCaptureReportAck
{
  /**
   * Get msgSeqNum. Required when PossDupFlag=Y.
   * Position of this message on the connection message sequence.
   * Used for gap detection.
   *
   * @return The sequence number of this message on the connection message sequence.
   */
  long getMsgSeqNum();

  /**
   * Get possDupFlag: Indicates possible message duplication.
   * Warning: Replay protection should be managed by clOrdID and should be enabled.
   *
   * @return true if PossDupFlag = Y
   */
  boolean getPossDupFlag();

  /**
   * Get sendingTime.
   * Time of message transmission.
   * Always expressed in UTC (Universal Time Coordinated, also known as "GMT").
   * Measured in nanoseconds since epoch (99.9% of range, 1970-2262).
   *
   * @return SendingTime (52) in Unix Time .
   */
  long getSendingTime();

  /**
   * Get execType of the report.
   *
   * @return see {@link ExecType}..
   */
  ExecType getExecType();

  /**
   * Get execID: Unique identifier of the execution and the tradeCaptureReportRequest.
   *
   * @return The executionId.
   */
  String getExecID();

  /**
   * Get trdRptStatus: describes the current stats of the trade report.
   *
   * @return see {@link TrdRptStatus}.
   */
  TrdRptStatus getTrdRptStatus();

  /**
   * Get the Trade Report reject reason.
   *
   * @return see {@link TradeReportRejectReason} or null if not set.
   */
  TradeReportRejectReason getTradeReportRejectReason();
}
