/*
 * Fills an SBE Order Cancel Replace Request encoder field by field. setup writes the identifiers,
 * side, order type and time in force, and blanks price and quantity. The setters then fill in
 * price and quantity, and finishWritingToDelegate hands the same encoder to package code. The
 * encoder field is replaced on every setup, so the setters must follow a setup call and apply to
 * the encoder that call named.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.OrderCancelReplaceRequest;

import sellabex.DecimalQtyNULLEncoder;
import sellabex.OrdType;
import sellabex.OrderCancelReplaceRequestEncoder;
import sellabex.PriceNULLEncoder;
import sellabex.Side;
import sellabex.TimeInForce;

/**
 * An implementation of {@link OrderCancelReplaceRequest}. Writes into the SBE encoder handed to {@link #setup} and is not thread-safe.
 * Amenable to re-use by re-configuration using {@link #setup}.
 */
public final class ReusableOrderCancelReplaceRequest implements OrderCancelReplaceRequest {
  /**
   * These scratch arrays are sized to the encoder's fixed ID lengths. The String form of setup
   * pads into them, so their content is overwritten on every such call.
   */
  private final byte[] clOrdIdHolder = new byte[OrderCancelReplaceRequestEncoder.clOrdIDLength()];
  private final byte[] origOrdIdHolder = new byte[OrderCancelReplaceRequestEncoder.origClOrdIDLength()];
  private OrderCancelReplaceRequestEncoder encoder;

  /**
   * Converts both IDs into the holders with convertAndPad, then takes the byte-array path, so both
   * forms end up writing the same fields.
   */
  public ReusableOrderCancelReplaceRequest setup(final OrderCancelReplaceRequestEncoder encoder,
                                                 final long venueID,
                                                 final long securityID,
                                                 final String clOrdID,
                                                 final String origOrdID,
                                                 final long orderID,
                                                 final Side side,
                                                 final OrdType ordType,
                                                 final TimeInForce timeInForce) {
    MFUtil.convertAndPad(clOrdID, clOrdIdHolder);
    MFUtil.convertAndPad(origOrdID, origOrdIdHolder);
    return setup(encoder, venueID, securityID, clOrdIdHolder, origOrdIdHolder, orderID, side, ordType, timeInForce);
  }

  public ReusableOrderCancelReplaceRequest setup(final OrderCancelReplaceRequestEncoder encoder,
                                                 final long venueID,
                                                 final long securityID,
                                                 final byte[] clOrdID,
                                                 final byte[] origOrdID,
                                                 final long orderID,
                                                 final Side side,
                                                 final OrdType ordType,
                                                 final TimeInForce timeInForce) {
    this.encoder = encoder;
    encoder.venueID(venueID);
    encoder.securityID(securityID);
    // putClOrdID and putOrigClOrdID copy from index 0 of the given arrays, so those arrays must
    // hold at least the encoder's field length.
    encoder.putClOrdID(clOrdID, 0);
    encoder.putOrigClOrdID(origOrdID, 0);
    encoder.orderID(orderID);
    encoder.side(side);
    encoder.ordType(ordType);
    encoder.timeInForce(timeInForce);
    // Both decimals are reset to their null mantissa. A reused encoder therefore carries no price
    // or quantity from an earlier message when the caller sets neither.
    encoder.price().mantissa(PriceNULLEncoder.mantissaNullValue());
    encoder.orderQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
    return this;
  }

  @Override
  public OrderCancelReplaceRequest setPrice(double price) {
    // Each setter writes only the mantissa of the decimal; convertPriceToMantissa turns the double
    // into that mantissa.
    encoder.price().mantissa(MFUtil.convertPriceToMantissa(price));
    return this;
  }

  @Override
  public OrderCancelReplaceRequest setPriceAsMantissa(long mantissa) {
    encoder.price().mantissa(mantissa);
    return this;
  }

  @Override
  public OrderCancelReplaceRequest setOrderQty(double orderQty) {
    encoder.orderQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
    return this;
  }

  @Override
  public OrderCancelReplaceRequest setOrderQty(long orderQty) {
    // This long overload goes through the same quantity conversion as the double one, not straight
    // into the mantissa like setOrderQtyAsMantissa.
    encoder.orderQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
    return this;
  }

  @Override
  public OrderCancelReplaceRequest setOrderQtyAsMantissa(long mantissa) {
    encoder.orderQty().mantissa(mantissa);
    return this;
  }

  /**
   * Package-private, so only code in this package can take the filled encoder back.
   */
  OrderCancelReplaceRequestEncoder finishWritingToDelegate() {
    return encoder;
  }
}
