package com.pelsalix.mfclient.api.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;

import valleza.PartyRole;

/**
 * The interface representing a New Order.
 *
 */
public interface NewOrderSingle
{
  /**
   * Set lastPx: Price of this order.
   * If ClOrdID (Tag 11, in InOrder), it is used to identify the specific message, rather than OrderID (Tag 37, in InOrder).
   * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
   *
   * @param lastPx The price of this order as a mantissa.
   * @return this.
   */
  NewOrderSingle setLastPxAsMantissa(long lastPx);

  /**
   * Set lastQty: Quantity of this order.
   * If ClOrdID (Tag 11, in InOrder), it is used to identify the specific message, rather than OrderID (Tag 37, in InOrder).
   * Exponent can differ between SecurityID's.
   *
   * @param lastQty The quantity of this order.
   * @param baseSpecified the value of the message's isBaseSpecified flag
   * @return this.
   */
  NewOrderSingle setLastQty(double lastQty, boolean baseSpecified);

  /**
   * Set lastQty: Quantity of this order.
   * If ClOrdID (Tag 11, in InOrder), it is used to identify the specific message, rather than OrderID (Tag 37, in InOrder).
   * Exponent can differ between SecurityID's.
   *
   * @param lastQty The quantity of this order as a mantissa.
   * @param baseSpecified the value of the message's isBaseSpecified flag
   * @return this.
   */
  NewOrderSingle setLastQty(long lastQty, boolean baseSpecified);
  /**
   * Set lastQty: Quantity of this order.
   * If ClOrdID (Tag 11, in InOrder), it is used to identify the specific message, rather than OrderID (Tag 37, in InOrder).
   * Exponent can differ between SecurityID's.
   *
   * @param lastQty The quantity of this order.
   * @param baseSpecified the value of the message's isBaseSpecified flag
   * @return this.
   */
  NewOrderSingle setLastQtyAsMantissa(long lastQty, boolean baseSpecified);

  /**
   * Add an optional party: {@code NoPartyIDs}
   * @param role PartyRole
   * @param id String identifier
   * @return this.
   */
  NewOrderSingle addParty(PartyRole role, String id);

  /**
   * Send the message.
   * @throws MFException if not connected.
   */
  void send() throws MFException;

}
