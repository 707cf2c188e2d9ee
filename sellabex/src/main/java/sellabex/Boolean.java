package sellabex;

public enum Boolean
{
    /**
     * true
     */
    True((byte)89),

    /**
     * false
     */
    False((byte)78),

    /**
     * NULL value of the type
     */
    NULL_VAL((byte)0);

    private final byte value;
    Boolean(final byte value)
    {
        this.value = value;
    }

    /**
     * The raw encoded value of the Boolean type by default Java type for {@link Boolean} is a byte.
     *
     * @return the raw value encoded.
     */
    public byte value()
    {
        return value;
    }

    /**
     * Maps a raw byte back to a constant. Only 89, 78 and 0 are accepted; any other byte throws
     * IllegalArgumentException.
     */
    public static Boolean get(final byte value)
    {
        switch (value)
        {
            case 89: return True;
            case 78: return False;
        }

        // Zero is the null sentinel, checked after the known values.
        if (0 == value)
        {
            return NULL_VAL;
        }

        throw new IllegalArgumentException("Unknown value: " + value);
    }
}
