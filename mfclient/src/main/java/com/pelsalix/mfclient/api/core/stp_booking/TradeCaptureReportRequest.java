package com.pelsalix.mfclient.api.core.stp_booking;

import valleza.SubscriptionRequestType;
import valleza.TradeCaptureReportRequestDecoder;

/**
 * The stp_booking interface TradeCaptureReportRequest is a message used to provide a request type for the TradeCaptureReport.
 *
 */
public interface TradeCaptureReportRequest
{
  /** Sentinel for null {@link #getSendingTime() }. */
  long SENDING_TIME_NULL_VALUE = TradeCaptureReportRequestDecoder.sendingTimeNullValue();

  /**
   * Get SendingTime.
   * Time of message transmission.
   * Always expressed in UTC (Universal Time Coordinated, also known as "GMT").
   * Measured in nanoseconds since epoch (99.9% of range, 1970-2262).
   *
   * @return SendingTime (52) in Unix Time .
   */
  long getSendingTime();

  /**
   * Get the subscription request type.
   *
   * @return see {@link SubscriptionRequestType}.
   */
  SubscriptionRequestType getSubscriptionRequestType();
}
