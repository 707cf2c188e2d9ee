package com.pelsalix.mfclient.internal.mfproto;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * Builds outgoing messages in one buffer: allocate a message, fill it, call prepareToSend, then
 * writeTo.
 */
public interface MFProtoOutputBuffer {
    /**
     * Writes the output buffer back to the server. This method writes all data from position zero up to the current
     * position, then compacts the buffer for the next message.
     */
    void writeTo(WritableByteChannel channel) throws IOException;

    /**
     * Clears buffer in order to send the next message. Sets write index to zero and clears the underlying buffer.
     */
    void clear();

    /**
     * Completes the message written by the application: advances the write index by the payload length, fills in the
     * message length and packet headers and moves the buffer position to the write index.
     *
     * @param payloadLength      length MFProto payload being sent
     * @param messageSendCount   index of the MFProto message being sent
     */
    void prepareToSend(int payloadLength, long messageSendCount);

}
