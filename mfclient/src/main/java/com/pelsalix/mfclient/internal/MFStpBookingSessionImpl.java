/*
 * Runs a straight-through booking session over the connection machinery of AbstractCoreSession and
 * supplies its message encoders and inbound dispatch. Outbound business messages take two steps: a
 * get...Encoder call allocates a message in a buffer from the BufferProvider for the caller to
 * fill, and the matching send method takes the provider's existing buffer and writes the encoder's
 * encodedLength bytes from it. Inbound messages arrive through handleMessage, which takes a
 * decoder from the shared input buffer by template ID and passes it to the handler. Logon must go
 * through logon(long) so that the next expected sequence number is set before the Logon message is
 * encoded.
 */
package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.internal.mfproto.BufferProvider;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferStpBooking;
import com.pelsalix.mfclient.internal.mfproto.MFProtoOutputBufferStpBooking;

import java.nio.channels.Selector;

import valleza.ConfirmationDecoder;
import valleza.ConfirmationEncoder;
import valleza.ExecutionReportDecoder;
import valleza.HeartbeatDecoder;
import valleza.HeartbeatEncoder;
import valleza.LogonEncoder;
import valleza.LogonResponseDecoder;
import valleza.LogoutDecoder;
import valleza.LogoutEncoder;
import valleza.LogoutResponseDecoder;
import valleza.LogoutResponseEncoder;
import valleza.NewOrderSingleEncoder;
import valleza.OrderCancelRejectDecoder;
import valleza.OrderCancelReplaceRequestEncoder;
import valleza.OrderCancelRequestEncoder;
import valleza.SecurityDefinitionDecoder;
import valleza.SecurityDefinitionRequestEncoder;
import valleza.TradeCaptureReportAckDecoder;
import valleza.TradeCaptureReportRequestDecoder;
import valleza.TradeCaptureReportSpotForwardEncoder;
import valleza.TradeCaptureReportSwapEncoder;

public class MFStpBookingSessionImpl extends AbstractCoreSession implements CoreStpBookingSession {

  private final CoreStpBookingHandler handler;
  private final BufferProvider bufferProvider;
  private final MFProtoInputBufferStpBooking inputBuffer;
  /**
   * Set by logon(long) and read only by encodeLogonMessage; it stays 0 until the first logon(long)
   * and keeps the last value given after that.
   */
  private long nextExpectedMsgSeqNum;

  /**
   * Extra time allowed before the connection is treated as dead.
   */
  private static final int EXTRA_ALLOWED_TIME_TO_DETECT_DEAD_CONNECTION_MS = 4000;

  /**
   * Unlike the market data session, this constructor takes the heartbeat interval as a long and
   * adds the extra dead-connection allowance.
   */
  public MFStpBookingSessionImpl(
      CoreStpBookingHandler handler,
      Selector selector,
      String username,
      String password,
      String hostname,
      int port,
      boolean reconnectOnFailure,
      long heartbeatIntervalInMillis,
      MFProtoInputBufferStpBooking inputBuffer,
      BufferProvider bufferProvider,
      ChannelProvider channelProvider) {
    super(selector, hostname, port, heartbeatIntervalInMillis, username, password, inputBuffer, reconnectOnFailure, channelProvider, EXTRA_ALLOWED_TIME_TO_DETECT_DEAD_CONNECTION_MS);
    this.handler = handler;
    this.bufferProvider = bufferProvider;
    this.inputBuffer = inputBuffer;
  }

  @Override
  public void start() {
    handler.onStart(this);
  }

  @Override
  public void stop() throws MFException {
    // The connection is closed before the handler's onStop runs, so the handler is told after the
    // session is already shut down.
    closeAndReset(false);
    handler.onStop(this);
  }

  @Override
  protected void encodeLogoutResponse() throws MFException {
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getStpBookingLogoutResponseBuffer();
    LogoutResponseEncoder encoder = buffer.allocateLogoutResponseMessage();
    write(buffer, encoder.encodedLength());
  }

  @Override
  public void tradeCaptureReportSpotForward(TradeCaptureReportSpotForwardEncoder tradeCaptureReportSpotForward) throws MFException {
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getExistingStpBookingTradeCaptureReportSpotForwardBuffer();
    write(buffer, tradeCaptureReportSpotForward.encodedLength());
  }

