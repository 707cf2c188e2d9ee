/*
 * Turns bytes read from a channel into a walk over packets and the length-prefixed messages inside
 * them, using one ByteBuffer plus an UnsafeBuffer view of the same memory for the SBE decoders.
 * readFrom appends bytes and advances writeIndex; hasNextPacket accepts a packet only once all of
 * it has arrived; hasNextMessage, nextHdr and next then walk its messages up to the packet end.
 * When no complete packet is left, unread bytes are compacted to the front so the next read
 * appends behind them.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import mfframing.MessageHeaderDecoder;
import mfframing.MessageLengthDecoder;
import mfframing.PacketHeaderDecoder;

import uk.co.real_logic.agrona.DirectBuffer;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

public class MFProtoInputBufferImpl implements MFProtoInputBuffer {
	private static final int DEFAULT_SENDING_TIME = 0;
	private static final int NO_BYTES_AVAILABLE_IN_BUFFER = 0;

	/** processedIndex is used much like a mark or bookmark in a file which has yet to be saved */
  int processedIndex = 0;

  /**
   * Bytes from processedIndex up to writeIndex are received but not yet consumed; message walking
   * stays within packetEnd, which hasNextPacket only accepts at or before writeIndex.
   */
  private int writeIndex = 0;
	/**
	 * Stays wrapped at the start of the current packet after hasNextPacket, so packetEnd() and
	 * getSendingTime keep reading from it while its messages are walked.
	 */
	private final PacketHeaderDecoder currentPacket = new PacketHeaderDecoder();
	private final MessageLengthDecoder currentMessageLength = new MessageLengthDecoder();
	/**
	 * Package visible so channel subclasses can pass its block length and version to their body
	 * decoders.
	 */
	final MessageHeaderDecoder currentHeader = new MessageHeaderDecoder();

	protected final DirectBuffer directBuffer;
	private final ByteBuffer byteBuffer;

	MFProtoInputBufferImpl(final ByteBuffer buffer) {
		this.byteBuffer = buffer;
		// The UnsafeBuffer shares the ByteBuffer's memory but not its position, so every cursor
		// move also sets byteBuffer.position, which compact() later treats as the start of unread
		// data.
		this.directBuffer = new UnsafeBuffer(byteBuffer);
	}
	
  @Override
  public void reset() {
    /* This method allows this class to be reused. */
    clear();
  }

  @Override
  public boolean hasNextPacket() {
    final boolean noMoreBytesToRead = (this.processedIndex == this.writeIndex)
                                        || (this.writeIndex == NO_BYTES_AVAILABLE_IN_BUFFER);
    if (noMoreBytesToRead) {
      // An empty or fully consumed buffer is compacted too, leaving the limit at capacity so the
      // next readFrom appends at the right place.
      discardProcessedBytes();
      return false;
    }

    final boolean doesNotHaveAPacketLength =
                      (this.writeIndex - this.processedIndex) < PacketHeaderDecoder.BLOCK_LENGTH;
    if (doesNotHaveAPacketLength) {
      discardProcessedBytes();
      return false;
    }

    // The packet header is read with the decoder's own block length and version, since no
    // preceding header supplies them.
    this.currentPacket.wrap(this.directBuffer,
        this.processedIndex,
        this.currentPacket.sbeBlockLength(),
        this.currentPacket.sbeSchemaVersion());

    if (this.currentPacket.packetLength() < this.currentPacket.encodedLength()) {
      throw new IllegalStateException("Packet length is shorter than the packet header.");
    }

    // Example: writeIndex 100 and a packet at 60 claiming length 50 ends at 110, so the 40 unread
    // bytes move to index 0, writeIndex becomes 40, and the check repeats after the next read.
    final boolean doesNotHaveAFullPacket = this.currentPacket.offset()
                                              + this.currentPacket.packetLength() > this.writeIndex;
    if (doesNotHaveAFullPacket) {
      discardProcessedBytes();
      return false;
    }

    // Only the packet header is skipped; currentPacket keeps its offset, so packetEnd() still
    // marks where this packet's messages stop.
    this.processedIndex += this.currentPacket.encodedLength();
    byteBuffer.position(this.processedIndex);

    return true;
  }

  @Override
  public boolean hasNextMessage() {
    // Relies on currentPacket from the last true hasNextPacket; once processedIndex reaches
    // packetEnd, hasNextPacket must be called to move on.
    final boolean isAtEndOfPacket = (processedIndex >= packetEnd())
                                        || writeIndex == NO_BYTES_AVAILABLE_IN_BUFFER;

    return !isAtEndOfPacket;
  }
	
	@Override
	public final MessageHeaderDecoder nextHdr() {
		// Each message starts with a length prefix, read here before the header, leaving the
		// cursor at the message body afterwards.
		setupNextMessage();

		// Sums are taken as long so a huge length from the wire cannot wrap around int and slip
		// past the bound check.
		if ((long) this.processedIndex + currentHeader.encodedLength() > packetEnd()) {
			throw new IllegalStateException("Message header exceeds packet bounds.");
		}
		this.currentHeader.wrap(this.directBuffer, this.processedIndex);
		this.processedIndex += currentHeader.encodedLength();
		this.byteBuffer.position(this.processedIndex);

		return this.currentHeader;
	}

	@Override
	public long getSendingTime() {
	  long sendingTime = DEFAULT_SENDING_TIME;

	  try {
	    sendingTime = this.currentPacket.sendingTime();
	  } catch (final NullPointerException npExc) {
	    // This is a fallback caused when the field being used has not been populated yet
	    sendingTime = DEFAULT_SENDING_TIME;
	  }
	  
	  return sendingTime;
	}
	
	@Override
	public void skipCurrentMessage() {
		next();
	}
	
	@Override
	public String toString() {
		return this.byteBuffer.toString();
	}

	private void setupNextMessage() {
		if ((long) this.processedIndex + this.currentMessageLength.encodedLength() > packetEnd()) {
			throw new IllegalStateException("Message length exceeds packet bounds.");
		}
		this.currentMessageLength.wrap(this.directBuffer,
		    this.processedIndex,
        this.currentMessageLength.sbeBlockLength(),
        this.currentMessageLength.sbeSchemaVersion());

		this.processedIndex += this.currentMessageLength.encodedLength();
		this.byteBuffer.position(this.processedIndex);
	}

  @Override
  public void readFrom(final ReadableByteChannel r) throws IOException {
  	// read fills from the ByteBuffer's position to its limit, so it needs the position and limit
  	// left by reset or a compaction, not the flipped ones from an earlier read.
  	final long bytesTransferred = r.read(this.byteBuffer);
  	if (bytesTransferred == -1) {
  		throw new IOException("End of Stream");
  	}

  	advanceWritePosition(bytesTransferred);
  	// flip sets the limit to writeIndex, so a later compact copies only received bytes.
  	this.byteBuffer.flip();
  }
	
	private void clear() {
		this.processedIndex = 0;
		this.writeIndex = 0;

		this.byteBuffer.clear();
	}

	
	protected void next() {
    // The message length covers the message header already consumed by nextHdr()
    final long messageLength = currentMessageLength.messageLength();
    // Example: cursor at body start p, message length 40 and header length H gives p + 40 - H, the
    // first byte after this message.
    final long nextIndex = (long) this.processedIndex + messageLength - MessageHeaderDecoder.ENCODED_LENGTH;
    // A length shorter than the message header would move the cursor backwards.
    if (messageLength < MessageHeaderDecoder.ENCODED_LENGTH || nextIndex > packetEnd()) {
      throw new IllegalStateException("Message length exceeds packet bounds.");
    }
    this.processedIndex = (int) nextIndex;
    this.byteBuffer.position(this.processedIndex); 
  }

  private long packetEnd() {
    return (long) this.currentPacket.offset() + this.currentPacket.packetLength();
  }

	private void advanceWritePosition(final long numBytes) {
		this.writeIndex += numBytes;
		if (this.writeIndex > this.byteBuffer.capacity()) {
			throw new RuntimeException("Overwrote buffer.");
		}
		this.byteBuffer.position(this.writeIndex);
	}

	private void discardProcessedBytes() {
		// compact copies from position, kept equal to processedIndex, up to the limit, writeIndex
		// after flip, to index 0 and restores the limit to capacity.
		this.byteBuffer.compact();

		final int bytesNotRead = this.writeIndex - this.processedIndex;
		this.processedIndex = 0;
		this.writeIndex = bytesNotRead;
	}
}
