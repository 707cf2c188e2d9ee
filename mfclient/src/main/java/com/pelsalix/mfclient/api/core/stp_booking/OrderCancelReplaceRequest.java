package com.pelsalix.mfclient.api.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;

/**
 * The interface representing a Modify Order.
 */
public interface OrderCancelReplaceRequest
{
  /**
   * Set lastPx: Price of this order.
   * If ClOrdID (Tag 11, in OrderCancelReplaceRequest), it is used to identify the specific message, rather than OrderID (Tag 37, in OrderCancelReplaceRequest).
   * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
   *
   * @param lastPx The price of this order as a mantissa.
   * @return this.
   */
  OrderCancelReplaceRequest setLastPxAsMantissa(long lastPx);

  /**
   * Set lastQty: Quantity of this order.
   * If ClOrdID (Tag 11, in OrderCancelReplaceRequest), it is used to identify the specific message, rather than OrderID (Tag 37, in OrderCancelReplaceRequest).
   * Exponent can differ between SecurityID's.
   *
   * @param lastQty The quantity of this order.
   * @param baseSpecified the value of the message's isBaseSpecified flag
   * @return this.
   */
  OrderCancelReplaceRequest setLastQty(double lastQty, boolean baseSpecified);

  /**
   * Set lastQty: Quantity of this order.
   * If ClOrdID (Tag 11, in OrderCancelReplaceRequest), it is used to identify the specific message, rather than OrderID (Tag 37, in OrderCancelReplaceRequest).
   * Exponent can differ between SecurityID's.
   *
   * @param lastQty The quantity of this order as a mantissa.
   * @param baseSpecified the value of the message's isBaseSpecified flag
   * @return this.
   */
  OrderCancelReplaceRequest setLastQty(long lastQty, boolean baseSpecified);
  /**
   * Set lastQty: Quantity of this order.
   * If ClOrdID (Tag 11, in OrderCancelReplaceRequest), it is used to identify the specific message, rather than OrderID (Tag 37, in OrderCancelReplaceRequest).
   * Exponent can differ between SecurityID's.
   *
   * @param lastQty The quantity of this order.
   * @param baseSpecified the value of the message's isBaseSpecified flag
   * @return this.
   */
  OrderCancelReplaceRequest setLastQtyAsMantissa(long lastQty, boolean baseSpecified);

  /**
   * Send the message.
   * @throws MFException if not connected.
   */
  void send() throws MFException;
}
