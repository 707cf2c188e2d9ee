package com.pelsalix.mfclient.api.core.tradedaterollover;

/**
 * Interface for the <code>LogonResponse(2)</code> message.
 * <p/>
 * <p> Message type:  2  </p>
 * <p/>
 * <p> FIXML id: 2 </p>
 * <p/>
 * Acknowledgment of trade date rollover Logon.
 */
public interface LogonResponse {

}
