/*
 * Builds and drives network sessions for trading, per-venue market data, STP booking and
 * trade-date rollover, all sharing one NIO selector owned by a nested poller. Each newTcp* factory
 * wraps the caller's handler in an adapter and builds the session on the shared selector with its
 * own direct input buffer. It then adds the session to the session list, links the handler adapter
 * to the session adapter it returns, and starts the session only if the client is already running.
 * run starts the sessions registered so far, then blocks its thread in a loop of timer rounds and
 * selector polls until stop raises the shutdown flag, so every onReadable, onConnectable and
 * onTimer call happens on that thread. The poller is closed when run leaves, and a stopped
 * instance cannot be run or given sessions again.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFMarketDataHandler;
import com.pelsalix.mfclient.api.MFMarketDataSession;
import com.pelsalix.mfclient.api.MFStpBookingHandler;
import com.pelsalix.mfclient.api.MFStpBookingSession;
import com.pelsalix.mfclient.api.MFTradeDateRolloverHandler;
import com.pelsalix.mfclient.api.MFTradeDateRolloverSession;
import com.pelsalix.mfclient.api.SellaBexHandler;
import com.pelsalix.mfclient.api.SellaBexSession;
import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;
import com.pelsalix.mfclient.internal.addons.pricedepthbook.MFMarketDataHandlerToMFPriceDepthBookHandlerAdapter;
import com.pelsalix.mfclient.internal.core.marketdata.CoreMarketDataHandlerToMFMarketDataHandlerAdapter;
import com.pelsalix.mfclient.internal.core.marketdata.MFMarketDataSessionToCoreMarketDataSessionAdapter;
import com.pelsalix.mfclient.internal.core.stp_booking.CoreStpBookingHandlerToMFStpBookingHandler;
import com.pelsalix.mfclient.internal.core.stp_booking.MFStpBookingSessionToCoreStpBookingSessionAdapter;
import com.pelsalix.mfclient.internal.core.tradedaterollover.CoreTradeDateRolloverHandlerToMFTradeDateRolloverHandler;
import com.pelsalix.mfclient.internal.core.tradedaterollover.MFTradeDateRolloverSessionToCoreTradeDateRolloverSessionAdapter;
import com.pelsalix.mfclient.internal.core.trading.CoreTradingHandlerToSellaBexHandlerAdapter;
import com.pelsalix.mfclient.internal.core.trading.SellaBexSessionToCoreTradingSessionAdapter;
import com.pelsalix.mfclient.internal.mfproto.MFProtoConstants;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferMarketDataImpl;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferStpBookingImpl;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferTradeDateRolloverImpl;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferTradingImpl;
import com.pelsalix.mfclient.internal.mfproto.ThreadLocalBufferProvider;
import com.pelsalix.mfclient.internal.util.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.Selector;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import uk.co.real_logic.agrona.nio.TransportPoller;

class MFClientImpl implements MFClient {

    /**
     * Sentinel for the base port meaning no base is known yet.
     */
    private static final int UNSET_PORT_VALUE = -1;
    /**
     * Distance from the base port to the trading port: a base of 9000 gives trading port 9034, and
     * a trading port of 9034 gives base 9000.
     */
    private static final int TRADING_PORT_OFFSET = 34;
    /**
     * Heartbeat interval handed unchanged to every session built here.
     */
    private static final int HEART_BEAT_INTERVAL_MS = 3000;
    /**
     * Used twice: as the selector timeout in milliseconds and as the gap that must pass before the
     * next onTimer round, so with no traffic each loop pass blocks for about this long.
     */
    private static final int SELECT_INTERVAL = 1500;

    /**
     * Either set by the port constructor or derived from the first trading session's port; trading
     * and market data ports requested as 0 are computed from it.
     */
    private int basePort = UNSET_PORT_VALUE;

    /**
     * Set once by run and never cleared here; isRunning() also checks the shutdown flag.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    /**
     * One-way flag: stop sets it, the event loop exits on it, and run and every factory refuse to
     * proceed once it is set.
     */
    private final AtomicBoolean isShutDown = new AtomicBoolean(false);
    /**
     * Copy-on-write so the event-loop thread can iterate it without the lock while synchronized
     * factory methods append to it from other threads.
     */
    private final CopyOnWriteArrayList<MFSocketHandler> registeredSessions = new CopyOnWriteArrayList<>();
    /**
     * Venue ids that already have a market data session; a plain HashSet, so it is read and
     * written only inside synchronized methods.
     */
    private final Set<Long> registeredMarketDataSessionFeedIds = new HashSet<>();
    /**
     * Time of the last onTimer round, touched only by the event-loop thread; starting at 0 makes
     * the first loop pass fire a round at once.
     */
    private long lastTimerTrigger = 0;
    /**
     * Owns the single selector that every session is given.
     */
    private final MyTransportPoller myTransportPoller;

    /**
     * One channel provider shared by every session built here.
     */
    private final DefaultChannelProvider channelProvider = new DefaultChannelProvider();


    MFClientImpl() throws MFException {
        myTransportPoller = MyTransportPoller.create();
    }

    MFClientImpl(final int basePort) throws MFException {
        this();
        this.basePort = basePort;
    }

    @Override
    public void run() throws MFException {
        // Shutdown is final: once stop has run, even before any call to run, this instance cannot
        // be run.
        if (isShutDown.get()) {
            throw new MFException("Cannot call run method after shutdown. Need to create a new MFClient instance.");
        }
        //this is likely a tiny-tiny performance 'issue'. We are basically taking a lock for each registration AND for starting the client
        //if sequential registration through several calls to client->registerSession methods turns out to be very CPU expensive
        //then just synchronize the whole run
        synchronized (this) {
            // Sessions registered before run are started here, under the same lock that the
            // synchronized newTcp* methods hold. This means a session added concurrently is
            // started either here or by its own isRunning check, never by both and never by
            // neither.
            // The flag is set before startSessions, so a second call to run throws without starting
            // the sessions again.
            if (!isRunning.compareAndSet(false, true)) {
                throw new MFException("Cannot call run method again. Already running. Check your code.");
            }
            startSessions();
        }
        try {
            // Blocks here until the shutdown flag is seen; a stop from another thread ends the
            // loop once the current select returns, at most about SELECT_INTERVAL later.
            eventLoop();
        }
        catch (final MFException | RuntimeException exc) {
            // A loop that fails stops the client as stop does, so the sessions close their sockets.
            stop();
            throw exc;
        }
        finally {
            // Runs on normal exit and after a failure alike, so the selector is released whichever
            // way the loop ends.
            close();
        }
    }

    @Override
    public boolean isRunning() {
        // False after stop even though the running flag itself stays set.
        return !isShutDown.get() && isRunning.get();
    }

    @Override
    public boolean isStopped() {
        return isShutDown.get();
    }

    @Override
    public void stop() throws MFException {
        // The compare-and-set lets only the first caller, from any thread, stop the sessions;
        // later calls return at once, and the event loop notices the flag on its next pass.
        if (!isShutDown.compareAndSet(false, true)) {
            return;
        }

        stopSessions();
    }

    @Override
    public synchronized SellaBexSession newTcpTradingSession(
            final SellaBexHandler handler,
            final String username,
            final String password,
            final String hostname,
            final int port,
            final boolean autoRelogon
    ) throws MFException {

        requireNotShutDown();
        // At most one trading session per client, checked by the session's class in the registered
        // list.
        requireNoExistingTradingSession();

        // Port 0 means derive from the base port when one is known; any other value is used as
        // given.
        final int tradingPort = calculateTradingPort(port);

        // Only takes effect while no base is known: a trading port of 9034 then sets the base to
        // 9000, which later market data sessions asking for port 0 build on.
        trySetBasePortFromTradingPort(tradingPort);

        // Sits between the session and the caller's handler; it receives its session reference
        // only later, through updateCallbackSessionTo.
        final CoreTradingHandlerToSellaBexHandlerAdapter handlerAdapter = new CoreTradingHandlerToSellaBexHandlerAdapter(handler);

        // Each session gets its own direct buffer of the protocol's input length for incoming
        // bytes.
        final ByteBuffer byteBufferIn = ByteBuffer.allocateDirect(MFProtoConstants.INPUT_BUFFER_LENGTH);

        final SellaBexSessionImpl myTradingSession = new SellaBexSessionImpl(
                handlerAdapter,
                myTransportPoller.getSelector(),
                username,
                password,
                hostname,
                tradingPort,
                autoRelogon,
                HEART_BEAT_INTERVAL_MS,
                new MFProtoInputBufferTradingImpl(byteBufferIn),
                new ThreadLocalBufferProvider(),
                channelProvider
        );
        // Once listed, the session also receives onTimer rounds from the event loop on its next
        // pass.
        registeredSessions.add(myTradingSession);

        final SellaBexSessionToCoreTradingSessionAdapter sessionAdapter = new SellaBexSessionToCoreTradingSessionAdapter(myTradingSession);

        // Gives the handler adapter the same session object that this method returns to the
        // caller.
        handlerAdapter.updateCallbackSessionTo(sessionAdapter);

        // Before run, starting is left to startSessions; once running, the session starts here on
        // the calling thread.
        if (isRunning.get()) {
            myTradingSession.start();
        }

        return sessionAdapter;
    }

    @Override
    public synchronized MFMarketDataSession newTcpMarketDataSession(
            final MFMarketDataHandler handler,
            final String venueName,
            final long venueID,
            final String username,
            final String password,
            final String hostname,
            final int port,
            final boolean autoRelogon
    ) throws MFException {

        requireNotShutDown();
        // One market data session per venue id, whichever factory created it; this reads the same
        // set that registerMarketDataSession fills.
        requireNoExistingMarketDataSession(venueID);

        // The venue id is narrowed to int before it enters the port formula.
        final int marketDataPort = calculateMarketDataPort((int) venueID, port);

        final CoreMarketDataHandlerToMFMarketDataHandlerAdapter handlerAdapter = new CoreMarketDataHandlerToMFMarketDataHandlerAdapter(handler);

        final ByteBuffer byteBufferIn = ByteBuffer.allocateDirect(MFProtoConstants.INPUT_BUFFER_LENGTH);

        final MFMarketDataSessionImpl mdSession = new MFMarketDataSessionImpl(
                handlerAdapter,
                myTransportPoller.getSelector(),
                venueName,
                venueID,
                username,
                password,
                hostname,
                marketDataPort,
                autoRelogon,
                HEART_BEAT_INTERVAL_MS,
                new MFProtoInputBufferMarketDataImpl(byteBufferIn),
                new ThreadLocalBufferProvider(),
                channelProvider
        );

        // Adds to both the session list and the venue-id set, so the duplicate check above sees
        // this venue from now on.
        registerMarketDataSession(venueID, mdSession);

        final MFMarketDataSessionToCoreMarketDataSessionAdapter sessionAdapter = new MFMarketDataSessionToCoreMarketDataSessionAdapter(mdSession);

        handlerAdapter.updateCallbackSessionTo(sessionAdapter);

        if (isRunning.get()) {
            mdSession.start();
        }

        return sessionAdapter;
    }

    @Override
    public synchronized MFMarketDataSession newTcpMarketDataPriceDepthBookSession(
            final MFPriceDepthBookHandler handler,
            final String venueName,
            final long venueID,
            final String username,
            final String password,
            final String hostname,
            final int port,
            final boolean autoRelogon
    ) throws MFException {

        requireNotShutDown();
        requireNoExistingMarketDataSession(venueID);

        final int marketDataPort = calculateMarketDataPort((int) venueID, port);

        // Two adapters are chained: the session's core callbacks go to coreAdapter, which feeds
        // the depth-book adapter, which calls the caller's handler.
        final MFMarketDataHandlerToMFPriceDepthBookHandlerAdapter mfMarketDataAdapter = new MFMarketDataHandlerToMFPriceDepthBookHandlerAdapter(handler);
        final CoreMarketDataHandlerToMFMarketDataHandlerAdapter coreAdapter = new CoreMarketDataHandlerToMFMarketDataHandlerAdapter(mfMarketDataAdapter);

        final ByteBuffer byteBufferIn = ByteBuffer.allocateDirect(MFProtoConstants.INPUT_BUFFER_LENGTH);

        final MFMarketDataSessionImpl mdSession = new MFMarketDataSessionImpl(
                coreAdapter,
                myTransportPoller.getSelector(),
                venueName,
                venueID,
                username,
                password,
                hostname,
                marketDataPort,
                autoRelogon,
                HEART_BEAT_INTERVAL_MS,
                new MFProtoInputBufferMarketDataImpl(byteBufferIn),
                new ThreadLocalBufferProvider(),
                channelProvider
        );

        registerMarketDataSession(venueID, mdSession);

        final MFMarketDataSessionToCoreMarketDataSessionAdapter sessionAdapter = new MFMarketDataSessionToCoreMarketDataSessionAdapter(mdSession);

        // Only the outer core adapter is linked to the returned session; the depth-book adapter
        // gets no session reference here.
        coreAdapter.updateCallbackSessionTo(sessionAdapter);

        if (isRunning.get()) {
            mdSession.start();
        }

        return sessionAdapter;
    }

    @Override
    public synchronized MFStpBookingSession newTcpStpBookingSession(
            final MFStpBookingHandler handler,
            final String username,
            final String password,
            final String hostname,
            final int port,
            final boolean autoRelogon
    ) throws MFException {

        requireNotShutDown();
        // One STP booking session per client; its port is used exactly as given, with no base-port
        // derivation.
        requireNoExistingStpBookingSession();

        final CoreStpBookingHandlerToMFStpBookingHandler handlerAdapter = new CoreStpBookingHandlerToMFStpBookingHandler(handler);

        final ByteBuffer byteBufferIn = ByteBuffer.allocateDirect(MFProtoConstants.INPUT_BUFFER_LENGTH);

        final MFStpBookingSessionImpl session = new MFStpBookingSessionImpl(
                handlerAdapter,
                myTransportPoller.getSelector(),
                username,
                password,
                hostname,
                port,
                autoRelogon,
                HEART_BEAT_INTERVAL_MS,
                new MFProtoInputBufferStpBookingImpl(byteBufferIn),
                new ThreadLocalBufferProvider(),
                channelProvider
        );
        registeredSessions.add(session);

        final MFStpBookingSessionToCoreStpBookingSessionAdapter sessionAdapter = new MFStpBookingSessionToCoreStpBookingSessionAdapter(session);

        handlerAdapter.updateCallbackSessionTo(sessionAdapter);

        if (isRunning.get()) {
            session.start();
        }

        return sessionAdapter;
    }

    @Override
    public synchronized MFTradeDateRolloverSession newTcpTradeDateRolloverSession(
            final MFTradeDateRolloverHandler handler,
            final String username,
            final String password,
            final String hostname,
            final int port,
            final boolean autoRelogon
    ) throws MFException {

        requireNotShutDown();
        // One trade-date rollover session per client; its port is also used exactly as given.
        requireNoExistingTradeDateRolloverSession();

        final CoreTradeDateRolloverHandlerToMFTradeDateRolloverHandler handlerAdapter = new CoreTradeDateRolloverHandlerToMFTradeDateRolloverHandler(handler);

        final ByteBuffer byteBufferIn = ByteBuffer.allocateDirect(MFProtoConstants.INPUT_BUFFER_LENGTH);

        final MFTradeDateRolloverSessionImpl session = new MFTradeDateRolloverSessionImpl(
                handlerAdapter,
                myTransportPoller.getSelector(),
                hostname,
                port,
                HEART_BEAT_INTERVAL_MS,
                username,
                password,
                autoRelogon,
                channelProvider,
                new MFProtoInputBufferTradeDateRolloverImpl(byteBufferIn),
                new ThreadLocalBufferProvider()
        );

        final MFTradeDateRolloverSessionToCoreTradeDateRolloverSessionAdapter sessionAdapter = new MFTradeDateRolloverSessionToCoreTradeDateRolloverSessionAdapter(
                session);

        handlerAdapter.updateCallbackSessionTo(sessionAdapter);

        // Listed after the adapters are linked; from here on the event loop may call onTimer on
        // it.
        registeredSessions.add(session);

        if (isRunning.get()) {
            session.start();
        }

        return sessionAdapter;
    }

    @Override
    public synchronized boolean isMarketDataSessionRegistered(final long venueID) {
        // Synchronized because the set is a plain HashSet shared with registerMarketDataSession.
        return registeredMarketDataSessionFeedIds.contains(venueID);
    }

    private int calculateTradingPort(final int clientProvidedTradingPort) {
        // Example: base 9000 and port 0 give 9034; with no base, port 0 stays 0.
        if (basePort != UNSET_PORT_VALUE && clientProvidedTradingPort == 0) {
            return basePort + TRADING_PORT_OFFSET;
        } else {
            return clientProvidedTradingPort;
        }
    }

    private int calculateMarketDataPort(final int id, final int port) {
        int myPort = port;

        if (port == 0) { //create new session using base port.
            if (basePort != UNSET_PORT_VALUE) {
                // Each venue id steps the port by 10: venue 2 with base 9000 gives 9000 + 20 + 4 =
                // 9024.
                myPort = basePort + id * 10 + 4;
            }
        }

        return myPort;
    }

    private void trySetBasePortFromTradingPort(final int tradingPort) {
        // A base given to the constructor is never overwritten here.
        if (basePort == UNSET_PORT_VALUE) {
            basePort = tradingPort - TRADING_PORT_OFFSET;
        }
    }

    private void requireNoExistingTradingSession() throws MFException {
        requireNoExistingSession(SellaBexSessionImpl.class, "Trading");
    }

    private void requireNoExistingStpBookingSession() throws MFException {
        requireNoExistingSession(MFStpBookingSessionImpl.class, "STPBooking");
    }

    private void requireNoExistingTradeDateRolloverSession() throws MFException {
        requireNoExistingSession(MFTradeDateRolloverSessionImpl.class, "MFTradeDateRollover");
    }

    /**
     * Matches by runtime class over the whole list, so one session of each such class is allowed;
     * market data sessions are checked by venue id instead.
     */
    private void requireNoExistingSession(final Class clazz, final String type) throws MFException {
        final CopyOnWriteArrayList<MFSocketHandler> registeredSessions = this.registeredSessions;
        for (int i = 0; i < registeredSessions.size(); i++) {
            final MFSocketHandler handler = registeredSessions.get(i);
            if (clazz.isInstance(handler)) {
                throw new MFException(type + " Session already registered with this client. Ignoring call");
            }
        }
    }

    private void requireNotShutDown() throws MFException {
        if (isShutDown.get()) {
            throw new MFException("Cannot create a new session after MFClient has been shutdown. Create a new instance of the client first.");
        }
    }

    private void requireNoExistingMarketDataSession(final long id) throws MFException {
        if (isMarketDataSessionRegistered(id)) {
            throw new MFException("MarketData Session with same venueId already registered with this client. Ignoring call. [venueId=" + id + "]");
        }
    }

    private void stopSessions() throws MFException {
        // Stops each registered session in list order; an MFException thrown by a session
        // propagates to stop's caller.
        for (final MFSocketHandler session : registeredSessions) {
            session.stop();
        }
    }

    private void startSessions() {
        // Called only from run under the lock, after the running flag is set.
        registeredSessions.forEach(MFSocketHandler::start);
    }

    private void triggerOnTimerEventIfNecessary() throws MFException {
        final long now = SystemClock.currentTimeMs();

        // With the last round at 10000 ms, now 11400 gives 1400, so no round; now 11501 gives 1501
        // > 1500, so every session gets onTimer(11501) and 11501 becomes the new mark.
        final boolean shouldTriggerTimer = now - lastTimerTrigger > SELECT_INTERVAL;
        if (shouldTriggerTimer) {
            final List<MFSocketHandler> sessions = registeredSessions;
            for (int i = 0; i < sessions.size(); i++) {
                // Every session sees the same now value within one round.
                sessions.get(i).onTimer(now);
            }

            lastTimerTrigger = now;
        }
    }

    private void close() {
        // Errors while closing are ignored so they cannot replace an exception already leaving
        // run.
        if (myTransportPoller != null) {
            try {
                myTransportPoller.close();
            }
            catch (final Exception ignored) { }
        }
    }

    private void eventLoop() throws MFException {

        // Each pass ticks the timer first, then blocks in select for up to SELECT_INTERVAL; the
        // shutdown flag is checked only between passes.
        while (!isShutDown.get()) {
            triggerOnTimerEventIfNecessary();
            myTransportPoller.processIncomingData();
        }
    }

    /**
     * Synchronized on the same monitor as the factories, which already hold it when they call
     * this.
     */
    private synchronized void registerMarketDataSession(long venueID, MFMarketDataSessionImpl mdSession) {
        registeredSessions.add(mdSession);
        registeredMarketDataSessionFeedIds.add(venueID);
    }

    /**
     * Agrona's TransportPoller supplies the selector and the selected-key set that this subclass
     * reads.
     */
    private static final class MyTransportPoller extends TransportPoller {

        /**
         * Building the poller opens its selector; any failure there becomes an MFException, so
         * both client constructors fail early.
         */
        static MyTransportPoller create() throws MFException {
            try {
                return new MyTransportPoller();
            }
            catch (final Exception exc){
                throw new MFException("Failed to initialize networking code. Cannot continue.", exc);
            }
        }

        /**
         * Handed to every session at construction so they all use this one selector.
         */
        Selector getSelector() {
            return selector;
        }

        void processIncomingData() throws MFException {
            try {
                // Waits up to SELECT_INTERVAL; a result of 0 means nothing is ready, and key
                // processing is skipped.
                final int readyChannels = selector.select(SELECT_INTERVAL);

                if (readyChannels != 0) {
                    processSelectionKeys();
                }
            }
            catch (final IOException | ClosedSelectorException exc) {
                // A closed selector is reported as the same checked failure as an I/O error, which
                // makes run stop the sessions.
                throw new MFException("Error processing incoming data.", exc);
            }
            catch (final MFRuntimeException mfrtExc) {  // unwraps the checked exception tunnelled out of the key lambda
                throw new MFException(mfrtExc.getMessage(), mfrtExc);
            }
        }

        private void processSelectionKeys() throws MFException {
            // forEach takes a lambda that returns an int and cannot throw a checked exception, so
            // failures are wrapped below.
            selectedKeySet.forEach(key -> {
                try {
                    //if the client is shutting down then remaining keys might be not valid
                    if (key != null && key.isValid()) {
                        // Readability is tested first, so a key that is both readable and
                        // connectable gets only onReadable on this pass.
                        if (key.isReadable()) {
                            // The key's attachment must be an MFSocketHandler; anything else fails
                            // the cast, and the resulting runtime exception ends run.
                            final MFSocketHandler socket = (MFSocketHandler)key.attachment();
                            socket.onReadable();

                        } else if (key.isWritable()) {
                            // Write readiness is not expected here; seeing it aborts the loop.
                            throw new MFException("Unexpected event isWritable.");

                        } else if (key.isConnectable()) {
                            final MFSocketHandler socket = (MFSocketHandler)key.attachment();
                            socket.onConnectable();

                        } else {
                            throw new MFException("Unexpected event in selector");
                        }
                    }
                    // The lambda must yield an int; the value forEach returns is not used here.
                    return 1;
                } catch (final MFException mfExc) {
                    // Trace: the isWritable case becomes MFRuntimeException "Unexpected event in
                    // selector." with the MFException as its cause, and processIncomingData
                    // rethrows an MFException with that same message, so the specific text sits
                    // two causes deep.
                    throw new MFRuntimeException("Unexpected event in selector.", mfExc);
                }
            });
        }
    }
}
