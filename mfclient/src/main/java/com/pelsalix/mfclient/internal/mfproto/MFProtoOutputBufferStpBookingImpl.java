/*
 * Builds outgoing messages in place. Each allocate method first passes the constants generated on
 * that message's encoder to the inherited allocateNextMsg. It then wraps a reused encoder over the
 * inherited directBuffer at writeIndex and returns it for the caller to fill. The eleven encoders
 * are created once with the object, never per message. Because wrap reads writeIndex only after
 * allocateNextMsg has returned, the position that call leaves behind is where the returned encoder
 * starts writing.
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

public final class MFProtoOutputBufferStpBookingImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferStpBooking {

  /**
   * Holds one encoder per message type for the life of the buffer. Every allocate call for a type
   * re-wraps this same object instead of making a new one. After a later call of that type, writes
   * through an encoder obtained earlier land at the newer position.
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

  /**
   * Passes the heartbeat's block length, template id, schema id and schema version, so
   * allocateNextMsg is told which template comes next and how long its fixed block is. Every
   * method below repeats this pattern, and only the encoder type changes.
   */
  public HeartbeatEncoder allocateHeartbeatMessage() {
    beforeWrap(
        HeartbeatEncoder.BLOCK_LENGTH,
        HeartbeatEncoder.TEMPLATE_ID,
        HeartbeatEncoder.SCHEMA_ID,
        HeartbeatEncoder.SCHEMA_VERSION);
    // Binding comes after beforeWrap so the encoder starts at writeIndex as allocateNextMsg leaves
    // it, not where the previous message was.
    return heartbeatEncoder.wrap(directBuffer, writeIndex);
  }

  public LogonEncoder allocateLogonMessage() {
    beforeWrap(
        LogonEncoder.BLOCK_LENGTH,
        LogonEncoder.TEMPLATE_ID,
        LogonEncoder.SCHEMA_ID,
        LogonEncoder.SCHEMA_VERSION);
    return logonEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutEncoder allocateLogoutMessage() {
    beforeWrap(
        LogoutEncoder.BLOCK_LENGTH,
        LogoutEncoder.TEMPLATE_ID,
        LogoutEncoder.SCHEMA_ID,
        LogoutEncoder.SCHEMA_VERSION);
    return logoutEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutResponseEncoder allocateLogoutResponseMessage() {
    beforeWrap(
        LogoutResponseEncoder.BLOCK_LENGTH,
        LogoutResponseEncoder.TEMPLATE_ID,
        LogoutResponseEncoder.SCHEMA_ID,
        LogoutResponseEncoder.SCHEMA_VERSION);
    return logoutResponseEncoder.wrap(directBuffer, writeIndex);
  }

  public SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage() {
    beforeWrap(
        SecurityDefinitionRequestEncoder.BLOCK_LENGTH,
        SecurityDefinitionRequestEncoder.TEMPLATE_ID,
        SecurityDefinitionRequestEncoder.SCHEMA_ID,
        SecurityDefinitionRequestEncoder.SCHEMA_VERSION);
    return securityDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Cancel and cancel-replace requests are separate templates with their own constants. Calling
   * the wrong method records the other message's template id for this message.
   */
  public OrderCancelRequestEncoder allocateOrderCancelRequestMessage() {
    beforeWrap(
        OrderCancelRequestEncoder.BLOCK_LENGTH,
        OrderCancelRequestEncoder.TEMPLATE_ID,
        OrderCancelRequestEncoder.SCHEMA_ID,
        OrderCancelRequestEncoder.SCHEMA_VERSION);
    return orderCancelRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public OrderCancelReplaceRequestEncoder allocateOrderCancelReplaceRequestMessage() {
    beforeWrap(
        OrderCancelReplaceRequestEncoder.BLOCK_LENGTH,
        OrderCancelReplaceRequestEncoder.TEMPLATE_ID,
        OrderCancelReplaceRequestEncoder.SCHEMA_ID,
        OrderCancelReplaceRequestEncoder.SCHEMA_VERSION);
    return orderCancelReplaceRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public NewOrderSingleEncoder allocateNewOrderSingleMessage() {
    beforeWrap(
        NewOrderSingleEncoder.BLOCK_LENGTH,
        NewOrderSingleEncoder.TEMPLATE_ID,
        NewOrderSingleEncoder.SCHEMA_ID,
        NewOrderSingleEncoder.SCHEMA_VERSION);
    return newOrderSingleEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Spot-forward and swap trade capture reports each have their own template and encoder, so the
   * caller picks the method by the kind of trade being reported.
   */
  @Override
  public TradeCaptureReportSpotForwardEncoder allocateTradeCaptureReportSpotForwardMessage() {
    beforeWrap(
        TradeCaptureReportSpotForwardEncoder.BLOCK_LENGTH,
        TradeCaptureReportSpotForwardEncoder.TEMPLATE_ID,
        TradeCaptureReportSpotForwardEncoder.SCHEMA_ID,
        TradeCaptureReportSpotForwardEncoder.SCHEMA_VERSION);
    return tradeCaptureReportSpotForwardEncoder.wrap(directBuffer, writeIndex);
  }

  @Override
  public TradeCaptureReportSwapEncoder allocateTradeCaptureReportSwapMessage() {
    beforeWrap(
        TradeCaptureReportSwapEncoder.BLOCK_LENGTH,
        TradeCaptureReportSwapEncoder.TEMPLATE_ID,
        TradeCaptureReportSwapEncoder.SCHEMA_ID,
        TradeCaptureReportSwapEncoder.SCHEMA_VERSION);
    return tradeCaptureReportSwapEncoder.wrap(directBuffer, writeIndex);
  }

  @Override
  public ConfirmationEncoder allocateConfirmationMessage() {
    beforeWrap(
        ConfirmationEncoder.BLOCK_LENGTH,
        ConfirmationEncoder.TEMPLATE_ID,
        ConfirmationEncoder.SCHEMA_ID,
        ConfirmationEncoder.SCHEMA_VERSION);
    return confirmationEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Every allocate method passes through this one point before wrapping. It forwards the four
   * values unchanged to allocateNextMsg, so a step added here applies to all eleven message types.
   */
  private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
    allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
  }
}
