/*
 * Adapts the core trading callback interface to the public SellaBexHandler by forwarding lifecycle
 * events and each decoded trading message to the wrapped handler. Each message decoder is bound to
 * a preallocated wrapper field for its type, and the handler receives whatever setDecoder returns.
 * The core session argument of every callback is ignored. The handler is always given the session
 * stored by updateCallbackSessionTo, which stays null until that method is called.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.SellaBexHandler;
import com.pelsalix.mfclient.api.SellaBexSession;
import com.pelsalix.mfclient.internal.CoreTradingHandler;
import com.pelsalix.mfclient.internal.CoreTradingSession;

import sellabex.ExecutionReportDecoder;
import sellabex.HeartbeatDecoder;
import sellabex.LogonResponseDecoder;
import sellabex.LogoutDecoder;
import sellabex.LogoutResponseDecoder;
import sellabex.MarketDefinitionDecoder;
import sellabex.OrderCancelRejectDecoder;
import sellabex.ResendRequestDecoder;
import sellabex.SecurityDefinitionDecoder;
import sellabex.TradingSessionStatusDecoder;

public final class CoreTradingHandlerToSellaBexHandlerAdapter implements CoreTradingHandler {
	/**
	 * Session-level message wrappers, one per message type, created with the adapter and rebound
	 * on every callback instead of being allocated per message.
	 */
	private final ReusableHeartbeat heartbeat = new ReusableHeartbeat();
	private final ReusableLogonResponse logonResponse = new ReusableLogonResponse();
	private final ReusableLogoutResponse logoutResponse = new ReusableLogoutResponse();
	private final ReusableLogout logout = new ReusableLogout();
	private final ReusableResendRequest resendRequest = new ReusableResendRequest();

	/**
	 * Market, security, session-status and order-outcome wrappers, reused in the same way as the
	 * session-level ones above.
	 */
	private final ReusableMarketDefinition marketDefinition = new ReusableMarketDefinition();
	private final ReusableSecurityDefinition securityDefinition = new ReusableSecurityDefinition();
	private final ReusableTradingSessionStatus tradingSessionStatus = new ReusableTradingSessionStatus();
	private final ReusableExecutionReport executionReport = new ReusableExecutionReport();
	private final ReusableOrderCancelReject orderCancelReject = new ReusableOrderCancelReject();

	private final SellaBexHandler handlerDelegate;
	/**
	 * Not final, because it is set after construction through updateCallbackSessionTo and read by
	 * every callback.
	 */
	private SellaBexSession sessionDelegate;

	public CoreTradingHandlerToSellaBexHandlerAdapter (SellaBexHandler delegate) {
		this.handlerDelegate = delegate;
	}

	@Override
	public void onStart(CoreTradingSession session) {
		// Hands the handler the stored public session, not the core session passed in.
		handlerDelegate.onStart(sessionDelegate);
	}

	@Override
	public void onStop(CoreTradingSession session) {
		handlerDelegate.onStop(sessionDelegate);
	}

	@Override
	public void onConnect(CoreTradingSession session) {
		handlerDelegate.onConnect(sessionDelegate);
	}

	@Override
	public void onDisconnect(String msg, CoreTradingSession session) {
		handlerDelegate.onDisconnect(msg, sessionDelegate);
	}

	@Override
	public void on(LogonResponseDecoder logonResponse, CoreTradingSession session) {
		// The parameter shadows the wrapper field, so the field is reached through this. Without
		// the qualifier, the name would refer to the decoder parameter.
		handlerDelegate.on(this.logonResponse.setDecoder(logonResponse), sessionDelegate);
	}

	@Override
	public void on(LogoutDecoder logout, CoreTradingSession session) {
		handlerDelegate.on(this.logout.setDecoder(logout), sessionDelegate);
	}

	@Override
	public void on(LogoutResponseDecoder logoutResponse, CoreTradingSession session) {
		handlerDelegate.on(this.logoutResponse.setDecoder(logoutResponse), sessionDelegate);
	}

	@Override
	public void on(HeartbeatDecoder heartbeat, CoreTradingSession session) {
		handlerDelegate.on(this.heartbeat.setDecoder(heartbeat), sessionDelegate);
	}

	@Override
	public void on(ResendRequestDecoder resendRequest, CoreTradingSession session) {
		handlerDelegate.on(this.resendRequest.setDecoder(resendRequest), sessionDelegate);
	}

	@Override
	public void on(MarketDefinitionDecoder marketDefinition, CoreTradingSession session) {
		handlerDelegate.on(this.marketDefinition.setDecoder(marketDefinition), sessionDelegate);
	}

	@Override
	public void on(SecurityDefinitionDecoder securityDefinition, CoreTradingSession session) {
		handlerDelegate.on(this.securityDefinition.setDecoder(securityDefinition), sessionDelegate);
	}

	@Override
	public void on(TradingSessionStatusDecoder tradingSessionStatus, CoreTradingSession session) {
		handlerDelegate.on(this.tradingSessionStatus.setDecoder(tradingSessionStatus), sessionDelegate);
	}

	@Override
	public void on(ExecutionReportDecoder executionReport, CoreTradingSession session) {
		handlerDelegate.on(this.executionReport.setDecoder(executionReport), sessionDelegate);
	}

	@Override
	public void on(OrderCancelRejectDecoder orderCancelReject, CoreTradingSession session) {
		handlerDelegate.on(this.orderCancelReject.setDecoder(orderCancelReject), sessionDelegate);
	}

	/**
	 * Replaces the session given to the handler, so callbacks after this call see the new session.
	 */
	public void updateCallbackSessionTo(SellaBexSession session) {
		this.sessionDelegate = session;
	}
}
