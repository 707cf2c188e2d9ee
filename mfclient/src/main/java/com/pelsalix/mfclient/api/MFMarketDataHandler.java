package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataIncrementalRefresh;

/**
 * Interface to be implemented by users for receiving market data notifications.
 *
 * @see MFMarketDataSession
 */
public interface MFMarketDataHandler extends MFCommonMarketDataHandler{

    /**
     * Notification of an incremental refresh of the venue's price book.
     *
     * @param message The incremental refresh.
     * @param session The session the message was received on.
     */
    @Mantissa
    void on( MarketDataIncrementalRefresh message, MFMarketDataSession session);

    /**
     * Notification of a single price book entry.
     *
     * @param message The entry with its value and quantity.
     * @param session The session the message was received on.
     */
    @Mantissa
    void on( MDEntry message, MFMarketDataSession session);

}
