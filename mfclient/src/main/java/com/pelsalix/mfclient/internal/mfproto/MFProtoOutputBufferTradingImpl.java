/*
 * Builds outgoing trading-session messages in place on the inherited directBuffer. Each allocate
 * method calls allocateNextMsg with four constants generated on its encoder: block length,
 * template id, schema id and schema version. It then binds the matching encoder at writeIndex and
 * returns it. The eleven encoders are created once per buffer and re-wrapped on every call. Since
 * wrap runs after allocateNextMsg, the encoder starts at the writeIndex that call leaves.
 */
package com.pelsalix.mfclient.internal.mfproto;

import sellabex.HeartbeatEncoder;
import sellabex.LogonEncoder;
import sellabex.LogoutEncoder;
import sellabex.LogoutResponseEncoder;
import sellabex.MarketDefinitionRequestEncoder;
import sellabex.NewOrderSingleEncoder;
import sellabex.OrderCancelReplaceRequestEncoder;
import sellabex.OrderCancelRequestEncoder;
import sellabex.SecurityDefinitionRequestEncoder;
import sellabex.SequenceResetGapFillEncoder;
import sellabex.TradingSessionStatusRequestEncoder;

public final class MFProtoOutputBufferTradingImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferTrading {
  /**
   * Holds one encoder per message type for the life of the buffer. Each call re-wraps this same
   * object, so an encoder obtained earlier for that type moves to the newer message once the
   * method is called again.
   */
  private final NewOrderSingleEncoder newOrderSingleEncoder
      = new NewOrderSingleEncoder();
  private final OrderCancelRequestEncoder orderCancelRequestEncoder
      = new OrderCancelRequestEncoder();
  private final OrderCancelReplaceRequestEncoder orderCancelReplaceRequestEncoder
      = new OrderCancelReplaceRequestEncoder();
  private final TradingSessionStatusRequestEncoder tradingSessionStatusRequestEncoder
      = new TradingSessionStatusRequestEncoder();
  private final LogoutEncoder logoutEncoder
      = new LogoutEncoder();
  private final LogoutResponseEncoder logoutResponseEncoder
      = new LogoutResponseEncoder();
  private final LogonEncoder logonEncoder
      = new LogonEncoder();
  private final MarketDefinitionRequestEncoder marketDefinitionRequestEncoder
      = new MarketDefinitionRequestEncoder();
  private final SecurityDefinitionRequestEncoder securityDefinitionRequestEncoder
      = new SecurityDefinitionRequestEncoder();
  private final HeartbeatEncoder heartbeatEncoder
      = new HeartbeatEncoder();
  private final SequenceResetGapFillEncoder sequenceResetGapFillEncoder
      = new SequenceResetGapFillEncoder();

  public MFProtoOutputBufferTradingImpl() {
    super();
  }

  public HeartbeatEncoder allocateHeartbeatMessage() {
    // The four constants come from the heartbeat encoder itself, so the values passed to
    // allocateNextMsg always match the encoder that is then wrapped.
    beforeWrap(HeartbeatEncoder.BLOCK_LENGTH, HeartbeatEncoder.TEMPLATE_ID, HeartbeatEncoder.SCHEMA_ID, HeartbeatEncoder.SCHEMA_VERSION);
    // Binding must come after beforeWrap so it reads writeIndex as allocateNextMsg leaves it.
    return heartbeatEncoder.wrap(directBuffer, writeIndex);
  }

  public LogonEncoder allocateLogonMessage() {
    beforeWrap(LogonEncoder.BLOCK_LENGTH, LogonEncoder.TEMPLATE_ID, LogonEncoder.SCHEMA_ID, LogonEncoder.SCHEMA_VERSION);
    return logonEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutEncoder allocateLogoutMessage() {
    beforeWrap(LogoutEncoder.BLOCK_LENGTH, LogoutEncoder.TEMPLATE_ID, LogoutEncoder.SCHEMA_ID, LogoutEncoder.SCHEMA_VERSION);
    return logoutEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutResponseEncoder allocateLogoutResponseMessage() {
    beforeWrap(LogoutResponseEncoder.BLOCK_LENGTH, LogoutResponseEncoder.TEMPLATE_ID, LogoutResponseEncoder.SCHEMA_ID, LogoutResponseEncoder.SCHEMA_VERSION);
    return logoutResponseEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Market and security definition requests are separate templates; picking the method decides
   * which template id is sent to allocateNextMsg.
   */
  public MarketDefinitionRequestEncoder allocateMarketDefinitionRequestMessage() {
    beforeWrap(MarketDefinitionRequestEncoder.BLOCK_LENGTH, MarketDefinitionRequestEncoder.TEMPLATE_ID, MarketDefinitionRequestEncoder.SCHEMA_ID, MarketDefinitionRequestEncoder.SCHEMA_VERSION);
    return marketDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage() {
    beforeWrap(SecurityDefinitionRequestEncoder.BLOCK_LENGTH, SecurityDefinitionRequestEncoder.TEMPLATE_ID, SecurityDefinitionRequestEncoder.SCHEMA_ID, SecurityDefinitionRequestEncoder.SCHEMA_VERSION);
    return securityDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public TradingSessionStatusRequestEncoder allocateTradingSessionStatusRequestMessage() {
    beforeWrap(TradingSessionStatusRequestEncoder.BLOCK_LENGTH, TradingSessionStatusRequestEncoder.TEMPLATE_ID, TradingSessionStatusRequestEncoder.SCHEMA_ID, TradingSessionStatusRequestEncoder.SCHEMA_VERSION);
    return tradingSessionStatusRequestEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Follows the same allocate-then-wrap order as every other message in this class.
   */
  public SequenceResetGapFillEncoder allocateSequenceResetGapFillMessage() {
    beforeWrap(SequenceResetGapFillEncoder.BLOCK_LENGTH, SequenceResetGapFillEncoder.TEMPLATE_ID, SequenceResetGapFillEncoder.SCHEMA_ID, SequenceResetGapFillEncoder.SCHEMA_VERSION);
    return sequenceResetGapFillEncoder.wrap(directBuffer, writeIndex);
  }

  public NewOrderSingleEncoder allocateNewOrderSingleMessage() {
    beforeWrap(NewOrderSingleEncoder.BLOCK_LENGTH, NewOrderSingleEncoder.TEMPLATE_ID, NewOrderSingleEncoder.SCHEMA_ID, NewOrderSingleEncoder.SCHEMA_VERSION);
    return newOrderSingleEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Cancel-replace and plain cancel requests each carry their own template constants. Calling the
   * wrong one records the other message's template id.
   */
  public OrderCancelReplaceRequestEncoder allocateOrderCancelReplaceRequestMessage() {
    beforeWrap(OrderCancelReplaceRequestEncoder.BLOCK_LENGTH, OrderCancelReplaceRequestEncoder.TEMPLATE_ID, OrderCancelReplaceRequestEncoder.SCHEMA_ID, OrderCancelReplaceRequestEncoder.SCHEMA_VERSION);
    return orderCancelReplaceRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public OrderCancelRequestEncoder allocateOrderCancelRequestMessage() {
    beforeWrap(OrderCancelRequestEncoder.BLOCK_LENGTH, OrderCancelRequestEncoder.TEMPLATE_ID, OrderCancelRequestEncoder.SCHEMA_ID, OrderCancelRequestEncoder.SCHEMA_VERSION);
    return orderCancelRequestEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Every allocate method passes through this one point. It forwards the four values unchanged to
   * allocateNextMsg, so a step added here reaches all eleven message types before their encoder is
   * bound.
   */
  private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
    allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
  }
}
