/*
 * Reads a fixed-point quantity from a caller-supplied buffer: wrap sets the buffer and offset,
 * mantissa reads an 8-byte little-endian long there, and exponent is the constant -5, so the
 * quantity is mantissa × 10^-5 (mantissa 150000 gives 1.5).
 */
package sellabex;

import uk.co.real_logic.agrona.DirectBuffer;
import uk.co.real_logic.sbe.codec.java.CodecUtil;

@SuppressWarnings("all")
public class DecimalQtyNULLDecoder
{
    /**
     * Eight bytes hold only the mantissa; the exponent is constant and takes no space in the
     * buffer.
     */
    public static final int ENCODED_LENGTH = 8;
    private DirectBuffer buffer;
    private int offset;

    public DecimalQtyNULLDecoder wrap(final DirectBuffer buffer, final int offset)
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
     * wrap must run first, since the buffer is null until then.
     */
    public long mantissa()
    {
        return CodecUtil.int64Get(buffer, offset + 0, java.nio.ByteOrder.LITTLE_ENDIAN);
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
