package com.pelsalix.mfclient.api.core.marketdata;

import java.time.LocalDate;

import mfmarketdata.SecurityStatusDecoder;
import mfmarketdata.SecurityTradingStatus;

/**
 * The market data interface SecurityStatus is an interface representing the business layer of a SecurityStatus message.
 * 
 */

public interface SecurityStatus
{
  /** Sentinel for null {@link #getTradeDate }. */
  int TRADE_DATE_NULL_VALUE = SecurityStatusDecoder.tradeDateNullValue();
  /** Sentinel for null {@link #getSettlDate }. */
  int SETTL_DATE_NULL_VALUE = SecurityStatusDecoder.settlDateNullValue();
  /** Maximum byte count for {@link #getText(byte[])}. */
  int TEXT_MAX_BYTE_COUNT = SecurityStatusDecoder.textLength();

  /**
   * Get venueID: VenueID of the instrument to which SecurityResponse pertains.
   *
   * @return The venue identifier.
   */
  long getVenueID();

  /**
   * Get securityID: SecurityID of the instrument to which SecurityResponse pertains.
   *
   * @return The security identifier.
   */
  long getSecurityID();

  /**  
   * Get settlement date as an integer, format: YYYYMMDD.
   *
   * @return The date as an integer or {@link SecurityStatus#SETTL_DATE_NULL_VALUE} if the field is null.
   */
  int getSettlDate();

  /**
   * Get settlement date as an LocalDate.
   *
   * @return The LocalDate value
   */
  LocalDate getSettlDateAsLocalDate();

  /**
   * Get trade date as a integer.
   *
   * @return The trade date value or {@link SecurityStatus#TRADE_DATE_NULL_VALUE} if the field is null.
   */
  int getTradeDate( );

  /**
   * Get trade date as a LocalDate.
   *
   * @return The LocalDate value
   */
  LocalDate getTradeDateAsLocalDate();

  /** (optional) Other information about the securityStatus.
   * {@code case-sensitive data}
   * recommended field when the message is sent. */
  void getText( byte[] dst );

  /** (optional) Other information about the securityStatus.
   * {@code case-sensitive data}
   * recommended field when the message is sent.
   * @return The text description.*/
  String getText(  );

  /**
   * Get tradingStatus: Trading status of security: see {@link SecurityTradingStatus}.
   *
   * @return The trading status.
   */

  SecurityTradingStatus getStatus();

}
