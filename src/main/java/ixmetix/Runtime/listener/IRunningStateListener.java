package ixmetix.Runtime.listener;

import ixmetix.Runtime.InterpretThreadStates;

/**
 * Called through RunningStateListenerProxy, which passes one InterpretThreadStates value per
 * instance.
 */
public interface IRunningStateListener {
	/**
	 * Informs you that the virtual processor is starting running, has paused, continued or stop running  
	 * @param val the state
	 */
	void stateChanged(InterpretThreadStates val);
}
