package ixmetix.Runtime;

import java.io.IOException;

import ixmetix.ASM.Exceptions.CompileException;

/**
 * IStepControl
 */
public interface IStepControl
{

	public IHandlerRegistration getHandlerInterface ();

	public IIxmeTixContext getIxmeTixContext ();

	/**
	 * Only .asm or .obj, case-insensitive; any other name throws FileNotFoundException.
	 */
	public void loadFile (String filename) throws IOException;

	public void saveFile (String changedASM, String filename)
					throws IOException;
	public void saveFile (String changedASM) throws IOException;

	public void compileASM () throws IOException, CompileException;

	/**
	 * Setzt einen Breakpoint an der angegebenen Stelle im Programm.
	 * @param line
	 * @return true,   Einen Breakpoint an der angegebenen Stelle.
	 * false, False bei Fehlern
	 */
	public boolean setBreakpoint (int line);

	/**
	 * Loescht einen Breakpoint an der angegebenen Stelle im Programm.
	 * @param line
	 */
	public boolean delBreakpoint (int line);
	public void startSimulation ();
	/**
	 * Blocks until the interpreter thread has ended.
	 */
	public void stopSimulation ();
	/**
	 * Have an effect only from stopped or waiting.
	 */
	public void nextStep ();
	public void nextSingleStep ();

	public InterpretThreadStates getState ();




}
