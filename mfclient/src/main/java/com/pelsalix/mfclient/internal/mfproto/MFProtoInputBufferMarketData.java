package com.pelsalix.mfclient.internal.mfproto;

import mfmarketdata.BatchesCompletedDecoder;
import mfmarketdata.HeartbeatDecoder;
import mfmarketdata.LogonDecoder;
import mfmarketdata.LogonResponseDecoder;
import mfmarketdata.LogoutDecoder;
import mfmarketdata.LogoutResponseDecoder;
import mfmarketdata.MDEntryDecoder;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;
import mfmarketdata.MarketDataRequestRejectDecoder;
import mfmarketdata.SecurityDefinitionDecoder;
import mfmarketdata.SecurityStatusDecoder;

/**
 * Each next method wraps the message body at the cursor and must follow nextHdr for a message of
 * that type.
 */
public interface MFProtoInputBufferMarketData extends MFProtoInputBuffer {

  /** Next decoder should be able to decode
   * mfmarketdata.MarketDataIncrementalRefresh. This method moves cursor 
   * ahead after return.
   */
  MarketDataIncrementalRefreshDecoder nextMarketDataIncrementalRefreshDecoder();

  /**
   * Like the other next methods, moves the cursor past the message once it returns.
   */
  MDEntryDecoder nextMarketDataEntryDecoder();

  BatchesCompletedDecoder nextBatchesCompletedDecoder();

  HeartbeatDecoder nextHeartbeatDecoder();

  LogoutDecoder nextLogoutDecoder();

  LogoutResponseDecoder nextLogoutResponseDecoder();

  LogonResponseDecoder nextLogonResponseDecoder();
	
  MarketDataRequestRejectDecoder nextMarketDataRequestRejectDecoder();

  /** Next decoder should be able to decode mfmarketdata.SecurityDefinition. 
   * This method moves cursor ahead after return.
   */
  SecurityDefinitionDecoder nextSecurityDefinitionDecoder();

  SecurityStatusDecoder nextSecurityStatusDecoder();

  /** Next decoder should be able to decode mfmarketdata.Logon. 
   * This method moves cursor ahead after return.
   */
  LogonDecoder nextLogonDecoder();
	
}
