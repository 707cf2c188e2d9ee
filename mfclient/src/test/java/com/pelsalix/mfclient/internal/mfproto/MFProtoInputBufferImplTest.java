/*
 * Tests MFProtoInputBufferTradingImpl's framing against byte-exact packets. packet builds a packet
 * with true or deliberately too-small lengths, and channel delivers it in small pieces. readAll
 * alternates readFrom with draining every complete packet and message, collecting each
 * TradingSessionStatus venue ID in order. One test checks that packets split at 17-byte boundaries
 * are reassembled. The other checks that lengths smaller than their headers raise
 * IllegalStateException.
 */
package com.pelsalix.mfclient.internal.mfproto;

import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import sellabex.TradingSessionStatusEncoder;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class MFProtoInputBufferImplTest {

    /** One packet holding one TradingSessionStatus for the venue, with the given packet and message lengths (0: the true ones). */
    private static byte[] packet(long venueID, int packetLength, int messageLength) {
        // The layout is a 14-byte packet header at 0, a 2-byte message length at 14, an 8-byte
        // message header at 16, and the body at 24.
        UnsafeBuffer buffer = new UnsafeBuffer(new byte[24 + TradingSessionStatusEncoder.BLOCK_LENGTH]);
        int body = new TradingSessionStatusEncoder().wrap(buffer, 24).venueID(venueID).encodedLength();
        new mfframing.PacketHeaderEncoder().wrap(buffer, 0).packetLength(packetLength == 0 ? 24 + body : packetLength).packetSeqNum(1).sendingTime(5);
        // The message length counts the 8-byte message header plus the body but not its own two
        // bytes, while the packet length covers all 24 header bytes.
        new mfframing.MessageLengthEncoder().wrap(buffer, 14).messageLength(messageLength == 0 ? 8 + body : messageLength);
        new mfframing.MessageHeaderEncoder().wrap(buffer, 16).blockLength(TradingSessionStatusEncoder.BLOCK_LENGTH)
                .templateId(TradingSessionStatusEncoder.TEMPLATE_ID).schemaId(2).version(4);
        // Returns the wrapped array itself, sized to exactly one packet.
        return buffer.byteArray();
    }

    /** A channel that hands over the bytes at most chunk bytes per read. */
    private static ReadableByteChannel channel(byte[] bytes, int chunk) {
        ByteBuffer source = ByteBuffer.wrap(bytes);
        return new ReadableByteChannel() {
            public int read(ByteBuffer dst) {
                // Copies the smallest of chunk, the bytes left and the room in dst. Once the
                // source is empty it returns 0, never -1, so no end of stream is ever signalled.
                int n = Math.min(chunk, Math.min(source.remaining(), dst.remaining()));
                for (int i = 0; i < n; i++) {
                    dst.put(source.get());
                }
                return n;
            }

            public boolean isOpen() {
                return true;
            }

            public void close() {
            }
        };
    }

    /**
     * Draining after every read means a packet cut off mid-read must be kept and completed on a
     * later call. reads has to be large enough to deliver every byte.
     */
    private static List<Long> readAll(MFProtoInputBufferTradingImpl input, ReadableByteChannel channel, int reads) throws Exception {
        List<Long> venues = new ArrayList<>();
        for (int i = 0; i < reads; i++) {
            input.readFrom(channel);
            while (input.hasNextPacket()) {
                while (input.hasNextMessage()) {
                    assertEquals(TradingSessionStatusEncoder.TEMPLATE_ID, input.nextHdr().templateId());
                    venues.add(input.nextTradingSessionStatusDecoder().venueID());
                }
            }
        }
        return venues;
    }

    @Test
    public void readsPacketsSplitAcrossReads() throws Exception {
        byte[] first = packet(37, 0, 0);
        byte[] second = packet(29, 0, 0);
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);

        MFProtoInputBufferTradingImpl input = new MFProtoInputBufferTradingImpl(ByteBuffer.allocate(4096));
        // Each read passes at most 17 bytes, so both.length / 17 + 1 reads are enough for all
        // bytes. The packet boundary falls inside a read, splitting headers and bodies across
        // calls.
        assertEquals(List.of(37L, 29L), readAll(input, channel(both, 17), both.length / 17 + 1));
        // This is the sending time of the last packet read, set to 5 by packet.
        assertEquals(5, input.getSendingTime());
    }

    @Test
    public void refusesPacketShorterThanItsHeaderAndMessageShorterThanItsHeader() throws Exception {
        MFProtoInputBufferTradingImpl input = new MFProtoInputBufferTradingImpl(ByteBuffer.allocate(4096));
        // A packet length of 10 is below even the 14-byte packet header. readFrom accepts it, and
        // the refusal comes from hasNextPacket.
        input.readFrom(channel(packet(37, 10, 0), 4096));
        try {
            input.hasNextPacket();
            fail("packet length 10 accepted");
        } catch (IllegalStateException expected) {
        }

        input = new MFProtoInputBufferTradingImpl(ByteBuffer.allocate(4096));
        // A message length of 4 is below the 8-byte message header. It passes hasNextPacket and
        // nextHdr and is refused only when the message is skipped.
        input.readFrom(channel(packet(37, 0, 4), 4096));
        input.hasNextPacket();
        input.nextHdr();
        try {
            input.skipCurrentMessage();
            fail("message length 4 accepted");
        } catch (IllegalStateException expected) {
        }
    }
}
