/*
 * Keeps one Vector per kind of listener and relays runtime changes to them. Callers register with
 * the add methods and unregister with the del methods. Each fire method walks the matching list
 * and hands SwingUtilities.invokeLater one proxy Runnable per listener, so listeners run later on
 * the Swing event thread rather than on the calling thread. Most value events are dropped when the
 * old and new values are equal. The file, line, running-state, error and bus-inactivate events are
 * always sent. Stack listeners get two kinds of proxy: one for stack cell values and one for the
 * stack pointer.
 */
package ixmetix.Runtime;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;

import ixmetix.Runtime.listener.ASMFileListenerProxy;
import ixmetix.Runtime.listener.ASMLineListenerProxy;
import ixmetix.Runtime.listener.BusStateInactiveListenerProxy;
import ixmetix.Runtime.listener.BusStateListenerProxy;
import ixmetix.Runtime.listener.ErrorMsgListenerProxy;
import ixmetix.Runtime.listener.IASMFileListener;
import ixmetix.Runtime.listener.IASMLineListener;
import ixmetix.Runtime.listener.IBusStateListener;
import ixmetix.Runtime.listener.IErrorMsgListener;
import ixmetix.Runtime.listener.IIOListener;
import ixmetix.Runtime.listener.ILSTFileListener;
import ixmetix.Runtime.listener.IMemoryListener;
import ixmetix.Runtime.listener.IOBJFileListener;
import ixmetix.Runtime.listener.IOListenerProxy;
import ixmetix.Runtime.listener.IProgramCounterListener;
import ixmetix.Runtime.listener.IRegisterListener;
import ixmetix.Runtime.listener.IRunningStateListener;
import ixmetix.Runtime.listener.IStackListener;
import ixmetix.Runtime.listener.IStatusRegisterListener;
import ixmetix.Runtime.listener.LSTFileListenerProxy;
import ixmetix.Runtime.listener.MemoryListenerProxy;
import ixmetix.Runtime.listener.OBJFileListenerProxy;
import ixmetix.Runtime.listener.ProgramCounterListenerProxy;
import ixmetix.Runtime.listener.RegisterListenerProxy;
import ixmetix.Runtime.listener.RunningStateListenerProxy;
import ixmetix.Runtime.listener.StackListenerProxy;
import ixmetix.Runtime.listener.StackPointerListenerProxy;
import ixmetix.Runtime.listener.StatusRegisterListenerProxy;

/**
 * Ereignis-Verteiler fuer alle Listeneranmeldungen
 */

public class EventManager implements IHandlerRegistration {
	// Alle anmeldbaren Listeneranmeldungen
	private Vector<IRegisterListener> RegListeners = new Vector<IRegisterListener>();
	/**
	 * Each list keeps registration order, and the fire methods queue their proxies in that same
	 * order, so listeners see an event in the order they registered.
	 */
	private Vector<IMemoryListener> MemListeners = new Vector<IMemoryListener>();
	private Vector<IStatusRegisterListener> StatListeners = new Vector<IStatusRegisterListener>();
	private Vector<IProgramCounterListener> ProgListeners = new Vector<IProgramCounterListener>();
	private Vector<IBusStateListener> BusListeners = new Vector<IBusStateListener>();
	private Vector<IStackListener> StackListeners = new Vector<IStackListener>();
	private Vector<IIOListener> IOListeners = new Vector<IIOListener>();
	private Vector<IASMLineListener> ASMListeners = new Vector<IASMLineListener>();
	private Vector<IASMFileListener> ASMFileListeners = new Vector<IASMFileListener>();
	private Vector<ILSTFileListener> LSTFileListeners = new Vector<ILSTFileListener>();
	private Vector<IOBJFileListener> OBJFileListeners = new Vector<IOBJFileListener>();
	private Vector<IRunningStateListener> RunnigStateListeners = new Vector<IRunningStateListener>();
	private Vector<IErrorMsgListener> ErrorMsgListeners = new Vector<IErrorMsgListener>();

	/**
	 * A null listener is ignored. Adding the same listener twice keeps both entries, so it is
	 * notified twice per event until a del call removes both.
	 */
	public void addRegisterListener(IRegisterListener l) {
		if (l != null)
			RegListeners.add(l);
	}

