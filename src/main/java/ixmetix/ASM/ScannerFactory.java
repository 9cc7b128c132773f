package ixmetix.ASM;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringReader;

/**
 * Beinhaltet Methoden und Funktionen welche generell von allen Scannern benötigt werden.
 * @uses FilePositionMgmt
 * 
 */
public abstract class ScannerFactory implements IScanner {
	protected String source; // Quellcode
	protected int position; // Parserschritt
	protected int token; // Aktuelle Tokenerkennung
	protected String tokenValue; // Gefundenes Token
	protected FilePositionMgmt FilePosition; // Zeilen und spaltenhistory
	
	// tokencontainer
	protected TokenContainer prevTokenContainer;
	protected TokenContainer curTokenContainer;
	protected boolean ignoreWhitespaces; 
	protected LineNumberReader lineNumberReader; // hilfsklasse zum zeilenweisen einlesen
	/**
	 * While this is above 0, testLabelToken returns false at once. getChar lowers it by 1 and
	 * getString by its count, never below 0.
	 */
	protected int testForLabel;

	public boolean isIgnoreWhitespaces() {
		return ignoreWhitespaces;
	}

	public void setIgnoreWhitespaces(boolean ignoreWhitespaces) {
		this.ignoreWhitespaces = ignoreWhitespaces;
	}

	/**
	 * Prueft Index fuer Gesamtzeichen
	 * 
	 * @return wahr, wenn noch Zeichen vorhanden sind
	 */
	protected boolean hasChar() {
		if (position < source.length()) {
			return true;
		}
		return false;
	}

	/**
	 * Liefert nächstes Zeichen und verschiebt Index um eins im Quellcode
	 * 
	 * @return nächste Zeichen
	 */

	protected char getChar() {
		// Throws StringIndexOutOfBoundsException when no character is left.
		char c = source.charAt(position++);
		FilePosition.nextPosition(c);
		if (testForLabel > 0){
			testForLabel --;
		}
		return c;
	}

	/**
	 * Prueft auf genuegend verfuegbare Zeichen ab Position
	 * 
	 * @param count
	 *            anzahl abzufragender Zeichen
	 * 
	 * @return wahr, wenn Anzeahl an Zeichen noch zur Verfügung stehen
	 */

	protected boolean hasString(int count) {
		if (position + count <= source.length()) {
			return true;
		}
		return false;
	}

	/**
	 * Liefert nächsten String und verschiebt Scanner-Index um String-Laenge
	 * 
	 * @param count
	 *            Anzahl nutzbarer Zeichen
	 *            
	 * @throws IndexOutOfBoundsException
	 * 
	 * @return String, der nächsten Zeichen von aktueller position
	 */

	protected String getString(int count) {
		String result = source.substring(position, position + count);
		position += count;
		FilePosition.nextPosition(result);
		if ((testForLabel -= count) < 0){
			testForLabel = 0;
		}
		return result;
	}

	/**
	 * Überprueft, ob ab Position value folgt, wobei die Scannerposition nicht
	 * geändert wird
	 * @param value
	 *            String, der ab der aktuellen Position folgen soll
	 * @return true, wenn nachfolgender String gleich value
	 */

	protected boolean testString(String value) {
	    boolean result = false;
	    int count = value.length();
	    if (hasString(count)) {
	        // Returns false without reading if fewer than value.length() characters remain. back
	        // restores position and calls putBackChars but leaves testForLabel lowered, so a peek
	        // still counts it down.
	        result = value.equals(getString(count));
	        back(count);
	    }
	    return result;
	}

	/**
	 * Verschiebt die Scanner-Position um Anzahl von Zeichen
	 * rueckwärts
	 * 
	 * @param count
	 *            Anzahl von Zeichen
	 */

	protected void back(int count) {
		position = Math.max(0, position - count);
		FilePosition.putBackChars(count);
	}

