package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>OrderCancelRequest(89)</code> message.
 * <p/>
 * <p> Message type:  89  </p>
 * <p/>
 * <p> FIXML id: 89 </p>
 * <p/>
 * This message is used to request cancellation of a single order.
 */
public interface OrderCancelRequest {

}
