package ixmetix.ASM;

import java.io.FileNotFoundException;
import java.io.IOException;

import ixmetix.ASM.Exceptions.ParseException;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.ASM.SyntaxTree.SyntaxNode;
import ixmetix.gui.trace.Trace;

/**
 * This abstract class generates parsers for:<br>
 * IxmeTix (Machine Code Language)<br>
 * IxmeTixAssembler (Assembler Language)
 */

public abstract class ParserFactory
{
	/** The scanner containing the Tokens */
	protected IScanner scanner;
	/** The type of operation we currently headed */
	protected SyntaxNode currentOperation;
	/** A reference to the MicroOne RAM */
	protected IxmeTixProgramNode programRAM;

	/**
	 * Begin parsing with the parser that has been assigned.
	 * @return Simply an instance of MicroOneProgramNode. Which is either empty or contains <br>
	 *         a full graph of the parsed program.
	 */
	public abstract IxmeTixProgramNode startJob();

	/**
	 * Generates a parse for MicroOneAssemlber instructions
	 * @param sc A Scanner, for reading Assembler insturctions.
	 * @return ParserFactory IxmeTixParser
	 */

	public static ParserFactory generateParser(ScannerASM sc)
	{
		// The IxmeTixParser constructor turns whitespace skipping on for this scanner.
		return (new IxmeTixParser(sc));
	}

	/**
	 * This will generate a parser for an MikroAssembler source file.<br>
	 * Will first do preprocessing, using the Preprocessor Class from this Package.<br>
	 * Will generate a usual MicroAssembler IxmeTixASMParser
	 * @param sc	A Scanner hich has access to some Preprocessor-Tokens
	 * @return	ParserFactory = IxmeTixParser
	 */
	public static ParserFactory generateParser(ScannerPP sc)
	{
		String preproString = "";
		IxmeTixProgramNode mopn = null;

		Trace.out().printmsg(Trace.TRACE_INFO,"START  preprocessing.","ParserFactory.generateParser()");
		// This is initialized before preprocessing, so preprocessing errors land on a fresh node.
		// parse() checks them before its own initialize().
		mopn = IxmeTixProgramNode.accessProgramNode();
		mopn.initialize();
		Preprocessor pre = new Preprocessor(sc);
		try
		{
			preproString = pre.preprocess();
		}
		catch (ParseException e1)
		{
			mopn.setHasPreProErrors(true);
			mopn.setErrorReason("[Error] Could not finish preprocessing due to error:\r\n\r\n"+ e1.getMessage());
			mopn.setListing("");
			Trace.out().printmsg(Trace.TRACE_ERROR,"Error during preprocessing.","ParserFactory.generateParser()");
			// After a failure, the scanner's full source text is used. A parser is still built, so
			// startJob returns the node that carries the error.
			preproString = pre.toString();
		}
		Trace.out().printmsg(Trace.TRACE_INFO,"FINISH preprocessing.","ParserFactory.generateParser()");

		try
		{
			ScannerASM scanP = new ScannerASM(preproString, false);
			// Positions from the new scanner are offset by the length of the equate section that
			// precedes the rewritten body.
			scanP.setAbsolutPosition(pre.getCharOffset());
			return generateParser(scanP);
		}
		catch (FileNotFoundException e)
		{
			// Null is returned when the scanner cannot be built, so callers must check for it.
			return null;
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/**
	 * Generates a parser for MicroCode
	 * @param sc A scanner reading the MicoroCode
	 * @return ParserFactory
	 */
	public static ParserFactory generateParser(ScannerMC sc)
	{
		return (new IxmeTixLoader(sc));
	}

	/**
	 * This trys to computer the next Token in the Scanner.<br>
	 * If something bad has happend. Above all an unknown Token.<br>
	 * Then an Exception will be thrown.
	 * @return The next Token
	 * @throws ParseException
	 */
	protected int tryNextToken() throws ParseException
	{
		scanner.nextToken();
		// UNKNOWN marks an unrecognized token. The scanner has already moved past it, so a retry
		// continues with the next token.
		if (scanner.getToken()== Token.UNKNOWN) //token not recognized
		{
			throw (new ParseException("Unknown: "+ scanner.getTokenValue()));

		}
		return scanner.getToken();
	}

	/**
	 * The constructor sets the scanner
	 *
	 * @param scanner What the scanner-object should be
	 */
	protected ParserFactory(IScanner scanner)
	{
		this.scanner = scanner;
		currentOperation = null;
	}

	public IScanner getScanner()
	{
		return scanner;
	}

	/*
	 * Returns the enteire source
	 */
	public String toString()
	{
		return scanner.toString();
	}
}
