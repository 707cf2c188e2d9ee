/*
 * Reads bytes in with readFrom, then lets callers step through packets with hasNextPacket and
 * through each packet's messages with hasNextMessage, nextHdr and skipCurrentMessage.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.io.IOException;
import java.nio.channels.ReadableByteChannel;

import mfframing.MessageHeaderDecoder;

public interface MFProtoInputBuffer {

  void reset();
  
  boolean hasNextPacket();

  boolean hasNextMessage();

  MessageHeaderDecoder nextHdr();
  
  long getSendingTime();
    
  void readFrom(ReadableByteChannel r) throws IOException;

  void skipCurrentMessage();
  
}
