package com.pelsalix.mfclient.api.core.tradedaterollover;

import java.time.LocalDate;

/**
 * <p>This message represents the data for one single trade date of a given type.</p>
 */
public interface TradeDate {

    /**
     * Returns the trade date as a 32-bit unsigned integer in YYYYMMDD format. In other words,<br/>Trade Date = YYYY * 10000 + MM * 100 + DD<br/>
     *
     * @return int containing the trade date
     */
    int getTradeDate();
    
    /**
     * Returns the trade date as a Java <code>LocalDate</code>.
     *
     * @return java.time.LocalDate containing the trade date
     */
    LocalDate getTradeDateAsLocalDate();

    /**
     * Returns the type of trade date.
     *
     * @return TradeDateType indicating the type
     */
    mftradedaterollover.TradeDateType getType();

}
