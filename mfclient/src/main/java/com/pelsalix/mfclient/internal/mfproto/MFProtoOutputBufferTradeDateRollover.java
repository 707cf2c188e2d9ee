/*
 * Declares the five outgoing messages of the trade date rollover session: the logon, logout,
 * logout response and heartbeat session messages plus a trade date request, each returned as an
 * encoder from the mftradedaterollover package.
 */
package com.pelsalix.mfclient.internal.mfproto;

import mftradedaterollover.HeartbeatEncoder;
import mftradedaterollover.LogonEncoder;
import mftradedaterollover.LogoutEncoder;
import mftradedaterollover.LogoutResponseEncoder;
import mftradedaterollover.TradeDateRequestEncoder;

public interface MFProtoOutputBufferTradeDateRollover extends MFProtoOutputBuffer {
  HeartbeatEncoder allocateHeartbeatMessage();

  LogonEncoder allocateLogonMessage();

  LogoutEncoder allocateLogoutMessage();

  LogoutResponseEncoder allocateLogoutResponseMessage();

  TradeDateRequestEncoder allocateTradeDateRequestMessage();
}
