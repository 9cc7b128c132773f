/*
 * TokenContainer holds one scanned token: its type code from Token, its text, and its line and
 * position, plus links to its neighbours and to the SyntaxNode that uses it. In this document,
 * ScannerFactory.encapsulateToken and ScannerMC.getTokenContainer chain new containers into a
 * doubly linked list. They do this by setting the old container's next link and the new one's
 * previous link. PrintCurrentToken turns a container into a short readable label.
 */
package ixmetix.ASM;

import ixmetix.ASM.SyntaxTree.SyntaxNode;

/**
 * Container zur Aufnahme der Tokendaten
 *
 */
public class TokenContainer {

	/**
	 * A code from Token. For machine code, ScannerMC puts the opcode from the top five bits here,
	 * or RTI, EI or DI when that opcode is RTS.
	 */
	private int token;
	private String tokenValue;

	private int lineCount;
	private int linePosition;
	
	// this is where the TokenContainer directly can access it's siblings'.
	private TokenContainer nextSibling;
	/**
	 * The constructor leaves both links null, and each setter changes only this side. A caller
	 * that links two containers must set both ends, as the scanners do.
	 */
	private TokenContainer prevSibling;
	/**
	 * Stays null until setParentSyntaxNode is called.
	 */
	private SyntaxNode parentSyntaxNode;

	/**
	 * Erzeugt einen Container ohne Geschwister und ohne ParentNode.
	 */
	public TokenContainer(int tokenType, String tokenValue, int line, int linePos) {
		this.token = tokenType;
		this.tokenValue = tokenValue;
		this.lineCount = line;
		this.linePosition = linePos;
		this.parentSyntaxNode = null;
		this.nextSibling = null;
		this.prevSibling = null;
	}
	
	/**
	 * @return integer token from Token.java
	 */
	public int getTokenType() {
		return token;
	}
	
	/**
	 * @return token value
	 */
	public String getTokenValue() {
		return tokenValue;
	}

	/**
	 * @return line in the sourcefile where the token occurred
	 */
	public int getLineCount() {
		return lineCount;
	}

	/**
	 * @return position in the current line
	 */
	public int getLinePosition() {
		return linePosition;
	}

	/**
	 * @return TokenContainer
	 */
	public TokenContainer getNextSibling() {
		return nextSibling;
	}

	/**
	 * @param nextSibling
	 */
	public void setNextSibling(TokenContainer nextSibling) {
		this.nextSibling = nextSibling;
	}

	/**
	 * @return the syntaxNode that uses the token
	 */
	public SyntaxNode getParentSyntaxNode() {
		return parentSyntaxNode;
	}

	/**
	 * @param parentSyntaxNode
	 */
	public void setParentSyntaxNode(SyntaxNode parentSyntaxNode) {
		this.parentSyntaxNode = parentSyntaxNode;
	}

	/**
	 * @return TokenContainer
	 */
	public TokenContainer getPrevSibling() {
		return prevSibling;
	}

	/**
	 * @param prevSibling
	 */
	public void setPrevSibling(TokenContainer prevSibling) {
		this.prevSibling = prevSibling;
	}

	/**
	 * @param tk
	 * @param withPosition
	 * @return Liefert den String mit genauen Positionangaben
	 */
	public static String PrintCurrentToken(TokenContainer tk, boolean withPosition){
		int type = tk.getTokenType();
		String val = tk.getTokenValue();

		//pretty printing
		switch(type){
			case Token.ADC:
			    val = " ADC";
			    break;
			case Token.ADD:
			    val = " ADD";
			    break;
			case Token.AND:
			    val = " AND";
			    break;
			case Token.CLB:
			    val = " CLB";
			    break;
			case Token.HLT:
			    val = " HLT";
			    break;
			case Token.IN:
			    val = " IN";
			    break;
			case Token.INB:
			    val = " INB";
			    break;
			case Token.JC:
			    val = " JC";
			    break;
			case Token.JMP:
			    val = " JMP";
			    break;
			case Token.JNC:
			    val = " JNC";
			    break;
			case Token.JNZ:
			    val = " JNZ";
			    break;
			case Token.JS:
			    val = " JS";
			    break;
			case Token.JZ:
			    val = " JZ";
			    break;
			case Token.LDD:
			    val = " LDD";
			    break;
			case Token.LDH:
			    val = " LDH";
			    break;
			case Token.LDL:
			    val = " LDL";
			    break;
			case Token.MSK:
			    val = " MSK";
			    break;
			case Token.NOT:
			    val = " NOT";
			    break;
			case Token.OR:
			    val = " OR";
			    break;
			case Token.OUT:
			    val = " OUT";
			    break;
			case Token.POP:
			    val = " POP";
			    break;
			case Token.PSH:
			    val = " PSH";
			    break;
			case Token.RTI:
			    val = " RTI";
			    break;
			case Token.RTS:
			    val = " RTS";
			    break;
			case Token.ROL:
			    val = " ROL";
			    break;
			case Token.ROR:
			    val = " ROR";
			    break;
			case Token.ALPHAB:
			    val =  " ALPHAB [" + val + "]";
			    break;
			case Token.SBC:
			    val = " SBC";
			    break;
			case Token.SEB:
			    val =  " SEB";
			    break;
			case Token.SHL:
			    val = " SHL";
			    break;
			case Token.SHR:
			    val = " SHR";
			    break;
			case Token.SUB:
			    val = " SUB";
			    break;
			case Token.STO:
			    val = " STO";
			    break;
			case Token.XOR:
			    val = " XOR";
			    break;

			case Token.INTEGER:
			    // The text must be a decimal int, or Integer.valueOf throws NumberFormatException.
			    // Leading zeros are dropped, so "007" prints as " INTEGER [7]".
			    int tmpInt = Integer.valueOf(val).intValue();
			    val =  " INTEGER [" + tmpInt + "]";
			    break;

			case Token.WHITESPACE:
			  val =  " WHITESPACE";
			    break;
			case Token.COMMENT:
				val = " COMMENT";
				break;
			case Token.BINARYNBR:
			    val = " BINARYNBR";
			    break;
			case Token.HEXNUMBER:
			    val = " HEXNUMBER";
			    break;
			case Token.NEW_LINE:
			    val = " NEW_LINE";
			    break;
			case Token.REG_CLOSE:
			    val = " REG_CLOSE";
			    break;
			case Token.REG_OPEN:
			    val = " REG_OPEN";
			    break;
			case Token.SEPERATOR:
			    val = " SEPERATOR";
			    break;
			case Token.LABEL_MARK:
			    val =  " LABEL_MARK";
			    break;
			case Token.UNKNOWN:
			    val = " UNKNOWN";
			    break;
			case Token.EOF:
			    // EOF prints as " EOS", not " EOF".
			    val = " EOS";
			    break;
			default: 
				// Any code without a case returns here early, and the position is left out even
				// when withPosition is true. EQU, SP, PC, SR, EI and DI have no case, so they
				// print as UNDEF with their text.
				return " UNDEF [" + val + "]";
		}
		
		if (withPosition) {
			val += "  \t[" + tk.getLineCount() + ",";
			val += tk.getLinePosition() + "]";
		}
		
		return val;
	}
	
	

}
