/*
 * Callbacks for a market data session: four lifecycle calls (start, stop, connect, and disconnect
 * with a reason text) and one on overload per decoded market data message. The messages run from
 * logon and logout responses through security definitions and status, request rejects, batch
 * completion, incremental refreshes and individual entries. Every call carries the session it
 * concerns, so the handler can tell sessions apart and reply on the right one.
 */
package com.pelsalix.mfclient.internal;

import mfmarketdata.BatchesCompletedDecoder;
import mfmarketdata.HeartbeatDecoder;
import mfmarketdata.LogonResponseDecoder;
import mfmarketdata.LogoutDecoder;
import mfmarketdata.LogoutResponseDecoder;
import mfmarketdata.MDEntryDecoder;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;
import mfmarketdata.MarketDataRequestRejectDecoder;
import mfmarketdata.SecurityDefinitionDecoder;
import mfmarketdata.SecurityStatusDecoder;

public interface CoreMarketDataHandler
{
	void onStart(CoreMarketDataSession session);
	void onStop(CoreMarketDataSession session);
	void onConnect(CoreMarketDataSession session);
	void onDisconnect(String reason, CoreMarketDataSession session);
	void on(LogonResponseDecoder msg, CoreMarketDataSession session);
	void on(LogoutDecoder msg, CoreMarketDataSession session);
	void on(LogoutResponseDecoder msg, CoreMarketDataSession session);
	void on(HeartbeatDecoder msg, CoreMarketDataSession session);
	void on(SecurityDefinitionDecoder msg, CoreMarketDataSession session);
	void on(SecurityStatusDecoder msg, CoreMarketDataSession session);
	void on(MarketDataRequestRejectDecoder msg, CoreMarketDataSession session);
	void on(BatchesCompletedDecoder msg, CoreMarketDataSession session);
	void on(MarketDataIncrementalRefreshDecoder msg, CoreMarketDataSession session);
	void on(MDEntryDecoder msg, CoreMarketDataSession session);
}
