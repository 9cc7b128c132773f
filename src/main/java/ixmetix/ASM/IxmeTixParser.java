package ixmetix.ASM;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import ixmetix.ASM.Exceptions.ParseException;
import ixmetix.ASM.SyntaxTree.CommentNode;
import ixmetix.ASM.SyntaxTree.ConstNumberNode;
import ixmetix.ASM.SyntaxTree.LabelNode;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.ASM.SyntaxTree.OP_NOP;
import ixmetix.ASM.SyntaxTree.RefLabelNode;
import ixmetix.ASM.SyntaxTree.RegisterNode;
import ixmetix.ASM.SyntaxTree.SyntaxNode;
import ixmetix.gui.trace.Trace;

/**
 * This is the Parser for MikroAssembler.<br>
 * It generates a Syntaxtree<br>
 */
public class IxmeTixParser extends ParserFactory
{
	/**
	 * Constructor for MicroOneParser<br>
	 * Ignores any Whitespaces during parse.<br>
	 *
	 * @param sc Scanner
	 */
	protected IxmeTixParser(ScannerASM sc)
	{
		// The preprocessor turns whitespace off on its own scanner. Here whitespace is skipped so
		// operand and label tokens arrive back to back.
		super(sc);
		scanner.setIgnoreWhitespaces(true);
	}

	/**
	 * Will either generate a new MicroOneProgramNode-graph
	 * Or will return null
	 * @return Either MicroOneProgramNode-graph or null
	 */
	public IxmeTixProgramNode startJob()
	{
		// Syntax errors are stored on the returned node, not thrown. Null comes back only if a
		// ParseException escapes parse(), so callers must handle null.
		try
		{
			return parse();
		}
		catch (ParseException e)
		{
			Trace.out().printmsg(Trace.TRACE_ERROR,"[ERROR] Some unknown Error has occured.","MicroOneParser.startJob()");
			return null;
		}
	}

