/*
 * Converts raw mantissas read from the price and quantity decoders of three message families into
 * doubles. Each method returns Double.NaN when the mantissa equals that decoder type's own null
 * value, and otherwise delegates to MFUtil's price or quantity conversion.
 */
package com.pelsalix.mfclient.internal.core;

import com.pelsalix.mfclient.api.MFUtil;

/**
 * Converts decoded price and quantity mantissas to doubles, giving NaN for the null value.
 */
public final class CoreUtils {
  private CoreUtils() {}

  /**
   * NaN never equals itself, so callers detect the null case with Double.isNaN, not by comparing
   * with NaN.
   */
  public static double onlyConvertIfNotNull(mfmarketdata.PriceNULLDecoder price) {
    return price.mantissa() == mfmarketdata.PriceNULLDecoder.mantissaNullValue() ? Double.NaN : MFUtil.convertMantissaToPrice(price.mantissa());
  }

  public static double onlyConvertIfNotNull(mfmarketdata.DecimalQtyNULLDecoder qty) {
    return qty.mantissa() == mfmarketdata.DecimalQtyNULLDecoder.mantissaNullValue() ? Double.NaN : MFUtil.convertMantissaToQuantity(qty.mantissa());
  }

  public static double onlyConvertIfNotNull(sellabex.PriceNULLDecoder price) {
    return price.mantissa() == sellabex.PriceNULLDecoder.mantissaNullValue() ? Double.NaN : MFUtil.convertMantissaToPrice(price.mantissa());
  }

  public static double onlyConvertIfNotNull(sellabex.DecimalQtyNULLDecoder qty) {
    return qty.mantissa() == sellabex.DecimalQtyNULLDecoder.mantissaNullValue() ? Double.NaN : MFUtil.convertMantissaToQuantity(qty.mantissa());
  }

  public static double onlyConvertIfNotNull(valleza.PriceNULLDecoder price) {
    return price.mantissa() == valleza.PriceNULLDecoder.mantissaNullValue() ? Double.NaN : MFUtil.convertMantissaToPrice(price.mantissa());
  }
}
