/*
 * A mutable price level that stores price and quantity as mantissas, with getters that convert
 * them to doubles through MFUtil. The two comparators order levels by price alone, so levels with
 * equal prices compare as equal.
 */
package com.pelsalix.mfclient.internal.addons.pricedepthbook;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.addons.pricedepthbook.PriceLevel;

import java.util.Comparator;

/**
 * Price level implementation.
 */
public class PriceLevelImpl implements PriceLevel {
    public long price;
    public long qty;
    public int numberOfOrders;

    /**
     * A shared all-zero level that book sides return for an empty side or an index out of range,
     * so callers get a level object rather than null.
     */
    public static final PriceLevel NULL = new PriceLevelImpl();

    public PriceLevelImpl() {
        this.price = 0;
        this.qty = 0;
        this.numberOfOrders = 0;
    }

    public static class BestBidComparator implements Comparator<PriceLevelImpl> {
        /**
         * Price levels with higher prices come first
         */
        @Override
        public int compare(PriceLevelImpl bid1, PriceLevelImpl bid2) {
            // The arguments are swapped so that the higher price sorts first. Example: bid1 at 100
            // and bid2 at 101 gives a positive result, so 101 comes before 100.
            return Long.compare(bid2.price, bid1.price);
        }
    }

    static class BestOfferComparator implements Comparator<PriceLevelImpl> {
        /**
         * Price levels with lower prices come first
         */
        @Override
        public int compare(PriceLevelImpl offer1, PriceLevelImpl offer2) {
            return Long.compare(offer1.price, offer2.price);
        }
    }

    @Override
    public long getPriceAsMantissa() {
        return price;
    }

    @Override
    public long getQtyAsMantissa() {
        return qty;
    }

    @Override
    public int getNumberOfOrders() {
        return numberOfOrders;
    }

    @Override
    public double getPrice() {
        return MFUtil.convertMantissaToPrice(price);
    }

    @Override
    public double getQty() {
        return MFUtil.convertMantissaToQuantity(qty);
    }

    @Override
    public String toString() {
        return String.valueOf(qty) + "@" + price + "#" + numberOfOrders + NEW_LINE;
    }

    private static final String NEW_LINE = System.getProperty("line.separator");
}
