package com.pelsalix.mfclient.api.core.marketdata;

/**
 * The market data interface LogonResponse is an interface that provides the response to an
 * {@link com.pelsalix.mfclient.api.handlers.MarketDataSessionLogonRequestHandler}
 * calls
 * {@link com.pelsalix.mfclient.api.MarketDataLogonRequest#approve()}
 * or
 * {@link com.pelsalix.mfclient.api.MarketDataLogonRequest#reject(String)}.
 * 
 */
public interface LogonResponse
{
  // no content
}