	public void addMemoryListener(IMemoryListener l) {
		if (l != null)
			MemListeners.add(l);
	}

	/**
	 * Like every add method here, this ignores null and does not check for duplicates.
	 */
	public void addStatusRegisterListener(IStatusRegisterListener l) {
		if (l != null)
			StatListeners.add(l);
	}

	public void addProgramCounterListener(IProgramCounterListener l) {
		if (l != null)
			ProgListeners.add(l);
	}

	public void addBusStateListener(IBusStateListener l) {
		if (l != null)
			BusListeners.add(l);
	}

	public void addASMLineListener(IASMLineListener l) {
		if (l != null)
			ASMListeners.add(l);
	}

	public void addStackListener(IStackListener l) {
		if (l != null)
			StackListeners.add(l);
	}

	public void addIOListener(IIOListener l) {
		if (l != null)
			IOListeners.add(l);
	}

	public void addOBJFileListener(IOBJFileListener l) {
		if (l != null)
			OBJFileListeners.add(l);
	}

	public void addLSTFileListener(ILSTFileListener l) {
		if (l != null)
			LSTFileListeners.add(l);
	}

	public void addASMFileListener(IASMFileListener l) {
		if (l != null)
			ASMFileListeners.add(l);
	}

	public void addRunningStateListener(IRunningStateListener l) {
		if (l != null)
			RunnigStateListeners.add(l);
	}

	public void addErrorMsgListener(IErrorMsgListener l) {
		if (l != null)
			ErrorMsgListeners.add(l);
	}

	/**
	 * Matches by equals(), not identity, and removes every copy of a listener added twice. A null
	 * or unregistered listener leaves the list unchanged.
	 */
	public void delRegisterListener(IRegisterListener l) {
		if (l != null) {
			for (int i = 0; i < RegListeners.size(); i++) {
				if (RegListeners.elementAt(i).equals(l)) {
					// The remove(i--) steps the index back, so the element that slides into slot i
					// is tested next. For the list [A, A], removing A at i=0 brings i to -1 and
					// then back to 0, where the second A is found and removed. A plain remove(i)
					// would skip that second A.
					RegListeners.remove(i--);
				}
			}
		}
	}

	/**
	 * Same removal as for register listeners: matching by equals(), removing every copy, and doing
	 * nothing for null.
	 */
	public void delMemoryListener(IMemoryListener l) {
		if (l != null) {
			for (int i = 0; i < MemListeners.size(); i++) {
				if (MemListeners.elementAt(i).equals(l)) {
					MemListeners.remove(i--);
				}
			}
		}
	}

	public void delStatusRegisterListener(IStatusRegisterListener l) {
		if (l != null) {
			for (int i = 0; i < StatListeners.size(); i++) {
				if (StatListeners.elementAt(i).equals(l)) {
					StatListeners.remove(i--);
				}
			}
		}
	}

	public void delProgramCounterListener(IProgramCounterListener l) {
		if (l != null) {
			for (int i = 0; i < ProgListeners.size(); i++) {
				if (ProgListeners.elementAt(i).equals(l)) {
					ProgListeners.remove(i--);
				}
			}
		}
	}

	public void delBusStateListener(IBusStateListener l) {
		if (l != null) {
			for (int i = 0; i < BusListeners.size(); i++) {
				if (BusListeners.elementAt(i).equals(l)) {
					BusListeners.remove(i--);
				}
			}
		}
	}

	public void delASMLineListener(IASMLineListener l) {
		if (l != null) {
			for (int i = 0; i < ASMListeners.size(); i++) {
				if (ASMListeners.elementAt(i).equals(l)) {
					ASMListeners.remove(i--);
				}
			}
		}
	}

	public void delStackListener(IStackListener l) {
		if (l != null) {
			for (int i = 0; i < StackListeners.size(); i++) {
				if (StackListeners.elementAt(i).equals(l)) {
					StackListeners.remove(i--);
				}
			}
		}
	}

	public void delIOListener(IIOListener l) {
		if (l != null) {
			for (int i = 0; i < IOListeners.size(); i++) {
				if (IOListeners.elementAt(i).equals(l)) {
					IOListeners.remove(i--);
				}
			}
		}
	}

