/*
 * Creates the socket channels that sessions connect with.
 */
package com.pelsalix.mfclient.internal;

import java.io.IOException;
import java.nio.channels.SocketChannel;

interface ChannelProvider
{
	SocketChannel createNonBlockingNoDelayChannel() throws IOException;
}
