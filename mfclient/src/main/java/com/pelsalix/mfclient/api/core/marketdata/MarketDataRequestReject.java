package com.pelsalix.mfclient.api.core.marketdata;

import mfmarketdata.MDReqRejReason;
import mfmarketdata.MarketDataRequestRejectDecoder;

/**
 * The MarketDataRequestReject is an interface that provides rejection for a request for
 * marketDataSymbolsRequest on the market form MFMarketDataSession.
 * 
 */
public interface MarketDataRequestReject
{
  /** Maximum byte count for {@link #getText(byte[])}. */
  int TEXT_MAX_BYTE_COUNT = MarketDataRequestRejectDecoder.textLength();

  /** Sentinel for null {@link #getVenueID() }. */
  long VENUE_ID_NULL_VALUE = MarketDataRequestRejectDecoder.venueIDNullValue();
  /** Sentinel for null {@link #getSecurityID() }. */
  long SECURITY_ID_NULL_VALUE = MarketDataRequestRejectDecoder.securityIDNullValue();

  /**
   * Get venueID: VenueID of the instrument.
   *
   * @return The venue identifier.
   */
  long getVenueID();

  /**
   * Get securityID: SecurityID of the instrument.
   *
   * @return The security identifier.
   */
  long getSecurityID();

  /** (optional) Reason for the rejection: see {@link MDReqRejReason}.
   * @return the MD Request Reject Reason or null
   */
  MDReqRejReason getMDReqRejReason();

  /** (optional) Description of the reason for rejecting the request.
   * {@code case-sensitive data}
   * recommended field when the message is sent. */
  void getText( byte[] dst );

  /** (optional) Description of the reason for rejecting the request.
   * {@code case-sensitive data}
   * recommended field when the message is sent. */
  String getText(  );
}
