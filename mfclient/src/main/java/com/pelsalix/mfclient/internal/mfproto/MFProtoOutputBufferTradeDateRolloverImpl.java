/*
 * Builds outgoing trade date rollover messages in place. Each allocate method first hands the
 * encoder's block length, template id, schema id and schema version to the inherited
 * allocateNextMsg. It then wraps a reused encoder over directBuffer at writeIndex and returns it
 * to be filled. The five encoders are created once with the object. Wrapping always follows
 * allocateNextMsg, so the encoder starts at the position that call leaves.
 */
package com.pelsalix.mfclient.internal.mfproto;

import mftradedaterollover.HeartbeatEncoder;
import mftradedaterollover.LogonEncoder;
import mftradedaterollover.LogoutEncoder;
import mftradedaterollover.LogoutResponseEncoder;
import mftradedaterollover.TradeDateRequestEncoder;

public class MFProtoOutputBufferTradeDateRolloverImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferTradeDateRollover {
  /**
   * Holds one encoder per message type, reused across calls. Each allocate call re-wraps the same
   * object, so a reference kept from an earlier call of that type ends up pointing at the newer
   * message.
   */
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
    beforeWrap(
        HeartbeatEncoder.BLOCK_LENGTH,
        HeartbeatEncoder.TEMPLATE_ID,
        HeartbeatEncoder.SCHEMA_ID,
        HeartbeatEncoder.SCHEMA_VERSION);
    return heartbeatEncoder.wrap(directBuffer, writeIndex);
  }

  public LogonEncoder allocateLogonMessage() {
    beforeWrap(
        LogonEncoder.BLOCK_LENGTH,
        LogonEncoder.TEMPLATE_ID,
        LogonEncoder.SCHEMA_ID,
        LogonEncoder.SCHEMA_VERSION);
    return logonEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutEncoder allocateLogoutMessage() {
    beforeWrap(
        LogoutEncoder.BLOCK_LENGTH,
        LogoutEncoder.TEMPLATE_ID,
        LogoutEncoder.SCHEMA_ID,
        LogoutEncoder.SCHEMA_VERSION);
    return logoutEncoder.wrap(directBuffer, writeIndex);
  }

  public LogoutResponseEncoder allocateLogoutResponseMessage() {
    beforeWrap(
        LogoutResponseEncoder.BLOCK_LENGTH,
        LogoutResponseEncoder.TEMPLATE_ID,
        LogoutResponseEncoder.SCHEMA_ID,
        LogoutResponseEncoder.SCHEMA_VERSION);
    return logoutResponseEncoder.wrap(directBuffer, writeIndex);
  }

  /**
   * The trade date request follows the same two steps as the session messages; only its constants
   * and encoder differ.
   */
  public TradeDateRequestEncoder allocateTradeDateRequestMessage() {
    beforeWrap(
        TradeDateRequestEncoder.BLOCK_LENGTH,
        TradeDateRequestEncoder.TEMPLATE_ID,
        TradeDateRequestEncoder.SCHEMA_ID,
        TradeDateRequestEncoder.SCHEMA_VERSION);
    return tradeDateRequestEncoder.wrap(directBuffer, writeIndex);
  }


  /**
   * Forwards the four values unchanged to allocateNextMsg, giving all five allocate methods one
   * shared step before their encoder is bound.
   */
  private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
    allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
  }
}
