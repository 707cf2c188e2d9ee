/*
 * Declares how one output buffer starts each outgoing message it supports and returns the encoder
 * for that message type from the valleza package. Session messages such as logon and heartbeat
 * share the same buffer with order, trade capture report and confirmation messages. The caller
 * fills in fields through the returned encoder.
 */
package com.pelsalix.mfclient.internal.mfproto;

import valleza.ConfirmationEncoder;
import valleza.HeartbeatEncoder;
import valleza.LogonEncoder;
import valleza.LogoutEncoder;
import valleza.LogoutResponseEncoder;
import valleza.NewOrderSingleEncoder;
import valleza.OrderCancelReplaceRequestEncoder;
import valleza.OrderCancelRequestEncoder;
import valleza.SecurityDefinitionRequestEncoder;
import valleza.TradeCaptureReportSpotForwardEncoder;
import valleza.TradeCaptureReportSwapEncoder;

/**
 * The method names match those on the other output buffer interfaces, but the return types come
 * from different packages. Because of those conflicting return types, one class cannot implement
 * this interface together with any of them.
 */
public interface MFProtoOutputBufferStpBooking extends MFProtoOutputBuffer {
  HeartbeatEncoder allocateHeartbeatMessage();

  LogonEncoder allocateLogonMessage();

  LogoutEncoder allocateLogoutMessage();

  LogoutResponseEncoder allocateLogoutResponseMessage();

  TradeCaptureReportSpotForwardEncoder allocateTradeCaptureReportSpotForwardMessage();

  TradeCaptureReportSwapEncoder allocateTradeCaptureReportSwapMessage();

  ConfirmationEncoder allocateConfirmationMessage();

  SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage();

  OrderCancelRequestEncoder allocateOrderCancelRequestMessage();

  OrderCancelReplaceRequestEncoder allocateOrderCancelReplaceRequestMessage();

  NewOrderSingleEncoder allocateNewOrderSingleMessage();
}
