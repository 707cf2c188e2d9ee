package com.pelsalix.mfclient.api.core.marketdata;

import mfmarketdata.MarketDataIncrementalRefreshDecoder;

/**
 * The MarketDataIncrementalRefresh interface represents the business layer of a MarketDataIncrementalRefresh message.
 */
public interface MarketDataIncrementalRefresh
{
  /** Sentinel for null {@link #getVenueTimestamp() }. */
  long VENUE_TIMESTAMP_NULL_VALUE = MarketDataIncrementalRefreshDecoder.venueTimestampNullValue();
  /** Sentinel for null {@link #getTimeArrival() }. */
  long TIME_ARRIVAL_NULL_VALUE = MarketDataIncrementalRefreshDecoder.timeArrivalNullValue();
  /** Sentinel for null {@link #getVenueID() }. */
  long VENUE_ID_NULL_VALUE = MarketDataIncrementalRefreshDecoder.venueIDNullValue();
  /** Sentinel for null {@link #getSecurityID() }. */
  long SECURITY_ID_NULL_VALUE = MarketDataIncrementalRefreshDecoder.securityIDNullValue();
  /** Sentinel for null {@link #getNumMDEntries() }. */
  int NUM_MD_ENTRIES_NULL_VALUE = MarketDataIncrementalRefreshDecoder.numMDEntriesNullValue();

  /**
   * Get venueTimestamp: Timestamp of when the live feed was injected to the cache/bus by the venue.
   * This is measured in nanoseconds since epoch (99.9% of range: between 1970 & 2262) and is null if the
   * timestamp does not conform to this range.
   *
   * @return The venue timestamp value in nanoseconds since epoch.
   */
  long getVenueTimestamp();

  /**
   * Get timeArrival: Time of when the live feed was received by the price server to be updated to the snapshot.
   * This is measured in nanoseconds since epoch (99.9% of range: between 1970 & 2262) and is null if the
   * timestamp does not conform to this range.
   *
   * @return The arrival value in nanoseconds since epoch.
   */
  long getTimeArrival();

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

  /**
   * Get numMDEntries: Number of quotes / trades in this message.
   *
   * @return The MDEntries count or {@link #NUM_MD_ENTRIES_NULL_VALUE} if the field is null.
   */
  int getNumMDEntries();
}