	/**
	 * Starts the parsing Process and handles the setup and coordination of all subparsing tasks.<br>
	 * In addition it handles creation of the Listing.
	 * @return The MicroOneProgramNode-graph (flagged as erroneous in case of errors)
	 * @throws ParseException
	 */
	protected IxmeTixProgramNode parse() throws ParseException
	{
		//Set up some Variables for later reuse
		SyntaxNode sn = null;
		
		//Initialize the RAM of the EMU
		programRAM = IxmeTixProgramNode.accessProgramNode();

		// This check must stay before initialize() below. The preprocessing error, its reason and
		// an empty listing were stored on this same shared node by generateParser(ScannerPP).
		if (programRAM.hasPreProErrors())
		{
			//If the Preprocesser, already dedectet Errors stop immeditaly
			programRAM.setHasErrors(true);
			return programRAM;
		}
	
		Trace.out().printmsg(Trace.TRACE_INFO,"START  parsing.","MicroOneParser.parse()");
		programRAM.initialize();

		//Get first Token
		try
		{
			// A bad first token is recorded like any other error and skipped to the next newline,
			// so the loop below can still start.
			tryNextToken();
		}
		catch (ParseException pe)
		{
			handleParseError(pe);
		}

		//We run until there are no more tokens
		while (scanner.getToken()!=Token.EOF)
		{
			// This is cleared per line. getOperation sets it once an operation node exists, and
			// handleParseError replaces it with the error node.
			currentOperation = null;
			try
			{
				//Read the first Token of the current Operation
				if (scanner.getToken()==Token.COMMENT) //Comment
				{
					sn = getComment();
					if (sn!=null)
					{
						programRAM.setComment(sn);
					}
					else
					{
						throw (new ParseException("An error occured!"));
					}
				}
				else if (scanner.getToken()==Token.ALPHAB) //Labels
				{
					String tmpLabel="";
					tmpLabel = this.getLabel();
	
					// getLabel has already joined all adjacent ALPHAB and INTEGER tokens. The first
					// other token must be LABEL_MARK (':'), or the text is not a label definition.
					if (scanner.getToken()==Token.LABEL_MARK) //Labels end with ':'
					{
						LabelNode lblNode = new LabelNode(scanner.getTokenContainer());
						lblNode.setValue(tmpLabel);
						
						programRAM.addNewOperation(lblNode);
						
						tryNextToken();
					}
					else
					{
						throw (new ParseException("Found unexpected text '"+ tmpLabel +"' Either operations, labels or comments are allowed!"));
					}
				}
				else if (scanner.getToken()==Token.NEW_LINE) //Skip Newlines!
				{
					tryNextToken();
				}
				else if ((scanner.getToken()>=0) && (scanner.getToken()<=34)) //Some Operation
				{
					sn = getOperation();
					if (sn!=null)
					{
						programRAM.addNewOperation(sn);
					}
					else
					{
						throw (new ParseException("An error occured!"));
					}
				}
				else
				{
					throw (new ParseException("Found Token "+ scanner.getToken() + " whith Value "+ scanner.getTokenValue() +" at unexpected position!"));
				}
			}
			catch (ParseException pe)
			{
				handleParseError(pe);
			}
		}
		Trace.out().printmsg(Trace.TRACE_INFO,"FINISH parsing.","MicroOneParser.parse()");
		Trace.out().printmsg(Trace.TRACE_VERBOSE,"START  check label integrity!","MicroOneParser.parse()");
		// This runs once, after the whole source is read, so labels defined below their first use
		// are already known.
		programRAM.testLabelIntegrity();
		Trace.out().printmsg(Trace.TRACE_VERBOSE,"FINISH check label integrity!","MicroOneParser.parse()");
		Trace.out().printmsg(Trace.TRACE_VERBOSE,"START  create listing!","MicroOneParser.parse()");
		// The listing is built last so it reflects the error flags set by every step above.
		programRAM.setListing(createListing());
		Trace.out().printmsg(Trace.TRACE_VERBOSE,"FINISH  create listing!","MicroOneParser.parse()");
		
		Trace.out().printmsg(Trace.TRACE_ERROR,"----------------------------------------------","MicroOneParser.parse()");
		if (programRAM.hasCodeErrors())
		{
			Trace.out().printmsg(Trace.TRACE_ERROR,"[ERROR] The given program has errors! See listing.","MicroOneParser.parse()");
		}
		else
		{
			Trace.out().printmsg(Trace.TRACE_ERROR,"[SUCCESS] The given program is error free!","MicroOneParser.parse()");
		}
		Trace.out().printmsg(Trace.TRACE_ERROR,"ERROR COUNT: "+ programRAM.getErrorCount(),"MicroOneParser.parse()");
		Trace.out().printmsg(Trace.TRACE_ERROR,"----------------------------------------------","MicroOneParser.parse()");
		return programRAM;
	}

	/**
	 * If a Error occurs during parsing<br>
	 * Parsing will continue to parse in Hope with the next Newline and adds the found Error to the program node.<br>
	 * So that a complete listing can be given to the user.
	 *
	 * @param pe The original Parse from which the error occured
	 */
	protected void handleParseError(ParseException pe)
	{
		try
		{
			//Add to program
			IxmeTixProgramNode.accessProgramNode().setHasErrors(true);
			// The error becomes an OP_NOP placed at the current token. The listing then shows the
			// reason next to the line where parsing failed.
			currentOperation = new OP_NOP(scanner.getTokenContainer());
			currentOperation.setErrorReason(pe.getMessage());
			currentOperation.setHasErrors(true);
			programRAM.addNewOperation(currentOperation);
	
			//Output some error
			Trace.out().printmsg(Trace.TRACE_VERBOSE,pe.getMessage(),"MicroOneParser.parse()");
			
			//Forward to next newline, if EOF is met, return
			while ((scanner.getToken()!=Token.NEW_LINE) && (scanner.getToken()!=Token.EOF))
			{
				tryNextToken();
			}
		}
		catch (Exception e)
		{
			//Something unexspected has happend
			Trace.out().printmsg(Trace.TRACE_ERROR,e.getMessage(),"MicroOneParser.handleParseError()");
		}
	}

