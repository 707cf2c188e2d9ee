package com.pelsalix.mfclient.api.core.marketdata;

import java.util.Iterator;
import java.util.stream.Stream;

import mfmarketdata.DecimalQtyNULLDecoder;
import mfmarketdata.MDBookType;
import mfmarketdata.MDEntryDecoder;
import mfmarketdata.MDEntryType;
import mfmarketdata.MDUpdateAction;
import mfmarketdata.PriceNULLDecoder;

/**
 * One market data entry for a single venue and security. Optional numeric fields report null
 * through the sentinel constants below, never through exceptions: mantissa getters return their
 * NULL_VALUE, double getters return NaN, and getNumberOfOrders returns -1.
 * MD_ENTRY_SIZE_NULL_VALUE and MIN_QTY_NULL_VALUE both come from DecimalQtyNULLDecoder, so they
 * are the same number, and a zero from either getter is a real quantity, not a null. Price
 * mantissas share one exponent for every Price field of a given SecurityID, but that exponent can
 * differ between securities, so mantissas from different securities must not be compared or summed
 * without rescaling. Callers should test the mantissa against its sentinel before converting or
 * doing arithmetic on it. RptSeq carries its own sentinel as well, since it is used for snapshot
 * recovery.
 */
public interface MDEntry
{
  /** Sentinel for null {@link #getVenueID() }. */
  long VENUE_ID_NULL_VALUE = MDEntryDecoder.venueIDNullValue();
  /** Sentinel for null {@link #getSecurityID() }. */
  long SECURITY_ID_NULL_VALUE = MDEntryDecoder.securityIDNullValue();
  /** Sentinel for null {@link #getRptSeq }. */
  long RPT_SEQ_NULL_VALUE = MDEntryDecoder.rptSeqNullValue();
  /** Sentinel for null {@link #getMDEntryPxAsMantissa() }. */
  long MD_ENTRY_PX_NULL_VALUE = PriceNULLDecoder.mantissaNullValue();
  /** Sentinel for null {@link #getMDEntrySizeAsMantissa() }. */
  long MD_ENTRY_SIZE_NULL_VALUE = DecimalQtyNULLDecoder.mantissaNullValue();
  /** Sentinel for null {@link #getMinQtyAsMantissa()}. */
  long MIN_QTY_NULL_VALUE = DecimalQtyNULLDecoder.mantissaNullValue();

  /**
   * MDEntry is a nested group group within
   * {@link MarketDataIncrementalRefresh}.
   * Contains information regarding MarketData events.
   * Each MarketData message has one or more MarketData entries.
   */

  /**
   * Get venueID: VenueID of the instrument.
   *
   * @return The venue identifier.
   */
  long getVenueID();

  /**
   * Get securityID: Security ID of the instrument.
   *
   * @return The security identifier.
   */
  long getSecurityID();

  /** Get orderBookType, see {@link MDBookType}.
  * @return The OrderBook type.
   */
  MDBookType getMDBookType();

  /**
   * Get rptSeq: Report sequence number to support snapshot recovery.
   *
   * @return The report sequence number.
   */
  long getRptSeq();

  /**
   * Get entryType: Type of information to be published: see {@link MDEntryType}.
   *
   * @return The MDEntryType entry type.
   */
  MDEntryType getMDEntryType();

  /**
   * Get updateAction: publishing method: see {@link MDUpdateAction}.
   * @return The update action type.
   */
  MDUpdateAction getMDUpdateAction();

  /**
   * Get price for the MDEntry.
   * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
   *
   * @return Price as a mantissa or {@link #MD_ENTRY_PX_NULL_VALUE} if the field is null.
   */
  long getMDEntryPxAsMantissa();

  /**
   * Get price for the MDEntry.
   * This returns {@link Double#NaN} if the field is null.
   *
   * @return Price as a double. This returns {@link Double#NaN} if the field is null.
   */
  double getMDEntryPx();

  /**
   * Get quantity attribute for entry.
   * Exponent can differ between SecurityID's.
   *
   * @return Size as a mantissa or {@link #MD_ENTRY_SIZE_NULL_VALUE} if the field is null.
   */
  long getMDEntrySizeAsMantissa();

  /**
   * Get quantity attribute for entry.
   * This returns {@link Double#NaN} if the field is null.
   *
   * @return Size as a double, or {@link Double#NaN} if the field is null.
   */
  double getMDEntrySize();

  /**
   * Get (optional) Minimum Quantity: Minimum quantity/volume to be executed by a counterparty.
   *
   * @return The minimum quantity/volume to be executed by a counterparty or {@link #MIN_QTY_NULL_VALUE} if the field is null.
   */
  long getMinQtyAsMantissa();

  /**
   * Get (optional) Minimum Quantity: Minimum quantity/volume to be executed by a counterparty.
   * @return The minimum quantity/volume to be executed by a counterparty.
   */
  long getMinQty();

  /**
   * Get number of orders in the level.
   * A value of -1 indicates that this field is null.
   *
   * @return The number of orders.
   */
  int getNumberOfOrders();

  /**
   * Return the number of {@link MDComponent MDComponent} contained in this {@link MDEntry }.
   *
   * @return the number of {@link MDComponent MDComponent} contained in this {@link MDEntry}.
   */
  int getMdComponentCount();

  /**
   * Return a sequential, sequenced stream of {@link MDComponent MDComponent} for this {@link MDEntry}..
   *
   * @return a sequential, sequenced stream of {@link MDComponent MDComponent} for this message
   */
  Stream<MDComponent> getMDComponentStream();

  /**
   * Return a sequential, sequenced iterator of {@link MDComponent MDComponent}  for this {@link MDEntry}.
   *
   * @return a sequential, sequenced iterator of {@link MDComponent MDComponent} for this.
   */
  Iterator<MDComponent> getMDComponentIterator();

  /**
   * String abbreviation for {@code QuoteID (117)}.
   * {@code case-sensitive data}
   * Required on QuoteRequest, Quote messages.
   * An identifier given to a particular quote.
   * The identifier may be persisted across last quotes created within a trading day or session to ensure the system accepts a quote modification or quote cancellation.
   * Required to be unique for each unique quote.
   *
   * @return the QuoteId.
   */
  String getQuoteId();

  /**
   * Return true if the message contains the last MDEntry in a MDEntry group.
   *
   * @return true if the message contains the last MDEntry in a MDEntry group
   */
  boolean isLastMDEntryInGroup();
}
