package com.pelsalix.mfclient.api.core.tradedaterollover;

/**
 * Interface for the <code>Heartbeat(0)</code> message.
 * <p/>
 * <p> Message type:  0  </p>
 * <p/>
 * <p> FIXML id: 0 </p>
 * <p/>
 * The Heartbeat is sent by each side of the connection: 1)during any exceptionally long delay over the normal  message traffic, or 2)for keep-alive signaling. The Heartbeat contains a PossDupFlag which allows a participant  to determine how to process the Heartbeat when received as a duplicate.The Heartbeat is the accepted way to respond to a TestRequest.
 */
public interface Heartbeat {

}
