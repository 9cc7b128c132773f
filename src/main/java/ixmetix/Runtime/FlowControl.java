package ixmetix.Runtime;

import java.io.FileNotFoundException;
import java.io.IOException;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.ParserFactory;
import ixmetix.ASM.ScannerMC;
import ixmetix.ASM.ScannerPP;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.gui.trace.Trace;

/**
 * Steuert den Ablauf der Simulation und dient dem Interpreter-Thread als
 * Synchronisationspunkt.
 */
public class FlowControl implements IProcessing, IStepControl
{
	/**
	 * Guarded by this object's monitor. GUI calls and the interpreter thread both read and change
	 * it, and both wait and notify on this object.
	 */
	private InterpretThreadStates state;
	private Thread interpretthread;
	private IxmeTixProgramNode program;

	private int currentLine;
	private FileHandling files;
	private VirtualMachine vm;
	private EventManager emgr = new EventManager();


	public FlowControl()
	{
		vm = new VirtualMachine();
		vm.setEventManager (emgr);
		files = new FileHandling();
		program = null;
		state = InterpretThreadStates.stopped;
	}// FlowControl

	/*
	 * (non-Javadoc)
	 *
	 * @see ixmetix.Runtime.IStepControl#getHandlerInterface()
	 */
	public IHandlerRegistration getHandlerInterface ()
	{
		return emgr;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see ixmetix.Runtime.IStepControl#getIxmeTixContext()
	 */
	public IIxmeTixContext getIxmeTixContext ()
	{
		return vm;
	}


	/**
	 * Es kann nur eine File gleichzeitig geladen werden: ASM oder OBJ Files.
	 *
	 * @param filename Datei ASM bzw. OBJ zum Laden
	 * @throws FileNotFoundException
	 */
	public synchronized void loadFile (String filename) throws IOException
	{
		byte[] objf;
		// The extension check ignores case. Any file that is neither .asm nor .obj throws
		// FileNotFoundException and clears the program.
		if (filename.toLowerCase().endsWith (".asm"))
		{// *.asm File
			String asm = files.openASMFile (filename);
			emgr.fireASMFileChanged (asm);
			emgr.fireLSTFileChanged ("");
			emgr.fireOBJFileChanged (null);
			// Loading source discards the runnable program, so start and step stay refused until
			// compileASM succeeds.
			program = null;
		}//if
		else
		{// *.obj File
			if (filename.toLowerCase().endsWith (".obj"))
			{
				objf = files.openOBJFile (filename);
				ParserFactory pf =
								ParserFactory.generateParser (new ScannerMC (
												objf));

				if (pf == null)
					throw new IOException (
									"ParserFactory.generateParser returned null");
				else
					program = pf.startJob();

				// The program is wired to the VM and to this object as its IProcessing before it
				// is checked for errors.
				program.setEnvironment (vm, this);

				if (!program.hasCodeErrors())
				{
					emgr.fireOBJFileChanged (objf);
					emgr.fireLSTFileChanged ("No Listings available for obj Files");
					emgr.fireASMFileChanged ("No Assembler available for obj Files");
				}//if
				else
				{
					// A faulty object file leaves no program, so start, step and breakpoints all
					// refuse.
					program = null;
					throw new IOException ("The obj File has errors!");
				}
			}
			else
			{// other File
				program = null;
				throw new FileNotFoundException ("Could not load " + filename);
			}
		}

		Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "File " + filename
						+ " loaded.", "FlowControl.loadFile()");
	}


