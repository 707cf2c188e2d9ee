/*
 * Hands out reusable outbound protocol buffers, one per message type per thread, so encoders can
 * write messages without allocating a new buffer for each send. Each field wraps a ThreadLocal
 * whose initializer builds a fresh buffer the first time a given thread asks for it. After that,
 * the thread gets the same object back from that field. The plain getters go through
 * getClearedBuffer, which empties the buffer before returning it, while the getExisting getters go
 * through getBuffer and return the same per-thread object untouched. A caller that fills a buffer
 * through a plain getter can reach its contents again on the same thread through the matching
 * getExisting getter, as long as no plain getter for that message type is called in between.
 */
package com.pelsalix.mfclient.internal.mfproto;

/**
 * Provides buffers based on {@link ThreadLocal}.
 */
public class ThreadLocalBufferProvider implements BufferProvider
{
    /**
     * Market data session buffers, each created lazily per thread as an
     * MFProtoOutputBufferMarketDataImpl. These are instance fields, so two provider instances give
     * the same thread two separate sets of buffers. None of the market data buffers has a
     * getExisting accessor, so each fetch through this class clears it.
     */
    private ThreadLocal<MFProtoOutputBufferMarketData> marketDataLogonBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> securityDefinitionRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> marketDataRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> registerForBatchBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> unregisterForBatchBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> marketDataLogoutBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> marketDataLogoutResponseBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> marketDataHeartbeatBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);
    private ThreadLocal<MFProtoOutputBufferMarketData> marketDataRequestHistoricBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferMarketDataImpl::new);

    /**
     * Trading session buffers, created lazily per thread as MFProtoOutputBufferTradingImpl. The
     * new order single, order cancel replace and order cancel request buffers can also be read
     * uncleared through their getExisting methods; the rest are only ever returned cleared.
     */
    private ThreadLocal<MFProtoOutputBufferTrading> tradingSessionStatusBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> newOrderSingleBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> tradingLogonBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> marketDefinitionRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> tradingSecurityDefinitionRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> orderCancelReplaceRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> orderCancelRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> tradingLogoutBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> tradingLogoutResponseBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);
    private ThreadLocal<MFProtoOutputBufferTrading> tradingHeartbeatBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradingImpl::new);

    /**
     * Trade date rollover session buffers, created lazily per thread as
     * MFProtoOutputBufferTradeDateRolloverImpl. Every accessor for these goes through
     * getClearedBuffer, so there is no way to read back earlier contents through this class.
     */
    private ThreadLocal<MFProtoOutputBufferTradeDateRollover> tradeDateRolloverLogonBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradeDateRolloverImpl::new);
    private ThreadLocal<MFProtoOutputBufferTradeDateRollover> tradeDateRolloverLogoutBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradeDateRolloverImpl::new);
    private ThreadLocal<MFProtoOutputBufferTradeDateRollover> tradeDateRolloverLogoutResponseBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradeDateRolloverImpl::new);
    private ThreadLocal<MFProtoOutputBufferTradeDateRollover> tradeDateRolloverRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradeDateRolloverImpl::new);
    private ThreadLocal<MFProtoOutputBufferTradeDateRollover> tradeDateRolloverHeartbeatBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferTradeDateRolloverImpl::new);

    /**
     * STP booking buffers, created lazily per thread as MFProtoOutputBufferStpBookingImpl. The
     * spot forward and swap trade capture report, confirmation, order cancel, order cancel replace
     * and new order single buffers each have a getExisting accessor. Logon, logout, logout
     * response, heartbeat and security definition request are only returned cleared.
     */
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingLogonBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingLogoutBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingLogoutResponseBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingHeartbeatBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingSecurityDefinitionRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingTradeCaptureReportSpotForwardBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingTradeCaptureReportSwapBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingConfirmationBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingOrderCancelRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingOrderCancelReplaceRequestBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);
    private ThreadLocal<MFProtoOutputBufferStpBooking> stpBookingNewOrderSingleBuffer =
        ThreadLocal.withInitial(MFProtoOutputBufferStpBookingImpl::new);

    /**
     * Clears and returns this thread's security definition request buffer. Anything written to it
     * earlier on this thread is gone after this call.
     */
    @Override
    public MFProtoOutputBufferMarketData getSecurityDefinitionRequestBuffer()
    {
        return getClearedBuffer(securityDefinitionRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getMarketDataRequestBuffer()
    {
        return getClearedBuffer(marketDataRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getMarketDataRequestHistoricBuffer()
    {
        return getClearedBuffer(marketDataRequestHistoricBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getRegisterForBatchBuffer()
    {
        return getClearedBuffer(registerForBatchBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getUnregisterForBatchBuffer()
    {
        return getClearedBuffer(unregisterForBatchBuffer);
    }

    /**
     * Backed by marketDataLogonBuffer; like the other plain getters, it clears the buffer before
     * handing it out.
     */
    @Override
    public MFProtoOutputBufferMarketData getMarketDataLogonEncoderBuffer()
    {
        return getClearedBuffer(marketDataLogonBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getMarketDataHeartbeatBuffer()
    {
        return getClearedBuffer(marketDataHeartbeatBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getMarketDataLogoutBuffer()
    {
        return getClearedBuffer(marketDataLogoutBuffer);
    }

    @Override
    public MFProtoOutputBufferMarketData getMarketDataLogoutResponseBuffer()
    {
        return getClearedBuffer(marketDataLogoutResponseBuffer);
    }

    /**
     * Returns a trading buffer even though the name mentions market definitions; the field it
     * clears belongs to the trading group.
     */
    @Override
    public MFProtoOutputBufferTrading getMarketDefinitionRequestBuffer()
    {
        return getClearedBuffer(marketDefinitionRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getTradingSecurityDefinitionRequestBuffer()
    {
        return getClearedBuffer(tradingSecurityDefinitionRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getTradingSessionStatusBuffer()
    {
        return getClearedBuffer(tradingSessionStatusBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getNewOrderSingleBuffer()
    {
        return getClearedBuffer(newOrderSingleBuffer);
    }

    /**
     * Returns the same per-thread object as getNewOrderSingleBuffer but without clearing it, so it
     * still holds whatever was last written on this thread. Example: a thread calls
     * getNewOrderSingleBuffer, writes an order, then calls this method and sees that order; if
     * getNewOrderSingleBuffer is called again in between, the contents are cleared first. On a
     * thread that never asked before, the ThreadLocal creates a new buffer here.
     */
    @Override
    public MFProtoOutputBufferTrading getExistingNewOrderSingleBuffer()
    {
        return getBuffer(newOrderSingleBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getOrderCancelReplaceRequestBuffer()
    {
        return getClearedBuffer(orderCancelReplaceRequestBuffer);
    }

    /**
     * Uncleared counterpart of getOrderCancelReplaceRequestBuffer. It shares the same ThreadLocal,
     * so content written since the last cleared fetch on this thread is still present.
     */
    @Override
    public MFProtoOutputBufferTrading getExistingOrderCancelReplaceRequestBuffer()
    {
        return getBuffer(orderCancelReplaceRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getOrderCancelRequestBuffer()
    {
        return getClearedBuffer(orderCancelRequestBuffer);
    }

    /**
     * Uncleared counterpart of getOrderCancelRequestBuffer, sharing its per-thread object.
     */
    @Override
    public MFProtoOutputBufferTrading getExistingOrderCancelRequestBuffer()
    {
        return getBuffer(orderCancelRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getTradingLogonBuffer()
    {
        return getClearedBuffer(tradingLogonBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getTradingLogoutBuffer()
    {
        return getClearedBuffer(tradingLogoutBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getTradingLogoutResponseBuffer()
    {
        return getClearedBuffer(tradingLogoutResponseBuffer);
    }

    @Override
    public MFProtoOutputBufferTrading getTradingHeartbeatBuffer()
    {
        return getClearedBuffer(tradingHeartbeatBuffer);
    }

    /**
     * Each trade date rollover getter clears its own ThreadLocal only. Fetching the heartbeat
     * buffer leaves a half-built logon or request buffer on the same thread intact.
     */
    @Override
    public MFProtoOutputBufferTradeDateRollover getTradeDateRolloverHeartbeatBuffer()
    {
        return getClearedBuffer(tradeDateRolloverHeartbeatBuffer);
    }

    @Override
    public MFProtoOutputBufferTradeDateRollover getTradeDateRolloverLogonBuffer()
    {
        return getClearedBuffer(tradeDateRolloverLogonBuffer);
    }

    @Override
    public MFProtoOutputBufferTradeDateRollover getTradeDateRolloverLogoutBuffer()
    {
        return getClearedBuffer(tradeDateRolloverLogoutBuffer);
    }

    @Override
    public MFProtoOutputBufferTradeDateRollover getTradeDateRolloverLogoutResponseBuffer()
    {
        return getClearedBuffer(tradeDateRolloverLogoutResponseBuffer);
    }

    @Override
    public MFProtoOutputBufferTradeDateRollover getTradeDateRolloverRequestBuffer()
    {
        return getClearedBuffer(tradeDateRolloverRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingHeartbeatBuffer()
    {
        return getClearedBuffer(stpBookingHeartbeatBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingLogonBuffer()
    {
        return getClearedBuffer(stpBookingLogonBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingLogoutBuffer()
    {
        return getClearedBuffer(stpBookingLogoutBuffer);
    }

    /**
     * Backed by stpBookingSecurityDefinitionRequestBuffer, a separate object from the market data
     * and trading security definition buffers.
     */
    @Override
    public MFProtoOutputBufferStpBooking getStpSecurityDefinitionRequestBuffer()
    {
        return getClearedBuffer(stpBookingSecurityDefinitionRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingLogoutResponseBuffer()
    {
        return getClearedBuffer(stpBookingLogoutResponseBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingTradeCaptureReportSpotForwardBuffer()
    {
        return getClearedBuffer(stpBookingTradeCaptureReportSpotForwardBuffer);
    }

    /**
     * Reads the spot forward trade capture report buffer without clearing it, sharing its
     * ThreadLocal with getStpBookingTradeCaptureReportSpotForwardBuffer.
     */
    @Override
    public MFProtoOutputBufferStpBooking getExistingStpBookingTradeCaptureReportSpotForwardBuffer()
    {
        return getBuffer(stpBookingTradeCaptureReportSpotForwardBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingTradeCaptureReportSwapBuffer()
    {
        return getClearedBuffer(stpBookingTradeCaptureReportSwapBuffer);
    }

    /**
     * Uncleared view of the swap trade capture report buffer; same object as
     * getStpBookingTradeCaptureReportSwapBuffer returns on this thread.
     */
    @Override
    public MFProtoOutputBufferStpBooking getExistingStpBookingTradeCaptureReportSwapBuffer()
    {
        return getBuffer(stpBookingTradeCaptureReportSwapBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingConfirmationBuffer()
    {
        return getClearedBuffer(stpBookingConfirmationBuffer);
    }

    /**
     * Uncleared view of the confirmation buffer, shared with getStpBookingConfirmationBuffer.
     */
    @Override
    public MFProtoOutputBufferStpBooking getExistingStpBookingConfirmationBuffer()
    {
        return getBuffer(stpBookingConfirmationBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingOrderCancelRequestBuffer()
    {
        return getClearedBuffer(stpBookingOrderCancelRequestBuffer);
    }

    /**
     * Uncleared view of the STP booking order cancel buffer. It is a separate object from the
     * trading getExistingOrderCancelRequestBuffer.
     */
    @Override
    public MFProtoOutputBufferStpBooking getExistingStpBookingOrderCancelRequestBuffer()
    {
        return getBuffer(stpBookingOrderCancelRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingOrderCancelReplaceRequestBuffer()
    {
        return getClearedBuffer(stpBookingOrderCancelReplaceRequestBuffer);
    }

    /**
     * Uncleared view of the STP booking cancel replace buffer, shared with
     * getStpBookingOrderCancelReplaceRequestBuffer.
     */
    @Override
    public MFProtoOutputBufferStpBooking getExistingStpBookingOrderCancelReplaceRequestBuffer()
    {
        return getBuffer(stpBookingOrderCancelReplaceRequestBuffer);
    }

    @Override
    public MFProtoOutputBufferStpBooking getStpBookingNewOrderSingleBuffer()
    {
        return getClearedBuffer(stpBookingNewOrderSingleBuffer);
    }

    /**
     * Uncleared view of the STP booking new order single buffer. It is independent of the trading
     * new order single buffer.
     */
    @Override
    public MFProtoOutputBufferStpBooking getExistingStpBookingNewOrderSingleBuffer()
    {
        return getBuffer(stpBookingNewOrderSingleBuffer);
    }

    /**
     * Fetches the calling thread's instance, creating it on first use through the field's
     * withInitial supplier, then empties it so the caller starts from a blank buffer. The object
     * stays owned by the ThreadLocal: the next call for the same field on the same thread returns
     * and clears this very object. A caller must therefore finish with its contents before asking
     * again. Different threads get distinct objects, but a buffer passed to another thread is
     * still the same object.
     */
    private static <T extends MFProtoOutputBuffer> T getClearedBuffer(ThreadLocal<T> threadLocalBuffer)
    {
        T buffer = threadLocalBuffer.get();
        // Runs on every fetch, including the first, when the buffer has only just been
        // constructed.
        buffer.clear();
        return buffer;
    }

    /**
     * Returns the calling thread's instance as it stands, with no clearing. Only the getExisting
     * accessors use it, and on a thread with no earlier fetch it yields a freshly built buffer.
     */
    private static <T extends MFProtoOutputBuffer> T getBuffer(ThreadLocal<T> threadLocalBuffer)
    {
        return threadLocalBuffer.get();
    }
}
