/*
 * A two-state status byte with -128 as null: value() gives the code, and get maps 0, 1 or -128
 * back, throwing IllegalArgumentException for any other byte.
 */
package valleza;

@SuppressWarnings("all")
public enum TrdRptStatus
{
    Accepted((byte)0),
    Rejected((byte)1),
    NULL_VAL((byte)-128);


    private final byte value;

    TrdRptStatus(final byte value)
    {
        this.value = value;
    }

    public byte value()
    {
        return value;
    }

    public static TrdRptStatus get(final byte value)
    {
        switch (value)
        {
            case 0: return Accepted;
            case 1: return Rejected;
        }

        if ((byte)-128 == value)
        {
            return NULL_VAL;
        }

        throw new IllegalArgumentException("Unknown value: " + value);
    }
}
