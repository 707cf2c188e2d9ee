package com.pelsalix.mfclient.internal.mfproto;

import com.pelsalix.mfclient.internal.util.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

import mfframing.MessageHeaderEncoder;
import mfframing.MessageLengthEncoder;
import mfframing.PacketHeaderEncoder;

import uk.co.real_logic.agrona.MutableDirectBuffer;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

public class MFProtoOutputBufferImpl implements MFProtoOutputBuffer {

    int writeIndex = 0;

    // main header for messages
    protected final MessageHeaderEncoder hdr = new MessageHeaderEncoder();

    private final MessageLengthEncoder currentMessageLength = new MessageLengthEncoder();

    private final PacketHeaderEncoder currentPacket = new PacketHeaderEncoder();

    protected final MutableDirectBuffer directBuffer;

    private final ByteBuffer byteBuffer;

    public MFProtoOutputBufferImpl() {
        byteBuffer = ByteBuffer.allocateDirect(MFProtoConstants.MAX_PACKET_LENGTH);
        directBuffer = new UnsafeBuffer(byteBuffer);

    }

    /**
     * Writes the output buffer back to the server. This method writes all data from position zero up to the current
     * position, then compacts the buffer for the next message.
     */
    @Override
    public final void writeTo(WritableByteChannel channel) throws IOException {
        // MAX_PACKET_LENGTH is the capacity set in the constructor, and position cannot exceed the
        // capacity.
        if (byteBuffer.position() > MFProtoConstants.MAX_PACKET_LENGTH) {
            throw new RuntimeException("Trying to allocate too large of a message.");
        }
        if (channel == null) {
            throw new IOException("Cannot write to null channel");
        }
        // Don't care about mark - just flip, write out and compact for next message.
        byteBuffer.flip();
        // One write call may send only part of the bytes, so the loop keeps writing until the
        // flipped buffer is empty.
        while (byteBuffer.hasRemaining()) {
            channel.write(byteBuffer);
        }
        // compact moves any unsent bytes to the start and sets writeIndex to the new position, so
        // the next packet starts at zero once everything has gone.
        this.discardProcessedBytes();
    }

    /**
     * Clears buffer in order to send the next message. Sets write index to zero and clears the underlying buffer.
     */
    @Override
    public void clear() {
        writeIndex = 0;
        byteBuffer.clear();
    }

    /**
     * Completes the message written by the application: advances the write index by the payload length, fills in the
     * message length and packet headers and moves the buffer position to the write index.
     */
    @Override
    public void prepareToSend(int payloadLength, long messageSendCount) {
        // writeIndex already includes the headers added by allocateNextMsg; this adds only the
        // body written through the encoder.
        writeIndex += payloadLength;
        // The message length counts the message header plus the payload, but not the length field
        // itself. For example, with an 8-byte header and 12-byte payload it is 20.
        currentMessageLength.messageLength(hdr.encodedLength() + payloadLength);
        // The packet length is the full write offset and so covers every message batched since the
        // packet header was written.
        currentPacket.packetLength(writeIndex);
        currentPacket.packetSeqNum(messageSendCount);

        // writeTo flips from this position, so skipping this call would send nothing new.
        byteBuffer.position(writeIndex);
    }

    /**
     * Allocate new message including packet and message length headers
     */
    protected void allocateNextMsg(int blockLength, int templateId, int schemaId, int schemaVersion) {
        // The order is fixed: packet header, then length field, then message header; each one
        // advances writeIndex past the last.
        addPacketHeader();
        addMessageLengthHeader();
        addMessageHeader(blockLength, templateId, schemaId, schemaVersion);
    }

    private void discardProcessedBytes() {
        byteBuffer.compact();
        writeIndex = byteBuffer.position();
    }

    private void addPacketHeader() {
        // do not add a new packet header if already exist.
        if (writeIndex != 0) {
            return;
        }
        currentPacket.wrap(directBuffer, writeIndex).sendingTime(SystemClock.currentTimeMsAsNs());
        writeIndex += currentPacket.encodedLength();
    }

    private void addMessageLengthHeader() {
        // The encoder remembers this offset so that prepareToSend can fill in the length once the
        // payload size is known.
        currentMessageLength.wrap(directBuffer, writeIndex);
        writeIndex += currentMessageLength.encodedLength();
    }

    private void addMessageHeader(int blockLength, int templateId, int schemaId, int schemaVersion) {
        hdr.wrap(directBuffer, writeIndex)
                .blockLength(blockLength)
                .templateId(templateId)
                .schemaId(schemaId)
                .version(schemaVersion);
        writeIndex += hdr.encodedLength();
    }

    @Override
    public String toString() {
        return byteBuffer.toString();
    }
}
