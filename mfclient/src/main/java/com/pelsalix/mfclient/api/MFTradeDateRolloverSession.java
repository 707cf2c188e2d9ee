package com.pelsalix.mfclient.api;

/**
 * Entry point to requesting trade date information from the exchange.
 */
public interface MFTradeDateRolloverSession extends MFSession {

    /**
     * The reply arrives at MFTradeDateRolloverHandler.on(TradeDateReport,
     * MFTradeDateRolloverSession).
     */
    void tradeDateRequest() throws MFException;

}