	/**
	 * Creats a Listing form the data in ScannerAsm and the Program RAM.
	 * @return	The Listing as a String
	 */
	private String createListing()
	{
		String line = "";
		String compiled = "";
		String error = "";
		SyntaxNode sn = null;
		int errorCnt = 0;

		Date d = new Date();
		StringWriter sw;
		PrintWriter pw = new PrintWriter(sw = new StringWriter());
		// Both %1$tT (time) and %1$tD (date) read the same single argument.
		pw.printf("IXMETIX LISTING.\nASSEMBLER V1.0 on %1$tT %1$tD\r\n\r\n",d.getTime());
		
		// Source lines are numbered from 1. The loop ends at the first line number for which the
		// scanner returns null.
		for (int i=1;(line=scanner.getLine(i))!=null;i++)
		{
			sn = programRAM.existsOperationAtLine(i);
			if (sn!=null)
			{
				compiled = sn.getListingFormat();
				pw.println(" "+ compiled +"\t"+ line);

				if (sn.hasCodeErrors())
				{
					error = sn.getErrorReason();
					// Error lines start with '#' and are followed by a blank line. errorCnt counts
					// only lines that carry an operation node.
					pw.println("#"+ compiled +"\t"+ error +"\r\n");
					errorCnt++;
				}
			}
			else
			{
				pw.println("\t\t"+ line);
			}
		}

		pw.println("--------------------------------------------");
		pw.println("FOUND ERRORS: "+ errorCnt);
		// Errors not tied to a line, such as a preprocessing failure, come from the program node's
		// own reason.
		pw.println("\r\n"+ programRAM.getErrorReason());
		pw.println("--------------------------------------------");
		// %tc prints the full date and time of the same moment as the header.
		pw.printf("FINISHED ON %1$tc",d.getTime());
		pw.close();
		return sw.toString();
	}

