/*
 * The state lives in a single AtomicReference, which callers query and move forward through named
 * event methods. The two transitions that start a logon, logon and relogon, use compareAndSet:
 * when two callers race from the same state, only one gets true. The other events overwrite the
 * state with set. A typical path goes from NEW to LOGGING_ON on logon, to LOGGED_ON on the logon
 * response, to LOGGING_OUT_USER_INITIATED on logout, and to LOGGED_OUT_NO_AUTO_RELOGON when the
 * logout response or the disconnect arrives.
 */
package com.pelsalix.mfclient.internal;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles the current session (logged in, logged out and logging-in) state, transitions and allowed publicly visible methods for each state. 
 */
class SessionState
{
	/**
	 * The state Enum possibilities.
	 */
	protected enum State
	{
		NEW,                                     
		LOGGING_ON,                              
		LOGGED_ON,                               
		LOGGING_OUT_USER_INITIATED,              
		/**
		 * None of the enum's predicates returns true for this state: it counts as neither logged
		 * on, logging on nor logged out.
		 */
		LOGGING_OUT_SERVER_INITIATED,            
		LOGGED_OUT_POSSIBLE_AUTO_RELOGON,        
		LOGGED_OUT_NO_AUTO_RELOGON;              

		public boolean isAutoRelogonPossible()
		{
			return LOGGED_OUT_POSSIBLE_AUTO_RELOGON == this;
		}

		public boolean isLoggedOn()
		{
			return LOGGED_ON == this;
		}

		public boolean isManualLogonPossible()
		{
			// A manual logon is allowed from NEW and from both logged-out states. It is refused
			// while logging on, logged on or logging out.
			return NEW == this || LOGGED_OUT_POSSIBLE_AUTO_RELOGON == this ||  LOGGED_OUT_NO_AUTO_RELOGON == this;
		}

		public boolean isWaitingForLogoutResponseFromServer()
		{
			return LOGGING_OUT_USER_INITIATED == this;
		}

		public boolean isLoggingOn()
		{
			return LOGGING_ON == this;
		}

		public boolean isManualLogoutPossible() 
		{
            return LOGGED_ON == this;
        }

		public boolean isLoggedOut()
        {
            return LOGGED_OUT_NO_AUTO_RELOGON == this || LOGGED_OUT_POSSIBLE_AUTO_RELOGON == this;
        }
	}

	protected final AtomicReference<State> state = new AtomicReference<State>(State.NEW);

	public boolean logon()
	{
		final State currentState = state.get();

		// compareAndSet fails if another thread changed the state after the read, so at most one
		// concurrent logon returns true.
		return currentState.isManualLogonPossible() && state.compareAndSet(currentState, State.LOGGING_ON);
	}

	/**
	 * Moves to LOGGING_OUT_USER_INITIATED in any case.
	 * @return whether the session was logged on before the call
	 */
	public boolean logout()
	{
		final State currentState = state.get();

		// The state is set even when not logged on, for example from NEW. A later disconnected
		// call from there ends in LOGGED_OUT_NO_AUTO_RELOGON.
		state.set(State.LOGGING_OUT_USER_INITIATED);

		return currentState.isManualLogoutPossible();
	}

	public String getCurrentStateName()
	{
		return state.get().name();
	}

	public boolean isLoggedOn()
	{
		return state.get().isLoggedOn();
	}

	public boolean isLoggingOn()
	{
		return state.get().isLoggingOn();
	}

	public State getCurrentState()
	{
		return state.get();
	}

	public void logonResponseReceived()
	{
		// A logon response moves the state only from LOGGING_ON; in any other state it is ignored.
		if (state.get().isLoggingOn())
		{
			state.set(State.LOGGED_ON);
		}
	}

	public void logoutFromServerReceived()
	{
		// A server logout is recorded only while logging on or logged on; otherwise the state is
		// left as it is.
		if (state.get().isLoggingOn() || state.get().isLoggedOn())
		{
			state.set(State.LOGGING_OUT_SERVER_INITIATED);
		}
	}

	public void logoutResponseFromServerReceived()
	{
		// This applies in any state and rules out automatic relogon afterwards.
		state.set(State.LOGGED_OUT_NO_AUTO_RELOGON);
	}

	public boolean relogon()
	{
		final State currentState = state.get();
		// Relogon succeeds only from LOGGED_OUT_POSSIBLE_AUTO_RELOGON, and only for the single
		// caller whose compareAndSet wins.
		return currentState.isAutoRelogonPossible() && state.compareAndSet(currentState, State.LOGGING_ON);
	}

	public void autoRelogonFailed()
	{
		state.set(State.LOGGED_OUT_POSSIBLE_AUTO_RELOGON);
	}

	public boolean isWaitingForLogoutResponseFromServer()
	{
		return state.get().isWaitingForLogoutResponseFromServer();
	}

	public void disconnected(boolean autoLogonPossible)
	{
		// A user-initiated logout takes precedence over the flag: with autoLogonPossible true in
		// LOGGING_OUT_USER_INITIATED, the result is still LOGGED_OUT_NO_AUTO_RELOGON.
		if (State.LOGGING_OUT_USER_INITIATED == state.get())
		{
			state.set(State.LOGGED_OUT_NO_AUTO_RELOGON);
		}
		else if (autoLogonPossible)
		{
			state.set(State.LOGGED_OUT_POSSIBLE_AUTO_RELOGON);
		}
		else
		{
			state.set(State.LOGGED_OUT_NO_AUTO_RELOGON);
		}
	}

	public void connectionFailed()
	{
		// A failed connection always disables automatic relogon, whatever the current state.
		state.set(State.LOGGED_OUT_NO_AUTO_RELOGON);
	}

	boolean isUserInitiatedLogout() {
		return State.LOGGING_OUT_USER_INITIATED == getCurrentState();
	}
}
