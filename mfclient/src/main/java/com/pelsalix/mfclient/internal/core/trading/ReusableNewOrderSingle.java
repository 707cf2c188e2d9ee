/*
 * Builds a new order single in a caller-supplied encoder in three stages. setup writes the fixed
 * identifying fields and puts every optional price and quantity back to its null mantissa. The
 * setters then overwrite those fields in place. finishWritingToDelegate appends the buffered
 * strategy parameters as the repeating group and returns the encoder. Example: setup, then
 * setPrice and setOrderQty(100), then finishWritingToDelegate gives an encoder with price and
 * quantity filled, max show and min quantity null, and a group of zero entries.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.NewOrderSingle;

import java.util.ArrayList;
import java.util.List;

import sellabex.DecimalQtyNULLEncoder;
import sellabex.NewOrderSingleEncoder;
import sellabex.OrdType;
import sellabex.PriceNULLEncoder;
import sellabex.Side;
import sellabex.StrategyParameterType;
import sellabex.TimeInForce;

/**
 * An implementation of {@link NewOrderSingle}. Writes into the SBE encoder handed to {@link #setup} and is not thread-safe.
 * setup resets the price, quantities and strategy parameters; the parameters are written last,
 * because the repeating group follows the fixed fields.
 */
public final class ReusableNewOrderSingle implements NewOrderSingle {
  /**
   * Reused by each String-id setup call, which refills it before passing it on.
   */
  private final byte[] clOrdIdHolder = new byte[NewOrderSingleEncoder.clOrdIDLength()];
  /**
   * Holds the parameters added since the last setup or finish; both of those empty it.
   */
  private final List<StrategyParameter> strategyParameters = new ArrayList<>();
  /**
   * Null until the first setup, so any setter or finish called before setup fails with a
   * NullPointerException.
   */
  private NewOrderSingleEncoder encoder;

  public ReusableNewOrderSingle setup(final NewOrderSingleEncoder encoder,
                                      final long venueId,
                                      final long securityId,
                                      final String clOrdId,
                                      final Side side,
                                      final OrdType ordType,
                                      final TimeInForce timeInForce) {
    // The string is converted into the shared holder, then the byte[] overload does the rest, so
    // both setups write the same fields.
    MFUtil.convertAndPad(clOrdId, clOrdIdHolder);
    return setup(encoder, venueId, securityId, clOrdIdHolder, side, ordType, timeInForce);
  }

  public ReusableNewOrderSingle setup(final NewOrderSingleEncoder encoder,
                                      final long venueId,
                                      final long securityId,
                                      final byte[] clOrdId,
                                      final Side side,
                                      final OrdType ordType,
                                      final TimeInForce timeInForce) {
    this.encoder = encoder;
    encoder.venueID(venueId);
    encoder.securityID(securityId);
    encoder.putClOrdID(clOrdId, 0);
    encoder.side(side);
    encoder.ordType(ordType);
    encoder.timeInForce(timeInForce);
    // Resetting to null mantissas means any field the caller does not set on this order goes out
    // as null, not as a value left in the encoder from before.
    encoder.price().mantissa(PriceNULLEncoder.mantissaNullValue());
    encoder.orderQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
    encoder.maxShow().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
    encoder.minQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
    // Also drops parameters added for a previous order that was never finished.
    strategyParameters.clear();
    return this;
  }

  @Override
  public NewOrderSingle addStrategyParameter(String strategyParameterName, StrategyParameterType type, String value) {
    strategyParameters.add(new StrategyParameter(strategyParameterName, type, value));
    return this;
  }

  @Override
  public NewOrderSingle setPrice(double price) {
    encoder.price().mantissa(MFUtil.convertPriceToMantissa(price));
    return this;
  }

  @Override
  public NewOrderSingle setPriceAsMantissa(long mantissa) {
    encoder.price().mantissa(mantissa);
    return this;
  }

  @Override
  public NewOrderSingle setOrderQty(double orderQty) {
    encoder.orderQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
    return this;
  }

  @Override
  public NewOrderSingle setOrderQty(long orderQty) {
    // A plain int, as in setOrderQty(5), resolves to this long overload, because Java prefers
    // widening an int to long over widening it to double.
    encoder.orderQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
    return this;
  }

  @Override
  public NewOrderSingle setOrderQtyAsMantissa(long mantissa) {
    encoder.orderQty().mantissa(mantissa);
    return this;
  }

  @Override
  public NewOrderSingle setMaxShow(long maxShow) {
    encoder.maxShow().mantissa(MFUtil.convertQuantityToMantissa(maxShow));
    return this;
  }

  @Override
  public NewOrderSingle setMaxShowAsMantissa(long mantissa) {
    encoder.maxShow().mantissa(mantissa);
    return this;
  }

  @Override
  public NewOrderSingle setMinQty(long minQty) {
    encoder.minQty().mantissa(MFUtil.convertQuantityToMantissa(minQty));
    return this;
  }

  @Override
  public NewOrderSingle setMinQtyAsMantissa(long mantissa) {
    encoder.minQty().mantissa(mantissa);
    return this;
  }

  /**
   * Writes the strategy parameters, then clears them so a second send carries none.
   */
  NewOrderSingleEncoder finishWritingToDelegate() {
    // The count is written from the list size before any entry, and next() is called once per
    // parameter, so the count and the entries match.
    NewOrderSingleEncoder.NoStrategyParametersEncoder group = encoder.noStrategyParametersCount(strategyParameters.size());
    for (StrategyParameter parameter : strategyParameters) {
      group.next()
          .putStrategyParameterName(parameter.name, 0)
          .strategyParameterType(parameter.type)
          .putStrategyParameterValue(parameter.value, 0);
    }
    strategyParameters.clear();
    return encoder;
  }

  /**
   * Name and value are converted by MFUtil.convertAndPad into arrays sized by the group's field
   * lengths when added, so finishing only copies bytes.
   */
  private static class StrategyParameter {
    private final byte[] name;
    private final StrategyParameterType type;
    private final byte[] value;

    StrategyParameter(String name, StrategyParameterType type, String value) {
      this.name = MFUtil.convertAndPad(name, NewOrderSingleEncoder.NoStrategyParametersEncoder.strategyParameterNameLength());
      this.type = type;
      this.value = MFUtil.convertAndPad(value, NewOrderSingleEncoder.NoStrategyParametersEncoder.strategyParameterValueLength());
    }
  }
}
