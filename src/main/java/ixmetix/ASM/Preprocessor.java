package ixmetix.ASM;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ixmetix.ASM.Exceptions.ParseException;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.gui.trace.Trace;

/**
 * The Preprocessor can compile the following commands:<br>
 * EQU<br>
 * <br>
 * It collects the defined equates and replaces<br>
 * their occurrences in the source code body.<br>
 */

public class Preprocessor extends ParserFactory
{
	private String equationPart;
	private String sourceCodePart;
	private Vector<String[]> equates;

	public int getCharOffset()
	{
		// This is the length of the text kept unchanged before the body. It is zero if no split
		// point was found.
		return equationPart.length();
	}

	/**
	 * The constructor is straight forward.
	 * Sets the scanner and no one is amazed.
	 *
	 * @param src Specifies on what a
	 *            scanner-obect should work
	 */
	protected Preprocessor(ScannerPP src)
	{
		super(src);
		scanner = src;
		// Whitespace is kept because replacement values are rebuilt by joining token values, and
		// the spacing must survive.
		scanner.setIgnoreWhitespaces(false);
		equates = new Vector<String[]>();

		equationPart = "";
		sourceCodePart = "";
	}

	/**
	 * OVERWRITE
	 * @return next Token fm the scanner
	 */
	protected int tryNextToken() throws ParseException
	{
		// Unlike the base class, this does not throw on UNKNOWN. Such tokens reach the else
		// branch in preprocess() instead.
		return scanner.nextToken();
	}

	/**
	 * Review the source file and look for defined equates
	 * which are taken from ScannerPP
	 *
	 * When done, find and replace will be called on the body
	 * of the source file
	 *
	 * @return Preprocessed String representation of source file
	 * @throws ParseException
	 */
	protected String preprocess() throws ParseException
	{
		tryNextToken();
		int pos;
		while (scanner.getToken() != Token.EOF)
		{
			// This is the start of the current token: the position after it minus its length.
			pos = scanner.getAbsolutPosition() - ((ScannerPP) scanner).tokenValue.length();
			try
			{
				if (scanner.getToken() == Token.ALPHAB)
				{
					getFindExpression();
				}
				else if ((scanner.getToken() == Token.NEW_LINE) || (scanner.getToken() == Token.WHITESPACE))
				{
					tryNextToken();
				}
				else if (scanner.getToken() == Token.COMMENT)
				{
					tryNextToken();
				}
				else if (scanner.getToken() == Token.LABEL_MARK)
				{
					// The split point is recomputed at every such token, so the last one decides
					// where the rewritten body begins.
					equationPart = ((ScannerPP) scanner).getSubstring(0, pos);
					sourceCodePart = ((ScannerPP) scanner).getSubstring(pos, -1);
					tryNextToken();
				}
				else if (scanner.getToken() == Token.EOF)
				{
					break;
				}
				else
				{
					throw (new ParseException("Found Token " + scanner.getToken() + " whith Value " + scanner.getTokenValue()
							+ " at unexpected position!"));
				}
			}
			catch (ParseException pe)
			{
				//Seek to next Newline
				Trace.out().println(pe.getMessage());
				Trace.out().println("Cleanup Start!");
				while ((scanner.getToken() != Token.NEW_LINE) && (scanner.getToken() != Token.EOF))
				{
					tryNextToken();
				}
				Trace.out().println("Cleanup Stop!");
				// After skipping to the newline, the exception is rethrown. One error therefore
				// ends preprocessing, and generateParser catches it.
				throw pe;
			}
		}
		// The equate section is passed on verbatim. Only the body has its names replaced.
		return equationPart + findAndReplace();
	}

