package com.pelsalix.mfclient.api.addons.pricedepthbook;

import com.pelsalix.mfclient.api.MFCommonMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;

/**
 * Callback for a price depth book; on receives each updated book together with its offset in the
 * message block sequence, while onError reports a failure for one orderbook, identified by symbol,
 * venue and security.
 */
public interface MFPriceDepthBookHandler extends MFCommonMarketDataHandler
{
  /**
   * Handles a price depth book event.
   * 
   * @param priceDepthBook The updated price depth book.
   * @param offset The index in receiving the market data message block sequence of this particular message.
   * @param session The session that processed this message.
   * 
   */
  void on(PriceDepthBook priceDepthBook, long offset, MFMarketDataSession session);

  /**
   * Handles error.
   * @param symbol The symbol that identifies the orderbook for which the error has occurred.
   * @param venueId The venue where the Security resides.
   * @param securityId The Security.
   * @param session The session that processed this error.
   */
  void onError(String symbol, long venueId, long securityId, MFMarketDataSession session);
}