	public void delOBJFileListener(IOBJFileListener l) {
		if (l != null) {
			for (int i = 0; i < OBJFileListeners.size(); i++) {
				if (OBJFileListeners.elementAt(i).equals(l)) {
					OBJFileListeners.remove(i--);
				}
			}
		}
	}

	public void delLSTFileListener(ILSTFileListener l) {
		if (l != null) {
			for (int i = 0; i < LSTFileListeners.size(); i++) {
				if (LSTFileListeners.elementAt(i).equals(l)) {
					LSTFileListeners.remove(i--);
				}
			}
		}
	}

	public void delASMFileListener(IASMFileListener l) {
		if (l != null) {
			for (int i = 0; i < ASMFileListeners.size(); i++) {
				if (ASMFileListeners.elementAt(i).equals(l)) {
					ASMFileListeners.remove(i--);
				}
			}
		}
	}

	public void delRunningStateListener(IRunningStateListener l) {
		if (l != null) {
			for (int i = 0; i < RunnigStateListeners.size(); i++) {
				if (RunnigStateListeners.elementAt(i).equals(l)) {
					RunnigStateListeners.remove(i--);
				}
			}
		}
	}

	public void delErrorMsgListener(IErrorMsgListener l) {
		if (l != null) {
			for (int i = 0; i < ErrorMsgListeners.size(); i++) {
				if (ErrorMsgListeners.elementAt(i).equals(l)) {
					ErrorMsgListeners.remove(i--);
				}
			}
		}
	}

	/**
	 * Nothing is queued when the value did not change, for example when 5 is written over 5. The
	 * listeners get only the register number and the new value; oldValue serves only for this
	 * check.
	 */
	public void fireRegisterValueChanged(int regNumber, int oldValue,
			int newValue) {
		if (oldValue != newValue) {

			Iterator<IRegisterListener> it = RegListeners.iterator();
			while (it.hasNext()) {

				IRegisterListener tmp = it.next();
				// invokeLater returns at once, so the listeners see the change only after this
				// method has returned, on the Swing event thread.
				SwingUtilities.invokeLater(new RegisterListenerProxy(tmp, regNumber, newValue));
			}
		}
	}

	/**
	 * Same rule as for registers: an unchanged value sends nothing, and the listener gets the
	 * address and the new value.
	 */
	public void fireMemoryValueChanged(int memoryAdress, int oldValue,
			int newValue) {
		if (oldValue != newValue) {

			Iterator<IMemoryListener> it = MemListeners.iterator();
			while (it.hasNext()) {

				IMemoryListener tmp = it.next();
				SwingUtilities.invokeLater(new MemoryListenerProxy(tmp, memoryAdress, newValue));
			}
		}
	}

	/**
	 * The status register is identified by name rather than number, and an unchanged value sends
	 * nothing.
	 */
	public void fireStatusRegisterChanged(String regName, int oldValue,
			int newValue) {
		if (oldValue != newValue) {
			Iterator<IStatusRegisterListener> it = StatListeners.iterator();

			while (it.hasNext()) {
				IStatusRegisterListener tmp = it.next();
				
				SwingUtilities.invokeLater(new StatusRegisterListenerProxy(tmp, regName, newValue));
			}
		}
	}

	/**
	 * Only the new counter value reaches the listeners, and only when it differs from the old one.
	 */
	public void fireProgramCounterChanged(int oldValue, int newValue) {
		if (oldValue != newValue) {
			Iterator<IProgramCounterListener> it = ProgListeners.iterator();
			while (it.hasNext()) {
				IProgramCounterListener tmp = it.next();
				SwingUtilities.invokeLater(new ProgramCounterListenerProxy(tmp, newValue));
			}

		}
	}

	public void fireBusStateChanged(int bID, BusStates oldState,
			BusStates newState, int oldValue, int newValue) {
		// Either a value change or a state change is enough to fire. For example, a move from
		// Tristate to High with the value 0 unchanged still notifies the listeners.
		if (oldValue != newValue || oldState != newState) {
			Iterator<IBusStateListener> it = BusListeners.iterator();
			while (it.hasNext()) {
				IBusStateListener tmp = it.next();
				SwingUtilities.invokeLater(new BusStateListenerProxy(tmp, bID, newState, newValue));
			}
		}
	}

