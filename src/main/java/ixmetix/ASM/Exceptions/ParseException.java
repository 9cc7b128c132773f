package ixmetix.ASM.Exceptions;

/**
 * ParseException is thrown if parsing the source fails, e.g. on the
 * redefinition of a label.
 */
public class ParseException extends java.lang.Exception {

	static final long serialVersionUID = 1000L;

	/**
	 * 
	 * @param str - the error message
	 */
	public ParseException(String str)
	{
		// Messages may span lines, e.g. the label name and the line of its first definition.
		super(str);
	}
}
