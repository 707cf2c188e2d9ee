/*
 * Writes one fixed-layout message into a caller-supplied MutableDirectBuffer without allocating.
 * wrap points the encoder at an offset, and each setter writes its field at a fixed byte offset
 * from there, in little-endian order. Composite fields are written through encoder objects that
 * are re-pointed at their slot on each accessor call. The fixed block spans 176 bytes and is
 * followed by a repeating group of party entries. NoPartyIDsEncoder writes that group and moves
 * this encoder's limit forward as it lays down its header and each entry, so encodedLength gives
 * the full size only after the last entry.
 */
package valleza;

import uk.co.real_logic.agrona.MutableDirectBuffer;
import uk.co.real_logic.sbe.codec.java.CodecUtil;
import uk.co.real_logic.sbe.codec.java.GroupOrder;

@SuppressWarnings("all")
@GroupOrder({ TradeCaptureReportSwapEncoder.NoPartyIDsEncoder.class })
public class TradeCaptureReportSwapEncoder
{
    // Size of the fixed block: the last fixed field, orderIDString, starts at byte 144 and is 32
    // bytes long, so it ends exactly at 176.
    public static final int BLOCK_LENGTH = 176;
    public static final int TEMPLATE_ID = 10;
    public static final int SCHEMA_ID = 3;
    public static final int SCHEMA_VERSION = 3;

    // Self reference handed to the group encoder so it can read and advance this message's limit
    // as entries are appended.
    private final TradeCaptureReportSwapEncoder parentMessage = this;
    // Unset until wrap is called, so every setter and accessor needs wrap first.
    private MutableDirectBuffer buffer;
    // Start of this message in the buffer; every fixed-field offset below is added to it.
    protected int offset;
    // First byte past what has been written so far; it starts at offset plus 176 and grows by the
    // group header and by each group entry.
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

    // Points the encoder at a new position and resets the limit to the end of the fixed block,
    // dropping any group extent from a previous message. Example: wrap(buf, 64) gives a limit of
    // 240.
    public TradeCaptureReportSwapEncoder wrap(
        final MutableDirectBuffer buffer,
        final int offset)
    {
        this.buffer = buffer;
        this.offset = offset;
        // Going through limit(...) rather than assigning the field means the whole fixed block is
        // checked against the buffer at wrap time.
        limit(offset + BLOCK_LENGTH);

        return this;
    }

    // Bytes from the message start to the current limit: 176 right after wrap, more once the group
    // header and entries are added.
    public int encodedLength()
    {
        return limit - offset;
    }

    public int limit()
    {
        return limit;
    }

    // checkLimit validates the new limit against the buffer before it is stored, so running out of
    // room shows up here when the group header or an entry is reserved.
    public void limit(final int limit)
    {
        buffer.checkLimit(limit);
        this.limit = limit;
    }

    // The null marker sits one above the maximum, so an unset uint32 can be told apart from any
    // legal value.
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