	/**
	 * Konstruktor, welcher den Quellcode fertig formartiert bereitstellt
	 * 
	 * @param src
	 *            Einzulesender Quellcode als FileReader
	 * @throws IOException
	 */
	public ScannerFactory(FileReader src) throws IOException {
		readerToString(src); 
		position = 0; // Aktueller parsing Schritt
		token = Token.UNKNOWN; // Aktuelles Token mit Defaultwert
		tokenValue = ""; // Der explizite Wert des Tokens
		//  Lesemanagementklasse
		FilePosition = new FilePositionMgmt(source.length());
		prevTokenContainer = null;
		this.ignoreWhitespaces = true;
		this.testForLabel = 0;
		// lineNumberReader
		this.lineNumberReader = new LineNumberReader(new StringReader(this.source));
	}

	/**
	 * Alternativer Konstruktor mit Filepath/Inhalt als Parameter
	 * 
	 * @param src
	 *            String zum zu ladenden Filepfad oder der Source-Text
	 * @param filename
	 *            true, wenn src ein Filepath ist, sonst ist src der Source-Text
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public ScannerFactory(String src, boolean filename)
			throws FileNotFoundException, IOException {
		if (filename) {
			File file = new File(src);
			if (file.exists())
				readerToString((new FileReader(file))); 
			else
				throw new FileNotFoundException(src);
		} else {
			this.source = src;
		}
		position = 0; // Aktueller parsing Schritt
		token = Token.UNKNOWN; // Aktuelles Token mit Defaultwert
		tokenValue = ""; // Der explizite Wert des Tokens
		// Lesemanagmentklasse
		FilePosition = new FilePositionMgmt(source.length());
		prevTokenContainer = null;
		this.ignoreWhitespaces = true;
		this.testForLabel = 0;
		// lineNumberReader
		this.lineNumberReader = new LineNumberReader(new StringReader(this.source));
	}

	/**
	 * Konvertiert FileReader in String
	 * 
	 * @param src
	 * @throws IOException
	 */
	protected void readerToString(FileReader src) throws IOException {
		BufferedReader reader = new BufferedReader(src);
		StringBuffer doc = new StringBuffer();
		String tmpLine = "";
		// readLine strips "\n", "\r\n" or "\r", and each line gets "\r\n" again, the last one
		// included. An empty file gives "". The reader is closed afterwards, also on a read error.
		try {
			while ((tmpLine = reader.readLine()) != null)
				doc.append(tmpLine + "\r\n");
		} finally {
			reader.close();
		}
		this.source = doc.substring(0);
	}

	/**
	 * @return int, der aktuelle token als Konstante der Token-Klasse
	 */
	public int getToken() {
		return token;
	}

	/**
	 * @return String, der aktuelle Tokens
	 */

	public String getTokenValue() {
		return tokenValue;
	}

	/**
	 * 
	 * @return curTokenContainer
	 */
	public TokenContainer getTokenContainer() {
		return curTokenContainer;
	}

	/**
	 * Kapselt den zuletzt ermittelten token.
	 */
	public void encapsulateToken() {
		// Containers form a doubly linked chain in creation order. Line and column are read from
		// FilePosition after the token's characters were consumed.
		this.prevTokenContainer = this.curTokenContainer;
		this.curTokenContainer = new TokenContainer(this.token, this.tokenValue, this.FilePosition.getLineNumber(), this.FilePosition.getLinePosition());

		if (prevTokenContainer != null) {
			this.prevTokenContainer.setNextSibling(curTokenContainer);
		}
		this.curTokenContainer.setPrevSibling(prevTokenContainer);
	}

	/**
	 * @return number, Nummer aktueller Zeile
	 */
	public int getCurrentLine() {
		return FilePosition.getLineNumber();
	}

	/**
	 * @return number of last used char
	 */
	public int getTokenLinePosition() {
		return FilePosition.getLinePosition();
	}

	/**
	 * Nächster Token im Quellcode
	 * 
	 * @return next iToken
	 */
	public abstract int nextToken();

