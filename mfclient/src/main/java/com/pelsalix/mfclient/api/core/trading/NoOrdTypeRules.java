package com.pelsalix.mfclient.api.core.trading;

/**
 * <p>This repeating group describes the order types supported by the service.</p>
 */
public interface NoOrdTypeRules {

    /**
     * Returns ordType.
     *
     * @return OrdType
     */
    sellabex.OrdType getOrdType();

    /**
     * Returns timeInForce.
     *
     * @return TimeInForce
     */
    sellabex.TimeInForce getTimeInForce();

}
