/*
 * Checked exception for compile failures: IxmeTixProgramNode.compile, getMicroCode and
 * setMicroCode throw it with a message when code output cannot be produced.
 */
package ixmetix.ASM.Exceptions;

/**
 * <p/>
 * Title: CompileException.java
 */
public class CompileException extends java.lang.Exception {

	private static final long serialVersionUID = -3155659425893194173L;

	public CompileException()
	{
		super();
	}

	public CompileException(String arg0)
	{
		super(arg0);
	}

	public CompileException(String arg0, Throwable arg1)
	{
		super(arg0, arg1);
	}

	public CompileException(Throwable arg0)
	{
		super(arg0);
	}
}
