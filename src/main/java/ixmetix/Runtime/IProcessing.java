/*
 * FlowControl hands itself to the executed program; its thread pauses and halts through these
 * calls.
 */
package ixmetix.Runtime;

/**
 * Schnittstelle des Interpreter-Threads zur Ablaufsteuerung.
 */
public interface IProcessing
{
	public void waitforStep ();
	public void waitTimer ();
	public void reachedBreakpoint ();
	public void setCurrentLine (int lineNumber);
	public InterpretThreadStates getState ();
	public void setHalted ();
}
