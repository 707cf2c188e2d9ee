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
 * Encoders are reused, so a returned encoder must be filled and sent before the same allocate
 * method is called again.
 */
public final class MFProtoOutputBufferMarketDataImpl extends MFProtoOutputBufferImpl implements MFProtoOutputBufferMarketData {

    // initial message encoders
    private final LogonEncoder logonEncoder = new LogonEncoder();
    private final LogoutEncoder logoutEncoder = new LogoutEncoder();
    private final LogoutResponseEncoder logoutResponseEncoder = new LogoutResponseEncoder();
    private final SecurityDefinitionRequestEncoder securityDefinitionRequestEncoder = new SecurityDefinitionRequestEncoder();
    private final MarketDataRequestEncoder marketDataRequestEncoder = new MarketDataRequestEncoder();
    private final MarketDataRequestHistoricEncoder marketDataRequestHistoricEncoder = new MarketDataRequestHistoricEncoder();
    private final RegisterForBatchEncoder registerForBatchEncoder = new RegisterForBatchEncoder();

    private final HeartbeatEncoder heartbeatEncoder = new HeartbeatEncoder();

    private final UnregisterForBatchEncoder unregisterForBatchEncoder = new UnregisterForBatchEncoder();

    // beforeWrap arguments: block length, template id, schema id, schema version
    @Override
    public HeartbeatEncoder allocateHeartbeatMessage() {
        // Heartbeat has a block length of zero: it has no body fields, and only the headers are
        // written.
        beforeWrap(0, 6, 1, 2);
        // writeIndex is now past the headers, so the encoder writes the body right after the
        // message header.
        return heartbeatEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public LogonEncoder allocateLogonMessage() {
        // The block length here must match the layout the encoder writes; prepareToSend still
        // takes the actual payload length from the caller.
        beforeWrap(64, 2, 1, 2);
        return logonEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public LogoutEncoder allocateLogoutMessage() {
        beforeWrap(64, 4, 1, 2);
        return logoutEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public LogoutResponseEncoder allocateLogoutResponseMessage() {
        beforeWrap(0, 5, 1, 2);
        return logoutResponseEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage() {
        beforeWrap(5, 7, 1, 2);
        return securityDefinitionRequestEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public MarketDataRequestEncoder allocateMarketDataRequestMessage() {
        beforeWrap(9, 9, 1, 2);
        return marketDataRequestEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public MarketDataRequestHistoricEncoder allocateMarketDataRequestHistoricMessage() {
        beforeWrap(17, 15, 1, 2);
        return marketDataRequestHistoricEncoder.wrap(directBuffer, writeIndex);
    }

    @Override
    public RegisterForBatchEncoder allocateRegisterForBatchMessage() {
        beforeWrap(12, 12, 1, 2);
        return registerForBatchEncoder.wrap(directBuffer,  writeIndex);
    }

    @Override
    public UnregisterForBatchEncoder allocateUnregisterForBatchMessage() {
        beforeWrap(12, 13, 1, 2);
        return unregisterForBatchEncoder.wrap(directBuffer,  writeIndex);
    }

    /**
     * This only passes its arguments on; schema id 1 and version 2 are the same for every message
     * in this class.
     */
    private void beforeWrap(int blockLength, int templateId, int schemaId, int schemaVersion) {
        allocateNextMsg(blockLength, templateId, schemaId, schemaVersion);
    }
}
