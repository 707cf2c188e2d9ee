package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>LogoutResponse(5)</code> message.
 * <p/>
 * <p> Message type:  5  </p>
 * <p/>
 * <p> FIXML id: 5 </p>
 * <p/>
 * Confirmation to Logout. The counterparty sending this message indicates receipt of Logout intention by the client.
 */
public interface LogoutResponse {

}
