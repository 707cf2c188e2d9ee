/*
 * Trade-date rollover session: it adds the rollover protocol's message encoding and decoding to
 * the connection, logon and heartbeat handling inherited from AbstractCoreSession. Each outbound
 * message takes its own output buffer from the BufferProvider, allocates the message in it, fills
 * any fields and passes the buffer with the encoder's length to the inherited write. Inbound
 * messages reach handleMessage by template ID and are decoded from the shared input buffer. Logon
 * and logout messages are first reported to the base class through its on...Received hooks. Every
 * decoded message, and every start, stop, connect and disconnect event, then goes to the same
 * CoreTradeDateRolloverHandler.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.internal.mfproto.BufferProvider;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferTradeDateRollover;
import com.pelsalix.mfclient.internal.mfproto.MFProtoOutputBufferTradeDateRollover;

import java.nio.channels.Selector;

import mftradedaterollover.HeartbeatDecoder;
import mftradedaterollover.HeartbeatEncoder;
import mftradedaterollover.LogonEncoder;
import mftradedaterollover.LogonResponseDecoder;
import mftradedaterollover.LogoutDecoder;
import mftradedaterollover.LogoutEncoder;
import mftradedaterollover.LogoutResponseDecoder;
import mftradedaterollover.LogoutResponseEncoder;
import mftradedaterollover.TradeDateReportDecoder;
import mftradedaterollover.TradeDateRequestEncoder;

class MFTradeDateRolloverSessionImpl extends AbstractCoreSession implements CoreTradeDateRolloverSession
{
	private final CoreTradeDateRolloverHandler handler;
	private final BufferProvider bufferProvider;
	/**
	 * This is the same object given to the superclass constructor, kept here with its
	 * rollover-specific type so handleMessage can call the typed next...Decoder methods.
	 */
	private final MFProtoInputBufferTradeDateRollover inputBuffer;

	MFTradeDateRolloverSessionImpl(CoreTradeDateRolloverHandler handler, Selector selector, 
			String hostname, int port, long heartbeatIntervalMs, String username, String password, boolean relogonOnDisconnect, ChannelProvider channelProvider,
			MFProtoInputBufferTradeDateRollover inputBuffer, BufferProvider bufferProvider)
	{
		super(selector, hostname, port, heartbeatIntervalMs, username, password, inputBuffer, relogonOnDisconnect, channelProvider);
		this.handler = handler;
		this.bufferProvider = bufferProvider;
		this.inputBuffer = inputBuffer;
	}

	@Override
	public void tradeDateRequest() throws MFException 
	{
		// No fields are set on the request: the message is allocated and its encoded length is
		// written straight away.
		MFProtoOutputBufferTradeDateRollover buffer = bufferProvider.getTradeDateRolloverRequestBuffer();
		TradeDateRequestEncoder encoder = buffer.allocateTradeDateRequestMessage();
		write(buffer, encoder.encodedLength());
	}

	@Override
	public void start()
	{
		handler.onStart(this);
	}

	@Override
	public void stop() throws MFException
	{
		// The connection is closed before the handler is told, so onStop is reached only if
		// closeAndReset does not throw.
		closeAndReset(false);
		handler.onStop(this);
	}

	@Override
	protected void handleMessage(int msgID) throws MFException 
	{
		// msgID is the template ID of the incoming trade-date rollover message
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
				// Unlike the logon and logout cases, the base class is notified before the message
				// is decoded. The handler sees the response before closeAndReset(false) runs.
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

			case TradeDateReportDecoder.TEMPLATE_ID :
			{
				TradeDateReportDecoder msg = inputBuffer.nextTradeDateReportDecoder();
				handler.on(msg, this);
				break;
			}

			default:
				// Template IDs not listed above go to skipCurrentMessage rather than to the
				// handler, so the handler only receives these five message types.
				inputBuffer.skipCurrentMessage();
				break;
		}
	}
	
	@Override
	protected void encodeLogoutResponse() throws MFException 
	{
		MFProtoOutputBufferTradeDateRollover buffer = bufferProvider.getTradeDateRolloverLogoutResponseBuffer();
		LogoutResponseEncoder encoder = buffer.allocateLogoutResponseMessage();
		write(buffer, encoder.encodedLength());
	}
	@Override
	protected void encodeLogoutMessage() throws MFException 
	{
		MFProtoOutputBufferTradeDateRollover buffer = bufferProvider.getTradeDateRolloverLogoutBuffer();
		LogoutEncoder encoder = buffer.allocateLogoutMessage();
		// The text is taken from the start, offset 0, of the inherited logoutMessage buffer's
		// backing array.
		encoder.putText(logoutMessage.array(), 0);
		write(buffer, encoder.encodedLength());
	}

	@Override
	protected void encodeLogonMessage(byte[] username, byte[] password) throws MFException 
	{
		MFProtoOutputBufferTradeDateRollover buffer = bufferProvider.getTradeDateRolloverLogonBuffer();
		LogonEncoder encoder = buffer.allocateLogonMessage();
		// The credentials arrive already as bytes and are copied in from offset 0 of each array.
		encoder.putUsername(username, 0);
		encoder.putPassword(password, 0);
		write(buffer, encoder.encodedLength());
	}
	@Override
	protected void encodeHeartbeatMessage() throws MFException
	{
		MFProtoOutputBufferTradeDateRollover buffer = bufferProvider.getTradeDateRolloverHeartbeatBuffer();
		HeartbeatEncoder encoder = buffer.allocateHeartbeatMessage();
		write(buffer, encoder.encodedLength());
	}
	
	@Override
	protected void notifyUserOfDisconnection(String errorMsg)
	{
		// The error text from the base class is passed to the handler unchanged, together with
		// this session.
		handler.onDisconnect(errorMsg, this);
	}
	
	@Override
	protected void notifyUserOfConnection()
	{
		handler.onConnect(this);
	}
	

	@Override
	public String toString()
	{
		return String.format("TradeDate Session [host:%s, port:%d]", hostname, port);
	}
}