  @Override
  public TradeCaptureReportSpotForwardEncoder getTradeCaptureReportSpotForwardEncoder() {
    // Each call allocates a fresh message in the provider's buffer, so any unsent contents from an
    // earlier call are expected to be replaced.
    return bufferProvider.getStpBookingTradeCaptureReportSpotForwardBuffer().allocateTradeCaptureReportSpotForwardMessage();
  }

  @Override
  public void tradeCaptureReportSwap(TradeCaptureReportSwapEncoder tradeCaptureReportSwap) throws MFException {
    // Same pattern as the spot-forward send: the buffer is looked up again, and only the encoder's
    // encodedLength decides how many bytes are written.
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getExistingStpBookingTradeCaptureReportSwapBuffer();
    write(buffer, tradeCaptureReportSwap.encodedLength());
  }

  @Override
  public TradeCaptureReportSwapEncoder getTradeCaptureReportSwapEncoder() {
    return bufferProvider.getStpBookingTradeCaptureReportSwapBuffer().allocateTradeCaptureReportSwapMessage();
  }

  @Override
  public void confirmation(ConfirmationEncoder confirmation) throws MFException {
    // Sends whatever Confirmation was last built in the provider's buffer, sized by the given
    // encoder.
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getExistingStpBookingConfirmationBuffer();
    write(buffer, confirmation.encodedLength());
  }

  @Override
  public ConfirmationEncoder getConfirmationEncoder() {
    return bufferProvider.getStpBookingConfirmationBuffer().allocateConfirmationMessage();
  }

  @Override
  public OrderCancelRequestEncoder getOrderCancelRequestEncoder() {
    return bufferProvider.getStpBookingOrderCancelRequestBuffer().allocateOrderCancelRequestMessage();
  }

  @Override
  public void orderCancelRequest(OrderCancelRequestEncoder orderCancelRequest) throws MFException {
    // The request written is the one built through getOrderCancelRequestEncoder, with the length
    // taken from this encoder.
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getExistingStpBookingOrderCancelRequestBuffer();
    write(buffer, orderCancelRequest.encodedLength());
  }

  @Override
  public OrderCancelReplaceRequestEncoder getOrderCancelReplaceRequestEncoder() {
    return bufferProvider.getStpBookingOrderCancelReplaceRequestBuffer().allocateOrderCancelReplaceRequestMessage();
  }

  @Override
  public void orderCancelReplaceRequest(OrderCancelReplaceRequestEncoder orderCancelReplaceRequest) throws MFException {
    // Same pattern as the other sends: the existing buffer's bytes, up to this encoder's
    // encodedLength.
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getExistingStpBookingOrderCancelReplaceRequestBuffer();
    write(buffer, orderCancelReplaceRequest.encodedLength());
  }

  @Override
  public NewOrderSingleEncoder getNewOrderSingleEncoder() {
    return bufferProvider.getStpBookingNewOrderSingleBuffer().allocateNewOrderSingleMessage();
  }

  @Override
  public void newOrderSingle(NewOrderSingleEncoder newOrderSingle) throws MFException {
    // Writes the NewOrderSingle built through getNewOrderSingleEncoder; the encoder only supplies
    // the length.
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getExistingStpBookingNewOrderSingleBuffer();
    write(buffer, newOrderSingle.encodedLength());
  }

