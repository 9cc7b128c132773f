/*
 * Checked exception holding an optional message and cause; every constructor simply forwards its
 * arguments to the corresponding java.lang.Exception constructor without adding state.
 */
package ixmetix.ASM.Exceptions;

/**
 * <p/>
 * Title: UnknownOperationException.java
 */
public class UnknownOperationException extends java.lang.Exception {

	static final long serialVersionUID = 1000L;

	public UnknownOperationException()
	{
		super();
	}

	public UnknownOperationException(String arg0)
	{
		super(arg0);
	}

	public UnknownOperationException(String arg0, Throwable arg1)
	{
		super(arg0, arg1);
	}

	public UnknownOperationException(Throwable arg0)
	{
		super(arg0);
	}
}
