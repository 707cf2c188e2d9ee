/*
 * Encodes one trade capture report into a caller-supplied Agrona buffer as a fixed 142-byte root
 * block followed by a repeating party group. wrap fixes the message start and sets the shared
 * limit just past the root block. Root setters write little-endian values at fixed offsets from
 * that start, so they can be called in any order. noPartyIDsCount then writes the group header at
 * the current limit, and each next() claims one 129-byte entry after it. The root message and the
 * group share a single limit, so encodedLength grows as entries are added.
 */
package valleza;

import uk.co.real_logic.agrona.MutableDirectBuffer;
import uk.co.real_logic.sbe.codec.java.CodecUtil;
import uk.co.real_logic.sbe.codec.java.GroupOrder;

/**
 * The annotation names the one repeating group this message carries, which the encoder places
 * after the root block.
 */
@GroupOrder(TradeCaptureReportSpotForwardEncoder.NoPartyIDsEncoder.class)
public class TradeCaptureReportSpotForwardEncoder
{
    /**
     * The root block fills every byte from 0 to 141: the last field, orderIDString, starts at 110
     * and is 32 bytes long, and 110 + 32 = 142.
     */
    public static final int BLOCK_LENGTH = 142;
    public static final int TEMPLATE_ID = 8;
    public static final int SCHEMA_ID = 3;
    public static final int SCHEMA_VERSION = 3;
    /**
     * This points at this same encoder and is passed to the group encoder, so the group can read
     * and move the message limit.
     */
    private final TradeCaptureReportSpotForwardEncoder parentMessage = this;
    private MutableDirectBuffer buffer;
    /**
     * The absolute start of the message in the buffer; every root field offset is added to it.
     */
    protected int offset;
    /**
     * The absolute position of the next free byte, shared with the group encoder.
     */
    protected int limit;
    protected int actingBlockLength;
    protected int actingVersion;

    public int sbeBlockLength()
    {
        return BLOCK_LENGTH;
    }

    public int sbeTemplateId()
    {
        return TEMPLATE_ID;
    }

    public int sbeSchemaId()
    {
        return SCHEMA_ID;
    }

    public int sbeSchemaVersion()
    {
        return SCHEMA_VERSION;
    }

    public String sbeSemanticType()
    {
        return "AE";
    }

    public int offset()
    {
        return offset;
    }

    /**
     * The encoder must be wrapped before any setter or composite accessor is used, because they
     * all read buffer and offset. Rewrapping the same instance starts a new message, and the limit
     * is reset to offset + 142.
     */
    public TradeCaptureReportSpotForwardEncoder wrap(
        final MutableDirectBuffer buffer,
        final int offset)
    {
        this.buffer = buffer;
        this.offset = offset;
        // For example, wrapping at offset 100 sets the limit to 242, so encodedLength() is 142
        // before any group is added.
        limit(offset + BLOCK_LENGTH);

        return this;
    }

    public int encodedLength()
    {
        return limit - offset;
    }

    public int limit()
    {
        return limit;
    }

    /**
     * buffer.checkLimit runs before the limit is stored, so the buffer can refuse a limit past its
     * capacity before this encoder relies on it.
     */
    public void limit(final int limit)
    {
        buffer.checkLimit(limit);
        this.limit = limit;
    }

    public static long msgSeqNumNullValue()
    {
        return 4294967294L;
    }

    public static long msgSeqNumMinValue()
    {
        return 0L;
    }

    public static long msgSeqNumMaxValue()
    {
        return 4294967293L;
    }

