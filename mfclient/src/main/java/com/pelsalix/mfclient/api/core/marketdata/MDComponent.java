package com.pelsalix.mfclient.api.core.marketdata;

import mfmarketdata.MDComponentType;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;

/**
 * MDComponent is a nested repeating group group within
 * {@link MDEntry }.
 * This contains the component fields identified in the security's definition (MDComponentPart).
 */
public interface MDComponent
{
  /** Maximum byte count for {@link #getMDComponentValue(byte[])}. */
  int COMPONENT_VALUE_MAX_BYTE_COUNT = MarketDataIncrementalRefreshDecoder.MDComponentGroupDecoder.mDComponentValueLength();
  /**
   * Holds 117, the tag number of QuoteID; the QuoteID accessor on MDEntry names that same tag. It
   * is an int like getMdComponentID, but the code here does not show it being compared with
   * component IDs.
   */
  int QUOTE_ID_ID = 117;

  /**
   * Get MDComponentID: 'Market data Component Identifier'.
   * This is the Identifier of the component field as it was defined in the security’s definition as part of the attribute MDComponentPart.
   * So this represents the index of the component in the component layout.
   *
   * @return The MDComponent ID.
   */
  int getMdComponentID();

  /**
   * Get MDComponentType: 'Market data Component Type'.
   * This is the field type of the component field as it was defined in the security’s definition as part of the attribute MDComponentPart.
   *
   * @return The MDComponent type.
   */
  MDComponentType getMDComponentType();

  /**
   * Get MDComponentValue: 'Market data Component Value'.
   * This is the field value of the component field.
   *
   * @param dst The destination byte array.
   */
  void getMDComponentValue( byte[] dst );

  /**
   * Get MDComponentValue: 'Market data Component Value'.
   * This is the field value of the component field.
   * @return The MDComponent value.
   */
  String getMDComponentValue();
}
