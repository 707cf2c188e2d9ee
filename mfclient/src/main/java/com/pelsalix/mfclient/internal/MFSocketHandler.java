package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

/**
 * The MFSocketHandler is an interface that must be implemented by any class
 * that needs to process socket events. These socket events include when data is
 * ready to be read, when a socket becomes able to make a connection, and when a
 * time-out occurs on the socket.
 */
interface MFSocketHandler {

  /**
   * Notification that one or more bytes are ready to be read on the socket.
   * 
   * @throws MFException
   *           MFException
   */
  public void onReadable() throws MFException;

  /**
   * notification that the socket is now able to make a connection.
   * 
   * @throws MFException
   *           MFException
   */
  public void onConnectable() throws MFException;

  /**
   * Notification that a time-out occurred on the socket.
   * 
   * @throws MFException
   *           MFException
   */
  public void onTimer(long timeMS) throws MFException;

  /**
   * Notification that this socket should be started
   */
  public void start();

  /**
   * Notification that this socket should be stopped.
   * 
   * @throws MFException
   */
  public void stop() throws MFException;

}
