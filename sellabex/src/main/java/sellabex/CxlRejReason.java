package sellabex;

public enum CxlRejReason
{
    /**
     * Should be filled currently
     */
    TooLateToCancel((short)0),

    /**
     * OrigClOrd Not found
     */
    UnknownOrder((short)1),

    DuplicateClOrdIDReceived((short)6),

    Other((short)99),

    /**
     * NULL value of the type
     */
    NULL_VAL((short)255);

    private final short value;
    CxlRejReason(final short value)
    {
        this.value = value;
    }

    /**
     * The raw encoded value of the CxlRejReason type by default Java type for {@link CxlRejReason} is a short.
     *
     * @return the raw value encoded.
     */
    public short value()
    {
        return value;
    }

    /**
     * Codes are sparse: 2 to 5 and anything else not listed throw IllegalArgumentException rather
     * than falling back to Other.
     */
    public static CxlRejReason get(final short value)
    {
        switch (value)
        {
            case 0: return TooLateToCancel;
            case 1: return UnknownOrder;
            case 6: return DuplicateClOrdIDReceived;
            case 99: return Other;
        }

        // 255 is the null sentinel. The parameter is a short, so 255 stays positive and matches
        // exactly.
        if (255 == value)
        {
            return NULL_VAL;
        }

        throw new IllegalArgumentException("Unknown value: " + value);
    }
}
