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

/**
 * Trading schema is schema 2, version 4. There is one reusable encoder per message type, so a
 * returned encoder stays valid only until the same type is allocated again.
 */
public final class MFProtoOutputBufferTradingImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferTrading {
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
    // Arguments are block length, template id, schema id and version. Here that is an 8-byte
    // block, template 7, schema 2, version 4.
    beforeWrap(8, 7, 2, 4);
    return heartbeatEncoder.wrap(directBuffer, writeIndex);
  }

  public LogonEncoder allocateLogonMessage() {
    beforeWrap(64, 0, 2, 4);
    return logonEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutEncoder allocateLogoutMessage() {
    beforeWrap(64, 8, 2, 4);
    return logoutEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutResponseEncoder allocateLogoutResponseMessage() {
    beforeWrap(0, 9, 2, 4);
    return logoutResponseEncoder.wrap(directBuffer, writeIndex);
  }

  public MarketDefinitionRequestEncoder allocateMarketDefinitionRequestMessage() {
    // The block lengths in this class differ from the ones used for same-named messages in the
    // other schemas, for example 1 here. Each must follow its own schema's encoder.
    beforeWrap(1, 10, 2, 4);
    return marketDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage() {
    beforeWrap(5, 17, 2, 4);
    return securityDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public TradingSessionStatusRequestEncoder allocateTradingSessionStatusRequestMessage() {
    beforeWrap(9, 4, 2, 4);
    return tradingSessionStatusRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public SequenceResetGapFillEncoder allocateSequenceResetGapFillMessage() {
    beforeWrap(8, 3, 2, 4);
    return sequenceResetGapFillEncoder.wrap(directBuffer, writeIndex);
  }

  public NewOrderSingleEncoder allocateNewOrderSingleMessage() {
    // A New Order Single takes 96 bytes here against 68 in the booking schema. Copying values
    // between schemas would misplace fields.
    beforeWrap(96, 12, 2, 4);
    return newOrderSingleEncoder.wrap(directBuffer, writeIndex);
  }

  public OrderCancelReplaceRequestEncoder allocateOrderCancelReplaceRequestMessage() {
    beforeWrap(112, 16, 2, 4);
    return orderCancelReplaceRequestEncoder.wrap(directBuffer, writeIndex);
  }

  public OrderCancelRequestEncoder allocateOrderCancelRequestMessage() {
    // An odd block length such as 93 is fine. It must still equal the encoder's fixed block size
    // exactly.
    beforeWrap(93, 13, 2, 4);
    return orderCancelRequestEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * Every message in this schema is allocated through this one path.
   */
  private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
    allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
  }
}
