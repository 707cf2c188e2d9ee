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
 * Keeps one encoder per message type and reuses it on every allocation, so an encoder returned
 * earlier is re-pointed when the same type is allocated again.
 */
public final class MFProtoOutputBufferStpBookingImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferStpBooking {

  /**
   * These encoders are created once with the buffer and then only re-wrapped. Each one holds no
   * message of its own until wrap is called.
   */
  private final TradeCaptureReportSpotForwardEncoder tradeCaptureReportSpotForwardEncoder
      = new TradeCaptureReportSpotForwardEncoder();
  private final TradeCaptureReportSwapEncoder tradeCaptureReportSwapEncoder
      = new TradeCaptureReportSwapEncoder();
  private final ConfirmationEncoder confirmationEncoder
      = new ConfirmationEncoder();
  private final LogoutEncoder logoutEncoder
      = new LogoutEncoder();
  private final LogoutResponseEncoder logoutResponseEncoder
      = new LogoutResponseEncoder();
  private final LogonEncoder logonEncoder
      = new LogonEncoder();
  private final HeartbeatEncoder heartbeatEncoder
      = new HeartbeatEncoder();
  private final OrderCancelRequestEncoder orderCancelRequestEncoder
      = new OrderCancelRequestEncoder();
  private final OrderCancelReplaceRequestEncoder orderCancelReplaceRequestEncoder
      = new OrderCancelReplaceRequestEncoder();
  private final NewOrderSingleEncoder newOrderSingleEncoder
      = new NewOrderSingleEncoder();
  private final SecurityDefinitionRequestEncoder securityDefinitionRequestEncoder
      = new SecurityDefinitionRequestEncoder();

  public MFProtoOutputBufferStpBookingImpl() {
    super();
  }

  public HeartbeatEncoder allocateHeartbeatMessage() {
    // Arguments are block length, template id, schema id and schema version. Every message here
    // uses schema 3, version 3, and the template id must be distinct within that schema.
    beforeWrap(
        4,
        2,
        3,
        3);
    // wrap must come after beforeWrap, because allocateNextMsg is what moves writeIndex to the
    // slot reserved for this message.
    return heartbeatEncoder.wrap(directBuffer, writeIndex);
  }

  public LogonEncoder allocateLogonMessage() {
    beforeWrap(
        68,
        0,
        3,
        3);
    return logonEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutEncoder allocateLogoutMessage() {
    beforeWrap(64,
        3,
        3,
        3);
    return logoutEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutResponseEncoder allocateLogoutResponseMessage() {
    // A block length of 0 gives this message no fixed-size fields in its root block.
    beforeWrap(
        0,
        4,
        3,
        3);
    return logoutResponseEncoder.wrap(directBuffer, writeIndex);
  }

  public SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage() {
    beforeWrap(
        0,
        5,
        3,
        3);
    return securityDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public OrderCancelRequestEncoder allocateOrderCancelRequestMessage() {
    beforeWrap(
        81,
        13,
        3,
        3);
    return orderCancelRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public OrderCancelReplaceRequestEncoder allocateOrderCancelReplaceRequestMessage() {
    beforeWrap(
        98,
        16,
        3,
        3);
    return orderCancelReplaceRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public NewOrderSingleEncoder allocateNewOrderSingleMessage() {
    beforeWrap(
        68,
        9,
        3,
        3);
    return newOrderSingleEncoder.wrap(directBuffer, writeIndex);
  }

  @Override
  public TradeCaptureReportSpotForwardEncoder allocateTradeCaptureReportSpotForwardMessage() {
    // Block length 142 must equal the encoder's own fixed block size. A mismatch would put the
    // next message, or any variable-length data, at the wrong offset.
    beforeWrap(142,
        8,
        3,
        3);
    return tradeCaptureReportSpotForwardEncoder.wrap(directBuffer, writeIndex);
  }

  @Override
  public TradeCaptureReportSwapEncoder allocateTradeCaptureReportSwapMessage() {
    beforeWrap(176,
        10,
        3,
        3);
    return tradeCaptureReportSwapEncoder.wrap(directBuffer, writeIndex);
  }

  @Override
  public ConfirmationEncoder allocateConfirmationMessage() {
    beforeWrap(68,
        12,
        3,
        3);
    return confirmationEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Single funnel to allocateNextMsg, so every message type in this schema reserves space the same
   * way.
   */
  private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
    allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
  }
}
