/*
 * Builds a swap trade capture report directly inside a generated encoder, so every setter writes
 * straight into the message instead of into fields of this object. setup binds the encoder, writes
 * the sequence, flag, time, security, execution ID, side and order ID fields, and resets the
 * optional price, quantity, date and precision fields to their null values. Double setters turn
 * the value into a mantissa with MFUtil and pass it to their AsMantissa twin, and LocalDate
 * setters pass the epoch day as an int. Parties are only collected until finishWritingToDelegate
 * writes them as a repeating group, so setup must come first and finishWritingToDelegate last.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSwap;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import valleza.DecimalQtyNULLEncoder;
import valleza.ExecType;
import valleza.PartyRole;
import valleza.PriceNULLEncoder;
import valleza.Side;
import valleza.TradeCaptureReportSwapEncoder;

public class ReusableTradeCaptureReportSwap implements TradeCaptureReportSwap {

    private TradeCaptureReportSwapEncoder encoder;

    /**
     * Fixed-size buffers, sized from the encoder's field lengths, that String inputs are padded
     * into before being copied into the encoder; each conversion overwrites the last one, so a
     * holder's contents matter only until the following put call.
     */
    private byte[] execIDHolder = new byte[TradeCaptureReportSwapEncoder.execIDLength()];
    private byte[] orderIDHolder = new byte[TradeCaptureReportSwapEncoder.orderIDStringLength()];
    private byte[] partyIDHolder = new byte[TradeCaptureReportSwapEncoder.NoPartyIDsEncoder.partyIDLength()];

    /**
     * Starts as null, so addParty before the first setup throws a NullPointerException; each setup
     * swaps in a new empty list, dropping parties from an earlier message.
     */
    private List<Party> parties;

    /**
     * putExecID and putOrderIDString copy from offset 0 of the given arrays, which should be at
     * least as long as the holder buffers above.
     */
    public ReusableTradeCaptureReportSwap setup(TradeCaptureReportSwapEncoder encoder,
                                    long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime,
                                    long securityID, byte[] execID,
                                    Side side, byte[] orderID) {

        this.encoder = encoder;
        encoder.msgSeqNum(msgSeqNum);
        encoder.flags().possDupFlag(possDupFlag);
        encoder.flags().isBaseSpecified(isBaseSpecified);
        encoder.sendingTime(sendingTime);
        encoder.securityID(securityID);
        encoder.putExecID(execID, 0);
        encoder.putOrderIDString(orderID, 0);
        encoder.side(side);




        // Every optional field is set to its null value here, so a field the caller never sets is
        // sent as null rather than keeping whatever the encoder held from an earlier message.
        encoder.lastSpotRate().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.lastPx().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.lastPx2().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.legLastQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
        encoder.legLastQty2().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
        encoder.lastQtyDps(TradeCaptureReportSwapEncoder.lastQtyDpsNullValue());
        encoder.legContraAmt().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
        encoder.legContraAmt2().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
        encoder.contraDps(TradeCaptureReportSwapEncoder.contraDpsNullValue());
        encoder.tradeDate(TradeCaptureReportSwapEncoder.tradeDateNullValue());
        encoder.spotDate(TradeCaptureReportSwapEncoder.spotDateNullValue());
        encoder.settlDate(TradeCaptureReportSwapEncoder.settlDateNullValue());
        encoder.settlDate2(TradeCaptureReportSwapEncoder.settlDate2NullValue());
        encoder.lastMarketSpotRate().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.lastMarketPx().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.lastMarketPx2().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.spotDps(TradeCaptureReportSwapEncoder.spotDpsNullValue());
        encoder.pxDps(TradeCaptureReportSwapEncoder.pxDpsNullValue());
        encoder.scalePosition(TradeCaptureReportSwapEncoder.scalePositionNullValue());
        parties = new ArrayList<>();
        return this;
    }

    /**
     * Pads both Strings into the shared holders and passes the holders to the byte[] overload,
     * which copies them into the encoder before anything can overwrite them.
     */
    public ReusableTradeCaptureReportSwap setup(TradeCaptureReportSwapEncoder encoder,
                                    long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime,
                                    long securityID, String execIDString,
                                    Side side, String orderIDString) {

        MFUtil.convertAndPad(execIDString, execIDHolder);
        MFUtil.convertAndPad(orderIDString, orderIDHolder);
        return setup(encoder, msgSeqNum, possDupFlag, isBaseSpecified, sendingTime, securityID, execIDHolder,side, orderIDHolder);
    }

    @Override
    public TradeCaptureReportSwap setExecType(ExecType execType) {
        encoder.execType(execType);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLastSpotRate(double lastSpotRate) {
        // Price fields go through convertPriceToMantissa, while the quantity and amount setters
        // below use convertQuantityToMantissa, so the two families may use different scales.
        return setLastSpotRateAsMantissa(MFUtil.convertPriceToMantissa(lastSpotRate));
    }

    @Override
    public TradeCaptureReportSwap setLastSpotRateAsMantissa(long lastSpotRate) {
        encoder.lastSpotRate().mantissa(lastSpotRate);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLastPx(double lastPx) {
        return setLastPxAsMantissa(MFUtil.convertPriceToMantissa(lastPx));
    }

    @Override
    public TradeCaptureReportSwap setLastPxAsMantissa(long lastPx) {
        encoder.lastPx().mantissa(lastPx);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLastPx2(double lastPx2) {
        return setLastPx2AsMantissa(MFUtil.convertPriceToMantissa(lastPx2));
    }

    @Override
    public TradeCaptureReportSwap setLastPx2AsMantissa(long lastPx2) {
        encoder.lastPx2().mantissa(lastPx2);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLegLastQty(double legLastQty) {
        // Unlike the prices, leg quantities are turned into mantissas with the quantity
        // conversion.
        return setLegLastQtyAsMantissa(MFUtil.convertQuantityToMantissa(legLastQty));
    }

    @Override
    public TradeCaptureReportSwap setLegLastQtyAsMantissa(long legLastQty) {
        encoder.legLastQty().mantissa(legLastQty);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLegLastQty2(double legLastQty2) {
        return setLegLastQty2AsMantissa(MFUtil.convertQuantityToMantissa(legLastQty2));
    }

    @Override
    public TradeCaptureReportSwap setLegLastQty2AsMantissa(long legLastQty2) {
        encoder.legLastQty2().mantissa(legLastQty2);
        return this;
    }

    /**
     * Precision bytes are written exactly as given; setup sets them to null, so they stay null
     * unless the caller sets them.
     */
    @Override
    public TradeCaptureReportSwap setLastQtyDps(byte lastQtyDps) {
        encoder.lastQtyDps(lastQtyDps);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setContraAmtDps(byte contraDps) {
        encoder.contraDps(contraDps);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLegContraAmt(double contraAmt) {
        return  setLegContraAmtAsMantissa(MFUtil.convertQuantityToMantissa(contraAmt));
    }

    @Override
    public TradeCaptureReportSwap setLegContraAmtAsMantissa(long legContraAmt) {
        encoder.legContraAmt().mantissa(legContraAmt);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLegContraAmt2(double legContraAmt2) {
        return setLegContraAmt2AsMantissa(MFUtil.convertQuantityToMantissa(legContraAmt2));
    }

    @Override
    public TradeCaptureReportSwap setLegContraAmt2AsMantissa(long legContraAmt2) {
        encoder.legContraAmt2().mantissa(legContraAmt2);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setTradeDate(int tradeDate) {
        encoder.tradeDate(tradeDate);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setTradeDateAsLocalDate(LocalDate tradeDate) {
        // The date is sent as a day count from the epoch, so a date ten days after the epoch is
        // written as 10; Math.toIntExact throws ArithmeticException if the day count does not fit
        // in an int.
        return setTradeDate(Math.toIntExact(tradeDate.toEpochDay()));
    }

    @Override
    public TradeCaptureReportSwap setSpotDate(int spotDate) {
        encoder.spotDate(spotDate);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setSpotDateAsLocalDate(LocalDate spotDate) {
        // Same epoch-day encoding as the trade date.
        return setSpotDate(Math.toIntExact(spotDate.toEpochDay()));
    }

    @Override
    public TradeCaptureReportSwap setSettlDate(int settlDate) {
        encoder.settlDate(settlDate);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setSettlDateAsLocalDate(LocalDate settlDate) {
        // Same epoch-day encoding as the trade date.
        return setSettlDate(Math.toIntExact(settlDate.toEpochDay()));
    }

    @Override
    public TradeCaptureReportSwap setSettlDate2(int settlDate) {
        encoder.settlDate2(settlDate);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setSettlDate2AsLocalDate(LocalDate settlDate) {
        // Same epoch-day encoding, written to the second settlement date.
        return setSettlDate2(Math.toIntExact(settlDate.toEpochDay()));
    }

    @Override
    public TradeCaptureReportSwap setLastMarketSpotRate(double lastMarketSpotRate) {
        return setLastMarketSpotRateAsMantissa(MFUtil.convertPriceToMantissa(lastMarketSpotRate));
    }

    @Override
    public TradeCaptureReportSwap setLastMarketSpotRateAsMantissa(long lastMarketSpotRate) {
        encoder.lastMarketSpotRate().mantissa(lastMarketSpotRate);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLastMarketPx(double lastMarketPx) {
        return setLastMarketPxAsMantissa(MFUtil.convertPriceToMantissa(lastMarketPx));
    }

    @Override
    public TradeCaptureReportSwap setLastMarketPxAsMantissa(long lastMarketPx) {
        encoder.lastMarketPx().mantissa(lastMarketPx);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setLastMarketPx2(double lastMarketPx2) {
        return setLastMarketPx2AsMantissa(MFUtil.convertPriceToMantissa(lastMarketPx2));
    }

    @Override
    public TradeCaptureReportSwap setLastMarketPx2AsMantissa(long lastMarketPx2) {
        encoder.lastMarketPx2().mantissa(lastMarketPx2);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setSpotDps(byte spotDps) {
        encoder.spotDps(spotDps);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setPxDps(byte pxDps) {
        encoder.pxDps(pxDps);
        return this;
    }

    @Override
    public TradeCaptureReportSwap setScalePosition(byte scalePosition) {
        encoder.scalePosition(scalePosition);
        return this;
    }

    /**
     * Overwrites the order ID written by setup, padding through the same holder the String setup
     * used.
     */
    @Override
    public TradeCaptureReportSwap setOrderID(String orderID) {
        MFUtil.convertAndPad(orderID, orderIDHolder);
        encoder.putOrderIDString(orderIDHolder, 0);
        return this;
    }


    /**
     * Writes the buffered parties group and hands back the encoder with the finished message; call
     * it after all setters and addParty calls.
     */
    public TradeCaptureReportSwapEncoder finishWritingToDelegate() {
        writePartiesIfNeeded();
        return encoder;
    }

    @Override
    public TradeCaptureReportSwap addParty(PartyRole partyRole, String partyID) {
        // Only buffers the entry; the role and ID reach the encoder when finishWritingToDelegate
        // runs.
        parties.add(new Party(partyRole, partyID));
        return this;
    }

    private void writePartiesIfNeeded() {
        // The group count is written even when the list is empty, so a report without parties
        // still has an empty group; the count equals parties.size(), which matches the number of
        // next() calls made below.
        TradeCaptureReportSwapEncoder.NoPartyIDsEncoder group =  encoder.noPartyIDsCount(parties.size());
        if (parties.size() > 0) {
            for (Party party : parties) {
                // Each ID is padded into the shared holder and copied by putPartyID before the
                // next party overwrites the holder.
                MFUtil.convertAndPad(party.partyID, partyIDHolder);
                group.next().partyRole(party.partyRole).putPartyID(partyIDHolder, 0);
            }
        }
    }

    /**
     * Keeps the raw role and ID String so padding happens only once, when the group is written.
     */
    private class Party {
        PartyRole partyRole;
        String partyID;

        Party(PartyRole partyRole, String partyID) {
            this.partyRole = partyRole;
            this.partyID = partyID;
        }
    }
}
