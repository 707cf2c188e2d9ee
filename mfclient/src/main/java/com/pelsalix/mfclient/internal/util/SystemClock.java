package com.pelsalix.mfclient.internal.util;

/**
 * The wall clock the sessions and messages read.
 */
public final class SystemClock {
  private SystemClock() {}

  public static long currentTimeMs() {
    return System.currentTimeMillis();
  }

  /**
   * A millisecond clock value in nanosecond units.
   */
  public static long currentTimeMsAsNs() {
    // Precision stays at milliseconds, for example 1500 ms becomes 1500000000 ns.
    return System.currentTimeMillis() * 1_000_000L;
  }
}
