/*
 * Adapts the core trade-date-rollover callback interface to the public MF handler by forwarding
 * each lifecycle event and each decoded message to the wrapped MFTradeDateRolloverHandler. Every
 * message decoder goes into one preallocated wrapper for its message type, which is rebound on
 * each call instead of a new object being allocated per message. The core session argument is
 * never passed on. The delegate instead gets the session set by updateCallbackSessionTo, so that
 * method has to run first or the delegate receives null.
 */
package com.pelsalix.mfclient.internal.core.tradedaterollover;

import com.pelsalix.mfclient.api.MFTradeDateRolloverHandler;
import com.pelsalix.mfclient.api.MFTradeDateRolloverSession;
import com.pelsalix.mfclient.internal.CoreTradeDateRolloverHandler;
import com.pelsalix.mfclient.internal.CoreTradeDateRolloverSession;

import mftradedaterollover.HeartbeatDecoder;
import mftradedaterollover.LogonResponseDecoder;
import mftradedaterollover.LogoutDecoder;
import mftradedaterollover.LogoutResponseDecoder;
import mftradedaterollover.TradeDateReportDecoder;

public class CoreTradeDateRolloverHandlerToMFTradeDateRolloverHandler implements CoreTradeDateRolloverHandler {
	private final MFTradeDateRolloverHandler delegate;
	/**
	 * One wrapper per message type, created once. The delegate gets the same object every time, so
	 * a reference kept after a callback reflects the next message of that type.
	 */
	private final ReusableHeartbeat reusableHeartbeat = new ReusableHeartbeat();
	private final ReusableLogonResponse reusableLogonResponse = new ReusableLogonResponse();
	private final ReusableLogoutResponse reusableLogoutResponse = new ReusableLogoutResponse();
	private final ReusableLogout reusableLogout = new ReusableLogout();
	private final ReusableTradeDateReport reusableTradeDateReport = new ReusableTradeDateReport();

	private MFTradeDateRolloverSession delegateSession;

	public CoreTradeDateRolloverHandlerToMFTradeDateRolloverHandler (MFTradeDateRolloverHandler delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onStart(CoreTradeDateRolloverSession session) {
		// Passes the stored public session, not the core session this method was given.
		delegate.onStart(delegateSession);
	}

	@Override
	public void onStop(CoreTradeDateRolloverSession session) {
		delegate.onStop(delegateSession);
	}

	@Override
	public void onConnect(CoreTradeDateRolloverSession session) {
		delegate.onConnect(delegateSession);
	}

	@Override
	public void onDisconnect(String msg, CoreTradeDateRolloverSession session) {
		delegate.onDisconnect(msg, delegateSession);
	}

	@Override
	public void on(LogonResponseDecoder logonResponse, CoreTradeDateRolloverSession session) {
		delegate.on(reusableLogonResponse.setDecoder(logonResponse), delegateSession);
	}

	@Override
	public void on(LogoutDecoder logout, CoreTradeDateRolloverSession session) {
		delegate.on(reusableLogout.setDecoder(logout), delegateSession);
	}

	@Override
	public void on(LogoutResponseDecoder logoutResponse, CoreTradeDateRolloverSession session) {
		delegate.on(reusableLogoutResponse.setDecoder(logoutResponse), delegateSession);
	}

	@Override
	public void on(HeartbeatDecoder heartbeat, CoreTradeDateRolloverSession session) {
		delegate.on(reusableHeartbeat.setDecoder(heartbeat), delegateSession);
	}

	@Override
	public void on(TradeDateReportDecoder tradeDateReport, CoreTradeDateRolloverSession session) {
		delegate.on(reusableTradeDateReport.setDecoder(tradeDateReport), delegateSession);
	}

	/**
	 * Sets the public-facing session that every later callback hands to the delegate. Until this
	 * is called, callbacks pass null.
	 */
	public void updateCallbackSessionTo(MFTradeDateRolloverSession delegateSession) {
		this.delegateSession = delegateSession;
	}
}
