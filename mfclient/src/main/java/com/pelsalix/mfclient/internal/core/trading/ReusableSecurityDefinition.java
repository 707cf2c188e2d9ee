package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.SecurityDefinition;
import com.pelsalix.mfclient.internal.core.CoreUtils;

import sellabex.SecurityDefinitionDecoder;

/**
 * An implementation of {@link SecurityDefinition}. Hydrated by SBE decoder.
 * This object is a thin wrapper around the decoder.
 */
public final class ReusableSecurityDefinition implements SecurityDefinition {
  /** Holder for the {@link #getSymbol()}, etc. methods; filled from the decoder in {@link #setDecoder}. */
  final byte[] holder = new byte[SecurityDefinitionDecoder.symbolLength()];
  private SecurityDefinitionDecoder decoder;
  
  /** 
   * Sets the new decoder for this object. Used to 
   * re-hydrate the object.
   */
  public ReusableSecurityDefinition setDecoder(final SecurityDefinitionDecoder decoder) {
    this.decoder = decoder;
    // The symbol is copied out once here, so getSymbol keeps returning it even after the decoder
    // moves on, unlike the other getters.
    decoder.getSymbol(holder, 0);
    
    return this; 
  }
  
  @Override
  public long getVenueID() {
    return decoder.venueID();
  }

  @Override
  public long getSecurityID() {
    return decoder.securityID();
  }

  @Override
  public long getTotNumReports() {
    return decoder.totNumReports();  
  }
  
  @Override
  public void getSymbol(final byte[] symbol) {
    // The caller's array must hold at least symbolLength bytes or arraycopy throws.
    System.arraycopy(holder, 0, symbol, 0, holder.length);
  }
  
  @Override
  public long getMinPriceIncrementAsMantissa() {
    // Raw mantissa with no null check, unlike getMinPriceIncrement which goes through
    // onlyConvertIfNotNull.
    return decoder.minPriceIncrement().mantissa();
  }

  @Override
  public long getBigPriceIncrementAsMantissa() {
    return decoder.bigPriceIncrement().mantissa();
  }
  
  @Override
  public String getSymbol() {
    return MFUtil.toString(holder);
  }

  @Override
  public double getMinPriceIncrement() {
    return CoreUtils.onlyConvertIfNotNull(decoder.minPriceIncrement());        
  }

  @Override
  public double getBigPriceIncrement() {
    return CoreUtils.onlyConvertIfNotNull(decoder.bigPriceIncrement());
  }
}
