/*
 * Converts between exchange wire forms and Java values: fixed-point long mantissas for prices (9
 * decimal places) and quantities (5), epoch-day ints to dates, zero-terminated byte arrays to and
 * from Strings, and the exchange's boolean enum to a nullable Boolean. The day methods first
 * compare the input against a null sentinel supplied by the caller, then use a per-thread
 * converter that holds a UTC Calendar and DateFormat.
 */
package com.pelsalix.mfclient.api;

import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Util class for transforming price, quantity and time fields or getting String representations of byte array fields using common logic.
 *
 */
public final class MFUtil {

    public static final String EMPTY_STRING = "";
    public static final long QTY_EXPONENT = 5;
    /**
     * 10^5 = 100000, so a quantity of 1.5 becomes mantissa 150000.
     */
    public static final long QTY_MULTIPLIER = (long) Math.pow( 10, QTY_EXPONENT );
    public static final long PRICE_EXPONENT = 9;
    /**
     * 10^9, so a price of 1.25 becomes mantissa 1250000000.
     */
    public static final long PRICE_MULTIPLIER = (long) Math.pow( 10, PRICE_EXPONENT );

    /**
     * Each thread lazily gets its own converter, since convertToDate mutates the converter's
     * calendar on every call.
     */
    private static final ThreadLocal<LocalMarketDataConverter> LOCAL_MARKET_DATA_CONVERTER_THREAD_LOCAL = new ThreadLocal<LocalMarketDataConverter>() {
        @Override
        protected LocalMarketDataConverter initialValue() {
            return new LocalMarketDataConverter();
        }
    };

    private MFUtil() {
    }

    /**
     * Each byte becomes a char from 0 to 255, and decoding stops at the first zero byte; {65, 66,
     * 0, 67} gives "AB".
     */
    public static String toString( byte[] bytes ) {
        StringBuilder str = new StringBuilder();
        for( byte oneByte : bytes ) {
            if( oneByte == 0 ) {
                break;
            }
            str.append( (char) ( oneByte & 0xFF ) );
        }
        return str.toString();
    }

    public static String toString( int daysPassed, int nullValue ) {

        // When daysPassed equals the caller's sentinel, the result is an empty String and no date
        // is built.
        if( daysPassed == nullValue ) {
            return EMPTY_STRING;
        }
        return LOCAL_MARKET_DATA_CONVERTER_THREAD_LOCAL.get().convertToString( daysPassed );
    }

    public static Date toDate( int daysPassed, int nullValue ) {

        if( daysPassed == nullValue ) {
            return null;
        }
        return LOCAL_MARKET_DATA_CONVERTER_THREAD_LOCAL.get().convertToDate( daysPassed );
    }

    public static LocalDate toLocalDate( int daysPassed, int nullValue ) {

        if( daysPassed == nullValue ) {
            return null;
        }
        return LocalDate.ofEpochDay( daysPassed );
    }

    /**
     * Only the upper bound is checked here; a value below Integer.MIN_VALUE makes Math.toIntExact
     * throw ArithmeticException.
     */
    public static int toDaysPastEpoch(LocalDate localDate) throws IllegalArgumentException {
        final long value = localDate.toEpochDay();
        if(value > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Date too far in the future. Maximum supported is July 11, 5881580 (Integer.MAX_VALUE epoch days)");
        }
        return Math.toIntExact( value );
    }

    public static long convertQuantityToMantissa( long rawValue ) {
        // The multiplication is not range-checked and wraps above Long.MAX_VALUE / 100000.
        return rawValue * QTY_MULTIPLIER;
    }

    public static long convertQuantityToMantissa( double rawValue ) {
        return Math.round( rawValue * QTY_MULTIPLIER );
    }

    public static long convertPriceToMantissa( double rawValue ) {
        return Math.round( rawValue * PRICE_MULTIPLIER );
    }

    public static double convertMantissaToPrice( long rawValue ) {
        // 1250000000 / 10^9 gives 1.25.
        return (double) rawValue / PRICE_MULTIPLIER;
    }

    public static double convertMantissaToQuantity( long rawValue ) {
        return (double) rawValue / QTY_MULTIPLIER;
    }

    public static Boolean convert( sellabex.Boolean value ) {
        // Any value other than True or False, including null, maps to null.
        return sellabex.Boolean.True == value ? Boolean.TRUE : sellabex.Boolean.False == value ? Boolean.FALSE : null;
    }

    public static void convertAndPad( String input, byte[] output ) {
        final byte[] inputAsBytes = input.getBytes( StandardCharsets.UTF_8 );
        // Throws IndexOutOfBoundsException when the UTF-8 form is longer than output.
        System.arraycopy( inputAsBytes, 0, output, 0, inputAsBytes.length );
        // Only one terminator is written, and later bytes keep their old values; "AB" into {9, 9,
        // 9, 9} gives {65, 66, 0, 9}.
        if( output.length > inputAsBytes.length ) {
            output[inputAsBytes.length] = 0;
        }
    }

    public static byte[] convertAndPad( String input, int maxLength ) {
        // A new array starts as all zeros, so the whole tail after the text is zero-padded.
        final byte[] result = new byte[maxLength];
        convertAndPad( input, result );
        return result;
    }

    private static class LocalMarketDataConverter {
        static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone( "UTC" );
        final Calendar calendar = new GregorianCalendar( UTC_TIME_ZONE );
        final DateFormat dateFormat = DateFormat.getDateInstance();

        LocalMarketDataConverter() {
            calendar.setTimeZone( UTC_TIME_ZONE );
            dateFormat.setTimeZone( UTC_TIME_ZONE );
        }

        public String convertToString( int daysPassed ) {
            final Date date = convertToDate( daysPassed );
            return dateFormat.format( date );
        }

        public Date convertToDate( int daysPassed ) {
            // Resetting to epoch midnight UTC first keeps each call from building on the previous
            // one; daysPassed 1 gives 1970-01-02.
            calendar.setTime( new Date( 0 ) );
            calendar.add( Calendar.DAY_OF_YEAR, daysPassed );
            return calendar.getTime();
        }
    }
}
