package com.pelsalix.mfclient.api.core.stp_booking;

/**
 * The stp_booking interface LogoutResponse is an interface that provides the response to an
 * {@link com.pelsalix.mfclient.api.handlers.StpBookingSessionLogoutRequestHandler}
 * calls
 * {@link com.pelsalix.mfclient.api.StpBookingLogoutRequest#accept()}
 * or
 * {@link com.pelsalix.mfclient.api.StpBookingLogoutRequest#reject(String)}.
 * 
 */
public interface LogoutResponse
{
}