	/**
	 * Parses a Comment from ScannerAsm and returns the appropriate SyntaxNode.<br>
	 * Can also parse an Inline Comment!<br>
	 * Simply add a ';' behind the Operation and parse as normal.
	 * @return	The generated Comment as a Syntaxnode
	 * @throws ParseException
	 */
	private CommentNode getComment() throws ParseException
	{
		CommentNode cn = new CommentNode(scanner.getTokenContainer());
		tryNextToken();
		// A comment must be the last token on its line. Both whole-line and inline comments go
		// through here.
		if ((scanner.getToken()==Token.NEW_LINE) || (scanner.getToken()==Token.EOF))
		{
			return cn;
		}
		else
		{
			throw new ParseException("End of Line expected.");
		}
	}
	
	
	/**
	 * Is called when Parser enounters an OP<br>
	 * Creates the appropriate Operation Node. With all
	 * it´s subnodes (Operands) and handles Parsing within the Body of the Operator
	 * @return	The usually a CodeNode
	 * @throws ParseException
	 */
	private SyntaxNode getOperation() throws ParseException
	{
		SyntaxNode operationNode;
		SyntaxNode[] operands = null;

		//See what we have been given, and how to parse it
		TokenContainer tk = scanner.getTokenContainer();
		// The token type alone fixes the operand shape. A new instruction code must be added to
		// the group matching its format.
		switch (tk.getTokenType())
		{
			//Two register operands
			case Token.NOT:
			case Token.SHL:
			case Token.SHR:
			case Token.STO:
			case Token.LDD:
			case Token.ROL:
			case Token.ROR:
			case Token.OUT:
			case Token.IN:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				// The arguments are the operand count, whether the last operand may be a constant,
				// and whether it may be a label.
				operands = getOperandsByCount(2,false,false);
				break;
			//Three register operands
			case Token.XOR:
			case Token.OR:
			case Token.AND:
			case Token.SUB:
			case Token.ADD:
			case Token.SBC:
			case Token.ADC:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				operands = getOperandsByCount(3,false,false);
				break;
			//Register and constant or label
			case Token.LDL:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				operands = getOperandsByCount(2,true,true);
				// A label operand (RefLabelNode) skips the range check. A constant must fit 8
				// bits: 0xFF = 255, so 256 is rejected.
				if ((operands[1].getClass().getSimpleName().equals("ConstNumberNode")) && ((Integer)operands[1].getValue())>0xFF)
				{
					throw (new ParseException("Number is too large! Maximum value is 0xFF."));
				}
				break;
			//Register and constant
			case Token.LDH:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				operands = getOperandsByCount(2,true,false);
				if ((operands[1].getClass().getSimpleName().equals("ConstNumberNode")) && ((Integer)operands[1].getValue())>0xFF)
				{
					throw (new ParseException("Number is too large! Maximum value is 0xFF."));
				}
				break;
			//Constant or label only
			case Token.JNZ:
			case Token.JNC:
			case Token.JS:
			case Token.JZ:
			case Token.JC:
			case Token.JMP:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				operands = getOperandsByCount(1,true,true);
				// Constants here must fit 11 bits: 0x7FF = 2047.
				if ((operands[0].getClass().getSimpleName().equals("ConstNumberNode")) && ((Integer)operands[0].getValue())>0x7FF)
				{
					throw (new ParseException("Number is too large! Maximum value is 0x7FF."));
				}
				break;
			//No operands
			case Token.RTS:
			case Token.HLT:
			case Token.RTI:
			case Token.EI:
			case Token.DI:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				// This steps past the mnemonic so the end-of-line check below sees the following
				// token.
				tryNextToken();
				break;
			//Two registers and a constant
			case Token.MSK:
			case Token.INB:
			case Token.SEB:
			case Token.CLB:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				operands = getOperandsByCount(3,true,false);
				// The third operand must fit 4 bits: 0xF = 15.
				if (((operands[2].getClass().getSimpleName().equals("ConstNumberNode")) && ((Integer)operands[2].getValue())>0xF))
				{
					throw (new ParseException("Number is too large! Maximum value is 0xF."));
				}
				break;
			//One register operand
			case Token.POP:
			case Token.PSH:
				operationNode = IxmeTixProgramNode.createOperation(tk);
				operands = getOperandsByCount(1,false,false);
				break;
			default:
				operationNode = null;
		}
		
		currentOperation = operationNode;
		
		operationNode.setChildNodes(operands);
		
		if (operationNode!=null)
		{
			// After the operands, only a comment, a newline or the end of input may follow.
			if (scanner.getToken()==Token.COMMENT) //Inline Comment
			{
				operationNode.setComment(getComment());
				return operationNode;
			}
			else if ((scanner.getToken()==Token.NEW_LINE) || (scanner.getToken()==Token.EOF)) //End without comment
			{
				return operationNode;
			}
			throw new ParseException("Expected different Token. Found: '"+ TokenContainer.PrintCurrentToken(scanner.getTokenContainer(),true) + "'");
		}
		return operationNode;
	}

	/**
	 * Returns one possible Label, started at the current scanner-Position
	 * @return One possible Label as a String
	 * @throws ParseException
	 */
	private String getLabel() throws ParseException
	{
		String tmpLabel="";
		// The scanner skips whitespace, so adjacent ALPHAB and INTEGER pieces are joined with
		// nothing between them.
		while ((scanner.getToken()==Token.ALPHAB)||(scanner.getToken()==Token.INTEGER))
		{
			tmpLabel +=scanner.getTokenValue();
			tryNextToken();
		}
		return tmpLabel;
	}