	/**
	 * Takes no arguments and checks nothing, so every bus listener gets an inactive proxy on each
	 * call.
	 */
	public void fireBusInactivateAll() {
		Iterator<IBusStateListener> it = BusListeners.iterator();
		while (it.hasNext()) {
			IBusStateListener tmp = it.next();
			SwingUtilities.invokeLater(new BusStateInactiveListenerProxy(tmp));
		}
	}

	/**
	 * Unlike the value events, this fires even when the line has not changed, and oldValue is not
	 * used.
	 */
	public void fireASMLineChanged(int oldValue, int newValue) {
		Iterator<IASMLineListener> it = ASMListeners.iterator();
		while (it.hasNext()) {
			IASMLineListener tmp = it.next();
			SwingUtilities.invokeLater(new ASMLineListenerProxy(tmp, newValue));
		}
	}

	/**
	 * Stack cell changes go to the same listeners as stack pointer changes, but through a
	 * different proxy type.
	 */
	public void fireStackValueChanged(int stackAdress, int oldValue,
			int newValue) {
		if (oldValue != newValue) {
			Iterator<IStackListener> it = StackListeners.iterator();
			while (it.hasNext()) {
				IStackListener tmp = it.next();
				SwingUtilities.invokeLater(new StackListenerProxy(tmp, stackAdress, newValue));
			}
		}
	}

	/**
	 * Uses StackListeners rather than a list of its own, so registering a stack listener also
	 * subscribes it to pointer changes.
	 */
	public void fireStackPointerChanged(int oldValue, int newValue) {
		if (oldValue != newValue) {
			Iterator<IStackListener> it = StackListeners.iterator();
			while (it.hasNext()) {
				IStackListener tmp = it.next();
				SwingUtilities.invokeLater(new StackPointerListenerProxy(tmp, newValue));
			}
		}
	}

	/**
	 * An unchanged I/O value sends nothing; listeners get the address and the new value.
	 */
	public void fireIOValueChanged(int ioAdress, int oldValue, int newValue) {
		if (oldValue != newValue) {
			Iterator<IIOListener> it = IOListeners.iterator();
			while (it.hasNext()) {
				IIOListener tmp = it.next();
				SwingUtilities.invokeLater(new IOListenerProxy(tmp, ioAdress, newValue));
			}
		}
	}

	/**
	 * Fires on every call, with no change check, passing the file content string to each listener.
	 */
	public void fireASMFileChanged(String value) {
		Iterator<IASMFileListener> it = ASMFileListeners.iterator();
		while (it.hasNext()) {
			IASMFileListener tmp = it.next();	
			SwingUtilities.invokeLater(new ASMFileListenerProxy(tmp, value));
		}
	}

	public void fireLSTFileChanged(String value) {
		Iterator<ILSTFileListener> it = LSTFileListeners.iterator();
		while (it.hasNext()) {
			ILSTFileListener tmp = it.next();
			SwingUtilities.invokeLater(new LSTFileListenerProxy(tmp, value));
		}
	}

	/**
	 * The byte array is passed straight to each proxy, one proxy per listener.
	 */
	public void fireOBJFileChanged(byte[] value) {
		Iterator<IOBJFileListener> it = OBJFileListeners.iterator();
		while (it.hasNext()) {
			IOBJFileListener tmp = it.next();
			SwingUtilities.invokeLater(new OBJFileListenerProxy(tmp, value));
		}
	}

	/**
	 * Every call is forwarded, even when the state is the same as before.
	 */
	public void fireRunningStateChanged(InterpretThreadStates value) {
		Iterator<IRunningStateListener> it = RunnigStateListeners.iterator();
		while (it.hasNext()) {
			IRunningStateListener tmp = it.next();
			SwingUtilities.invokeLater(new RunningStateListenerProxy(tmp, value));
		}
	}

	/**
	 * Queues the message to each error listener the same way the fire methods do, so it is shown
	 * later on the Swing event thread.
	 */
	public void showErrorMsg(String value) {
		Iterator<IErrorMsgListener> it = ErrorMsgListeners.iterator();
		while (it.hasNext()) {
			IErrorMsgListener tmp = it.next();
			SwingUtilities.invokeLater(new ErrorMsgListenerProxy(tmp, value));
		}
	}
}
