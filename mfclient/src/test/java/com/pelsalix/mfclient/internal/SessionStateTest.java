/*
 * Drives one SessionState at a time through logon, logout, disconnect and relogon, checking in
 * each state which calls it accepts (true) and which it refuses (false).
 */
package com.pelsalix.mfclient.internal;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SessionStateTest {

    @Test
    public void logonLogoutAndReconnectTransitions() {
        SessionState state = new SessionState();
        assertTrue(state.logon());
        assertFalse("second logon while logging on", state.logon());
        state.logonResponseReceived();
        assertTrue(state.isLoggedOn());

        // A disconnect after a completed logon leaves a state in which relogon is accepted, and
        // relogon moves the session back to logging on.
        state.disconnected(true);
        assertEquals(SessionState.State.LOGGED_OUT_POSSIBLE_AUTO_RELOGON, state.getCurrentState());
        assertTrue(state.relogon());
        assertTrue(state.isLoggingOn());
        state.logonResponseReceived();

        assertTrue(state.logout());
        assertTrue(state.isWaitingForLogoutResponseFromServer());
        // The same disconnected(true) arrives here while a user-initiated logout is waiting for
        // its response.
        state.disconnected(true);
        assertEquals("a user's logout is never undone by a reconnect", SessionState.State.LOGGED_OUT_NO_AUTO_RELOGON, state.getCurrentState());
        assertFalse(state.relogon());
    }

    @Test
    public void serverLogoutAndFailedConnectionEndWithoutAutomaticRelogon() {
        SessionState state = new SessionState();
        state.logon();
        state.logonResponseReceived();
        // A server-initiated logout, once its response has arrived, also allows no automatic
        // relogon, though a manual logon is still accepted.
        state.logoutFromServerReceived();
        assertEquals(SessionState.State.LOGGING_OUT_SERVER_INITIATED, state.getCurrentState());
        state.logoutResponseFromServerReceived();
        assertFalse(state.relogon());

        assertTrue("manual logon after logout", state.logon());
        // A failed connection during that manual logon leaves both relogon and logout refused.
        state.connectionFailed();
        assertFalse(state.relogon());
        assertFalse("logout when not logged on", state.logout());
    }
}
