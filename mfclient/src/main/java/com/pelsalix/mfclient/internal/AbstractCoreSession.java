/*
 * Runs one client session over a non-blocking socket driven by a shared selector, and leaves
 * message encoding and dispatch to subclasses. logon() opens the channel and registers it for
 * connect readiness. onConnectable() completes the connection, switches the key to reads and sends
 * the logon. onReadable() drains the input buffer and passes each message's template id to
 * handleMessage. onTimer() runs the relogon, dead-connection, heartbeat and logout-timeout checks
 * in that order, and every state change goes through SessionState.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBuffer;
import com.pelsalix.mfclient.internal.mfproto.MFProtoOutputBuffer;
import com.pelsalix.mfclient.internal.util.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;

import mfframing.MessageHeaderDecoder;

abstract class AbstractCoreSession implements CoreSession, MFSocketHandler
{
	protected static final int TWO_SECONDS = 2000;
	protected final String hostname;
	protected final int port;
	protected final long heartbeatIntervalMs;
	protected final Selector selector;
	private SocketChannel channel;
	/**
	 * Sequence number for the next outgoing message; it starts at 1 and every write attempt uses
	 * one up, including one that fails.
	 */
	private long messageSendCount = 1;
	private volatile long lastMessageSentTimestampMs = 0;
	private long lastMessageReceivedTimestampMs = 0;
	protected final ByteBuffer logoutMessage;
	protected long logoutSentToServerMs;
	protected final SessionState state = new SessionState();
	protected final MFProtoInputBuffer inputBuffer;
	private final String username;
	/**
	 * Fixed 256-byte buffers: a name or password longer than that in UTF-8 makes the constructor
	 * throw BufferOverflowException, and the logon encoder receives the whole zero-padded array.
	 */
	private final ByteBuffer usernameBytes = ByteBuffer.allocate(256);
	private final ByteBuffer passwordBytes = ByteBuffer.allocate(256);
	private final boolean relogonOnDisconnect;
	private final ChannelProvider channelProvider;
	private static final String DEAD_CONNECTION_DISCONNECT_MESSAGE = "Dead connection detected. Disconnecting session. [now:%d, lastMessageReceived:%d, difference:%d, maxAllowed:%d]";
	private static final String CONNECTION_CLOSED_DUE_TO_MISSING_LOGOUT_RESPONSE_FROM_SERVER_MESSAGE = "Server did not respond to logout request in time. Disconnecting session. [now:%d, logoutSent:%d, difference:%d, maxAllowed:%d]";
	protected final long maximumAllowedTimeWithoutReceivingMessageMs;
	protected final long maximumAllowedTimeWithoutReceivingLogoutResponseFromServerMs;
	
	AbstractCoreSession(Selector selector, String hostname, int port, long heartbeatIntervalMs, String username, String password, MFProtoInputBuffer inputBuffer, boolean relogonOnDisconnect, ChannelProvider channelProvider, int extraAllowedTimeToDetectDeadConnection)
	{
		byte [] bytes = "Client initiated logout.".getBytes(StandardCharsets.UTF_8);
		logoutMessage = ByteBuffer.allocate(64).put(bytes);
		this.selector = selector;
		this.hostname = hostname;
		this.port = port;
		this.heartbeatIntervalMs = heartbeatIntervalMs;
		this.inputBuffer = inputBuffer;
		this.relogonOnDisconnect = relogonOnDisconnect;
		this.channelProvider = channelProvider;
		this.username = username;
		usernameBytes.clear();
		passwordBytes.clear();
		usernameBytes.put(username.getBytes(StandardCharsets.UTF_8));
		passwordBytes.put(password.getBytes(StandardCharsets.UTF_8));
		// Dead-connection limit: with a 30000 ms heartbeat and no extra allowance, silence longer
		// than 32000 ms disconnects the session.
		maximumAllowedTimeWithoutReceivingMessageMs = heartbeatIntervalMs + TWO_SECONDS + extraAllowedTimeToDetectDeadConnection;
		maximumAllowedTimeWithoutReceivingLogoutResponseFromServerMs = TWO_SECONDS;
	}
	
	AbstractCoreSession(Selector selector, String hostname, int port, long heartbeatIntervalMs, String username, String password, MFProtoInputBuffer inputBuffer, boolean relogonOnDisconnect, ChannelProvider channelProvider)
	{
		this(selector, hostname, port, heartbeatIntervalMs, username, password, inputBuffer, relogonOnDisconnect, channelProvider, 0);
	}
	
	@Override
	public String getUsername()
	{
		return username;
	}
	
	@Override
	public int getPort()
	{
		return port;
	}
	
	@Override
	public synchronized void logon() throws MFException
	{
		// state.logon() decides whether logon is allowed from the current state; a refused call
		// throws instead of connecting, whereas a refused logout below is silently ignored.
		if (state.logon())
		{
			connect();
			return;
		}
		throw new MFException("Cannot call logon at this point. Ignoring. Check code. [state: " + state.getCurrentStateName() + "]");
	}
	
	@Override
	public synchronized void logout() throws MFException
	{
		if (state.logout())
		{
			sendLogoutMessage();
		}
	}
	
	@Override
	public synchronized void logoutResponse() throws MFException
	{
		encodeLogoutResponse();
	}
	
	@Override
	public boolean isLoggedOn()
	{
		return state.isLoggedOn();
	}
	
	@Override
	public void onReadable() throws MFException
	{
		try
		{
			// A read failure closes the channel with reconnection allowed and returns without
			// refreshing the received timestamp, so the failure is reported rather than thrown.
			inputBuffer.readFrom(channel);
		}
		catch (IOException ioe)
		{
			closeAndReset(true);
			notifyUserOfDisconnection("Failed to read. Closed connection. [reason=" + ioe.getMessage() + "]");
			return;
		}
		while (inputBuffer.hasNextPacket())
		{
			// Dispatch stops as soon as a handled message leaves the state logged out, so later
			// messages in the buffer are not handled in this call.
			while (!getState().isLoggedOut() && inputBuffer.hasNextMessage())
			{
				MessageHeaderDecoder hdr = inputBuffer.nextHdr();
				int msgID = hdr.templateId();
				handleMessage(msgID);
			}
		}
		// Refreshed after every successful read, whether or not a whole message arrived;
		// checkForDeadConnection measures silence from this value.
		lastMessageReceivedTimestampMs = SystemClock.currentTimeMs();
	}
	
	@Override
	public void onConnectable() throws MFException
	{
		// Readiness is ignored unless a logon is in progress and the channel still has a connect
		// pending.
		if (!state.isLoggingOn() || !channel.isConnectionPending())
		{
			return;
		}
		inputBuffer.reset();
		try
		{
			boolean isConnected;
			synchronized (this)
			{
				isConnected = channel.finishConnect();
			}
			// When finishConnect returns false, the key keeps its connect interest, so a later
			// readiness event tries again.
			if (isConnected)
			{
				// Registering an already registered channel replaces its interest set and
				// attachment, so from here the selector reports reads; this is done before the
				// logon is sent so the response can be picked up.
				channel.register(selector, SelectionKey.OP_READ, this);
				notifyUserOfConnection();
				sendLogonMessage();
			}
		}
		catch (IOException ioe)
		{
			closeAndReset(true);
			notifyUserOfDisconnection(ioe.getMessage());
		}
	}
	
	@Override
	public void onTimer(long now) throws MFException
	{
		// channel stays null until the first connect assigns it; a close does not clear it, so
		// these checks, including relogon, keep running after a disconnect.
		if (channel == null)
		{
			return;
		}
		relogonIfNecessary();
		checkForDeadConnection(now);
		sendHeartbeatIfNecessary(now);
		closeConnectionIfWaitedTooLongForServerLogoutResponse(now);
	}

	@Override
	public long getSendingTime()
	{
		return inputBuffer.getSendingTime();
	}

	protected abstract void encodeLogoutResponse() throws MFException;
	protected abstract void handleMessage(int msgID) throws MFException;
	protected abstract void encodeLogoutMessage() throws MFException;
	protected abstract void encodeLogonMessage(byte[] username, byte[] password) throws MFException;
	protected abstract void encodeHeartbeatMessage() throws MFException;
	protected abstract void notifyUserOfDisconnection(String reason);
	protected abstract void notifyUserOfConnection();

	protected SessionState.State getState()
	{
		return state.getCurrentState();
	}

	protected void onLogonResponseMessageReceived() throws MFException
	{
		state.logonResponseReceived();
		// If the state reports a user-initiated logout at this point, the logout message goes out
		// right after the logon response is recorded.
		if (state.isUserInitiatedLogout())
		{
			sendLogoutMessage();
		}
	}

	protected void onLogoutMessageReceived()
	{
		state.logoutFromServerReceived();
	}

	protected void onLogoutResponseMessageReceived()
	{
		// this is called when the server responds to our earlier logout request
		state.logoutResponseFromServerReceived();
	}

	private void sendLogonMessage() throws MFException
	{
		encodeLogonMessage(usernameBytes.array(), passwordBytes.array());
	}

	private void sendLogoutMessage() throws MFException
	{
		// Stamped before encoding so the logout-response timeout counts from the request.
		logoutSentToServerMs = SystemClock.currentTimeMs();
		encodeLogoutMessage();
	}

	private void relogonIfNecessary()
	{
		// state.relogon() gates the reconnect; a failed connect is marked in the state and
		// reported to the user instead of being thrown.
		if (relogonOnDisconnect && state.relogon())
		{
			try
			{
				connect();
			}
			catch (MFException e)
			{
				state.autoRelogonFailed();
				notifyUserOfDisconnection("Auto-relogon failed. [reason=" + e.getMessage() + "]");
			}
		}
	}
	
	private void checkForDeadConnection(long now) throws MFException
	{
		if (!state.isLoggedOn())
		{
			return;
		}
		
		if (connectionIsDead(now))
		{
			closeAndReset(true);
			notifyUserOfDisconnection(String.format(DEAD_CONNECTION_DISCONNECT_MESSAGE, now, lastMessageReceivedTimestampMs, (now - lastMessageReceivedTimestampMs), maximumAllowedTimeWithoutReceivingMessageMs));
		}
	}
	
	private boolean connectionIsDead(long now)
	{
		// Strictly greater: with a 32000 ms limit and the last read at 60000, now 92001 gives
		// 32001 and disconnects, while 92000 does not.
		return (now - lastMessageReceivedTimestampMs) > maximumAllowedTimeWithoutReceivingMessageMs;
	}

	private void sendHeartbeatIfNecessary(long now) throws MFException
	{
		if (!state.isLoggedOn())
		{
			return;
		}

		// Any outgoing message resets this clock, so heartbeats only go out on an idle link; for
		// example, a 30000 ms interval, last send at 70000 and now 100001 give 30001 and a
		// heartbeat.
		boolean heartbeatShouldBeSent = (now - lastMessageSentTimestampMs) > heartbeatIntervalMs;
		if (heartbeatShouldBeSent)
		{
			encodeHeartbeatMessage();
		}
	}
	
	private void closeConnectionIfWaitedTooLongForServerLogoutResponse(long now) throws MFException
	{
		if (state.isWaitingForLogoutResponseFromServer())
		{
			if (waitedTooLongForServerResponse(now))
			{
				closeAndReset(true);
				notifyUserOfDisconnection(String.format(CONNECTION_CLOSED_DUE_TO_MISSING_LOGOUT_RESPONSE_FROM_SERVER_MESSAGE, now, logoutSentToServerMs, (now - logoutSentToServerMs), maximumAllowedTimeWithoutReceivingLogoutResponseFromServerMs));
			}
		}
	}

	private boolean waitedTooLongForServerResponse(long now)
	{
		// With the 2000 ms limit, a logout sent at 50000 closes the connection on the first timer
		// tick later than 52000.
		return (now - logoutSentToServerMs) > maximumAllowedTimeWithoutReceivingLogoutResponseFromServerMs;
	}

	protected synchronized void write(MFProtoOutputBuffer buffer, int encodedLength) throws MFException
	{
		try
		{
			// The post-increment uses up the sequence number before the write happens, so a failed
			// write still consumes its number.
			buffer.prepareToSend(encodedLength, messageSendCount++);
			buffer.writeTo(channel);
			lastMessageSentTimestampMs = SystemClock.currentTimeMs();
		}
		catch (IOException ioe)
		{
			closeAndReset(true);
			notifyUserOfDisconnection("Failed to write message. Disconnected [reason= " + ioe.getMessage() + "]");
		}
	}

	protected void closeAndReset(boolean reconnectionPossible) throws MFException
	{
		// The state is updated first, so it reads disconnected even if close() then throws;
		// closing the channel also cancels its selector key.
		state.disconnected(reconnectionPossible);
		if (channel != null)
		{
			try
			{
				channel.close();
			}
			catch (IOException ioe)
			{
				throw new MFException("Error closing socket.", ioe);
			}
		}
	}

	private void connect() throws MFException
	{
		try
		{
			channel = channelProvider.createNonBlockingNoDelayChannel();
			// Registered for connect readiness, with this session as the key's attachment, before
			// connect() starts the non-blocking connect.
			channel.register(selector, SelectionKey.OP_CONNECT, this);
			channel.connect(new InetSocketAddress(hostname, port));
		}
		catch (IOException | RuntimeException exc)
		{
			// Runtime exceptions are treated as a failed connection as well.
			state.connectionFailed();
			// If channel creation itself failed, this still holds the previous, already closed
			// channel, and closing it again has no effect.
			if (channel != null)
			{
				try
				{
					channel.close();
				}
				catch (IOException ignored)
				{
				}
			}
			throw new MFException("Failed to connect to server. Will not automatically re-logon even if configured.", exc);
		}
	}
}
