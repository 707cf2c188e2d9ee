package com.pelsalix.mfclient.api.core.marketdata;

import java.util.Iterator;
import java.util.stream.Stream;

import mfmarketdata.BatchesCompletedDecoder;

/**
 * Signals from the market data venue that one or more batches has completed (the market data published for the batch has all been transmitted).
 *
 */
public interface BatchesCompleted
{
  /** Sentinel for null {@link #getVenueID() }. */
  long VENUE_ID_NULL_VALUE = BatchesCompletedDecoder.venueIDNullValue();

  /**
   * Get venueID: Identifies the venue.
   * @return The venue identifier.
   */
  long getVenueID();

  /**
   * Return a sequential, sequenced stream of {@link Batch}es for this {@link BatchesCompleted}.
   *
   * @return a sequential, sequenced stream of {@link Batch}es for this message
   */
  Stream<Batch> getBatchStream();

  /**
   * Return the number of {@link Batch}es contained in this {@link BatchesCompleted} object.
   *
   * @return the number of {@link Batch}es contained in this {@link BatchesCompleted} object
   */
  int getBatchCount();

  /**
   * Return a sequential, sequenced iterator of {@link Batch}es for this {@link BatchesCompleted}.
   *
   * @return a sequential, sequenced iterator of {@link Batch}es for this message
   */
  Iterator<Batch> getBatchIterator();
}
