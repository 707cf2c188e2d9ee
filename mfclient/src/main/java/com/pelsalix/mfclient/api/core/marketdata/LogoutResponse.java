package com.pelsalix.mfclient.api.core.marketdata;

/**
 * The market data interface LogoutResponse is an interface that provides the response to an
 * {@link com.pelsalix.mfclient.api.handlers.MarketDataSessionLogoutRequestHandler}
 * calls
 * {@link com.pelsalix.mfclient.api.MarketDataLogoutRequest#accept()}
 * or
 * {@link com.pelsalix.mfclient.api.MarketDataLogoutRequest#reject(String)}.
 * 
 */
public interface LogoutResponse
{
  // no content
}
