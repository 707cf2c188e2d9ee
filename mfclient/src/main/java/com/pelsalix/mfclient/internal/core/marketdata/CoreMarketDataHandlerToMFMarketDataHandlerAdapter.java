/*
 * Forwards each core market data callback to a public MFMarketDataHandler, swapping two things on
 * the way. The core session argument is ignored in favour of the public session stored by
 * updateCallbackSessionTo. Each decoder is wrapped in the one reusable view this adapter owns for
 * that message type. Because those views are repointed on every message, a handler receives the
 * same object per type each time and must read it during the callback rather than keep it.
 * Callbacks that arrive before updateCallbackSessionTo has been called pass a null session.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.MFMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.core.marketdata.MDEntry;
import com.pelsalix.mfclient.api.core.marketdata.MarketDataIncrementalRefresh;
import com.pelsalix.mfclient.internal.CoreMarketDataHandler;
import com.pelsalix.mfclient.internal.CoreMarketDataSession;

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

/**
 * Adapts core market data callbacks to the public handler, passing the public session set by
 * updateCallbackSessionTo instead of the core session it receives.
 */
public class CoreMarketDataHandlerToMFMarketDataHandlerAdapter implements CoreMarketDataHandler {
	private final MFMarketDataHandler delegate;
	/**
	 * One view per message type, created once here and repointed by setDecoder on each message
	 * rather than built per callback.
	 */
	private final ReusableHeartbeat reusableHeartbeat = new ReusableHeartbeat();
	private final ReusableLogonResponse reusableLogonResponse = new ReusableLogonResponse();
	private final ReusableLogoutResponse reusableLogoutResponse = new ReusableLogoutResponse();
	private final ReusableLogout reusableLogout = new ReusableLogout();
	private final ReusableSecurityDefinition reusableSecurityDefinition = new ReusableSecurityDefinition();
	private final ReusableSecurityStatus reusableSecurityStatus = new ReusableSecurityStatus();
	private final ReusableMarketDataRequestReject reusableMarketDataRequestReject = new ReusableMarketDataRequestReject();
	private final ReusableBatchesCompleted reusableBatchesCompleted = new ReusableBatchesCompleted();
	private final ReusableMarketDataIncrementalRefresh reusableMarketDataIncrementalRefresh = new ReusableMarketDataIncrementalRefresh();
	private final ReusableMDEntry reusableMDEntry = new ReusableMDEntry();

	/**
	 * Not final and unset at construction, so it stays null until updateCallbackSessionTo runs;
	 * each callback passes whatever value it holds at that moment.
	 */
	private MFMarketDataSession delegateSession;

	/**
	 * The handler is fixed for the adapter's lifetime; delegate is final and never replaced.
	 */
	public CoreMarketDataHandlerToMFMarketDataHandlerAdapter (MFMarketDataHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onStart(CoreMarketDataSession session) {
		// The core session parameter is not used; the handler gets the stored public session.
		delegate.onStart(delegateSession);
	}

	@Override
	public void onStop(CoreMarketDataSession session) {
		delegate.onStop(delegateSession);
	}

	@Override
	public void onConnect(CoreMarketDataSession session) {
		delegate.onConnect(delegateSession);
	}

	@Override
	public void onDisconnect(String reason, CoreMarketDataSession session) {
		delegate.onDisconnect(reason, delegateSession);
	}

	@Override
	public void on(LogonResponseDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableLogonResponse.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(LogoutDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableLogout.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(LogoutResponseDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableLogoutResponse.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(HeartbeatDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableHeartbeat.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(SecurityDefinitionDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableSecurityDefinition.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(SecurityStatusDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableSecurityStatus.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(MarketDataRequestRejectDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableMarketDataRequestReject.setDecoder(msg), delegateSession);
	}

	@Override
	public void on(BatchesCompletedDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableBatchesCompleted.setDecoder(msg), delegateSession);
	}

	/**
	 * The refresh carries its first entry in its own fields, so it is handed on as the refresh and
	 * then as that entry.
	 */
	@Override
	public void on(MarketDataIncrementalRefreshDecoder msg, CoreMarketDataSession session) {
		reusableMarketDataIncrementalRefresh.setDecoder(msg);
		// Both calls pass the same object. The casts pick which handler overload receives it: the
		// refresh first, then its embedded first entry.
		delegate.on((MarketDataIncrementalRefresh) reusableMarketDataIncrementalRefresh, delegateSession);
		delegate.on((MDEntry) reusableMarketDataIncrementalRefresh, delegateSession);
	}

	@Override
	public void on(MDEntryDecoder msg, CoreMarketDataSession session) {
		delegate.on(reusableMDEntry.setDecoder(msg), delegateSession);
	}

	/**
	 * Sets the session handed to the delegate on later callbacks; calling it again replaces it for
	 * the callbacks that follow.
	 */
	public void updateCallbackSessionTo(MFMarketDataSession session) {
		this.delegateSession = session;
	}
}
