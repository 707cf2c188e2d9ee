/*
 * Writes a fixed-point quantity into a caller-supplied buffer: wrap sets the buffer and offset,
 * mantissa stores an 8-byte little-endian long there, and the exponent is fixed at -5, so writing
 * 150000 stands for 1.5.
 */
package sellabex;

import uk.co.real_logic.agrona.MutableDirectBuffer;
import uk.co.real_logic.sbe.codec.java.CodecUtil;

@SuppressWarnings("all")
public class DecimalQtyNULLEncoder
{
    public static final int ENCODED_LENGTH = 8;
    private MutableDirectBuffer buffer;
    private int offset;

    /**
     * Returns this so calls can chain, as in wrap(buf, 0).mantissa(150000).
     */
    public DecimalQtyNULLEncoder wrap(final MutableDirectBuffer buffer, final int offset)
    {
        this.buffer = buffer;
        this.offset = offset;

        return this;
    }

    public int encodedLength()
    {
        return ENCODED_LENGTH;
    }


    public static long mantissaNullValue()
    {
        return 0x8000000000000001L;
    }

    public static long mantissaMinValue()
    {
        return 0x8000000000000001L;
    }

    public static long mantissaMaxValue()
    {
        return 0x7fffffffffffffffL;
    }

    /**
     * Needs wrap first; the value is written as given, with no check against the min and max
     * bounds above.
     */
    public DecimalQtyNULLEncoder mantissa(final long value)
    {
        CodecUtil.int64Put(buffer, offset + 0, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    
    public static byte exponentNullValue()
    {
        return (byte)-128;
    }

    public static byte exponentMinValue()
    {
        return (byte)-127;
    }

    public static byte exponentMaxValue()
    {
        return (byte)127;
    }

    public byte exponent()
    {
        return (byte)-5;
    }
    
}
