/*
 * Opens a socket channel with Nagle's algorithm disabled and switches it to non-blocking mode,
 * which selector registration requires.
 */
package com.pelsalix.mfclient.internal;

import java.io.IOException;
import java.nio.channels.SocketChannel;

class DefaultChannelProvider implements ChannelProvider
{
	@Override
	public SocketChannel createNonBlockingNoDelayChannel() throws IOException
	{
		SocketChannel channel = SocketChannel.open();
		channel.socket().setTcpNoDelay(true);
		channel.configureBlocking(false);
		return channel;
	}
}
