package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.core.trading.ResendRequest;

import sellabex.ResendRequestDecoder;

/**
 * An implementation of {@link ResendRequest}. Hydrated by SBE decoder.
 * This object is a thin wrapper around the decoder.
 */
public final class ReusableResendRequest implements ResendRequest {
  /**
   * Null until setDecoder is called; every getter reads through it, so calling one earlier throws
   * NullPointerException.
   */
  private ResendRequestDecoder decoder;

  /** Sets the new decoder for this object. Used to re-hydrate the object. */
  public ReusableResendRequest setDecoder(final ResendRequestDecoder decoder) {
    this.decoder = decoder;

    return this;
  }
  
  @Override
  public long getBeginSeqNo() {
    // Read live from the decoder, so the value changes if the decoder is re-wrapped over another
    // message.
    return decoder.beginSeqNo();
  }

  @Override
  public long getCount() {
    return decoder.count();
  }

  @Override
  public long getVenueID() {
    return decoder.venueID();
  }
}
