package com.pelsalix.mfclient.internal.mfproto;

import mftradedaterollover.HeartbeatEncoder;
import mftradedaterollover.LogonEncoder;
import mftradedaterollover.LogoutEncoder;
import mftradedaterollover.LogoutResponseEncoder;
import mftradedaterollover.TradeDateRequestEncoder;

/**
 * Encoders for schema 4, version 0. Each one is reused across allocations of its message type.
 */
public class MFProtoOutputBufferTradeDateRolloverImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferTradeDateRollover {
  private final LogoutEncoder logoutEncoder
      = new LogoutEncoder();
  private final LogoutResponseEncoder logoutResponseEncoder
      = new LogoutResponseEncoder();
  private final LogonEncoder logonEncoder
      = new LogonEncoder();
  private final HeartbeatEncoder heartbeatEncoder
      = new HeartbeatEncoder();
  private final TradeDateRequestEncoder tradeDateRequestEncoder
      = new TradeDateRequestEncoder();


  public HeartbeatEncoder allocateHeartbeatMessage() {
    // Schema 4 uses version 0 for every message. The heartbeat here carries no fixed block.
    beforeWrap(
        0,
        6,
        4,
        0);
    return heartbeatEncoder.wrap(directBuffer, writeIndex);
  }

  public LogonEncoder allocateLogonMessage() {
    beforeWrap(
        64,
        2,
        4,
        0);
    return logonEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutEncoder allocateLogoutMessage() {
    beforeWrap(64,
        4,
        4,
        0);
    return logoutEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutResponseEncoder allocateLogoutResponseMessage() {
    beforeWrap(
        0,
        5,
        4,
        0);
    return logoutResponseEncoder.wrap(directBuffer, writeIndex);
  }

  public TradeDateRequestEncoder allocateTradeDateRequestMessage() {
    // The template id 20030 sits far outside the small ids of the other messages in this schema.
    // It must match the id the decoding side expects for this schema.
    beforeWrap(
        0,
        20030,
        4,
        0);
    // The encoder is wrapped at writeIndex only after allocateNextMsg has reserved the slot.
    return tradeDateRequestEncoder.wrap(directBuffer, writeIndex);
  }


  /**
   * Every message in this schema is allocated through this one path.
   */
  private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
    allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
  }
}
