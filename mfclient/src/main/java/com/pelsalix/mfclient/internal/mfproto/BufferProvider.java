/*
 * Declares the getters that supply an output buffer for each outgoing message, one getter per
 * message type, split by return type into market data, trading, trade date rollover and STP
 * booking channels. Because each return type is channel specific, a message can only be written
 * into a buffer of its own channel. Several order and trade capture messages have a second getter
 * with the prefix getExisting next to the plain one, and both forms return the same channel type.
 */
package com.pelsalix.mfclient.internal.mfproto;

public interface BufferProvider {

  /* Market data buffers */
  MFProtoOutputBufferMarketData getSecurityDefinitionRequestBuffer();

  MFProtoOutputBufferMarketData getMarketDataRequestBuffer();

  /**
   * Historic market data requests have their own getter, separate from the live request getter
   * above, though both return the market data buffer type.
   */
  MFProtoOutputBufferMarketData getMarketDataRequestHistoricBuffer();

  MFProtoOutputBufferMarketData getRegisterForBatchBuffer();

  MFProtoOutputBufferMarketData getUnregisterForBatchBuffer();

  MFProtoOutputBufferMarketData getMarketDataLogonEncoderBuffer();

  MFProtoOutputBufferMarketData getMarketDataHeartbeatBuffer();

  MFProtoOutputBufferMarketData getMarketDataLogoutBuffer();

  MFProtoOutputBufferMarketData getMarketDataLogoutResponseBuffer();

  /* Trading buffers */
  MFProtoOutputBufferTrading getMarketDefinitionRequestBuffer();

  MFProtoOutputBufferTrading getTradingSecurityDefinitionRequestBuffer();

  /**
   * Session status is requested only on the trading channel, while security definition requests
   * have a getter on each of the market data, trading and STP channels.
   */
  MFProtoOutputBufferTrading getTradingSessionStatusBuffer();

  MFProtoOutputBufferTrading getNewOrderSingleBuffer();

  MFProtoOutputBufferTrading getExistingNewOrderSingleBuffer();

  MFProtoOutputBufferTrading getOrderCancelReplaceRequestBuffer();

  MFProtoOutputBufferTrading getExistingOrderCancelReplaceRequestBuffer();

  MFProtoOutputBufferTrading getOrderCancelRequestBuffer();

  MFProtoOutputBufferTrading getExistingOrderCancelRequestBuffer();

  /**
   * Logon, logout, logout response and heartbeat getters repeat for all four channels, so each
   * channel takes its session buffers from its own group.
   */
  MFProtoOutputBufferTrading getTradingLogonBuffer();

  MFProtoOutputBufferTrading getTradingLogoutBuffer();

  MFProtoOutputBufferTrading getTradingLogoutResponseBuffer();

  MFProtoOutputBufferTrading getTradingHeartbeatBuffer();

  /* Trade date rollover (TDR) buffers */
  MFProtoOutputBufferTradeDateRollover getTradeDateRolloverHeartbeatBuffer();

  MFProtoOutputBufferTradeDateRollover getTradeDateRolloverLogonBuffer();

  MFProtoOutputBufferTradeDateRollover getTradeDateRolloverLogoutBuffer();

  MFProtoOutputBufferTradeDateRollover getTradeDateRolloverLogoutResponseBuffer();

  /**
   * The only non-session message on the trade date rollover channel.
   */
  MFProtoOutputBufferTradeDateRollover getTradeDateRolloverRequestBuffer();

  /* STP booking buffers */  
  MFProtoOutputBufferStpBooking getStpBookingHeartbeatBuffer();

  MFProtoOutputBufferStpBooking getStpBookingLogonBuffer();

  MFProtoOutputBufferStpBooking getStpBookingLogoutBuffer();

  MFProtoOutputBufferStpBooking getStpBookingLogoutResponseBuffer();

  MFProtoOutputBufferStpBooking getStpSecurityDefinitionRequestBuffer();

  MFProtoOutputBufferStpBooking getStpBookingTradeCaptureReportSpotForwardBuffer();
  
  MFProtoOutputBufferStpBooking getExistingStpBookingTradeCaptureReportSpotForwardBuffer();

  MFProtoOutputBufferStpBooking getStpBookingTradeCaptureReportSwapBuffer();
  
  MFProtoOutputBufferStpBooking getExistingStpBookingTradeCaptureReportSwapBuffer();

  MFProtoOutputBufferStpBooking getStpBookingConfirmationBuffer();
  
  MFProtoOutputBufferStpBooking getExistingStpBookingConfirmationBuffer();

  MFProtoOutputBufferStpBooking getStpBookingOrderCancelRequestBuffer();
  
  MFProtoOutputBufferStpBooking getExistingStpBookingOrderCancelRequestBuffer();
  
  MFProtoOutputBufferStpBooking getStpBookingOrderCancelReplaceRequestBuffer();
  
  MFProtoOutputBufferStpBooking getExistingStpBookingOrderCancelReplaceRequestBuffer();
  
  MFProtoOutputBufferStpBooking getStpBookingNewOrderSingleBuffer();

  MFProtoOutputBufferStpBooking getExistingStpBookingNewOrderSingleBuffer();  
}