	public synchronized void saveFile (String changedASM, String filename)
					throws IOException
	{
		if (filename != null)
		{
			files.saveASMFile (changedASM, filename);
			Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "File saved as "
							+ filename, "FlowControl.saveFile");
		}
		else
		{
			files.saveASMFile (changedASM);
			Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "File saved.", "FlowControl.saveFile");
		}

		// Saving changed source invalidates the compiled program; it must be compiled again before
		// it can run.
		program = null;
	}// saveFile


	public synchronized void saveFile (String changedASM) throws IOException
	{
		files.saveASMFile (changedASM);
		Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "File saved.", "FlowControl.saveFile");
		program = null;
	}// saveFile


	/**
	 * Kompiliert die geoeffnete ASM File, speichert die Listing File und bei
	 * fehlerfreiem Code die OBJ File.
	 *
	 * @throws IOException
	 * @throws CompileException
	 */
	public synchronized void compileASM ()	throws IOException, CompileException
	{
		if (files.isASMFileOpen())
		{// ASM File is open
			String asm = files.getASMasString();
			ParserFactory pf = ParserFactory.generateParser (new ScannerPP (
							asm, false));

			program = pf.startJob();
			program.setEnvironment (vm, this);
			String lst = program.getListing();
			// The listing is saved and published before compiling, so it is available even when
			// compilation then fails.
			files.saveListing (lst);
			emgr.fireLSTFileChanged (lst);

			try
			{
				program.compile();
			}//try
			catch (CompileException e)
			{
				// A program with errors is dropped, so start and step refuse until a compile succeeds.
				program = null;
				throw e;
			}//catch
			if (program.hasCodeErrors())
			{
				throw new CompileException ("The ASM File has Errors see Listing");
			}//If
			else
			{// Everything compiled
				// The object file is written only for error-free code.
				files.saveOBJFile (program.getMicroCode());
				emgr.fireOBJFileChanged (program.getMicroCode());
			}//else
		}//If
		else
		{// No ASM File Open
			throw new FileNotFoundException ("Save ASM File first!");
		}//else
	}//compileASM


	/**
	 * Setzt einen Haltepunkt an der angegebenen Stelle im Programm.
	 *
	 * @param line
	 */
	public synchronized boolean setBreakpoint (int line)
	{
		if (program != null)
		{
			// The second argument selects deletion: false sets a breakpoint, true removes it.
			return program.setBreakPoint (line, false);
		}
		else
		{
			return false;
		}
	}// setBreakpoint


	/**
	 * Loescht den Haltepunkt an der angegebenen Stelle im Programm.
	 *
	 * @param line
	 */
	public synchronized boolean delBreakpoint (int line)
	{
		if (program != null)
		{
			return program.setBreakPoint (line, true);
		}
		else
		{
			return false;
		}
	}// delBreakpoint


	public synchronized void setCurrentLine (int lineNumber)
	{
		// The old line goes to listeners so they can clear its highlight.
		int old = currentLine;
		currentLine = lineNumber;
		if (emgr != null)
			this.emgr.fireASMLineChanged (old, lineNumber);
	}// setCurrentLine


	public synchronized int getCurrentLine ()
	{
		return this.currentLine;
	}// getCurrentLine

	public synchronized InterpretThreadStates getState ()
	{
		return this.state;
	} //getState


	public synchronized void setState (InterpretThreadStates s)
	{
		this.state = s;
		Trace.out().printmsg (RuntimeConstants.TRACE_VERBOSE, "Reached state " + s,
						"FlowControl.setState");
		if (emgr != null)
			emgr.fireRunningStateChanged (s);
	}// setState


	public synchronized void startSimulation ()
	{
		if (program != null)
		{
			// A new thread is created only from stopped. Otherwise the waiting thread is woken by
			// notifyAll. The new thread's synchronized calls block until this method returns, so
			// it always sees the state set here.
			if (state == InterpretThreadStates.stopped)
			{
				createThread();
				Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "Simulation started.",
								"FlowControl.startSimulation");
			}// if

			setState (InterpretThreadStates.simulating);
			notifyAll();
		}//If
		else
		{
			Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "No program loaded or given program has errors!",
							"FlowCOntrol.startSimulation");
		}//else
	}//startSimulation


	public synchronized void nextSingleStep ()
	{
		if (program != null)
		{
			if (state == InterpretThreadStates.stopped)
			{
				setState (InterpretThreadStates.singleStepping);
				createThread();
				Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "Simulation started.",
								"FlowControl.nextSingleStep");
			}

			// A thread just started above is already singleStepping, so this branch is skipped. A
			// call while simulating or stepping does nothing.
			if (state == InterpretThreadStates.waiting)
			{
				setState (InterpretThreadStates.singleStepping);
				notifyAll();
			}//if
		}//If
		else
		{
			Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "No program loaded or given program has errors!",
							"FlowCOntrol.nextSingleStep");
		}//else
	}//nextSingleStep


	public synchronized void nextStep ()
	{
		if (program != null)
		{
			if (state == InterpretThreadStates.stopped)
			{
				setState (InterpretThreadStates.stepping);
				createThread();
				Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "Simulation started.",
								"FlowControl.nextStep");
			}

			if (state == InterpretThreadStates.waiting)
			{
				setState (InterpretThreadStates.stepping);
				notifyAll();
			}//if
		}//If
		else
		{
			Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "No program loaded or given program has errors!",
							"FlowCOntrol.nextStep");
		}//else
	}//nextStep


	/**
	 * Not synchronized as a whole. join() must not hold the monitor, because the interpreter
	 * thread needs it to leave wait() and see the stopped state. A running thread is stopped even
	 * when loading or saving has dropped the program meanwhile.
	 */
	public void stopSimulation ()
	{
		if (interpretthread != null)
		{
			synchronized (this)
			{
				setState (InterpretThreadStates.stopped);
				notifyAll();
			}

			// Wait for thread termination
			try
			{
				interpretthread.join();
			}//try
			catch (InterruptedException e)
			{
				Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "Join interrupted! Critical Error!",
								"FlowControl.stopSimulation");
				interpretthread.interrupt();
			}//catch

			interpretthread = null;
			// The VM is reset only after the interpreter thread has ended.
			this.vm.init();
			Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "Simulation was stopped.",
							"FlowControl.stopSimulation");
		}//if
		else
		{
			Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "No program running or given program has errors!",
							"FlowCOntrol.stopSimulation");
		}//else
	}//stopSimulation


	public synchronized void setHalted ()
	{
		setState (InterpretThreadStates.stopped);
		Trace.out().printmsg (RuntimeConstants.TRACE_INFO, "Simulation finished.",
						"FlowControl.setHalted");
	}// setHalted


	public synchronized void waitforStep ()
	{
		// Once stopped, this returns at once so the interpreter thread can run to its end.
		if (state != InterpretThreadStates.stopped)
		{
			setState (InterpretThreadStates.waiting);
			try
			{
				// Wakes threads waiting on this monitor before wait() releases it.
				notifyAll();// inform FlowControl about change!
				wait(); // wait for next step
			}// try
			catch (InterruptedException e)
			{
				emgr.showErrorMsg ("Thread is interupted!! Simulation stopped");
				Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "Thread is interupted!! Simulation stopped",
								"FlowControl.waitforStep");
				setHalted();
			}// catch
		}
		else
		{
			Trace.out().printmsg (RuntimeConstants.TRACE_VERBOSE, "stopped state is pending Thread has to terminate!",
							"FlowControl");
		}//else
	}// waitforStep


	public synchronized void waitTimer ()
	{
		if (state != InterpretThreadStates.stopped)
		{
			setState (InterpretThreadStates.waiting);

			try
			{
				notifyAll();// inform FlowControl about change!
				// Object.wait(0) waits until notified with no timeout, and a negative clock time
				// throws IllegalArgumentException.
				wait(vm.getClockTime()); // wait one clock period or until notified
			}//try
			catch (InterruptedException e)
			{
				emgr.showErrorMsg ("Thread is interupted!! Simulation stopped");
				Trace.out().printmsg (RuntimeConstants.TRACE_ERROR, "Thread is interupted!! Simulation stopped",
								"FlowControl.waitTimer");
				setHalted();
			}//catch
			// Resumes simulating only if no stop or step command changed the state during the
			// wait.
			if (state == InterpretThreadStates.waiting)
			{
				setState (InterpretThreadStates.simulating);
			}
		}
		else
		{
			Trace.out().printmsg (RuntimeConstants.TRACE_VERBOSE, "stopped state is pending Thread has to terminate!",
							"FlowControl");
		}//else
	}// waitTimer


	public synchronized void reachedBreakpoint ()
	{
		// A breakpoint pauses exactly like a step, until the next start or step call.
		waitforStep(); // and wait to next step
	}// reachedBreakpoint


	/**
	 * Creates and starts a thread for the execution of the program.
	 */
	protected void createThread()
	{
		if (program != null)
		{
			this.emgr.fireProgramCounterChanged (-1, this.vm.readProgramCounter());

			// A fresh thread runs the same program object on every start from stopped.
			interpretthread = new Thread (program);
			interpretthread.start();
			Trace.out().printmsg (RuntimeConstants.TRACE_VERBOSE, "Thread started ...",
							"FlowControl.createThread");
		}//if

	}//createThread

}//class FlowControl
