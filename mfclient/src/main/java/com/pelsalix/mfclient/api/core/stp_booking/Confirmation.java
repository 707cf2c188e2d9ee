package com.pelsalix.mfclient.api.core.stp_booking;

/**
 * Confirmation for reconciliation. ConfirmID is unique only together with confirmRef and
 * tradeDate, and ExecID only together with orderID and tradeDate, so neither one alone is a global
 * key. Pending confirms carry temporary references, which should be expected to change once the
 * confirm is affirmed.
 */
public interface Confirmation
{
  /**
   * If PossResend=Y.
   * Get conMsgSeqNum : Position of this message on the connection message sequence
   * Used for gap detection from the other point.
   *
   * @return  The sequence number.
   */
  long getMsgSeqNum();

  /**
   * Get confirmID : An identifier or reference for reconciliation.
   * Unique within confirmRef + tradeDate.
   * For pending(unaffirmed) confirms use unique temporary reference.
   *
   * @return The confirm ID as String.
   */
  String getConfirmID();

  /**
   * Get confirmID : An identifier or reference for reconciliation.
   * Unique within confirmRef + tradeDate.
   * For pending(unaffirmed) confirms use unique temporary reference.
   *
   * @param arr output buffer
   */
  void getConfirmID(byte[] arr);

  /**
   * Get execID : An identifier or reference for an execution.
   * Unique within orderID + tradeDate.
   * For pending(unaffirmed) confirms use unique temporary reference.
   *
   * @return The execID as String.
   */
  String getExecID();

  /**
   * Get execID : An identifier or reference for an execution.
   * Unique within orderID + tradeDate.
   * For pending(unaffirmed) confirms use unique temporary reference.
   *
   * @param arr output buffer
   */
  void getExecID(byte[] arr);
}
