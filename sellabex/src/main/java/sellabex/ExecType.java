package sellabex;

public enum ExecType
{
    New((byte)48),

    Canceled((byte)52),

    Rejected((byte)56),

    Trade((byte)70),

    CanceledLastLook((byte)87),

    PendingMatch((byte)88),

    Error((byte)89),

    ReceivedByMF((byte)90),

    Restated((byte)68),

    /**
     * NULL value of the type
     */
    NULL_VAL((byte)0);

    private final byte value;
    ExecType(final byte value)
    {
        this.value = value;
    }

    /**
     * The raw encoded value of the ExecType type by default Java type for {@link ExecType} is a byte.
     *
     * @return the raw value encoded.
     */
    public byte value()
    {
        return value;
    }

    /**
     * Maps a raw byte back to a constant. Values are not in ascending order: Restated (68) sits
     * between Trade and others. Any byte not listed and not 0 throws IllegalArgumentException.
     */
    public static ExecType get(final byte value)
    {
        switch (value)
        {
            case 48: return New;
            case 52: return Canceled;
            case 56: return Rejected;
            case 70: return Trade;
            case 87: return CanceledLastLook;
            case 88: return PendingMatch;
            case 89: return Error;
            case 90: return ReceivedByMF;
            case 68: return Restated;
        }

        // Zero is the null sentinel, checked only after every real code misses.
        if (0 == value)
        {
            return NULL_VAL;
        }

        throw new IllegalArgumentException("Unknown value: " + value);
    }
}
