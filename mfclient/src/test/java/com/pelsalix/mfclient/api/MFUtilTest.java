/*
 * Checks MFUtil conversions both ways: prices and quantities to and from long mantissas,
 * zero-terminated byte text, epoch-day dates, and the sellabex Boolean enum.
 */
package com.pelsalix.mfclient.api;

import java.time.LocalDate;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MFUtilTest {

    @Test
    public void priceAndQuantityMantissas() {
        // These cases imply a price scale of 1e9 and a quantity scale of 1e5 with rounding:
        // 0.123456 gives 12345.6, which rounds to 12346, and that converts back to 0.12346.
        assertEquals(1100050000L, MFUtil.convertPriceToMantissa(1.10005));
        assertEquals(1.10005, MFUtil.convertMantissaToPrice(1100050000L), 0);
        assertEquals(100000000000L, MFUtil.convertQuantityToMantissa(1000000L));
        assertEquals(12346L, MFUtil.convertQuantityToMantissa(0.123456));
        assertEquals(0.12346, MFUtil.convertMantissaToQuantity(12346L), 0);
    }

    @Test
    public void textDatesAndBooleans() {
        // toString stops at the first zero byte, so the C after it is dropped; convertAndPad fills
        // the rest of the given length with zeros.
        assertEquals("AB", MFUtil.toString(new byte[]{'A', 'B', 0, 'C'}));
        assertArrayEquals(new byte[]{'A', 'B', 0, 0}, MFUtil.convertAndPad("AB", 4));
        assertEquals(LocalDate.of(2016, 10, 29), MFUtil.toLocalDate(17103, 65535));
        // The test expects 65535 as the day value to give a null date and an empty string.
        assertNull(MFUtil.toLocalDate(65535, 65535));
        assertEquals("", MFUtil.toString(65535, 65535));
        assertEquals(17103, MFUtil.toDaysPastEpoch(LocalDate.of(2016, 10, 29)));
        assertEquals(Boolean.TRUE, MFUtil.convert(sellabex.Boolean.True));
        assertNull(MFUtil.convert(sellabex.Boolean.NULL_VAL));
    }
}
