/*
 * Binds an interpreter thread state to a running state listener; run reports it through
 * stateChanged, so the listener gets the state from when the proxy was created, not from when it
 * runs.
 */
package ixmetix.Runtime.listener;

import ixmetix.Runtime.InterpretThreadStates;

public class RunningStateListenerProxy implements Runnable{
	InterpretThreadStates val;
	IRunningStateListener target;
	public RunningStateListenerProxy(IRunningStateListener target, InterpretThreadStates val) {
		this.target = target;
		this.val = val;
	}
	@Override
	public void run() {
		target.stateChanged(val);
	}
}
