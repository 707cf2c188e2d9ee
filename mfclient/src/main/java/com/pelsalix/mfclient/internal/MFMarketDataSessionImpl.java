package com.pelsalix.mfclient.internal;

import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.internal.mfproto.BufferProvider;
import com.pelsalix.mfclient.internal.mfproto.MFProtoInputBufferMarketData;
import com.pelsalix.mfclient.internal.mfproto.MFProtoOutputBufferMarketData;

import java.nio.channels.Selector;

import mfmarketdata.BatchesCompletedDecoder;
import mfmarketdata.HeartbeatDecoder;
import mfmarketdata.HeartbeatEncoder;
import mfmarketdata.LogonEncoder;
import mfmarketdata.LogonResponseDecoder;
import mfmarketdata.LogoutDecoder;
import mfmarketdata.LogoutEncoder;
import mfmarketdata.LogoutResponseDecoder;
import mfmarketdata.LogoutResponseEncoder;
import mfmarketdata.MDEntryDecoder;
import mfmarketdata.MarketDataIncrementalRefreshDecoder;
import mfmarketdata.MarketDataRequestEncoder;
import mfmarketdata.MarketDataRequestHistoricEncoder;
import mfmarketdata.MarketDataRequestRejectDecoder;
import mfmarketdata.RegisterForBatchEncoder;
import mfmarketdata.SecurityDefinitionDecoder;
import mfmarketdata.SecurityDefinitionRequestEncoder;
import mfmarketdata.SecurityRequestType;
import mfmarketdata.SecurityStatusDecoder;
import mfmarketdata.SubscriptionRequestType;
import mfmarketdata.UnregisterForBatchEncoder;

/**
 * Market-data session bound to a single venue. It encodes outbound requests into buffers from the
 * BufferProvider and dispatches each inbound message to the CoreMarketDataHandler by its numeric
 * message ID.
 */
