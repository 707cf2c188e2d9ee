/*
 * Implements the public STP booking session on top of a core session. Connection and status calls
 * (username, port, logon, logout, sending time, security definition request) pass straight through
 * to the delegate. Outbound messages follow a create-then-send pattern: a create method fetches an
 * encoder from the delegate, fills a per-thread reusable message object with the header fields,
 * and returns it so the caller can set optional fields before handing it to the matching send
 * method. Because each reusable object lives in a ThreadLocal, a second create of the same kind on
 * one thread returns the same instance and refills it. Confirmations skip the reusable objects and
 * write straight into the delegate's confirmation encoder.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFStpBookingSession;
import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.stp_booking.NewOrderSingle;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelReplaceRequest;
import com.pelsalix.mfclient.api.core.stp_booking.OrderCancelRequest;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSpotForward;
import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportSwap;
import com.pelsalix.mfclient.internal.CoreStpBookingSession;

import valleza.ConfirmationEncoder;
import valleza.NewOrderSingleEncoder;
import valleza.OrderCancelReplaceRequestEncoder;
import valleza.OrderCancelRequestEncoder;
import valleza.Side;
import valleza.TradeCaptureReportSpotForwardEncoder;
import valleza.TradeCaptureReportSwapEncoder;

public class MFStpBookingSessionToCoreStpBookingSessionAdapter implements MFStpBookingSession {
    /**
     * Core session that owns the connection and the encoders: the create methods take their
     * encoders from it, and most sends end in one of its methods.
     */
    private final CoreStpBookingSession delegate;
    /**
     * One pair per thread, like the builders below, so concurrent String confirmations on one
     * adapter do not overwrite each other's padded IDs.
     */
    private final ThreadLocal<byte[]> confirmIDHolder = ThreadLocal.withInitial(() -> new byte[ConfirmationEncoder.confirmIDLength()]);
    private final ThreadLocal<byte[]> execIDHolder = ThreadLocal.withInitial(() -> new byte[ConfirmationEncoder.execIDLength()]);
    /**
     * Per-thread spot/forward report; both create overloads refill and return this one instance on
     * each call from a thread, so a caller still holding an earlier report sees its fields
     * overwritten.
     */
    private final ThreadLocal<ReusableTradeCaptureReportSpotForward> reusableTradeCaptureReportSpotForward = new ThreadLocal<ReusableTradeCaptureReportSpotForward>() {
        protected ReusableTradeCaptureReportSpotForward initialValue() {
            return new ReusableTradeCaptureReportSpotForward();
        }
    };
    /**
     * Per-thread swap report, reused the same way; tradeCaptureReportSwap casts the caller's
     * report back to this type.
     */
    private final ThreadLocal<ReusableTradeCaptureReportSwap> reusableTradeCaptureReportSwap = new ThreadLocal<ReusableTradeCaptureReportSwap>() {
        protected ReusableTradeCaptureReportSwap initialValue() {
            return new ReusableTradeCaptureReportSwap();
        }
    };

    /**
     * Per-thread new-order object; its setup also clears any parties left from an order that was
     * set up but not sent.
     */
    private final ThreadLocal<ReusableNewOrderSingle> reusableNewOrderSingle = new ThreadLocal<ReusableNewOrderSingle>() {
        @Override
        protected ReusableNewOrderSingle initialValue() {
            return new ReusableNewOrderSingle();
        }
    };
    /**
     * Cancel and cancel/replace requests get the same per-thread reuse; their create methods
     * return whatever setup returns.
     */
    private final ThreadLocal<ReusableOrderCancelRequest> reusableOrderCancelRequest = new ThreadLocal<ReusableOrderCancelRequest>() {
        @Override
        protected ReusableOrderCancelRequest initialValue() {
            return new ReusableOrderCancelRequest();
        }
    };
    private final ThreadLocal<ReusableOrderCancelReplaceRequest> reusableOrderCancelReplaceRequest = new ThreadLocal<ReusableOrderCancelReplaceRequest>() {
        @Override
        protected ReusableOrderCancelReplaceRequest initialValue() {
            return new ReusableOrderCancelReplaceRequest();
        }
    };

    /**
     * A null delegate is accepted here and fails with NullPointerException only at the first call
     * that uses it.
     */
    public MFStpBookingSessionToCoreStpBookingSessionAdapter(CoreStpBookingSession delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getUsername() {
        return delegate.getUsername();
    }

    @Override
    public int getPort() {
        return delegate.getPort();
    }

    @Override
    public void logon() throws MFException {
        delegate.logon();
    }

    /**
     * This overload passes the next expected sequence number on to the delegate; the no-argument
     * form leaves that choice to the delegate.
     */
    @Override
    public void logon(long nextExpectedMsgSeqNum) throws MFException {
        delegate.logon(nextExpectedMsgSeqNum);
    }

    @Override
    public void logout() throws MFException {
        delegate.logout();
    }

    @Override
    public boolean isLoggedOn() {
        return delegate.isLoggedOn();
    }

    @Override
    public void logoutResponse() throws MFException {
        delegate.logoutResponse();
    }

    @Override
    public long getSendingTime() {
        return delegate.getSendingTime();
    }

    /**
     * The only synchronized method in this class: it locks on the adapter, so concurrent security
     * definition requests through one adapter run one at a time, while no other call here takes
     * that lock.
     */
    @Override
    public synchronized void securityDefinitionRequest() throws MFException {
        delegate.securityDefinitionRequest();
    }

    /**
     * Spot/forward reports send themselves, since setup was given the delegate; any
     * TradeCaptureReportSpotForward implementation is accepted and only its send() is called.
     */
    @Override
    public void tradeCaptureReportSpotForward(TradeCaptureReportSpotForward tradeCaptureReportSpotForward) throws MFException {
        tradeCaptureReportSpotForward.send();
    }

    @Override
    public TradeCaptureReportSpotForward createTradeCaptureReportSpotForward(long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, byte[] execID, Side side, byte[] orderID) {
        // A new encoder reference is fetched from the delegate on every call and handed to the
        // reusable report together with the delegate it will send through; the byte[] IDs are
        // passed on as given.
        TradeCaptureReportSpotForwardEncoder encoder = delegate.getTradeCaptureReportSpotForwardEncoder();
        ReusableTradeCaptureReportSpotForward tradeCaptureReportSpotForward = reusableTradeCaptureReportSpotForward.get();
        tradeCaptureReportSpotForward.setup(encoder, delegate, msgSeqNum, possDupFlag, isBaseSpecified, sendingTime, securityID, execID, side, orderID);
        return tradeCaptureReportSpotForward;
    }

    @Override
    public TradeCaptureReportSpotForward createTradeCaptureReportSpotForward(long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, String execID, Side side, String orderID) {
        // Same flow as the byte[] overload, but execID and orderID reach setup as Strings; this
        // method does no conversion itself.
        TradeCaptureReportSpotForwardEncoder encoder = delegate.getTradeCaptureReportSpotForwardEncoder();
        ReusableTradeCaptureReportSpotForward report = reusableTradeCaptureReportSpotForward.get();
        report.setup(encoder, delegate, msgSeqNum, possDupFlag, isBaseSpecified, sendingTime, securityID, execID, side, orderID);
        return report;
    }

    @Override
    public void tradeCaptureReportSwap(TradeCaptureReportSwap tradeCaptureReportSwap) throws MFException {
        // The cast means only ReusableTradeCaptureReportSwap instances are accepted; any other
        // implementation throws ClassCastException here. finishWritingToDelegate completes the
        // encoder, and the adapter, not the report, passes it to the delegate.
        TradeCaptureReportSwapEncoder encoder = ((ReusableTradeCaptureReportSwap) tradeCaptureReportSwap).finishWritingToDelegate();
        delegate.tradeCaptureReportSwap(encoder);
    }

    @Override
    public TradeCaptureReportSwap createTradeCaptureReportSwap(long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, byte[] execID, Side side, byte[] orderID) {
        // Unlike the spot/forward setup, the delegate is not given to the swap report; sending
        // goes back through tradeCaptureReportSwap instead.
        TradeCaptureReportSwapEncoder encoder = delegate.getTradeCaptureReportSwapEncoder();
        ReusableTradeCaptureReportSwap report = reusableTradeCaptureReportSwap.get();
        report.setup(encoder, msgSeqNum, possDupFlag, isBaseSpecified, sendingTime, securityID, execID, side, orderID);
        return report;
    }

    @Override
    public TradeCaptureReportSwap createTradeCaptureReportSwap(long msgSeqNum, boolean possDupFlag, boolean isBaseSpecified, long sendingTime, long securityID, String execID, Side side, String orderID) {
        TradeCaptureReportSwapEncoder encoder = delegate.getTradeCaptureReportSwapEncoder();
        ReusableTradeCaptureReportSwap report = reusableTradeCaptureReportSwap.get();
        report.setup(encoder, msgSeqNum, possDupFlag, isBaseSpecified, sendingTime, securityID, execID, side, orderID);
        return report;
    }

    /**
     * Both sendConfirmation overloads forward to the confirmation overload with the same
     * arguments.
     */
    @Override
    public void sendConfirmation(long msgSeqNum, byte[] confirmID, byte[] execID) throws MFException {
        confirmation(msgSeqNum, confirmID, execID);
    }

    @Override
    public void sendConfirmation(long msgSeqNum, String confirmID, String execID) throws MFException {
        confirmation(msgSeqNum, confirmID, execID);
    }

    @Override
    public void confirmation(long msgSeqNum, byte[] confirmID, byte[] execID) throws MFException {
        // Confirmations use no reusable object: the delegate's encoder is filled directly and sent
        // in the same call.
        final ConfirmationEncoder encoder = delegate.getConfirmationEncoder();
        encoder.msgSeqNum(msgSeqNum);
        // Both IDs are copied from index 0 of the given arrays; the String overload sizes its
        // arrays with ConfirmationEncoder.confirmIDLength() and execIDLength(), the lengths these
        // fields use.
        encoder.putConfirmID(confirmID, 0);
        encoder.putExecID(execID, 0);
        // All three fields are set before the encoder is handed over, so the delegate receives the
        // complete message.
        delegate.confirmation(encoder);
    }

    @Override
    public void confirmation(long msgSeqNum, String confirmID, String execID) throws MFException {
        // Each String is converted into this thread's holder, and then the same two arrays go to
        // the byte[] overload. The holders keep their contents until the next String confirmation
        // on the thread.
        MFUtil.convertAndPad(confirmID, confirmIDHolder.get());
        MFUtil.convertAndPad(execID, execIDHolder.get());
        confirmation(msgSeqNum, confirmIDHolder.get(), execIDHolder.get());
    }

    @Override
    public OrderCancelRequest createOrderCancelRequest(long msgSeqNum, boolean possDupFlag, String orderID, long securityID, String clOrdID) {
        OrderCancelRequestEncoder encoder = delegate.getOrderCancelRequestEncoder();
        // The encoder and the delegate go to the per-thread request, so its send() later needs no
        // adapter.
        return reusableOrderCancelRequest.get().setup(encoder, delegate, msgSeqNum, possDupFlag, orderID, securityID, clOrdID);
    }

    @Override
    public OrderCancelRequest createOrderCancelRequest(long msgSeqNum, boolean possDupFlag, byte[] orderID, long securityID, byte[] clOrdID) {
        OrderCancelRequestEncoder encoder = delegate.getOrderCancelRequestEncoder();
        return reusableOrderCancelRequest.get().setup(encoder, delegate, msgSeqNum, possDupFlag, orderID, securityID, clOrdID);
    }

    @Override
    public void orderCancelRequest(OrderCancelRequest orderCancelRequest) throws MFException {
        orderCancelRequest.send();
    }

    @Override
    public OrderCancelReplaceRequest createOrderCancelReplaceRequest(long msgSeqNum, boolean possDupFlag, String orderID, long securityID, String clOrdID, Side side) {
        OrderCancelReplaceRequestEncoder encoder = delegate.getOrderCancelReplaceRequestEncoder();
        // Cancel/replace takes the same identifiers as a cancel request plus the side.
        return reusableOrderCancelReplaceRequest.get().setup(encoder, delegate, msgSeqNum, possDupFlag, orderID, securityID, clOrdID, side);
    }

    @Override
    public OrderCancelReplaceRequest createOrderCancelReplaceRequest(long msgSeqNum, boolean possDupFlag, byte[] orderID, long securityID, byte[] clOrdID, Side side) {
        OrderCancelReplaceRequestEncoder encoder = delegate.getOrderCancelReplaceRequestEncoder();
        return reusableOrderCancelReplaceRequest.get().setup(encoder, delegate, msgSeqNum, possDupFlag, orderID, securityID, clOrdID, side);
    }

    @Override
    public void orderCancelReplaceRequest(OrderCancelReplaceRequest orderCancelReplaceRequest) throws MFException {
        orderCancelReplaceRequest.send();
    }

    @Override
    public NewOrderSingle createNewOrderSingle(long msgSeqNum, boolean possDupFlag, long securityID, String orderID, Side side, int settlDate) {
        // New orders have only a String orderID overload; settlDate goes to setup as an int, and
        // setup writes it unchanged to the encoder.
        NewOrderSingleEncoder encoder = delegate.getNewOrderSingleEncoder();
        ReusableNewOrderSingle newOrderSingle = reusableNewOrderSingle.get();
        newOrderSingle.setup(encoder, delegate, msgSeqNum, possDupFlag, securityID, orderID, side, settlDate);
        return newOrderSingle;
    }

    @Override
    public void newOrderSingle(NewOrderSingle newOrderSingle) throws MFException {
        // For a ReusableNewOrderSingle, send() stamps the sending time, writes the buffered
        // parties and passes the encoder to the session it was set up with.
        newOrderSingle.send();
    }
}