	/**Collects all tokens, stored in Find and continues to call
	 * collect tokens stored in Replace
	 *
	 * @return complete find expression
	 * @throws ParseException
	 */
	private String getFindExpression() throws ParseException
	{
		String[] sourceTarget = new String[2];
		String source = "";
		String target = "";
		int pos = scanner.getAbsolutPosition() - 1;

		while ((scanner.getToken() != Token.WHITESPACE) && (scanner.getToken() != Token.COMMENT)
				&& (scanner.getToken() != Token.NEW_LINE) && (scanner.getToken() != Token.EOF))
		{
			if ((scanner.getToken() == Token.ALPHAB) || (scanner.getToken() == Token.INTEGER))
			{
				source += scanner.getTokenValue();
				tryNextToken();
			}
			else if (scanner.getToken() == Token.LABEL_MARK)
			{
				equationPart = ((ScannerPP) scanner).getSubstring(0, pos);
				sourceCodePart = ((ScannerPP) scanner).getSubstring(pos, -1);
				tryNextToken();
				return "";
			}
			else
			{
				throw new ParseException("The given Token must not be used in an equation (EQU)!");
			}
		}

		// Only the form name, whitespace, EQU, whitespace, value defines an equate. Any
		// other token after the name marks the start of the body instead.
		tryNextToken();
		if (scanner.getToken() == Token.EQU)
		{
			tryNextToken();
			if (scanner.getToken() == Token.WHITESPACE)
			{
				// The appended space is removed again by the trim() below. A value of only
				// whitespace defines no equate.
				target = getReplaceExpression() + " ";
				if (target.trim().compareTo("") != 0)
				{
					sourceTarget[0] = source.trim();
					sourceTarget[1] = target.trim();
					equates.add(sourceTarget);
				}
			}
		}
		else
		{
			equationPart = ((ScannerPP) scanner).getSubstring(0, pos);
			sourceCodePart = ((ScannerPP) scanner).getSubstring(pos, -1);
			tryNextToken();
			return "";
		}
		return source;
	}

	/**
	 * Collects all tokens, stored in Replace and stops when newline is detected.
	 * @return    Sring representation of replace expression
	 * @throws ParseException
	 */
	private String getReplaceExpression() throws ParseException
	{
		String target = "";

		// The value runs to the end of the line or to a comment, including inner whitespace.
		while ((scanner.getToken() != Token.NEW_LINE) && (scanner.getToken() != Token.EOF)
				&& (scanner.getToken() != Token.COMMENT))
		{
			target += scanner.getTokenValue();
			tryNextToken();
		}

		return target;
	}

	/**
	 * When find expression has been tairly collected, this will
	 * search the complete source code for occurrences of the given
	 * expressions based on the collected equates
	 *
	 * @return Pre-precessed source code string
	 */
	private String findAndReplace()
	{
		String matchString = "";
		String subString = "";
		StringBuffer myStringBuffer = new StringBuffer();
		String tmpSourceCode = sourceCodePart;

		Pattern myPattern = Pattern.compile("");
		Matcher myMatcher = myPattern.matcher(tmpSourceCode);

		// Equates are applied in definition order, each to the output of the previous one. A value
		// that contains a later equate's name is therefore replaced again.
		for (Enumeration e = equates.elements(); e.hasMoreElements();)
		{
			String[] equationPart = (String[]) e.nextElement();
			// The delimiters keep a name from matching inside a longer word: "MAX" does not match
			// within "MAXVAL". The delimiter after the name is only looked at, so it can start the
			// next match: "A,A" replaces both.
			matchString = "(\\s|,|\\A|:)" + equationPart[0] + "(?=\\s|,|;|\\z)";

			myMatcher.usePattern(Pattern.compile(matchString));
			myMatcher.reset(tmpSourceCode);

			myStringBuffer = new StringBuffer();
			while (myMatcher.find())
			{
				subString = tmpSourceCode.substring(myMatcher.start(), myMatcher.end());
				// The matched text includes the delimiter before the name, so only the name part
				// changes.
				subString = subString.replace(equationPart[0], equationPart[1]);
				// appendReplacement treats '$' as a group reference. Escaping it keeps a '$' in
				// the value literal.
				subString = subString.replace("$", "\\$");
				myMatcher.appendReplacement(myStringBuffer, subString);
			}

			myMatcher.appendTail(myStringBuffer);
			tmpSourceCode = myStringBuffer.toString();
		}
		return tmpSourceCode;
	}

	//----------
	// OVERWRITE from ParserFactory
	//----------

	/**
	 * Even though the preprocessor is not used as a stand alone.<br>
	 * ParserFactory demands, this method to be implemented<br>
	 *
	 * @return null
	 */
	public IxmeTixProgramNode startJob()
	{
		// This always returns null. The preprocessor is only run through preprocess().
		return null;
	}
}
