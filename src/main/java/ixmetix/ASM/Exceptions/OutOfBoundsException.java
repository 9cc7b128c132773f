/*
 * Checked exception that IxmeTixProgramNode.interpret throws and catches itself when the program
 * counter reaches or passes the number of stored operations.
 */
package ixmetix.ASM.Exceptions;

/**
 * <p/>
 * Title: OutOfBoundsException.java
 */
public class OutOfBoundsException extends java.lang.Exception {

	public static final long serialVersionUID = 101L;

	public OutOfBoundsException()
	{
		super();
	}

	public OutOfBoundsException(String arg0)
	{
		super(arg0);
	}

	public OutOfBoundsException(String arg0, Throwable arg1)
	{
		super(arg0, arg1);
	}

	public OutOfBoundsException(Throwable arg0)
	{
		super(arg0);
	}
}
