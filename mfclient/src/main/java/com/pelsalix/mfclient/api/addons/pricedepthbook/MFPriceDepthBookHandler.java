package com.pelsalix.mfclient.api.addons.pricedepthbook;

import com.pelsalix.mfclient.api.MFCommonMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;

/**
 * Callback for a price depth book; on receives each updated book together with its security ID,
 * while onError reports a failure for one orderbook, identified by venue and security.
 */
public interface MFPriceDepthBookHandler extends MFCommonMarketDataHandler
{
  /**
   * Handles a price depth book event.
   * 
   * @param priceDepthBook The updated price depth book.
   * @param securityID The Security of the book.
   * @param session The session that processed this message.
   * 
   */
  void on(PriceDepthBook priceDepthBook, long securityID, MFMarketDataSession session);

  /**
   * Handles error.
   * @param errorMessage The description of the error that occurred on the orderbook.
   * @param venueID The venue where the Security resides.
   * @param securityID The Security.
   * @param session The session that processed this error.
   */
  void onError(String errorMessage, long venueID, long securityID, MFMarketDataSession session);
}