    // Occupies bytes 0 to 3 of the fixed block.
    public TradeCaptureReportSwapEncoder msgSeqNum(final long value)
    {
        CodecUtil.uint32Put(buffer, offset + 0, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    // One shared encoder instance, re-pointed at byte 4 on each call to flags(). A reference kept
    // from an earlier call still targets the earlier position after this encoder is wrapped
    // elsewhere.
    private final FlagsEncoder flags = new FlagsEncoder();

    public FlagsEncoder flags()
    {
        flags.wrap(buffer, offset + 4);
        return flags;
    }

    // For this uint64 field the all-ones pattern marks null, and the maximum is one below it.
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

    // Eight bytes, 5 to 12, directly after the one-byte flags slot at 4.
    public TradeCaptureReportSwapEncoder sendingTime(final long value)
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

    // Bytes 13 to 16.
    public TradeCaptureReportSwapEncoder securityID(final long value)
    {
        CodecUtil.uint32Put(buffer, offset + 13, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }


    // Writes the enum's single-character code at byte 17; a null argument throws
    // NullPointerException at value.value().
    public TradeCaptureReportSwapEncoder execType(final ExecType value)
    {
        CodecUtil.charPut(buffer, offset + 17, value.value());
        return this;
    }

    public static byte execIDNullValue()
    {
        return (byte)0;
    }

    public static byte execIDMinValue()
    {
        return (byte)32;
    }

    public static byte execIDMaxValue()
    {
        return (byte)126;
    }

    public static int execIDLength()
    {
        return 32;
    }

    // Writes one byte of the 32-byte execID at byte 18 plus index. The index must be 0 to 31;
    // anything else throws before the buffer is touched.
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

    // Always copies exactly 32 bytes starting at srcOffset, so src must hold at least srcOffset
    // plus 32 bytes. A 40-byte array accepts srcOffset 0 to 8, and any array shorter than 32 bytes
    // throws for every offset. Nothing is padded here.
    public TradeCaptureReportSwapEncoder putExecID(final byte[] src, final int srcOffset)
    {
        final int length = 32;
        if (srcOffset < 0 || srcOffset > (src.length - length))
        {
            throw new IndexOutOfBoundsException("srcOffset out of range for copy: offset=" + srcOffset);
        }

        CodecUtil.charsPut(buffer, offset + 18, src, srcOffset, length);
        return this;
    }

    // Each price slot is eight bytes wide: lastSpotRate at 50, lastPx at 58 and lastPx2 at 66.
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

    private final PriceNULLEncoder lastPx2 = new PriceNULLEncoder();

    public PriceNULLEncoder lastPx2()
    {
        lastPx2.wrap(buffer, offset + 66);
        return lastPx2;
    }

    // The quantity slots are also eight bytes apart, at 74 and 82, followed by the one-byte
    // lastQtyDps at 90.
    private final DecimalQtyNULLEncoder legLastQty = new DecimalQtyNULLEncoder();

    public DecimalQtyNULLEncoder legLastQty()
    {
        legLastQty.wrap(buffer, offset + 74);
        return legLastQty;
    }

    private final DecimalQtyNULLEncoder legLastQty2 = new DecimalQtyNULLEncoder();

    public DecimalQtyNULLEncoder legLastQty2()
    {
        legLastQty2.wrap(buffer, offset + 82);
        return legLastQty2;
    }

    // For these signed byte fields, -128 marks null, which leaves -127 to 127 as the legal range.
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

    public TradeCaptureReportSwapEncoder lastQtyDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 90, value);
        return this;
    }

    // The contra amounts sit at 91 and 99, with their one-byte contraDps at 107.
    private final DecimalQtyNULLEncoder legContraAmt = new DecimalQtyNULLEncoder();

    public DecimalQtyNULLEncoder legContraAmt()
    {
        legContraAmt.wrap(buffer, offset + 91);
        return legContraAmt;
    }

    private final DecimalQtyNULLEncoder legContraAmt2 = new DecimalQtyNULLEncoder();

    public DecimalQtyNULLEncoder legContraAmt2()
    {
        legContraAmt2.wrap(buffer, offset + 99);
        return legContraAmt2;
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

    public TradeCaptureReportSwapEncoder contraDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 107, value);
        return this;
    }

    // The four two-byte date fields run back to back from byte 108 to 115. In each, 65535 marks
    // null and 65534 is the largest storable value.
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

    public TradeCaptureReportSwapEncoder tradeDate(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 108, value, java.nio.ByteOrder.LITTLE_ENDIAN);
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

    public TradeCaptureReportSwapEncoder spotDate(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 110, value, java.nio.ByteOrder.LITTLE_ENDIAN);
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

