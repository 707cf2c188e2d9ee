/*
 * Maps the byte codes for trade report rejection reasons to enum constants and back. value() gives
 * a constant's code, get resolves a code to its constant, and -128 stands for the null value.
 */
package valleza;

@SuppressWarnings("all")
public enum TradeReportRejectReason
{
    UnknownInstrument((byte)2),
    Other((byte)99),
    ExceedsNopLimit((byte)100),
    ExceedsPendingLimit((byte)101),
    ExceedsSingleLimit((byte)102),
    ExceedsDslLimit((byte)103),
    ExceedsPositionLimit((byte)104),
    InvalidTradeCaptureReport((byte)105),
    DuplicateExecID((byte)106),
    UnknownCounterParty((byte)107),
    InvalidSecurityID((byte)108),
    NULL_VAL((byte)-128);


    private final byte value;

    TradeReportRejectReason(final byte value)
    {
        this.value = value;
    }

    public byte value()
    {
        return value;
    }

    /**
     * Resolves the listed codes through the switch and checks the null code -128 separately; any
     * other code throws IllegalArgumentException. Example: get((byte)106) returns DuplicateExecID,
     * while get((byte)3) throws.
     */
    public static TradeReportRejectReason get(final byte value)
    {
        switch (value)
        {
            case 2: return UnknownInstrument;
            case 99: return Other;
            case 100: return ExceedsNopLimit;
            case 101: return ExceedsPendingLimit;
            case 102: return ExceedsSingleLimit;
            case 103: return ExceedsDslLimit;
            case 104: return ExceedsPositionLimit;
            case 105: return InvalidTradeCaptureReport;
            case 106: return DuplicateExecID;
            case 107: return UnknownCounterParty;
            case 108: return InvalidSecurityID;
        }

        if ((byte)-128 == value)
        {
            return NULL_VAL;
        }

        throw new IllegalArgumentException("Unknown value: " + value);
    }
}
