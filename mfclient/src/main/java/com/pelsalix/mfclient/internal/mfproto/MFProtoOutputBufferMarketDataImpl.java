/*
 * Builds outgoing market-data messages in the inherited output buffer. Each allocate method first
 * writes the framing through allocateNextMsg: a packet header only when writeIndex is 0, then a
 * message length header, then the message header carrying the encoder's block length, template id,
 * schema id and version. It then wraps that message's reusable encoder at the advanced writeIndex,
 * where the body begins. The caller fills the body and calls prepareToSend with its length before
 * allocating again; writeTo then flushes and compacts.
 */
package com.pelsalix.mfclient.internal.mfproto;

import mfmarketdata.HeartbeatEncoder;
import mfmarketdata.LogonEncoder;
import mfmarketdata.LogoutEncoder;
import mfmarketdata.LogoutResponseEncoder;
import mfmarketdata.MarketDataRequestEncoder;
import mfmarketdata.MarketDataRequestHistoricEncoder;
import mfmarketdata.RegisterForBatchEncoder;
import mfmarketdata.SecurityDefinitionRequestEncoder;
import mfmarketdata.UnregisterForBatchEncoder;

/**
 * No constructor is declared, so the inherited one allocates the direct buffer of
 * MAX_PACKET_LENGTH that every encoder wraps.
 */
public final class MFProtoOutputBufferMarketDataImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferMarketData {

    // initial message encoders
    private final LogonEncoder logonEncoder = new LogonEncoder();
    /**
     * Encoders are made once and wrapped again on every allocation, so an encoder from an earlier
     * call must be finished before the same method is called again.
     */
    private final LogoutEncoder logoutEncoder = new LogoutEncoder();
    private final LogoutResponseEncoder logoutResponseEncoder = new LogoutResponseEncoder();
    private final SecurityDefinitionRequestEncoder securityDefinitionRequestEncoder = new SecurityDefinitionRequestEncoder();
    private final MarketDataRequestEncoder marketDataRequestEncoder = new MarketDataRequestEncoder();
    private final MarketDataRequestHistoricEncoder marketDataRequestHistoricEncoder = new MarketDataRequestHistoricEncoder();
    private final RegisterForBatchEncoder registerForBatchEncoder = new RegisterForBatchEncoder();

    private final HeartbeatEncoder heartbeatEncoder = new HeartbeatEncoder();

    private final UnregisterForBatchEncoder unregisterForBatchEncoder = new UnregisterForBatchEncoder();

    @Override
    public HeartbeatEncoder allocateHeartbeatMessage() {
        // Example: on an empty buffer, writeIndex moves from 0 past the packet header, the message
        // length header and the message header, so the heartbeat body starts at their summed
        // length. A second message allocated after prepareToSend but before writeTo or clear skips
        // the packet header and starts right after the first payload.
        beforeWrap(HeartbeatEncoder.BLOCK_LENGTH, HeartbeatEncoder.TEMPLATE_ID, HeartbeatEncoder.SCHEMA_ID, HeartbeatEncoder.SCHEMA_VERSION);
        // writeIndex is not moved past the body here; until prepareToSend adds the payload length,
        // a further allocation would write its headers over this body.
        return heartbeatEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public LogonEncoder allocateLogonMessage() {
        beforeWrap(LogonEncoder.BLOCK_LENGTH, LogonEncoder.TEMPLATE_ID, LogonEncoder.SCHEMA_ID, LogonEncoder.SCHEMA_VERSION);
        return logonEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public LogoutEncoder allocateLogoutMessage() {
        beforeWrap(LogoutEncoder.BLOCK_LENGTH, LogoutEncoder.TEMPLATE_ID, LogoutEncoder.SCHEMA_ID, LogoutEncoder.SCHEMA_VERSION);
        return logoutEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public LogoutResponseEncoder allocateLogoutResponseMessage() {
        beforeWrap(LogoutResponseEncoder.BLOCK_LENGTH, LogoutResponseEncoder.TEMPLATE_ID, LogoutResponseEncoder.SCHEMA_ID, LogoutResponseEncoder.SCHEMA_VERSION);
        return logoutResponseEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage() {
        beforeWrap(SecurityDefinitionRequestEncoder.BLOCK_LENGTH, SecurityDefinitionRequestEncoder.TEMPLATE_ID, SecurityDefinitionRequestEncoder.SCHEMA_ID, SecurityDefinitionRequestEncoder.SCHEMA_VERSION);
        return securityDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public MarketDataRequestEncoder allocateMarketDataRequestMessage() {
        beforeWrap(MarketDataRequestEncoder.BLOCK_LENGTH, MarketDataRequestEncoder.TEMPLATE_ID, MarketDataRequestEncoder.SCHEMA_ID, MarketDataRequestEncoder.SCHEMA_VERSION);
        return marketDataRequestEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public MarketDataRequestHistoricEncoder allocateMarketDataRequestHistoricMessage() {
        beforeWrap(MarketDataRequestHistoricEncoder.BLOCK_LENGTH, MarketDataRequestHistoricEncoder.TEMPLATE_ID, MarketDataRequestHistoricEncoder.SCHEMA_ID, MarketDataRequestHistoricEncoder.SCHEMA_VERSION);
        return marketDataRequestHistoricEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public RegisterForBatchEncoder allocateRegisterForBatchMessage() {
        beforeWrap(RegisterForBatchEncoder.BLOCK_LENGTH, RegisterForBatchEncoder.TEMPLATE_ID, RegisterForBatchEncoder.SCHEMA_ID, RegisterForBatchEncoder.SCHEMA_VERSION);
        return registerForBatchEncoder.wrap(directBuffer,  writeIndex);
    }

    @Override
    public UnregisterForBatchEncoder allocateUnregisterForBatchMessage() {
        beforeWrap(UnregisterForBatchEncoder.BLOCK_LENGTH, UnregisterForBatchEncoder.TEMPLATE_ID, UnregisterForBatchEncoder.SCHEMA_ID, UnregisterForBatchEncoder.SCHEMA_VERSION);
        return unregisterForBatchEncoder.wrap(directBuffer,  writeIndex);
    }

    /**
     * Only forwards to the inherited allocateNextMsg; every allocate method goes through it with
     * its own encoder's constants.
     */
    private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
        allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
    }
}
