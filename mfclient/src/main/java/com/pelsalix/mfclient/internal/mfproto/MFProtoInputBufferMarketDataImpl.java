/*
 * Adds to the generic packet and message walk one getter per inbound market data message type,
 * each backed by one decoder instance created with this object. A getter wraps its decoder over
 * the shared buffer at the current message body, with the block length and version from the header
 * just read by nextHdr, then calls next() so the cursor lands on the following message before the
 * decoder is returned. Because decoders are reused, one returned earlier points at the new message
 * after the next call of the same getter.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.nio.ByteBuffer;

import mfmarketdata.BatchesCompletedDecoder;
import mfmarketdata.HeartbeatDecoder;
import mfmarketdata.LogonDecoder;
import mfmarketdata.LogonResponseDecoder;
import mfmarketdata.LogoutDecoder;
import mfmarketdata.LogoutResponseDecoder;
import mfmarketdata.MDEntryDecoder;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;
import mfmarketdata.MarketDataRequestRejectDecoder;
import mfmarketdata.SecurityDefinitionDecoder;
import mfmarketdata.SecurityStatusDecoder;

public final class MFProtoInputBufferMarketDataImpl extends MFProtoInputBufferImpl
                                                          implements MFProtoInputBufferMarketData {

  /**
   * One decoder per message type, allocated here and rewrapped on every call, so decoding a
   * message does not create a new decoder.
   */
  private final LogonResponseDecoder logonResponseDecoder = new LogonResponseDecoder();
  private final LogoutResponseDecoder logoutResponseDecoder = new LogoutResponseDecoder();
  private final LogonDecoder logonDecoder = new LogonDecoder();
  private final LogoutDecoder logoutDecoder = new LogoutDecoder();

  private final MarketDataIncrementalRefreshDecoder marketDataIncrementalRefreshDecoder =
                                        new MarketDataIncrementalRefreshDecoder();
  private final MDEntryDecoder mdEntryDecoder = new MDEntryDecoder();
  private final HeartbeatDecoder heartbeatDecoder = new HeartbeatDecoder();
  private final BatchesCompletedDecoder batchesCompletedDecoder =
                                            new BatchesCompletedDecoder();

  private final SecurityStatusDecoder securityStatusDecoder = new SecurityStatusDecoder();
  private final SecurityDefinitionDecoder securityDefinitionDecoder = new SecurityDefinitionDecoder();
  private final MarketDataRequestRejectDecoder marketDataRequestRejectDecoder =
                                                  new MarketDataRequestRejectDecoder();
  
  /**
   * The ByteBuffer becomes the receive buffer for the channel and, through the superclass's
   * UnsafeBuffer view, for every decoder below.
   */
  public MFProtoInputBufferMarketDataImpl(final ByteBuffer buffer) {
    super(buffer);
  }

  @Override
  public MarketDataIncrementalRefreshDecoder nextMarketDataIncrementalRefreshDecoder() {
    // Using blockLength and version from the message header rather than the decoder's own schema
    // values locates fields by the layout the sender used.
    final MarketDataIncrementalRefreshDecoder decoder =
                          this.marketDataIncrementalRefreshDecoder.wrap(this.directBuffer,
                                                                        this.processedIndex,
                                                                        currentHeader.blockLength(),
                                                                        currentHeader.version());
    // If the message length is below the header length or runs past the packet, next() throws
    // after the decoder is already wrapped, leaving the cursor at this body.
    next();
    return decoder;
  }

  @Override
  public MDEntryDecoder nextMarketDataEntryDecoder() {
    // Handled as a standalone message: wrapped at the body start and skipped by its full message
    // length like the others.
    final MDEntryDecoder decoder = this.mdEntryDecoder.wrap(this.directBuffer,
                                                            this.processedIndex,
                                                            this.currentHeader.blockLength(),
                                                            this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public BatchesCompletedDecoder nextBatchesCompletedDecoder() {
    // The caller must have just called nextHdr and picked this getter for that header's message
    // type; nothing here checks the type, so another type's body would be read with this layout.
    final BatchesCompletedDecoder decoder =
                            this.batchesCompletedDecoder.wrap(this.directBuffer,
                                                              this.processedIndex,
                                                              this.currentHeader.blockLength(),
                                                              this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public HeartbeatDecoder nextHeartbeatDecoder() {
    // Even when no heartbeat field is read, calling this or skipCurrentMessage is what moves the
    // cursor past the message.
    final HeartbeatDecoder decoder = this.heartbeatDecoder.wrap(this.directBuffer,
        this.processedIndex,
        this.currentHeader.blockLength(),
        this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public LogoutDecoder nextLogoutDecoder() {
    final LogoutDecoder decoder = this.logoutDecoder.wrap(this.directBuffer,
        this.processedIndex,
        this.currentHeader.blockLength(),
        this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public LogoutResponseDecoder nextLogoutResponseDecoder() {
    final LogoutResponseDecoder decoder = this.logoutResponseDecoder.wrap(this.directBuffer,
        this.processedIndex,
        this.currentHeader.blockLength(),
        this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public LogonResponseDecoder nextLogonResponseDecoder() {
    // The returned decoder reads directBuffer by absolute offset, so it must be read before a
    // compaction or refill moves the bytes beneath it.
    final LogonResponseDecoder decoder = this.logonResponseDecoder.wrap(this.directBuffer,
        this.processedIndex,
        this.currentHeader.blockLength(),
        this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public MarketDataRequestRejectDecoder nextMarketDataRequestRejectDecoder() {
    final MarketDataRequestRejectDecoder decoder =
                                      this.marketDataRequestRejectDecoder.wrap(this.directBuffer,
                                          this.processedIndex,
                                          this.currentHeader.blockLength(),
                                          this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public SecurityDefinitionDecoder nextSecurityDefinitionDecoder() {
    // Same wrap-then-advance steps as above; the decoder remains valid only until the next
    // security definition is fetched.
    final SecurityDefinitionDecoder decoder =
                            this.securityDefinitionDecoder.wrap(this.directBuffer,
                                                                this.processedIndex,
                                                                this.currentHeader.blockLength(),
                                                                this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public SecurityStatusDecoder nextSecurityStatusDecoder() {
    final SecurityStatusDecoder decoder = this.securityStatusDecoder.wrap(this.directBuffer,
        this.processedIndex,
        this.currentHeader.blockLength(),
        this.currentHeader.version());
    next();
    return decoder;
  }

  @Override
  public LogonDecoder nextLogonDecoder() {
    final LogonDecoder decoder = this.logonDecoder.wrap(this.directBuffer,
        this.processedIndex,
        this.currentHeader.blockLength(),
        this.currentHeader.version());
    next();
    return decoder;
  }

}
