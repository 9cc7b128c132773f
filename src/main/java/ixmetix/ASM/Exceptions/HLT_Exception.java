/*
 * Checked exception carrying an optional message and cause; each of its four constructors passes
 * its arguments straight to the matching Exception constructor.
 */
package ixmetix.ASM.Exceptions;

/**
 * <p/>
 * Title: HLT_Exception.java
 */
public class HLT_Exception extends Exception {

	public static final long serialVersionUID = 100L;


	public HLT_Exception()
	{
		super();
	}

	public HLT_Exception(String arg0)
	{
		super(arg0);
	}

	public HLT_Exception(String arg0, Throwable arg1)
	{
		super(arg0, arg1);
	}

	public HLT_Exception(Throwable arg0)
	{
		super(arg0);
	}
}
