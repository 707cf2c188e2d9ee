package com.pelsalix.mfclient.api;

import com.pelsalix.mfclient.api.addons.pricedepthbook.MFPriceDepthBookHandler;

/**
 * The client exposed API by which sessions are created. A single instance of a client is encapsulated in the client application.
 */
public interface MFClient {

    /**
     * A constant that delegates the calculation of a socket port number to the library that can be passed to an appropriate method.
     */
    int AUTO_CALCULATE_PORT_VALUE = 0;

    /**
     * Prepares this instance of a client for use. This instance can now be used to register sessions.
     *
     * @throws MFException If the client could not start.
     */
    void run() throws MFException;

    /**
     * <code>true</code> if the client has been started, <code>false</code> otherwise.
     */
    boolean isRunning();

    /**
     * Stops this client and the sessions it manages.
     *
     * @throws MFException If the client cannot be stopped.
     */
    void stop() throws MFException;

    /**
     * <code>true</code> if the client has been stopped, <code>false</code> otherwise.
     */
    boolean isStopped();

    /**
     * Creates and registers a trading session. Once registered, the trading session can be connected to the exchange and used
     * to send and receive trading-related messages from the exchange application.
     *
     * @param handler The handler notified with the response and other messages received for this registered trading session.
     * @param username The username credential used to connect to a trading session.
     * @param password The secret used in conjunction with the username to connect to the trading session.
     * @param hostname The host of the exchange's trading application.
     * @param port The socket port used to establish a connection with the exchange.
     * @param autoRelogon Whether the session logs on again by itself after the connection is lost.
     * @see #AUTO_CALCULATE_PORT_VALUE
     * @return An SellaBexSession instance to send messages to the exchange's trading application.
     * @throws MFException If the trading session could not be created.
     */
    SellaBexSession newTcpTradingSession( final SellaBexHandler handler,
                                          final String username,
                                          final String password,
                                          final String hostname,
                                          final int port,
                                          final boolean autoRelogon ) throws MFException;

    /**
     * Creates and registers a market data session. Once registered, the market data session can be connected to the exchange
     * and used to receive market data messages from the exchange application.
     *
     * @param handler The handler notified with the response and other messages received for this registered market data session.
     * @param venueName The name of the venue to connect to.
     * @param venueID The numeric value representing the venue to connect to.
     * @param username The username used to connect to a market data session.
     * @param password The secret used in conjunction with the username to connect to the market data session.
     * @param hostname The host of the venue's market data application.
     * @param port The socket port used to establish a connection with the exchange.
     * @param autoRelogon Whether the session logs on again by itself after the connection is lost.
     * @see #AUTO_CALCULATE_PORT_VALUE
     * @return An MFMarketDataSession instance to send messages to the exchange's market data application.
     * @throws MFException If the market data session could not be created.
     */
    MFMarketDataSession newTcpMarketDataSession( MFMarketDataHandler handler,
                                                 String venueName,
                                                 long venueID,
                                                 String username,
                                                 String password,
                                                 String hostname,
                                                 int port,
                                                 boolean autoRelogon) throws MFException;

    /**
     * Same as {@link #newTcpMarketDataSession(MFMarketDataHandler, String, long, String, String, String, int, boolean)}, but with an extension for users with price
     * depth functionality.
     *
     * @param handler The handler notified with the response and other messages received for this registered market data session.
     * @param venueName The name of the venue to connect to.
     * @param venueID The numeric value representing the venue to connect to.
     * @param username The username used to connect to a market data session.
     * @param password The secret used in conjunction with the username to connect to the market data session.
     * @param hostname The host of the venue's market data application.
     * @param port The socket port used to establish a connection with the exchange.
     * @param autoRelogon Whether the session logs on again by itself after the connection is lost.
     * @see #AUTO_CALCULATE_PORT_VALUE
     * @return An MFMarketDataSession instance to send messages to the exchange's market data application.
     * @throws MFException If the market data session could not be created.
     */
    MFMarketDataSession newTcpMarketDataPriceDepthBookSession( MFPriceDepthBookHandler handler,
                                                               String venueName,
                                                               long venueID,
                                                               String username,
                                                               String password,
                                                               String hostname,
                                                               int port,
                                                               boolean autoRelogon ) throws MFException;

    /**
     * Creates and registers a trade date rollover session. Once registered, the trade date rollover session can be connected
     * to the exchange and used to send and receive trade-date related messages.
     *
     * @param handler The handler notified with the response and other messages received for this registered trade date rollover session.
     * @param username The username used to connect to a trade date rollover session.
     * @param password The secret used in conjunction with the username to connect to the session.
     * @param hostname The host of the exchange's trade date rollover application.
     * @param port The socket port used to establish a connection with the exchange.
     * @param autoRelogon Whether the session logs on again by itself after the connection is lost.
     * @see #AUTO_CALCULATE_PORT_VALUE
     * @return An MFTradeDateRolloverSession instance to send messages to the exchange.
     * @throws MFException If the trade date rollover session could not be created.
     */
    MFTradeDateRolloverSession newTcpTradeDateRolloverSession( MFTradeDateRolloverHandler handler,
                                                               String username,
                                                               String password,
                                                               String hostname,
                                                               int port,
                                                               boolean autoRelogon ) throws MFException;


    /**
     * Creates and registers an STP booking session. Once registered, the session can be connected to the exchange and
     * used to send and receive STP-booking-related messages from the exchange application.
     *
     * @param handler The handler notified with the response and other messages received for this registered session.
     * @param username The username credential used to connect to the session.
     * @param password The secret used in conjunction with the username to connect to the session.
     * @param hostname The host of the exchange's STP booking application.
     * @param port The socket port used to establish a connection with the exchange.
     * @param autoRelogon Whether the session logs on again by itself after the connection is lost.
     * @see #AUTO_CALCULATE_PORT_VALUE
     * @return An {@link MFStpBookingSession} instance to send messages to the exchange.
     * @throws MFException If the STP booking session could not be created.
     */
    MFStpBookingSession newTcpStpBookingSession( MFStpBookingHandler handler,
                                                 String username,
                                                 String password,
                                                 String hostname,
                                                 int port,
                                                 boolean autoRelogon) throws MFException;

    /**
     * Reports whether a market data session is already registered under the given numeric venue
     * ID, the one that newTcpMarketDataSession and newTcpMarketDataPriceDepthBookSession take.
     */
    boolean isMarketDataSessionRegistered( long venueID );
}
