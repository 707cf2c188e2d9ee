package com.pelsalix.mfclient.api;

/**
 * A checked exception for failures of the client and its sessions.
 */
public class MFException extends Exception {
  public MFException(String message) {
    super(message);
  }

  /**
   * Keeps the cause, so the underlying failure stays in the stack trace.
   */
  public MFException(String message, Throwable cause) {
    super(message, cause);
  }
}
