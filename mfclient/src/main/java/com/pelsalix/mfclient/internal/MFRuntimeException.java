package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;

/**
 * A runtime exception used to encapsulate an MFException.
 */
class MFRuntimeException extends RuntimeException {
  /**
   * Wraps a checked MFException so it can pass through code that cannot throw checked exceptions.
   */
  MFRuntimeException(String message, MFException cause) {
    super(message, cause);
  }
}