  /**
   * Every known template ID takes its decoder from inputBuffer, and unknown IDs are skipped, so
   * the read position always moves past the current message before the next one is read.
   */
  @Override
  protected void handleMessage(int msgID) throws MFException {
    switch (msgID) {
      case LogonResponseDecoder.TEMPLATE_ID: {
        // The decoder is taken before the base class learns of the logon response, and the handler
        // runs last.
        LogonResponseDecoder decoder = inputBuffer.nextLogonResponseDecoder();
        onLogonResponseMessageReceived();
        handler.on(decoder, this);
        break;
      } case ConfirmationDecoder.TEMPLATE_ID: {
        ConfirmationDecoder decoder = inputBuffer.nextConfirmationDecoder();
        handler.on(decoder, this);
        break;
      } case ExecutionReportDecoder.TEMPLATE_ID: {
        ExecutionReportDecoder decoder = inputBuffer.nextExecutionReportDecoder();
        handler.on(decoder, this);
        break;
      } case HeartbeatDecoder.TEMPLATE_ID: {
        HeartbeatDecoder decoder = inputBuffer.nextHeartbeatDecoder();
        handler.on(decoder, this);
        break;
      } case OrderCancelRejectDecoder.TEMPLATE_ID: {
        OrderCancelRejectDecoder decoder = inputBuffer.nextOrderCancelRejectDecoder();
        handler.on(decoder, this);
        break;
      } case SecurityDefinitionDecoder.TEMPLATE_ID: {
        SecurityDefinitionDecoder decoder = inputBuffer.nextSecurityDefinitionDecoder();
        handler.on(decoder, this);
        break;
      } case LogoutDecoder.TEMPLATE_ID: {
        LogoutDecoder decoder = inputBuffer.nextLogoutDecoder();
        onLogoutMessageReceived();
        handler.on(decoder, this);
        break;
      } case LogoutResponseDecoder.TEMPLATE_ID: {
        // Here the base class is notified before the decoder is taken, and the connection is
        // closed only after the handler has seen the response.
        onLogoutResponseMessageReceived();
        LogoutResponseDecoder decoder = inputBuffer.nextLogoutResponseDecoder();
        handler.on(decoder, this);
        closeAndReset(false);
        break;
      } case TradeCaptureReportRequestDecoder.TEMPLATE_ID: {
        TradeCaptureReportRequestDecoder decoder = inputBuffer.nextTradeCaptureReportRequestDecoder();
        handler.on(decoder, this);
        break;
      } case TradeCaptureReportAckDecoder.TEMPLATE_ID: {
        TradeCaptureReportAckDecoder decoder = inputBuffer.nextTradeCaptureReportAckDecoder();
        handler.on(decoder, this);
        break;
      } default: {
        // Unrecognised messages are dropped without reaching the handler.
        inputBuffer.skipCurrentMessage();
        break;
      }
    }
  }

  @Override
  protected void encodeLogoutMessage() throws MFException {
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getStpBookingLogoutBuffer();
    LogoutEncoder encoder = buffer.allocateLogoutMessage();
    // The Logout message is sent without setting any text field.
    write(buffer, encoder.encodedLength());
  }

  @Override
  protected void encodeLogonMessage(byte[] username, byte[] password) throws MFException {
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getStpBookingLogonBuffer();
    LogonEncoder encoder = buffer.allocateLogonMessage();
    encoder.putUsername(username, 0);
    encoder.putPassword(password, 0);
    // The server receives the value last passed to logon(long), or 0 if that was never called.
    encoder.nextExpectedMsgSeqNum(nextExpectedMsgSeqNum);
    write(buffer, encoder.encodedLength());
  }

  @Override
  protected void encodeHeartbeatMessage() throws MFException {
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getStpBookingHeartbeatBuffer();
    HeartbeatEncoder encoder = buffer.allocateHeartbeatMessage();
    write(buffer, encoder.encodedLength());
  }

  @Override
  protected void notifyUserOfDisconnection(String reason) {
    handler.onDisconnect(reason, this);
  }

  @Override
  protected void notifyUserOfConnection() {
    handler.onConnect(this);
  }

  @Override
  public synchronized void logon() throws MFException {
    // The no-argument logon always fails, because this session cannot encode a Logon without a
    // sequence number.
    throw new MFException("This session requires you to provide a nextExpectedMsgSeqNum parameter when logging on. Use an alternative logon method.");
  }

  /**
   * Writes data to the connection for the LogonMessage.
   * @param nextExpectedMsgSeqNum the next MsgSeqNum that we expect to receive from the server
   * @throws MFException if anything goes wrong
   */
  @Override
  public void logon(long nextExpectedMsgSeqNum) throws MFException {
    // The field is set before the base logon runs, so encodeLogonMessage, which reads it, sees
    // this value; calling super.logon() skips the override above that always throws.
    this.nextExpectedMsgSeqNum = nextExpectedMsgSeqNum;
    super.logon();
  }

  /**
   * Sends a SecurityDefinitionRequest to the PelsaLix server.
   * @throws MFException if an exception occurred while writing the message to the socket; the exception should contain additional details
   */
  @Override
  public synchronized void securityDefinitionRequest() throws MFException {
    MFProtoOutputBufferStpBooking buffer = bufferProvider.getStpSecurityDefinitionRequestBuffer();
    // No request-type field is set on this request; only the allocation itself fills the message.
    SecurityDefinitionRequestEncoder encoder = buffer.allocateSecurityDefinitionRequestMessage();
    write(buffer, encoder.encodedLength());
  }
}
