/*
 * Declares, for the market-data schema, one allocate method per outgoing message kind, each
 * returning an encoder to fill. Through MFProtoOutputBuffer the same object also finishes messages
 * with prepareToSend and sends them with writeTo.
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

public interface MFProtoOutputBufferMarketData extends MFProtoOutputBuffer {

    /**
     * In the implementation, each call writes the framing headers first and returns an encoder
     * positioned at the start of the body.
     */
    HeartbeatEncoder allocateHeartbeatMessage();

    LogonEncoder allocateLogonMessage();

    LogoutEncoder allocateLogoutMessage();

    LogoutResponseEncoder allocateLogoutResponseMessage();

    SecurityDefinitionRequestEncoder allocateSecurityDefinitionRequestMessage();

    MarketDataRequestEncoder allocateMarketDataRequestMessage();

    MarketDataRequestHistoricEncoder allocateMarketDataRequestHistoricMessage();

    RegisterForBatchEncoder allocateRegisterForBatchMessage();

    UnregisterForBatchEncoder allocateUnregisterForBatchMessage();
}
