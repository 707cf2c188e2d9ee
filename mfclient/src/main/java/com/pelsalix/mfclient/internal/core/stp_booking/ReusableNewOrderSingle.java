/*
 * Builds a new-order message in place inside an encoder supplied by the session, so one instance
 * per thread can be refilled for each order. setup writes the required fields and resets last
 * price and quantity. The optional setters and addParty then change the same encoder or the party
 * list. send stamps the sending time, writes the party group, clears the list and passes the
 * encoder to the stored session. setup must come before any setter, because encoder is null until
 * the first setup and would throw NullPointerException.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.NewOrderSingle;
import com.pelsalix.mfclient.internal.CoreStpBookingSession;
import com.pelsalix.mfclient.internal.util.SystemClock;

import java.util.ArrayList;
import java.util.List;

import valleza.DecimalQtyNULLEncoder;
import valleza.NewOrderSingleEncoder;
import valleza.PartyRole;
import valleza.PriceNULLEncoder;
import valleza.Side;

public final class ReusableNewOrderSingle implements NewOrderSingle {

    private NewOrderSingleEncoder encoder;
    private CoreStpBookingSession session;
    /**
     * Fixed-length order ID buffer, refilled by every setup and copied into the encoder from
     * offset 0.
     */
    private final byte[] orderIDHolder = new byte[NewOrderSingleEncoder.orderIDStringLength()];
    /**
     * Parties are buffered until send because noPartyIDsCount needs the final count before any
     * entry is written.
     */
    private List<Party> parties = new ArrayList<>();

    public ReusableNewOrderSingle setup(NewOrderSingleEncoder encoder,
                                        CoreStpBookingSession session,
                                        long msgSeqNum,
                                        boolean possDupFlag,
                                        long securityID,
                                        String orderID,
                                        Side side,
                                        int settlDate) {
        this.encoder = encoder;
        this.session = session;
        MFUtil.convertAndPad(orderID, orderIDHolder);
        encoder.msgSeqNum(msgSeqNum);
        encoder.flags().possDupFlag(possDupFlag);
        encoder.putOrderIDString(orderIDHolder, 0);
        encoder.securityID(securityID);
        encoder.side(side);
        encoder.settlDate(settlDate);

        // Drops parties from an earlier order on this instance, so addParty calls must follow
        // setup.
        parties.clear();
        //reset last quantity and price to null
        encoder.lastQty().mantissa(DecimalQtyNULLEncoder.mantissaNullValue());
        encoder.lastPx().mantissa(PriceNULLEncoder.mantissaNullValue());
        return this;
    }

    /**
     * Converts a decimal price through MFUtil; setLastPxAsMantissa is the form for a value that is
     * already scaled.
     */
    public NewOrderSingle setLastPx(double price) {
        this.encoder.lastPx().mantissa(MFUtil.convertPriceToMantissa(price));
        return this;
    }

    @Override
    public NewOrderSingle setLastPxAsMantissa(long price) {
        this.encoder.lastPx().mantissa(price);
        return this;
    }

    @Override
    public NewOrderSingle setLastQty(double orderQty, boolean baseSpecified) {
        this.encoder.lastQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
        this.encoder.flags().isBaseSpecified(baseSpecified);
        return this;
    }

    /**
     * This long overload also goes through convertQuantityToMantissa, so its argument is a
     * quantity, not a mantissa; raw values go through setLastQtyAsMantissa. Each setLastQty form
     * also sets isBaseSpecified.
     */
    @Override
    public NewOrderSingle setLastQty(long orderQty, boolean baseSpecified) {
        this.encoder.lastQty().mantissa(MFUtil.convertQuantityToMantissa(orderQty));
        this.encoder.flags().isBaseSpecified(baseSpecified);
        return this;
    }

    @Override
    public NewOrderSingle setLastQtyAsMantissa(long orderQty, boolean baseSpecified) {
        this.encoder.lastQty().mantissa(orderQty);
        this.encoder.flags().isBaseSpecified(baseSpecified);
        return this;
    }

    @Override
    public NewOrderSingle addParty(PartyRole partyRole, String partyID) {
        // The party ID String is converted into the party's own fixed-length array when it is
        // added.
        parties.add(new Party(partyRole, partyID));
        return this;
    }

    @Override
    public void send() throws MFException {
        // The sending time is taken here, when send is called, not when setup ran.
        finishWritingToEncoder();
        session.newOrderSingle(this.encoder);
    }

    private NewOrderSingleEncoder finishWritingToEncoder() {
        this.encoder.sendingTime(SystemClock.currentTimeMsAsNs());
        writePartiesIfNeeded();
        // Because the list is cleared after writing, a second send of the same instance writes a
        // party count of zero unless parties are added again.
        cleanup();
        return this.encoder;
    }

    private void cleanup() {
        parties.clear();
    }

    private void writePartiesIfNeeded() {
        // The count is set on every send, zero included. For example, two addParty calls give
        // noPartyIDsCount(2) followed by two next() entries in the order they were added.
        NewOrderSingleEncoder.NoPartyIDsEncoder group = this.encoder.noPartyIDsCount(parties.size());
        if (parties.size() > 0) {
            for (Party party : parties) {
                group.next()
                        .partyRole(party.partyRole)
                        .putPartyID(party.partyID, 0);
            }
        }
    }

    private static class Party {
        private PartyRole partyRole;
        /**
         * Each party holds its own ID buffer, sized by the encoder's party ID length.
         */
        private byte[] partyID = new byte[NewOrderSingleEncoder.NoPartyIDsEncoder.partyIDLength()];

        Party(PartyRole partyRole, String partyID) {
            this.partyRole = partyRole;
            MFUtil.convertAndPad(partyID, this.partyID);
        }
    }
}
