package com.pelsalix.mfclient.api.core.tradedaterollover;

/**
 * Interface for the <code>LogoutResponse(5)</code> message.
 * <p/>
 * <p> Message type:  5  </p>
 * <p/>
 * <p> FIXML id: 5 </p>
 * <p/>
 * Acknowledgment of trade date rollover Logoff.
 */
public interface LogoutResponse {

}
