package com.pelsalix.mfclient.api.core.tradedaterollover;

/**
 * Interface for the <code>Logout(3)</code> message.
 * <p/>
 * <p> Message type:  3  </p>
 * <p/>
 * <p> FIXML id: 3 </p>
 * <p/>
 * Notification to Logoff from the trade date rollover service
 */
public interface Logout {
    /**
     * The maximum number of bytes required to meet encoding requirements for text.
     */
    int TEXT_MAX_BYTE_COUNT = mftradedaterollover.LogoutDecoder.textLength();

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
