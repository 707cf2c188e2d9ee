package com.pelsalix.mfclient.api.core.trading;

/**
 * Interface for the <code>OrderCancelReplaceRequest(90)</code> message.
 * <p/>
 * <p> Message type:  90  </p>
 * <p/>
 * <p> FIXML id: 90 </p>
 * <p/>
 * This message should be used to request amending any field of an existing order. It is subject to the rules listed in the terms of service or venue order book for each individual venue.
 */
public interface OrderCancelReplaceRequest {
    /**
     * Sets the value of price.
     *
     * @param price double value of price
     * @return the <code>OrderCancelReplaceRequest</code> to facilitate chaining.
     */
    OrderCancelReplaceRequest setPrice(double price);

    /**
     * Sets the value of the field <code>price</code> as an unscaled <code>long</code> mantissa.
     *
     * @param mantissa  the price unscaled mantissa
     * @return the <code>OrderCancelReplaceRequest</code> to facilitate chaining.
     */
    OrderCancelReplaceRequest setPriceAsMantissa(long mantissa);
    /**
     * Sets the value of orderQty.
     *
     * @param orderQty double value of orderQty
     * @return the <code>OrderCancelReplaceRequest</code> to facilitate chaining.
     */
    OrderCancelReplaceRequest setOrderQty(double orderQty);

    /**
     * Sets the value of orderQty.
     *
     * @param orderQty long value of orderQty
     * @return the <code>OrderCancelReplaceRequest</code> to facilitate chaining.
     */
    OrderCancelReplaceRequest setOrderQty(long orderQty);

    /**
     * Sets the value of the field <code>orderQty</code> as an unscaled <code>long</code> mantissa.
     *
     * @param mantissa  the orderQty unscaled mantissa
     * @return the <code>OrderCancelReplaceRequest</code> to facilitate chaining.
     */
    OrderCancelReplaceRequest setOrderQtyAsMantissa(long mantissa);
}
