package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.OrderCancelRequest;

import sellabex.OrderCancelRequestEncoder;

/**
 * An implementation of {@link OrderCancelRequest}. Writes into the SBE encoder handed to {@link #setup} and is not thread-safe.
 * Amenable to re-use by re-configuration using {@link #setup}.
 */
public final class ReusableOrderCancelRequest implements OrderCancelRequest {
  /**
   * Sized to the encoder's fixed clOrdID field so the padded bytes always match what putClOrdID
   * copies.
   */
  private byte[] clOrdIdHolder = new byte[OrderCancelRequestEncoder.clOrdIDLength()];
  private byte[] origOrdIdHolder = new byte[OrderCancelRequestEncoder.origClOrdIDLength()];
  private OrderCancelRequestEncoder encoder;
  
  /** 
   * Sets up the request by copying it into the underlying {@link OrderCancelRequestEncoder}. 
   */
  public ReusableOrderCancelRequest setup(final OrderCancelRequestEncoder encoder,
                                          final long venueID,
                                          final long securityID,
                                          final String clOrdID,
                                          final String origOrdID,
                                          final long orderID) {
    // Pads into the reused holders, so the String overload allocates nothing per call but shares
    // these arrays between calls.
    MFUtil.convertAndPad(clOrdID, clOrdIdHolder);
    MFUtil.convertAndPad(origOrdID, origOrdIdHolder);
    setup(encoder, venueID, securityID, clOrdIdHolder, origOrdIdHolder, orderID);
    
    return this;
  }
  
  /** 
   * Sets up the request by copying it into the underlying 
   * {@link OrderCancelRequestEncoder}. 
   */
  public ReusableOrderCancelRequest setup(final OrderCancelRequestEncoder encoder,
                                          final long venueID,
                                          final long securityID,
                                          final byte[] clOrdID,
                                          final byte[] origOrdID,
                                          final long orderID) {
    // Kept so finishWritingToDelegate can hand back the same encoder the fields were written into.
    this.encoder = encoder; 
    encoder.venueID(venueID);
    encoder.securityID(securityID);
    // Copies from offset 0 for the encoder's fixed field length, so the array must be at least
    // that long.
    encoder.putClOrdID(clOrdID, 0);
    encoder.putOrigClOrdID(origOrdID, 0);
    encoder.orderID(orderID);
    
    return this;
  }
  
  /**
   * Returns null until setup has been called at least once.
   */
  OrderCancelRequestEncoder finishWritingToDelegate() {
    return encoder;
  }
}