	/**
	 * Hilfsfunktion zum erkennen eines Befehls ab dem zuletzt gelesenen Zeichen
	 * @param op String zur Token Erkennung (operator - Befehl oder z.B. "EQU")
	 * @return true / false ob operator korrekt ist
	 */
	protected boolean testOperationToken(String op) {
		// The caller must have just read op's first character. On success the position is after
		// op; on every false result it is back just after that first character, so alternatives
		// can be tested one after another. A match needs no token or a WHITESPACE, NEW_LINE or
		// LABEL_MARK before it, and a space, tab, '\r', '\n' or the end after it: "ADD R1" matches
		// ADD, "ADDX" does not.
		String tmpStr = "";
		back(1);
		if (testString(op)){
			if (curTokenContainer == null || 
					(curTokenContainer.getTokenType() == Token.WHITESPACE || 
					curTokenContainer.getTokenType() == Token.NEW_LINE || 
					curTokenContainer.getTokenType() == Token.LABEL_MARK) ) {
				tmpStr =  getString(op.length());
				if (testString(" ") || testString("\n") || testString("\t") || testString("\r") || !hasChar()){
					tokenValue = tmpStr;
					return true;
				}else{
					back(op.length()-1);
					return false;
				}
			}
		}
		getChar();
		return false;
	}
	

	/*
	 * Hilfsfunkion, um eine korrekte Label-Bezeichnung zu testen.
	 * @param c Charactervariable
	 * @return true / false, ob Label korrekt ist
	 */
	protected boolean testLabelToken(char c) {
		// The caller has already read c. The method collects c plus the following letters, digits
		// and '_'. A terminating ':' is kept, so "loop: " gives "loop:". The end of source or a
		// NUL also returns true. Otherwise the position returns to just after c and testForLabel
		// is set to the identifier length.
		String testLabel = "";
		
		if (testForLabel > 0){
			return false;
		}else{
			do {
				testLabel += c;
				if (hasChar()){
					c = getChar();
				} else { 
					c = 0;
					break;
				}
			} while ( Character.isLetterOrDigit(c) || c == '_');
		}
		if (c == ':') {
			testLabel += c;
			tokenValue = testLabel; 
			return true;
		} else if (c == 0) {
			tokenValue = testLabel;
			return true;
		}else{
			testForLabel = testLabel.length();
			back(testLabel.length()); 
			return false;
		}
	}


	/**
	 * Hilfsfunktion, um korrekt Kommentare zu erkennen; liest bis zum Zeilenende in tokenValue
	 * @param c
	 */
	protected void  readComment(char c) {
		// Stops before '\n' or NUL and leaves it for the next token. A '\r' before '\n' ends up in
		// the comment text.
		tokenValue = c + "";
		while (hasChar()) {
			c = getChar();
			if (c == 0 || c == '\n') {
				back(1);
				break;
			} else {
				tokenValue += c;
			}
		}
	}

	/**
	 * Hilfsfunktion, um korrekt Whitespaces zu erkennen. Es wird sichergestellt, dass bei einem Whitespaces
	 * nicht zusätzlich ein New-Line mit erkannt wird und so ein Befehl ungewollt geschlossen wird. 
	 */
	protected void compressWhitespaces() {
		char c;
		while (hasChar()) {
			c = getChar();
			if (!Character.isWhitespace(c) || c == '\n') {
				back(1);
				break;
			}
		}
	}
	
	/**
	 * Funktion zum ermitteln der absoluten Scanner-Position im Quellcode
	 * 
	 * @return offset (int) aktuelle Parser-Position (in source)
	 */
	public int getAbsolutPosition() {
		return position;
	}
	
	/**
	 * @param number Zeilennummer der geforderten Zeile
	 * @return Zeile des Quellcodes der gesuchten Line- Position
	 */
	public String getLine(int number) {
		// Lines count from 1. The reader starts again from the top when the line lies before the
		// last one read, so any line can be asked for in any order.
		if (number <= lineNumberReader.getLineNumber())
			lineNumberReader = new LineNumberReader(new StringReader(this.source));
		try {
			String line = null;
			while (lineNumberReader.getLineNumber() < number && (line = lineNumberReader.readLine()) != null);
			return line;
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return null;
	}
	
}
