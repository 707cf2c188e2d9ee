/*
 * Builds a spot/forward trade capture report in a caller-supplied
 * TradeCaptureReportSpotForwardEncoder and sends it through a CoreStpBookingSession. A setup
 * overload runs first: it binds the encoder and session, writes the header and identifying fields,
 * sets four optional fields to their null values and starts an empty party list. The setters then
 * write optional fields straight into the encoder, while addParty only queues parties in memory.
 * send writes the queued parties as a repeating group and then calls
 * session.tradeCaptureReportSpotForward, so every party must be added before send.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSpotForward;
import com.pelsalix.mfclient.internal.CoreStpBookingSession;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import valleza.DecimalQtyNULLEncoder;
import valleza.ExecType;
import valleza.PartyRole;
import valleza.PriceNULLEncoder;
import valleza.Side;
import valleza.TradeCaptureReportSpotForwardEncoder;

public class ReusableTradeCaptureReportSpotForward implements TradeCaptureReportSpotForward {

    private TradeCaptureReportSpotForwardEncoder encoder;
    private CoreStpBookingSession session;

    /**
     * Holders reused by the String setup overload, setOrderID and the party writer; each use
     * overwrites them before writing to the encoder.
     */
    private byte[] execIDHolder = new byte[TradeCaptureReportSpotForwardEncoder.execIDLength()];
    private byte[] partyIDHolder = new byte[TradeCaptureReportSpotForwardEncoder.NoPartyIDsEncoder.partyIDLength()];
    private byte[] orderIDHolder = new byte[TradeCaptureReportSpotForwardEncoder.orderIDStringLength()];
    /**
     * Parties queued by addParty; this is null until setup runs, so calling addParty before setup
     * throws NullPointerException.
     */
    private List<Party> parties;

    /**
     * Here sendingTime comes from the caller, and send does not restamp it. Only lastSpotRate,
     * lastQty, tradeDate and settlDate are reset to null values; other optional fields such as
     * spotDate, contraAmt and lastPx are not written by setup and get values only through their
     * setters.
     */
    public ReusableTradeCaptureReportSpotForward setup(TradeCaptureReportSpotForwardEncoder encoder, CoreStpBookingSession session, long msgSeqNum, boolean possDupFlag,
                                                       boolean isBaseSpecified, long sendingTime, long securityID, byte[] execID, Side side, byte[] orderIDString) {

        this.encoder = encoder;
        this.session = session;

        encoder.msgSeqNum(msgSeqNum);
        encoder.flags().possDupFlag(possDupFlag);
        encoder.flags().isBaseSpecified(isBaseSpecified);
        encoder.sendingTime(sendingTime);
        encoder.securityID(securityID);
        encoder.putExecID(execID, 0);
        encoder.side(side);
        encoder.putOrderIDString(orderIDString, 0);

        encoder.lastSpotRate().mantissa(PriceNULLEncoder.mantissaNullValue());
        encoder.lastQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());

        encoder.tradeDate(TradeCaptureReportSpotForwardEncoder.tradeDateNullValue());
        encoder.settlDate(TradeCaptureReportSpotForwardEncoder.settlDateNullValue());

        // A fresh list on each setup keeps parties from an earlier report out of this one.
        this.parties = new ArrayList<>();
        return this;
    }

    public ReusableTradeCaptureReportSpotForward setup(TradeCaptureReportSpotForwardEncoder encoder, CoreStpBookingSession session, long msgSeqNum, boolean possDupFlag,
                                                boolean isBaseSpecified, long sendingTime, long securityID, String execID, Side side, String orderIDString) {
        MFUtil.convertAndPad(execID, execIDHolder);
        MFUtil.convertAndPad(orderIDString, orderIDHolder);
        return setup(encoder, session, msgSeqNum, possDupFlag, isBaseSpecified, sendingTime, securityID, execIDHolder, side, orderIDHolder);
    }

    @Override
    public TradeCaptureReportSpotForward setExecType(ExecType execType) {
        encoder.execType(execType);
        return this;
    }

    /**
     * Each double setter converts through MFUtil and delegates to its AsMantissa twin, so each
     * field is written to the encoder in one place.
     */
    @Override
    public TradeCaptureReportSpotForward setLastSpotRate(double lastSpotRate) {
        return setLastSpotRateAsMantissa(MFUtil.convertPriceToMantissa(lastSpotRate));
    }

    @Override
    public TradeCaptureReportSpotForward setLastSpotRateAsMantissa(long lastSpotRate) {
        encoder.lastSpotRate().mantissa(lastSpotRate);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setLastQty(double lastQty) {
        return setLastQtyAsMantissa(MFUtil.convertQuantityToMantissa(lastQty));
    }

    @Override
    public TradeCaptureReportSpotForward setLastQtyAsMantissa(long lastQty) {
        encoder.lastQty().mantissa(lastQty);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setLastQtyDps(byte lastQtyDps) {
        encoder.lastQtyDps(lastQtyDps);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setTradeDate(int tradeDate) {
        encoder.tradeDate(tradeDate);
        return this;
    }

    /**
     * The LocalDate is stored as its epoch-day count; Math.toIntExact throws ArithmeticException
     * if that count falls outside the int range, rather than writing a truncated value.
     */
    @Override
    public TradeCaptureReportSpotForward setTradeDateAsLocalDate(LocalDate tradeDate) {
        return setTradeDate(Math.toIntExact(tradeDate.toEpochDay()));
    }

    @Override
    public TradeCaptureReportSpotForward setSettlDate(int settlDate) {
        encoder.settlDate(settlDate);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setSettlDateAsLocalDate(LocalDate settlDate) {
        return setSettlDate(Math.toIntExact(settlDate.toEpochDay()));
    }

    @Override
    public TradeCaptureReportSpotForward setSpotDate(int spotDate) {
        encoder.spotDate(spotDate);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setSpotDateAsLocalDate(LocalDate spotDate) {
        return setSpotDate(Math.toIntExact(spotDate.toEpochDay()));
    }

    /**
     * The contra amount is a quantity, so it converts with convertQuantityToMantissa and not with
     * the price conversion.
     */
    @Override
    public TradeCaptureReportSpotForward setContraAmt(double contraAmt) {
        return setContraAmtAsMantissa(MFUtil.convertQuantityToMantissa(contraAmt));
    }

    @Override
    public TradeCaptureReportSpotForward setContraAmtAsMantissa(long contraAmt) {
        encoder.contraAmt().mantissa(contraAmt);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setContraAmtDps(byte contraDps) {
        encoder.contraDps(contraDps);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setLastPx(double lastPx) {
        return setLastPxAsMantissa(MFUtil.convertPriceToMantissa(lastPx));
    }

    @Override
    public TradeCaptureReportSpotForward setLastPxAsMantissa(long lastPx) {
        encoder.lastPx().mantissa(lastPx);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setLastMarketSpotRate(double lastMarketSpotRate) {
        return setLastMarketSpotRateAsMantissa(MFUtil.convertPriceToMantissa(lastMarketSpotRate));
    }

    @Override
    public TradeCaptureReportSpotForward setLastMarketSpotRateAsMantissa(long lastMarketSpotRate) {
        encoder.lastMarketSpotRate().mantissa(lastMarketSpotRate);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setLastMarketPx(double lastMarketPx) {
        return setLastMarketPxAsMantissa(MFUtil.convertPriceToMantissa(lastMarketPx));
    }

    @Override
    public TradeCaptureReportSpotForward setLastMarketPxAsMantissa(long lastMarketPx) {
        encoder.lastMarketPx().mantissa(lastMarketPx);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setSpotDps(byte spotDps) {
        encoder.spotDps(spotDps);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setPxDps(byte pxDps) {
        encoder.pxDps(pxDps);
        return this;
    }

    @Override
    public TradeCaptureReportSpotForward setScalePosition(byte scalePosition) {
        encoder.scalePosition(scalePosition);
        return this;
    }

    /**
     * Overwrites the order ID written by setup; the holder is filled the same way as in the String
     * setup overload.
     */
    @Override
    public TradeCaptureReportSpotForward setOrderID(String orderID) {
        MFUtil.convertAndPad(orderID, orderIDHolder);
        encoder.putOrderIDString(orderIDHolder, 0);
        return this;
    }

    /**
     * Only queues the party; nothing reaches the encoder until send.
     */
    @Override
    public TradeCaptureReportSpotForward addParty(PartyRole partyRole, String partyID) {
        parties.add(new Party(partyRole, partyID));
        return this;
    }

    @Override
    public void send() throws MFException {
        finishWritingToDelegate();
        session.tradeCaptureReportSpotForward(encoder);
    }

    private TradeCaptureReportSpotForwardEncoder finishWritingToDelegate() {
        writePartiesIfNeeded();
        return encoder;
    }

    private void writePartiesIfNeeded() {
        // The group count is written even when the list is empty, so a report without parties
        // carries a zero-length group. With two parties, noPartyIDsCount(2) is followed by two
        // next() calls, each writing a role and a converted ID.
        TradeCaptureReportSpotForwardEncoder.NoPartyIDsEncoder group = encoder.noPartyIDsCount(parties.size());
        if (parties.size() > 0) {
            for (Party party : parties) {
                // One shared holder serves every party, because each ID is put into its group
                // entry before the next conversion overwrites the holder.
                MFUtil.convertAndPad(party.partyID, partyIDHolder);
                group.next()
                        .partyRole(party.partyRole)
                        .putPartyID(partyIDHolder, 0);
            }
        }
    }

    /**
     * Holds a queued role and ID pair until send converts the ID to bytes.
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
