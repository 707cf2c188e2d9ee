/*
 * Declares how a trading-session output buffer starts each of its outgoing messages and returns
 * the matching encoder from the sellabex package. The encoders cover session control, reference
 * data requests, sequence reset gap fill, and new, cancel and cancel-replace orders. The caller
 * fills each message through the returned encoder.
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

public interface MFProtoOutputBufferTrading extends MFProtoOutputBuffer {
  HeartbeatEncoder allocateHeartbeatMessage();

  LogonEncoder allocateLogonMessage();

  LogoutEncoder allocateLogoutMessage();

  LogoutResponseEncoder allocateLogoutResponseMessage();

  MarketDefinitionRequestEncoder allocateMarketDefinitionRequestMessage();

  SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage();

  TradingSessionStatusRequestEncoder allocateTradingSessionStatusRequestMessage();

  /**
   * The gap fill message is started like any other and gets its own template; nothing here ties it
   * to earlier sequence numbers.
   */
  SequenceResetGapFillEncoder allocateSequenceResetGapFillMessage();

  NewOrderSingleEncoder allocateNewOrderSingleMessage();

  OrderCancelReplaceRequestEncoder allocateOrderCancelReplaceRequestMessage();

  OrderCancelRequestEncoder allocateOrderCancelRequestMessage();

}
