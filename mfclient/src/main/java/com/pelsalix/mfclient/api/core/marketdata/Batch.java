package com.pelsalix.mfclient.api.core.marketdata;

import mfmarketdata.BatchesCompletedDecoder;

/**
 * Batch is a nested group within BatchesCompleted.
 * Contains information about an instance of batch auction
 * that has finished for a specific batch definition.
 */
public interface Batch
{
  /** Sentinel for null {@link #getBatchDefinitionID}. */
  long BATCH_DEFINITION_ID_NULL_VALUE = BatchesCompletedDecoder.BatchGroupDecoder.batchDefinitionIDNullValue();

  /**
   * Get batchDefinitionID: Batch Definition ID, identifier of an instance
   * of a batch auction definition active on the exchange.
   *
   * @return The Batch Definition ID.
   */
  long getBatchDefinitionID();
}