final class MFMarketDataSessionImpl extends AbstractCoreSession
    implements CoreMarketDataSession {
  private final CoreMarketDataHandler handler;
  /**
   * The same buffer is passed to the superclass, so this field and the base session read from one
   * shared input stream.
   */
  private final MFProtoInputBufferMarketData inputBuffer;
  private final String venueName;
  private final long venueID;
  private BufferProvider bufferProvider;

  MFMarketDataSessionImpl(CoreMarketDataHandler handler,
                          Selector workerThreadSelector,
                          String venueName,
                          long venueID,
                          String username,
                          String password,
                          String hostname,
                          int port,
                          boolean relogonOnDisconnect,
                          int heartbeatIntervalInMillis,
                          MFProtoInputBufferMarketData inputBuffer,
                          BufferProvider bufferProvider,
                          ChannelProvider channelProvider) {
    super(workerThreadSelector, hostname, port, heartbeatIntervalInMillis, username, password, inputBuffer, relogonOnDisconnect, channelProvider);
    this.inputBuffer = inputBuffer;
    this.handler = handler;
    this.venueID = venueID;
    this.venueName = venueName;
    this.bufferProvider = bufferProvider;
  }

  /**
   * Returns the ID of the venue associated with this session.
   * @return the ID of the venue associated with this session.
   */
  @Override
  public long getVenueID() {
    return venueID;
  }

  /**
   * Returns the name of the venue associated with this session.
   * @return the name of the venue associated with this session.
   */
  @Override
  public String getVenueName() {
    return venueName;
  }

  /**
   * Sends a SecurityDefinitionRequest to the PelsaLix server.
   * @throws MFException if an exception occurred while writing the message to the socket; the exception should contain additional details
   */
  @Override
  public synchronized void securityDefinitionRequest() throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getSecurityDefinitionRequestBuffer();
    SecurityDefinitionRequestEncoder encoder = buffer.allocateSecurityDefinitionRequestMessage();
    // Always requests every security; this session offers no narrower request type.
    encoder.securityRequestType(SecurityRequestType.AllSecurities);
    write(buffer, encoder.encodedLength());
  }

  /**
   * Sends a MarketDataRequest to the PelsaLix server.  The request may be used to either subscribe to updates from a security, or to unsubscribe.
   * @param subType the SubscriptionRequestType for the request
   * @param securityID the ID of the security to which subscription-status updates should be applied
   * @throws MFException if an exception occurred while writing the message to the socket; the exception should contain additional details
   */
  @Override
  public synchronized void marketDataRequest(SubscriptionRequestType subType, long securityID) throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getMarketDataRequestBuffer();
    MarketDataRequestEncoder encoder = buffer.allocateMarketDataRequestMessage();
    // The venue ID comes from this session, so callers cannot address another venue through this
    // method.
    encoder.venueID(venueID)
        .subscriptionRequestType(subType)
        .securityID(securityID);
    write(buffer, encoder.encodedLength());
  }

  /**
   * Sends a MarketDataRequestHistoric to the PelsaLix server.
   */
  @Override
  public synchronized void marketDataRequestHistoric(SubscriptionRequestType subType, long startTimestamp, long endTimestamp, long venueID, long securityID) throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getMarketDataRequestHistoricBuffer();
    MarketDataRequestHistoricEncoder encoder = buffer.allocateMarketDataRequestHistoricMessage();
    encoder.subscriptionRequestType(subType)
        .startTimestamp(startTimestamp)
        .endTimestamp(endTimestamp);
    // The group count is fixed at one, so each call requests history for exactly one venue and
    // security pair. Here the venue is the caller's argument, not this session's venueID.
    MarketDataRequestHistoricEncoder.NoRelatedSymEncoder group = encoder.noRelatedSymCount(1);
    group.next().venueID(venueID).securityID(securityID);
    write(buffer, encoder.encodedLength());
  }

  /**
   * Registers for updates for all securities in the provided batch.  The user should provide a list of securityIDs
   * that should be added to the batch, and the ID of the batch definition.
   * @param batchDefinitionID the ID of the batch definition
   * @param securityIDs the IDs of securities that should be added to the batch
   * @throws MFException if an exception occurred while writing the message to the socket; the exception should contain additional details
   */
  @Override
  public synchronized void registerForBatch(int batchDefinitionID, long[] securityIDs) throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getRegisterForBatchBuffer();
    RegisterForBatchEncoder encoder = buffer.allocateRegisterForBatchMessage();
    encoder.venueID(venueID)
        .batchDefinitionID(batchDefinitionID);
    // The count must be set before any next() call and must match the loop below. For example,
    // three IDs give a count of 3 and then three next() calls. An empty array sends a batch
    // registration with no securities.
    RegisterForBatchEncoder.NoSecurityIDsEncoder securityIDsEncoder = encoder.noSecurityIDsCount(securityIDs.length);
    for (long securityID : securityIDs) {
      securityIDsEncoder.next().securityID(securityID);
    }
    write(buffer, encoder.encodedLength());
  }

  /**
   * Unregisters for updates from a batch definition.  Any securities that were added to the given batch will no longer be included.
   * @param batchDefinitionID the ID of the batch definition from which to unregister
   * @throws MFException if an exception occurred while writing the message to the socket; the exception should contain additional details
   */
  @Override
  public synchronized void unregisterFromBatch(int batchDefinitionID) throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getUnregisterForBatchBuffer();
    UnregisterForBatchEncoder encoder = buffer.allocateUnregisterForBatchMessage();
    encoder.venueID(venueID)
        .batchDefinitionID(batchDefinitionID);
    write(buffer, encoder.encodedLength());
  }

  @Override
  public String toString() {
    return String.format("MFMarketDataSession [host:%s, port:%d, venueId:%d, venueName: %s]",
        hostname, port, venueID, venueName);
  }

  @Override
  protected void handleMessage(int msgID) throws MFException {
    // Each case must take its decoder from inputBuffer so the read position moves past that
    // message.
    switch (msgID) {
      case MarketDataIncrementalRefreshDecoder.TEMPLATE_ID: {
        MarketDataIncrementalRefreshDecoder decoder = inputBuffer.nextMarketDataIncrementalRefreshDecoder();
        handler.on(decoder, this);
        break;
      }
      case MDEntryDecoder.TEMPLATE_ID: {
        MDEntryDecoder decoder = inputBuffer.nextMarketDataEntryDecoder();
        handler.on(decoder, this);
        break;
      }
      // Session state is updated before the handler sees the logon response, so the handler
      // already observes the logged-on state.
      case LogonResponseDecoder.TEMPLATE_ID: {
        onLogonResponseMessageReceived();
        LogonResponseDecoder decoder = inputBuffer.nextLogonResponseDecoder();
        handler.on(decoder, this);
        break;
      }
      case LogoutDecoder.TEMPLATE_ID: {
        onLogoutMessageReceived();
        LogoutDecoder decoder = inputBuffer.nextLogoutDecoder();
        handler.on(decoder, this);
        break;
      }
      // The handler is called before closeAndReset, so it still sees the open connection. Closing
      // happens only after the handler returns normally.
      case LogoutResponseDecoder.TEMPLATE_ID: {
        onLogoutResponseMessageReceived();
        LogoutResponseDecoder decoder = inputBuffer.nextLogoutResponseDecoder();
        handler.on(decoder, this);
        closeAndReset(false);
        break;
      }
      case HeartbeatDecoder.TEMPLATE_ID: {
        HeartbeatDecoder decoder = inputBuffer.nextHeartbeatDecoder();
        handler.on(decoder, this);
        break;
      }
      case MarketDataRequestRejectDecoder.TEMPLATE_ID: {
        MarketDataRequestRejectDecoder decoder = inputBuffer.nextMarketDataRequestRejectDecoder();
        handler.on(decoder, this);
        break;
      }
      case SecurityDefinitionDecoder.TEMPLATE_ID: {
        SecurityDefinitionDecoder decoder = inputBuffer.nextSecurityDefinitionDecoder();
        handler.on(decoder, this);
        break;
      }
      case SecurityStatusDecoder.TEMPLATE_ID: {
        SecurityStatusDecoder decoder = inputBuffer.nextSecurityStatusDecoder();
        handler.on(decoder, this);
        break;
      }
      case BatchesCompletedDecoder.TEMPLATE_ID: {
        BatchesCompletedDecoder decoder = inputBuffer.nextBatchesCompletedDecoder();
        handler.on(decoder, this);
        break;
      }
      // Unknown IDs are skipped instead of rejected, so newer server message types do not stall
      // the read loop.
      default: {
        inputBuffer.skipCurrentMessage();
        break;
      }
    }
  }

  /**
   * Notifies this session's handler that this session is starting.  The session will be in a disconnected state until a user calls logon().
   */
  @Override
  public void start() {
    handler.onStart(this);
  }

  /**
   * Notifies this session's handler that this session is stopping, and terminates any active connection to the server.  The session's
   * handler will no longer receive updates when a session is stopped.
   * @throws MFException if an exception occurs while stopping the session
   */
  @Override
  public void stop() throws MFException {
    // The connection is closed before onStop, so the handler is never told of a stop while the
    // socket is still open.
    closeAndReset(false);
    handler.onStop(this);
  }

  /**
   * This method populates and writes data to the connection for the LogonMessage.
   * @throws MFException if anything goes wrong during encoding or writing to the socket
   */
  @Override
  protected void encodeLogonMessage(byte[] username, byte[] password) throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getMarketDataLogonEncoderBuffer();
    LogonEncoder encoder = buffer.allocateLogonMessage();
    // Username and password are copied from offset 0 of the given byte arrays.
    encoder.putUsername(username, 0);
    encoder.putPassword(password, 0);
    write(buffer, encoder.encodedLength());
  }

  @Override
  protected void encodeHeartbeatMessage() throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getMarketDataHeartbeatBuffer();
    HeartbeatEncoder encoder = buffer.allocateHeartbeatMessage();
    write(buffer, encoder.encodedLength());
  }

  @Override
  protected void encodeLogoutMessage() throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getMarketDataLogoutBuffer();
    LogoutEncoder encoder = buffer.allocateLogoutMessage();
    // The text comes from the whole backing array of logoutMessage, starting at index 0, and
    // ignores any buffer position.
    encoder.putText(logoutMessage.array(), 0);
    write(buffer, encoder.encodedLength());
  }

  @Override
  protected void encodeLogoutResponse() throws MFException {
    MFProtoOutputBufferMarketData buffer = bufferProvider.getMarketDataLogoutResponseBuffer();
    LogoutResponseEncoder encoder = buffer.allocateLogoutResponseMessage();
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
}
