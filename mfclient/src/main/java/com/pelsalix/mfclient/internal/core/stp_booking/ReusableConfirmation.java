/*
 * Read-only view of a decoded confirmation: setDecoder stores the decoder and returns this
 * instance, and each getter reads the current value from that decoder. One instance can therefore
 * serve many messages by being given each new decoder.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.Confirmation;

import valleza.ConfirmationDecoder;

public class ReusableConfirmation implements Confirmation {
    private ConfirmationDecoder decoder;

    public ReusableConfirmation setDecoder(ConfirmationDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getMsgSeqNum() {
        return decoder.msgSeqNum();
    }

    @Override
    public String getConfirmID() {
        // A new array of the field's fixed length is allocated on every call, while the byte[]
        // overload writes into the caller's array from index 0.
        byte[] holder = new byte[ConfirmationDecoder.confirmIDLength()];
        decoder.getConfirmID(holder, 0);
        return MFUtil.toString(holder);
    }

    @Override
    public void getConfirmID(byte[] confirmID) {
        decoder.getConfirmID(confirmID, 0);
    }

    @Override
    public String getExecID() {
        byte[] holder = new byte[ConfirmationDecoder.execIDLength()];
        decoder.getExecID(holder, 0);
        return MFUtil.toString(holder);
    }

    @Override
    public void getExecID(byte[] execID) {
        decoder.getExecID(execID, 0);
    }

}
