package com.pelsalix.mfclient.api.core.marketdata;

import mfmarketdata.PriceNULLDecoder;
import mfmarketdata.SecurityDefinitionDecoder;

/**
* The market data interface SecurityDefinition.
 *
 */

public interface SecurityDefinition
{
  /** Maximum byte count for {@link #getSymbol(byte[])}. */
  int SYMBOL_MAX_BYTE_COUNT = SecurityDefinitionDecoder.symbolLength();
  /** Sentinel for null {@link #getVenueID() }. */
  long VENUE_ID_NULL_VALUE = SecurityDefinitionDecoder.venueIDNullValue();
  /** Sentinel for null {@link #getSecurityID() }. */
  long SECURITY_ID_NULL_VALUE = SecurityDefinitionDecoder.securityIDNullValue();
  /** Sentinel for null {@link #getMinPriceIncrementAsMantissa() }. */
  long MIN_PRICE_INCREMENT_NULL_VALUE = PriceNULLDecoder.mantissaNullValue();
  /** Sentinel for null {@link #getBigPriceIncrementAsMantissa() }. */
  long BIG_PRICE_INCREMENT_NULL_VALUE = PriceNULLDecoder.mantissaNullValue();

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
   * Get (optional) The number of available reference data fields, so that the user can determine if an unsolicited SecurityDefinition was complete.
   *
   * @return The totNumReports.
   */
  long getTotNumReports();

  /**
   * Get symbol of the instrument.
   * {@code case-sensitive data}
   * @param dst The destination byte array.
   */
  void getSymbol( byte[] dst );

  /**
   * String abbreviation for symbol.
   * {@code case-sensitive data}
   *
   * @return The symbol.
   */
  String getSymbol();

  /**
   * Minimum price increment as a mantissa.
   * @return  The Minimum price increment or {@link #MIN_PRICE_INCREMENT_NULL_VALUE} if the field is null.
   */
  long getMinPriceIncrementAsMantissa();

  /**
   * Big price increment as a mantissa.
   * @return The Big price increment or {@link #BIG_PRICE_INCREMENT_NULL_VALUE} if the field is null.
   */
  long getBigPriceIncrementAsMantissa();

  /**
   * Minimum price increment as a double.
   * This returns {@link Double#NaN} if the field is null.
   * @return The Minimum price increment or {@link Double#NaN} if the field is null.
   */
  double getMinPriceIncrement();

  /**
   * Big price increment as a double.
   * This returns {@link Double#NaN} if the field is null.
   * @return The Big price increment or {@link Double#NaN} if the field is null.
   */
  double getBigPriceIncrement();
}
