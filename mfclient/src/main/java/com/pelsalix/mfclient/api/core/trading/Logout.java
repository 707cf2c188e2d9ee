package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>Logout(3)</code> message.
 * <p/>
 * <p> Message type:  3  </p>
 * <p/>
 * <p> FIXML id: 3 </p>
 * <p/>
 * Notification from client to counterparty with confirmation may be sent to initiate or to confirm session log out.  It indicates client desire to request termination of client login.  After sending the confirmation to Logout, participant shall properly shutdown the session to explicitly terminate it.
 */
public interface Logout {
    /**
     * The maximum number of bytes required to meet encoding requirements for text.
     */
    int TEXT_MAX_BYTE_COUNT = sellabex.LogoutDecoder.textLength();

    /**
     * Returns text.
     *
     * @return String containing text
     */
    String getText();

    /**
     * Populates text into the supplied byte array.
     *
     * @param dstBuf byte array to receive character encoded of text
     */
    void getText(byte[] dstBuf);
}
