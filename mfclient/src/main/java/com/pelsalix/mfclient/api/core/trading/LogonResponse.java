package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>LogonResponse(2)</code> message.
 * <p/>
 * <p> Message type:  2  </p>
 * <p/>
 * <p> FIXML id: 2 </p>
 * <p/>
 * Confirmation to Logon. The counterparty sending this message indicates acceptance of client login.  Once the client login has been accepted, it is allowed to place orders and receive execution reports.
 */
public interface LogonResponse {

}
