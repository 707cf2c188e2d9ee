/*
 * Adds to the generic input buffer one getter per inbound STP booking message, each returning a
 * decoder from the valleza schema; types such as HeartbeatDecoder or SecurityDefinitionDecoder
 * here are not the mfmarketdata classes of the same simple name.
 */
package com.pelsalix.mfclient.internal.mfproto;

import valleza.ConfirmationDecoder;
import valleza.ExecutionReportDecoder;
import valleza.HeartbeatDecoder;
import valleza.LogonResponseDecoder;
import valleza.LogoutDecoder;
import valleza.LogoutResponseDecoder;
import valleza.OrderCancelRejectDecoder;
import valleza.SecurityDefinitionDecoder;
import valleza.TradeCaptureReportAckDecoder;
import valleza.TradeCaptureReportRequestDecoder;

public interface MFProtoInputBufferStpBooking extends MFProtoInputBuffer {

  /**
   * Session messages come first, then booking traffic: security definitions, trade capture report
   * requests and acks, confirmations and order cancel rejects.
   */
  HeartbeatDecoder nextHeartbeatDecoder();

  LogoutDecoder nextLogoutDecoder();

  LogoutResponseDecoder nextLogoutResponseDecoder();

  LogonResponseDecoder nextLogonResponseDecoder();

  SecurityDefinitionDecoder nextSecurityDefinitionDecoder();

  TradeCaptureReportRequestDecoder nextTradeCaptureReportRequestDecoder();

  TradeCaptureReportAckDecoder nextTradeCaptureReportAckDecoder();

  ConfirmationDecoder nextConfirmationDecoder();

  OrderCancelRejectDecoder nextOrderCancelRejectDecoder();

  /**
   * Uses the valleza decoders, not the same-named market data ones.
   */
  ExecutionReportDecoder nextExecutionReportDecoder();

}
