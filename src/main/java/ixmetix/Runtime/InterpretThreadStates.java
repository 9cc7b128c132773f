/*
 * FlowControl starts threads only from stopped and resumes steps only from waiting.
 */
package ixmetix.Runtime;

/**
 * Zustaende des Interpreter-Threads.
 */
public enum InterpretThreadStates
{
	simulating,
	stepping,
	singleStepping,
	waiting,
	stopped,
}