	/**
	 * Parses the indicated Number of Operands. Both with or without the possibility of constants and labels at the last Operand position.<br>
	 * @param count			The overall number of operands
	 * @param constAtEnd	Is a const allowed at the last Operand position
	 * @param labelAllowed	Is a label allowed at the last Operand position
	 * @return	A Syntaxnode Array containing all Operands of the Operation
	 * @throws	ParseException
	 */
	private SyntaxNode[] getOperandsByCount(int count, boolean constAtEnd, boolean labelAllowed) throws ParseException
	{
		SyntaxNode[] sn = new SyntaxNode[count];
		// This skips the mnemonic token, so the loop starts on the first operand.
		tryNextToken();
		for (int i=0;i<count;i++)
		{
			// Only the last operand may be a constant or a label. All earlier ones must be
			// registers.
			if ((constAtEnd) && (i==count-1))
			{
				if ((scanner.getToken() == Token.BINARYNBR) || (scanner.getToken() == Token.HEXNUMBER) || (scanner.getToken() == Token.INTEGER)) //numeric constant
				{
					sn[i] = getConstNumber();
				}
				else if ((labelAllowed) && (scanner.getToken() == Token.ALPHAB)) //label reference
				{
					sn[i] = new RefLabelNode(scanner.getTokenContainer());
					sn[i].setValue(readRefLabelNode());
					IxmeTixProgramNode.accessProgramNode().associateLabelAddress((RefLabelNode)sn[i]);
					// readRefLabelNode has already consumed tokens up to the comment, newline or
					// end. So this returns without the usual advance, and a label can only be the
					// last operand.
					return sn;
				}
				else
				{
					throw new ParseException("A numeric Constant was expected!");
				}
			}
			else
			{
				if ((scanner.getToken() == Token.PC) || (scanner.getToken() == Token.SP) || (scanner.getToken() == Token.SR)) //special register
				{
					sn[i] = new RegisterNode(scanner.getTokenContainer());
				}
				else if (scanner.getToken() == Token.REG_OPEN) //opened register definition
				{
					sn[i] = getRegister();
				}
				else
				{
					throw new ParseException("A register definition was expected!");
				}
			}
			// This moves past the operand's last token; after a bracketed register, that is the
			// REG_CLOSE token.
			tryNextToken();
	
			// A SEPERATOR (',') is required between operands but not after the last one.
			if (i!=count-1)
			{
				if (scanner.getToken()==Token.SEPERATOR)
				{
					tryNextToken();
				}
				else
				{
					throw new ParseException("A Seperator ',' is expected behind a register!");
				}
			}
		}

		return sn;
	}

	/**
	 * Parses one Register, starting at the current Parser-position.<br>
	 * @return	One Register as a RegisterNode
	 * @throws ParseException
	 */
	private RegisterNode getRegister() throws ParseException
	{
		// This skips the opening REG_OPEN token.
		tryNextToken();
		if (scanner.getToken() == Token.INTEGER)
		{
			int tokVal = Integer.parseInt(scanner.getTokenValue());
			// Valid register numbers are 0 to 7; for example, 8 is rejected.
			if ((tokVal>=0) && (tokVal<8))
			{
				RegisterNode rn = new RegisterNode(scanner.getTokenContainer());
				rn.setValue(tokVal);
	
				tryNextToken();
				// The closing REG_CLOSE token is left as the current token, and the caller advances past
				// it.
				if (scanner.getToken() == Token.REG_CLOSE)
				{
					return rn;
				}
				else
				{
					throw new ParseException("Register was opend, but not closed!");
				}
			}
			else
			{
				throw new ParseException("Registers must be between 0 and 7!");
			}
		}
		else
		{
			throw new ParseException("Expected a Integer between 0 and 7!");
		}
	}

	/**
	 *		Parses a Constant Number, starting at the current Parser-position<br>
	 *	@return	CONSTANTNumberNode
	 *	@throws	ParseException
	 */
	private ConstNumberNode getConstNumber() throws ParseException
	{
		return (new ConstNumberNode(scanner.getTokenContainer()));
	}

	/**
	 * Reads one possible Label from the current Parser-position.
	 * @return	One possible Label as a String
	 * @throws	ParseException
	 */
	private String readRefLabelNode() throws ParseException
	{
		String tmpLabel = "";
		
		// The label runs to a comment, newline or end of input. Any token other than ALPHAB or
		// INTEGER on the way makes the line an error.
		while ((scanner.getToken() != Token.COMMENT) && (scanner.getToken() != Token.NEW_LINE) && (scanner.getToken() != Token.EOF))
		{
			if ((scanner.getToken() == Token.ALPHAB) || (scanner.getToken() == Token.INTEGER))
			{
				tmpLabel += scanner.getTokenValue();
				tryNextToken();
			}
			else
			{
				throw new ParseException("Error, while reading expected Label! Label contains invalid value: '"+ scanner.getTokenValue() +"'");
			}
		}
		return tmpLabel;
	}
}
