package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>ResendRequest(6)</code> message.
 * <p/>
 * <p> Message type:  6  </p>
 * <p/>
 * <p> FIXML id: 6 </p>
 * <p/>
 * Lost traffic can be reestablished with the ResendRequest message or PossDupFlag. It is used to request retransmission of outgoing messages.
 */
public interface ResendRequest {
    /**
     * Returns beginSeqNo.
     *
     * @return long containing beginSeqNo
     */
    long getBeginSeqNo();

    /**
     * Returns count.
     *
     * @return long containing count
     */
    long getCount();

    /**
     * Returns venueID.
     *
     * @return long containing venueID
     */
    long getVenueID();
}