    public TradeCaptureReportSwapEncoder settlDate(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 112, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public static int settlDate2NullValue()
    {
        return 65535;
    }

    public static int settlDate2MinValue()
    {
        return 0;
    }

    public static int settlDate2MaxValue()
    {
        return 65534;
    }

    public TradeCaptureReportSwapEncoder settlDate2(final int value)
    {
        CodecUtil.uint16Put(buffer, offset + 114, value, java.nio.ByteOrder.LITTLE_ENDIAN);
        return this;
    }


    // Side's character code goes at byte 116, just before the three eight-byte market price slots
    // at 117, 125 and 133.
    public TradeCaptureReportSwapEncoder side(final Side value)
    {
        CodecUtil.charPut(buffer, offset + 116, value.value());
        return this;
    }

    private final PriceNULLEncoder lastMarketSpotRate = new PriceNULLEncoder();

    public PriceNULLEncoder lastMarketSpotRate()
    {
        lastMarketSpotRate.wrap(buffer, offset + 117);
        return lastMarketSpotRate;
    }

    private final PriceNULLEncoder lastMarketPx = new PriceNULLEncoder();

    public PriceNULLEncoder lastMarketPx()
    {
        lastMarketPx.wrap(buffer, offset + 125);
        return lastMarketPx;
    }

    private final PriceNULLEncoder lastMarketPx2 = new PriceNULLEncoder();

    public PriceNULLEncoder lastMarketPx2()
    {
        lastMarketPx2.wrap(buffer, offset + 133);
        return lastMarketPx2;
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

    // spotDps, pxDps and scalePosition occupy the single bytes 141, 142 and 143.
    public TradeCaptureReportSwapEncoder spotDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 141, value);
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

    public TradeCaptureReportSwapEncoder pxDps(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 142, value);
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

    public TradeCaptureReportSwapEncoder scalePosition(final byte value)
    {
        CodecUtil.int8Put(buffer, offset + 143, value);
        return this;
    }

    public static byte orderIDStringNullValue()
    {
        return (byte)0;
    }

    public static byte orderIDStringMinValue()
    {
        return (byte)32;
    }

    public static byte orderIDStringMaxValue()
    {
        return (byte)126;
    }

    public static int orderIDStringLength()
    {
        return 32;
    }

    // Same per-byte rule as execID, applied to the 32 bytes starting at 144.
    public void orderIDString(final int index, final byte value)
    {
        if (index < 0 || index >= 32)
        {
            throw new IndexOutOfBoundsException("index out of range: index=" + index);
        }

        CodecUtil.charPut(buffer, offset + 144 + (index * 1), value);
    }

    public static String orderIDStringCharacterEncoding()
    {
        return "UTF-8";
    }

    // Copies 32 bytes into bytes 144 to 175, the tail of the fixed block; the source must hold
    // srcOffset plus 32 bytes.
    public TradeCaptureReportSwapEncoder putOrderIDString(final byte[] src, final int srcOffset)
    {
        final int length = 32;
        if (srcOffset < 0 || srcOffset > (src.length - length))
        {
            throw new IndexOutOfBoundsException("srcOffset out of range for copy: offset=" + srcOffset);
        }

        CodecUtil.charsPut(buffer, offset + 144, src, srcOffset, length);
        return this;
    }

    // A single reusable group encoder; each call to noPartyIDsCount rewrites its state.
    private final NoPartyIDsEncoder noPartyIDs = new NoPartyIDsEncoder();

    public static long noPartyIDsId()
    {
        return 453;
    }

    // Writes the group header at the current limit and returns the group encoder, ready for
    // next(). Call it once per message, after wrap. Example: after wrap at 0, the header goes to
    // 176 and the limit becomes 178.
    public NoPartyIDsEncoder noPartyIDsCount(final int count)
    {
        noPartyIDs.wrap(parentMessage, buffer, count);
        return noPartyIDs;
    }

    // Writes the party entries that follow the fixed block. Each entry is a one-byte partyRole
    // plus a 128-byte partyID, 129 bytes in total. next() reserves entries one at a time,
    // appending each at the parent's limit.
    @SuppressWarnings("all")
    public static class NoPartyIDsEncoder
    {
        private static final int HEADER_SIZE = 2;
        private final GroupSizeEncodingEncoder dimensions = new GroupSizeEncodingEncoder();
        private TradeCaptureReportSwapEncoder parentMessage;
        private MutableDirectBuffer buffer;
        private int blockLength;
        private int actingVersion;
        private int count;
        private int index;
        private int offset;

        /**
         * Stores the count, then writes block length 129 and the count (cast to short) into the
         * two-byte header at the parent's current limit. It then moves that limit past the header.
         * index starts at -1 so that the first next() selects entry 0.
         */
        public void wrap(
            final TradeCaptureReportSwapEncoder parentMessage,
            final MutableDirectBuffer buffer,
            final int count)
        {
            this.parentMessage = parentMessage;
            this.buffer = buffer;
            actingVersion = 3;
            dimensions.wrap(buffer, parentMessage.limit());
            dimensions.blockLength((short)129);
            dimensions.numInGroup((short)count);
            index = -1;
            this.count = count;
            blockLength = 129;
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
         * Refuses to go beyond the count given to wrap: with count 2, the third call throws
         * NoSuchElementException. Otherwise the entry is placed at the parent's limit, and the
         * limit moves on by 129. For count 2 after a header ending at 178, entries land at 178 and
         * 307, leaving the limit at 436. The field setters only target the current entry, so
         * next() must come before each entry's fields.
         */
        public NoPartyIDsEncoder next()
        {
            if (index + 1 >= count)
            {
                throw new java.util.NoSuchElementException();
            }

            offset = parentMessage.limit();
            parentMessage.limit(offset + blockLength);
            ++index;

            return this;
        }

        /**
         * Writes the role's numeric code as an unsigned byte at entry byte 0.
         */
        public NoPartyIDsEncoder partyRole(final PartyRole value)
        {
            CodecUtil.uint8Put(buffer, offset + 0, value.value());
            return this;
        }

        public static byte partyIDNullValue()
        {
            return (byte)0;
        }

        public static byte partyIDMinValue()
        {
            return (byte)32;
        }

        public static byte partyIDMaxValue()
        {
            return (byte)126;
        }

        public static int partyIDLength()
        {
            return 128;
        }

        /**
         * The index must be 0 to 127; the byte goes to entry byte 1 plus index.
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
         * Always copies 128 bytes into entry bytes 1 to 128, so src must hold at least srcOffset
         * plus 128 bytes.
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
