package com.pelsalix.mfclient.api;

/**
 * Generic session API for users to communicate with the exchange.
 */
public interface MFSession {

    /**
     * Gets the username credentials used to connect to the registered session.
     */
    String getUsername();

    /**
     * Gets the port number being used by the registered session.
     */
    int getPort();

    /**
     * Sends a logon request to the exchange.
     *
     * @throws MFException If the request could not be sent.
     */
    void logon() throws MFException;

    /**
     * Sends a logout request to the exchange.
     *
     * @throws MFException If the request could not be sent.
     */
    void logout() throws MFException;

    /**
     * <code>true</code> if this session is logged on.
     */
    boolean isLoggedOn();

    /**
     * Sends a logout response to the exchange.
     *
     * @throws MFException If the response could not be sent.
     */
    void logoutResponse() throws MFException;

    /**
     * Gets the sending time of this session.
     */
    long getSendingTime();
}
