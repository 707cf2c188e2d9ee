package com.pelsalix.mfclient.api.core.trading;

import sellabex.StrategyParameterType;

/**
 * Interface for the <code>NewOrderSingle(9)</code> message.
 * <p/>
 * <p> Message type:  9  </p>
 * <p/>
 * <p> FIXML id: 9 </p>
 * <p/>
 * This message is used to request a trade for a security supported by a counterparty for a requested quantity  and price. This message has a corollary that is part of the application layer defined by each venue which defines which order types and related parameters should be used by the venue .
 */
public interface NewOrderSingle {
    /**
     * Adds a named strategy parameter of the given type.
     *
     * @param strategyParameterName name of the strategy parameter
     * @param type type of the strategy parameter
     * @param value value of the strategy parameter
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle addStrategyParameter(String strategyParameterName, StrategyParameterType type, String value);

    /**
     * Sets the value of price.
     *
     * @param price double value of price
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setPrice(double price);

    /**
     * Sets the value of the field <code>price</code> as an unscaled <code>long</code> mantissa.
     *
     * @param mantissa  the price unscaled mantissa
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setPriceAsMantissa(long mantissa);
    /**
     * Sets the value of orderQty.
     *
     * @param orderQty double value of orderQty
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setOrderQty(double orderQty);

    /**
     * Sets the value of orderQty.
     *
     * @param orderQty long value of orderQty
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setOrderQty(long orderQty);

    /**
     * Sets the value of the field <code>orderQty</code> as an unscaled <code>long</code> mantissa.
     *
     * @param mantissa  the orderQty unscaled mantissa
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setOrderQtyAsMantissa(long mantissa);

    /**
     * Sets the value of maxShow.
     *
     * @param maxShow long value of maxShow
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setMaxShow(long maxShow);

    /**
     * Sets the value of the field <code>maxShow</code> as an unscaled <code>long</code> mantissa.
     *
     * @param mantissa  the maxShow unscaled mantissa
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setMaxShowAsMantissa(long mantissa);

    /**
     * Sets the value of minQty.
     *
     * @param minQty long value of minQty
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setMinQty(long minQty);

    /**
     * Sets the value of the field <code>minQty</code> as an unscaled <code>long</code> mantissa.
     *
     * @param mantissa  the minQty unscaled mantissa
     * @return the <code>NewOrderSingle</code> to facilitate chaining.
     */
    NewOrderSingle setMinQtyAsMantissa(long mantissa);

}
