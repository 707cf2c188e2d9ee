/*
 * Trading session for the sellabex protocol: on top of the connection and logon handling inherited
 * from AbstractCoreSession, it sends reference-data, trading-status and order messages and routes
 * incoming trading messages to a CoreTradingHandler. Simple requests are built and written in one
 * call. Orders take two calls. A get...Encoder method allocates the message in its output buffer
 * and hands the encoder to the caller to fill. The matching send method then stamps transactTime
 * and writes that same buffer, fetched again through the provider's getExisting... accessor. The
 * request methods are synchronized on the session, but the lock is released between the two calls
 * of each pair.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.internal.mfproto.BufferProvider;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferTrading;
import com.pelsalix.mfclient.internal.mfproto.MFProtoOutputBufferTrading;
import com.pelsalix.mfclient.internal.util.SystemClock;

import java.nio.channels.Selector;

import sellabex.ExecutionReportDecoder;
import sellabex.HeartbeatDecoder;
import sellabex.HeartbeatEncoder;
import sellabex.LogonEncoder;
import sellabex.LogonResponseDecoder;
import sellabex.LogoutDecoder;
import sellabex.LogoutEncoder;
import sellabex.LogoutResponseDecoder;
import sellabex.LogoutResponseEncoder;
import sellabex.MarketDefinitionDecoder;
import sellabex.MarketDefinitionRequestEncoder;
import sellabex.NewOrderSingleEncoder;
import sellabex.OrderCancelRejectDecoder;
import sellabex.OrderCancelReplaceRequestEncoder;
import sellabex.OrderCancelRequestEncoder;
import sellabex.ResendRequestDecoder;
import sellabex.SecurityDefinitionDecoder;
import sellabex.SecurityDefinitionRequestEncoder;
import sellabex.SecurityRequestType;
import sellabex.SubscriptionRequestType;
import sellabex.TradingSessionStatusDecoder;
import sellabex.TradingSessionStatusRequestEncoder;

final class SellaBexSessionImpl extends AbstractCoreSession implements CoreTradingSession
{
	private final CoreTradingHandler handler;
	private final BufferProvider bufferProvider;
	/**
	 * This is the same object given to the superclass constructor, kept with its trading-specific
	 * type for the typed next...Decoder calls in handleMessage.
	 */
	private final MFProtoInputBufferTrading inputBuffer;

	SellaBexSessionImpl(CoreTradingHandler handler, Selector selector, 
			String username, String password, String hostname, int port, boolean relogonOnDisconnect, long heartbeatIntervalMs,
			MFProtoInputBufferTrading inputBuffer, BufferProvider bufferProvider, ChannelProvider channelProvider)
	{
		super(selector, hostname, port, heartbeatIntervalMs, username, password,  inputBuffer, relogonOnDisconnect, channelProvider);
		this.inputBuffer = inputBuffer;
		this.handler = handler;
		this.bufferProvider = bufferProvider;
	}

	@Override
	public synchronized void marketDefinitionRequest() throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getMarketDefinitionRequestBuffer();
		MarketDefinitionRequestEncoder marketDefRequestEncoder = buffer.allocateMarketDefinitionRequestMessage();
		// The request carries no fields of its own; only the allocated header and its length are
		// written.
		write(buffer, marketDefRequestEncoder.encodedLength());
	}

	@Override
	public synchronized void securityDefinitionRequest(long venueID) throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getTradingSecurityDefinitionRequestBuffer();
		SecurityDefinitionRequestEncoder request = buffer.allocateSecurityDefinitionRequestMessage();
		request.venueID(venueID);
		// Always asks for every security of the given venue.
		request.securityRequestType(SecurityRequestType.AllSecurities);
		write(buffer, request.encodedLength());
	}

	@Override
	public synchronized void tradingRequest(long venueID, SubscriptionRequestType subscriptionType, long nextExpectedMsgSeqNum) throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getTradingSessionStatusBuffer();
		TradingSessionStatusRequestEncoder encoder = buffer.allocateTradingSessionStatusRequestMessage();
		encoder.venueID(venueID);
		// The subscription type and next expected sequence number are written as given; no check
		// is made on them here.
		encoder.subscriptionRequestType(subscriptionType);	
		encoder.nextExpectedMsgSeqNum(nextExpectedMsgSeqNum);
		write(buffer, encoder.encodedLength());
	}

	@Override
	public synchronized NewOrderSingleEncoder getNewOrderSingleEncoder()
	{
		// The returned encoder writes into the provider's new-order buffer, which newOrderSingle
		// later fetches with getExistingNewOrderSingleBuffer and sends.
		MFProtoOutputBufferTrading buffer = bufferProvider.getNewOrderSingleBuffer();
		return buffer.allocateNewOrderSingleMessage();
	}

	@Override
	public synchronized void newOrderSingle(NewOrderSingleEncoder newOrderSingle) throws MFException 
	{
		// transactTime is stamped here at send time and replaces any value the caller set on the
		// encoder.
		long transactTime = SystemClock.currentTimeMsAsNs();
		newOrderSingle.transactTime(transactTime);
		// The write takes the buffer the encoder was allocated in; the encoder itself only
		// supplies the length.
		write(bufferProvider.getExistingNewOrderSingleBuffer(), newOrderSingle.encodedLength());
	}

	@Override
	public synchronized OrderCancelReplaceRequestEncoder getOrderCancelReplaceRequestEncoder() 
	{
		// This follows the same get-then-send pattern as new orders; orderCancelReplaceRequest
		// sends this buffer.
		MFProtoOutputBufferTrading buffer = bufferProvider.getOrderCancelReplaceRequestBuffer();
		return buffer.allocateOrderCancelReplaceRequestMessage();
	}
	@Override
	public synchronized void orderCancelReplaceRequest(OrderCancelReplaceRequestEncoder request) throws MFException
	{
		long transactTime = SystemClock.currentTimeMsAsNs();
		// As with new orders, the send time overwrites any transactTime the caller set.
		request.transactTime(transactTime);
		write(bufferProvider.getExistingOrderCancelReplaceRequestBuffer(), request.encodedLength());
	}

	@Override
	public synchronized OrderCancelRequestEncoder getOrderCancelRequestEncoder()
	{
		// orderCancelRequest later sends the buffer allocated here.
		MFProtoOutputBufferTrading buffer = bufferProvider.getOrderCancelRequestBuffer();
		return buffer.allocateOrderCancelRequestMessage();
	}
	@Override
	public synchronized void orderCancelRequest(OrderCancelRequestEncoder request) throws MFException 
	{
		long transactTime = SystemClock.currentTimeMsAsNs();
		// The send time overwrites any transactTime already on the request.
		request.transactTime(transactTime);
		write(bufferProvider.getExistingOrderCancelRequestBuffer(), request.encodedLength());
	}
	
	@Override
	public String toString()
	{
		return String.format("TradingSession [host:%s, port:%d]", hostname, port);
	}

	@Override
	public void start()
	{
		handler.onStart(this);
	}

	@Override
	public void stop() throws MFException
	{
		// Unlike the request methods, start and stop are not synchronized. The handler's onStop
		// runs only after closeAndReset(false) returns without throwing.
		closeAndReset(false);
		handler.onStop(this);
	}

	@Override
	protected void handleMessage(int msgID) throws MFException 
	{
		// msgID is the template ID of the incoming trading message
		switch (msgID)
		{
			case LogonResponseDecoder.TEMPLATE_ID :
			{
				LogonResponseDecoder msg = inputBuffer.nextLogonResponseDecoder();
				onLogonResponseMessageReceived();
				handler.on(msg, this);
				break;					
			}


			case LogoutDecoder.TEMPLATE_ID :
			{
				LogoutDecoder msg = inputBuffer.nextLogoutDecoder();
				onLogoutMessageReceived();
				handler.on(msg, this);
				break;					
			}

			case LogoutResponseDecoder.TEMPLATE_ID :
			{
				// The base class is notified before decoding. The handler gets the response before
				// closeAndReset(false) runs.
				onLogoutResponseMessageReceived();
				LogoutResponseDecoder msg = inputBuffer.nextLogoutResponseDecoder();
				handler.on(msg, this);
				closeAndReset(false);
				break;					
			}

			case HeartbeatDecoder.TEMPLATE_ID :
			{
				HeartbeatDecoder msg = inputBuffer.nextHeartbeatDecoder();
				handler.on(msg, this);
				break;					
			}

		// Resend requests, reference data, trading status, execution reports and cancel rejects
		// are only decoded and passed to the handler; no session-state hook is called for them
		// here.
		case ResendRequestDecoder.TEMPLATE_ID :
		{
			ResendRequestDecoder msg = inputBuffer.nextResendRequestDecoder();
			handler.on(msg, this);
			break;
		}

		case MarketDefinitionDecoder.TEMPLATE_ID :
		{
			MarketDefinitionDecoder msg = inputBuffer.nextMarketDefinitionDecoder();
			handler.on(msg, this);
			break;
		}

		case TradingSessionStatusDecoder.TEMPLATE_ID :
		{
			TradingSessionStatusDecoder msg = inputBuffer.nextTradingSessionStatusDecoder();
			handler.on(msg, this);
			break;
		}

		case SecurityDefinitionDecoder.TEMPLATE_ID :
		{
			SecurityDefinitionDecoder msg = inputBuffer.nextSecurityDefinitionDecoder();
			handler.on(msg, this);
			break;
		}

		case ExecutionReportDecoder.TEMPLATE_ID:
		{
			ExecutionReportDecoder msg = inputBuffer.nextExecutionReportDecoder();
			handler.on(msg, this);

			break;
		}

		case OrderCancelRejectDecoder.TEMPLATE_ID:
		{
			OrderCancelRejectDecoder msg = inputBuffer.nextOrderCancelRejectDecoder();
			handler.on(msg, this);
			break;
		}

			default:
				// Unlisted template IDs go to skipCurrentMessage instead of the handler.
				inputBuffer.skipCurrentMessage();
				break;
		}
	}

	@Override
	protected void encodeLogonMessage(byte[] username, byte[] password) throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getTradingLogonBuffer();
		LogonEncoder encoder = buffer.allocateLogonMessage();
		// The credentials are copied from offset 0 of the byte arrays supplied by the base class.
		encoder.putUsername(username, 0);
		encoder.putPassword(password, 0);
		write(buffer, encoder.encodedLength());
	}

	@Override
	protected void encodeLogoutMessage() throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getTradingLogoutBuffer();
		LogoutEncoder encoder = buffer.allocateLogoutMessage();
		// The text comes from offset 0 of the backing array of the inherited logoutMessage buffer.
		encoder.putText(logoutMessage.array(), 0);
		write(buffer, encoder.encodedLength());
	}
	@Override
	protected void encodeLogoutResponse() throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getTradingLogoutResponseBuffer();
		LogoutResponseEncoder encoder = buffer.allocateLogoutResponseMessage();
		write(buffer, encoder.encodedLength());
	}
	@Override
	protected void encodeHeartbeatMessage() throws MFException 
	{
		MFProtoOutputBufferTrading buffer = bufferProvider.getTradingHeartbeatBuffer();
		HeartbeatEncoder encoder = buffer.allocateHeartbeatMessage();
		write(buffer, encoder.encodedLength());
	}

	@Override
	protected void notifyUserOfDisconnection(String errorMsg)
	{
		// The error text from the base class is passed to the handler unchanged.
		handler.onDisconnect(errorMsg, this);
	}
	
	@Override
	protected void notifyUserOfConnection()
	{
		handler.onConnect(this);
	}

}