    /**
     * The setter writes the low four bytes unchanged and does not compare value with the static
     * null, min or max bounds. Callers choose the sentinel themselves.
     */
    public TradeCaptureReportSpotForwardEncoder msgSeqNum(final long value)
    {
        CodecUtil.uint32Put(buffer, offset + 0, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    /**
     * One reusable sub-encoder, rewrapped at byte 4 on each call. It takes one byte, because
     * sendingTime starts at byte 5.
     */
    private final FlagsEncoder flags = new FlagsEncoder();

    public FlagsEncoder flags()
    {
        flags.wrap(buffer, offset + 4);
        return flags;
    }

    public static long sendingTimeNullValue()
    {
        return 0xffffffffffffffffL;
    }

    public static long sendingTimeMinValue()
    {
        return 0x0L;
    }

    public static long sendingTimeMaxValue()
    {
        return 0xfffffffffffffffeL;
    }

    /**
     * The Java long is stored as eight unsigned little-endian bytes at 5..12, so the all-ones null
     * value is the same bit pattern as -1L.
     */
    public TradeCaptureReportSpotForwardEncoder sendingTime(final long value)
    {
        CodecUtil.uint64Put(buffer, offset + 5, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public static long securityIDNullValue()
    {
        return 4294967294L;
    }

    public static long securityIDMinValue()
    {
        return 0L;
    }

    public static long securityIDMaxValue()
    {
        return 4294967293L;
    }

    public TradeCaptureReportSpotForwardEncoder securityID(final long value)
    {
        CodecUtil.uint32Put(buffer, offset + 13, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public TradeCaptureReportSpotForwardEncoder execType(final ExecType value)
    {
        CodecUtil.charPut(buffer, offset + 17, value.value());
        return this;
    }


    public static byte execIDNullValue()
    {
        return 0;
    }

    public static byte execIDMinValue()
    {
        return 32;
    }

    public static byte execIDMaxValue()
    {
        return 126;
    }

    public static int execIDLength()
    {
        return 32;
    }

    /**
     * Writes a single byte at 18 + index. Only indexes 0..31 pass the check, so the write stays
     * inside the 32-byte field and never reaches lastSpotRate at 50.
     */
    public void execID(final int index, final byte value)
    {
        if (index < 0 || index >= 32)
        {
            throw new IndexOutOfBoundsException("index out of range: index=" + index);
        }

        CodecUtil.charPut(buffer, offset + 18 + (index * 1), value);
    }

    public static String execIDCharacterEncoding()
    {
        return "UTF-8";
    }

    /**
     * Always copies exactly 32 bytes, so src needs 32 bytes from srcOffset. With a 40-byte array,
     * srcOffset 0..8 is accepted and 9 throws. Any array shorter than 32 bytes is always rejected,
     * and no null padding is added.
     */
    public TradeCaptureReportSpotForwardEncoder putExecID(final byte[] src, final int srcOffset)
    {
        final int length = 32;
        if (srcOffset < 0 || srcOffset > (src.length - length))
        {
            throw new IndexOutOfBoundsException("srcOffset out of range for copy: offset=" + srcOffset);
        }

        CodecUtil.charsPut(buffer, offset + 18, src, srcOffset, length);
        return this;
    }

    /**
     * Each of these composite encoders is owned by this instance and rewrapped at its fixed offset
     * on every accessor call. A returned reference writes into whatever message is current at the
     * time it is used.
     */
    private final PriceNULLEncoder lastSpotRate = new PriceNULLEncoder();

    public PriceNULLEncoder lastSpotRate()
    {
        lastSpotRate.wrap(buffer, offset + 50);
        return lastSpotRate;
    }

    private final PriceNULLEncoder lastPx = new PriceNULLEncoder();

    public PriceNULLEncoder lastPx()
    {
        lastPx.wrap(buffer, offset + 58);
        return lastPx;
    }

    private final DecimalQtyNULLEncoder lastQty = new DecimalQtyNULLEncoder();

    public DecimalQtyNULLEncoder lastQty()
    {
        lastQty.wrap(buffer, offset + 66);
        return lastQty;
    }

    public static byte lastQtyDpsNullValue()
    {
        return (byte)-128;
    }

    public static byte lastQtyDpsMinValue()
    {
        return (byte)-127;
    }

    public static byte lastQtyDpsMaxValue()
    {
        return (byte)127;
    }

    public TradeCaptureReportSpotForwardEncoder lastQtyDps(final byte value)
    {
        // The decimal-place count for lastQty is a separate signed byte at 74, right after the
        // 8-byte quantity at 66..73.
        CodecUtil.int8Put(buffer, offset + 74, value);
        return this;
    }

    private final DecimalQtyNULLEncoder contraAmt = new DecimalQtyNULLEncoder();

    public DecimalQtyNULLEncoder contraAmt()
    {
        contraAmt.wrap(buffer, offset + 75);
        return contraAmt;
    }

    public static byte contraDpsNullValue()
    {
        return (byte)-128;
    }

    public static byte contraDpsMinValue()
    {
        return (byte)-127;
    }

    public static byte contraDpsMaxValue()
    {
        return (byte)127;
    }

    public TradeCaptureReportSpotForwardEncoder contraDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 83, value);
        return this;
    }

    public static int tradeDateNullValue()
    {
        return 65535;
    }

    public static int tradeDateMinValue()
    {
        return 0;
    }

    public static int tradeDateMaxValue()
    {
        return 65534;
    }

    /**
     * The value is truncated to two unsigned bytes. Passing 65535 writes the null sentinel, and
     * nothing rejects larger ints before truncation.
     */
    public TradeCaptureReportSpotForwardEncoder tradeDate(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 84, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public static int settlDateNullValue()
    {
        return 65535;
    }

    public static int settlDateMinValue()
    {
        return 0;
    }

    public static int settlDateMaxValue()
    {
        return 65534;
    }

    public TradeCaptureReportSpotForwardEncoder settlDate(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 86, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public static int spotDateNullValue()
    {
        return 65535;
    }

    public static int spotDateMinValue()
    {
        return 0;
    }

    public static int spotDateMaxValue()
    {
        return 65534;
    }

    public TradeCaptureReportSpotForwardEncoder spotDate(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 88, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    /**
     * Writes the enum's single-byte code at 90, between spotDate (88..89) and lastMarketSpotRate
     * (91).
     */
    public TradeCaptureReportSpotForwardEncoder side(final Side value)
    {
        CodecUtil.charPut(buffer, offset + 90, value.value());
        return this;
    }

    private final PriceNULLEncoder lastMarketSpotRate = new PriceNULLEncoder();

    public PriceNULLEncoder lastMarketSpotRate()
    {
        lastMarketSpotRate.wrap(buffer, offset + 91);
        return lastMarketSpotRate;
    }

    private final PriceNULLEncoder lastMarketPx = new PriceNULLEncoder();

    public PriceNULLEncoder lastMarketPx()
    {
        lastMarketPx.wrap(buffer, offset + 99);
        return lastMarketPx;
    }

    public static byte spotDpsNullValue()
    {
        return (byte)-128;
    }

    public static byte spotDpsMinValue()
    {
        return (byte)-127;
    }

    public static byte spotDpsMaxValue()
    {
        return (byte)127;
    }

    /**
     * Bytes 107, 108 and 109 are three independent signed bytes; none of these setters validates
     * against the -127..127 range or the -128 null.
     */
    public TradeCaptureReportSpotForwardEncoder spotDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 107, value);
        return this;
    }

    public static byte pxDpsNullValue()
    {
        return (byte)-128;
    }

    public static byte pxDpsMinValue()
    {
        return (byte)-127;
    }

    public static byte pxDpsMaxValue()
    {
        return (byte)127;
    }

    public TradeCaptureReportSpotForwardEncoder pxDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 108, value);
        return this;
    }

    public static byte scalePositionNullValue()
    {
        return (byte)-128;
    }

    public static byte scalePositionMinValue()
    {
        return (byte)-127;
    }

    public static byte scalePositionMaxValue()
    {
        return (byte)127;
    }

    public TradeCaptureReportSpotForwardEncoder scalePosition(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 109, value);
        return this;
    }


    public static byte orderIDStringNullValue()
    {
        return 0;
    }

    public static byte orderIDStringMinValue()
    {
        return 32;
    }

    public static byte orderIDStringMaxValue()
    {
        return 126;
    }

    public static int orderIDStringLength()
    {
        return 32;
    }

    public void orderIDString(final int index, final byte value)
    {
        if (index < 0 || index >= 32)
        {
            throw new IndexOutOfBoundsException("index out of range: index=" + index);
        }

        CodecUtil.charPut(buffer, offset + 110 + (index * 1), value);
    }

    public static String orderIDStringCharacterEncoding()
    {
        return "UTF-8";
    }

    /**
     * Follows the same exact-32-byte copy rule as putExecID, but targets bytes 110..141, which end
     * exactly at BLOCK_LENGTH.
     */
    public TradeCaptureReportSpotForwardEncoder putOrderIDString(final byte[] src, final int srcOffset)
    {
        final int length = 32;
        if (srcOffset < 0 || srcOffset > (src.length - length))
        {
            throw new IndexOutOfBoundsException("srcOffset out of range for copy: offset=" + srcOffset);
        }

        CodecUtil.charsPut(buffer, offset + 110, src, srcOffset, length);
        return this;
    }

    private final NoPartyIDsEncoder noPartyIDs = new NoPartyIDsEncoder();

    public static long noPartyIDsId()
    {
        return 453L;
    }

    /**
     * Call this only after the root block is laid out and wrapped. The group header is written at
     * the current limit, so a second call appends another header rather than replacing the first.
     */
    public NoPartyIDsEncoder noPartyIDsCount(final int count)
    {
        noPartyIDs.wrap(parentMessage, buffer, count);
        return noPartyIDs;
    }

    public static class NoPartyIDsEncoder
    {
        /**
         * The 2-byte group header holds the entry block length and the entry count, and it comes
         * before all entries.
         */
        private static final int HEADER_SIZE = 2;
        private final GroupSizeEncodingEncoder dimensions = new GroupSizeEncodingEncoder();
        private TradeCaptureReportSpotForwardEncoder parentMessage;
        private MutableDirectBuffer buffer;
        private int blockLength;
        private int actingVersion;
        private int count;
        private int index;
        private int offset;

        public void wrap(
            final TradeCaptureReportSpotForwardEncoder parentMessage,
            final MutableDirectBuffer buffer,
            final int count)
        {
            this.parentMessage = parentMessage;
            this.buffer = buffer;
            actingVersion = SCHEMA_VERSION;
            dimensions.wrap(buffer, parentMessage.limit());
            dimensions.blockLength((short)129);
            // The count is narrowed to short before it is written, while the full int is kept in
            // this.count to limit next().
            dimensions.numInGroup((short)count);
            // An index of -1 means no entry is active yet; entry setters write at offset, which is
            // valid only after next().
            index = -1;
            this.count = count;
            blockLength = 129;
            // After the root block wrapped at 0, the header sits at 142..143 and the shared limit
            // moves to 144.
            parentMessage.limit(parentMessage.limit() + HEADER_SIZE);
        }

        public static int sbeHeaderSize()
        {
            return HEADER_SIZE;
        }

        public static int sbeBlockLength()
        {
            return 129;
        }

        /**
         * With count 0 the first call throws. With count 2, following the 144 example, the first
         * entry gets offset 144 and the limit becomes 273. The second gets offset 273 and the
         * limit becomes 402, and a third call throws NoSuchElementException.
         */
        public NoPartyIDsEncoder next()
        {
            if (index + 1 >= count)
            {
                throw new java.util.NoSuchElementException();
            }

            offset = parentMessage.limit();
            // Moving the shared limit here is what reserves the entry. The parent's checkLimit
            // applies, so an entry that would overrun the buffer fails before any field is
            // written.
            parentMessage.limit(offset + blockLength);
            ++index;

            return this;
        }

        /**
         * The role code takes one unsigned byte at entry offset 0, and partyID fills the remaining
         * 128 bytes of the 129-byte entry.
         */
        public NoPartyIDsEncoder partyRole(final PartyRole value)
        {
            CodecUtil.uint8Put(buffer, offset + 0, value.value());
            return this;
        }


        public static byte partyIDNullValue()
        {
            return 0;
        }

        public static byte partyIDMinValue()
        {
            return 32;
        }

        public static byte partyIDMaxValue()
        {
            return 126;
        }

        public static int partyIDLength()
        {
            return 128;
        }

        /**
         * The check keeps the byte inside the entry's 128-byte partyID field at offset 1..128, so
         * it cannot spill into the next entry.
         */
        public void partyID(final int index, final byte value)
        {
            if (index < 0 || index >= 128)
            {
                throw new IndexOutOfBoundsException("index out of range: index=" + index);
            }

            CodecUtil.charPut(buffer, offset + 1 + (index * 1), value);
        }

        public static String partyIDCharacterEncoding()
        {
            return "UTF-8";
        }

        /**
         * Copies exactly 128 bytes from src into the current entry and rejects any srcOffset that
         * leaves fewer than 128 bytes. Call next() first, or the copy lands at a stale or unset
         * offset.
         */
        public NoPartyIDsEncoder putPartyID(final byte[] src, final int srcOffset)
        {
            final int length = 128;
            if (srcOffset < 0 || srcOffset > (src.length - length))
            {
                throw new IndexOutOfBoundsException("srcOffset out of range for copy: offset=" + srcOffset);
            }

            CodecUtil.charsPut(buffer, offset + 1, src, srcOffset, length);
            return this;
        }

    }
}
