package com.pelsalix.mfclient.api.core.marketdata;

/**
 * Heartbeat is defined with no fields to monitor communication when there is
 * a lull in message traffic. Both parties use this message to verify that their
 * counterparty is alive.
 */
public interface Heartbeat {}
