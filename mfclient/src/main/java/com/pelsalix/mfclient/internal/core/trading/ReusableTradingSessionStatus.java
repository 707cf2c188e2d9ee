package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.TradingSessionStatus;

import sellabex.TradSesStatus;
import sellabex.TradingSessionStatusDecoder;
import sellabex.TradingSubscriptionStatus;

/**
 * An implementation of {@link TradingSessionStatus}. Hydrated by SBE decoder.
 * This object is a thin wrapper around the decoder.
 */
public final class ReusableTradingSessionStatus implements TradingSessionStatus {
  /**
   * Reused for every getText() call, so only the returned String outlives the next call.
   */
  private final byte[] textHolder = new byte[TradingSessionStatusDecoder.textLength()];
  private TradingSessionStatusDecoder decoder;

  /** Sets the new decoder for this object. Used to re-hydrate the object. */
  public ReusableTradingSessionStatus setDecoder(final TradingSessionStatusDecoder decoder) {
    this.decoder = decoder;

    return this;
  }
  
  @Override
  public long getVenueID() {
    return decoder.venueID();
  }  
  
  @Override
  public String getText() {
    // Re-read on each call, since this class keeps no copy of the text when the decoder is set.
    decoder.getText(textHolder, 0);
    return MFUtil.toString(textHolder);
  }

  @Override
  public void getText(byte[] text) {
    // The caller's array receives the text directly from offset 0.
    decoder.getText(text, 0);
  }

  @Override
  public TradingSubscriptionStatus getTradingSubscriptionStatus() {
    return decoder.tradingSubscriptionStatus();
  }
  
  @Override
  public TradSesStatus getTradSesStatus() {
    return decoder.tradSesStatus();
  }
}
