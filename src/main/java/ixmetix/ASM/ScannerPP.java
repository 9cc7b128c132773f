package ixmetix.ASM;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * ScannerPP-Klasse zum scannen der ASMONE Quelldatei und erstellen eines Tokenstreams.
 * Dabei werden Tokens mit Putback-Technik erkannt.
 * 
 * @uses FilePositionMgmt
 */

public class ScannerPP extends ScannerFactory {
	
	/**
	 * Konstruktor
	 * @param src Einzulesender Quellcode als FileReader
	 * @throws IOException
	 */
	public ScannerPP(FileReader src) throws IOException {
		super(src);
	}

	/**
	 * Konstruktor
	 * @param src String zum zu ladenden Filepfad oder der Source-Text
	 * @param filePath Info, ob ein Dateiname / Pfad übergeben wurde oder nicht
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public ScannerPP(String src, boolean filePath) throws FileNotFoundException, IOException{
		super(src, filePath);
	}

	/**
	 * Nächstes Token aus dem Quellcode erkennen
	 * @return Erkanntes Token als int
	 */

	public int nextToken() {
		
		char value;		// aktuelles Zeichen
		
		tokenValue = "";
		
		// Default-Token wird als nicht erkannt belegt, weil noch nicht gelesen wurde.
		token = Token.UNKNOWN;
		
		while (hasChar()){
			value = getChar();
			tokenValue += value;
			token = Token.ALPHAB;
			
			/** 
			 * Systemswitch um bei erkennen eines wichtigen ASMONE-Merkmals
			 * automatisch zu schliessen, also z.B. newline, whitespace und comment
			 * */

			switch (value) {
				// Without ignoreWhitespaces, a run of spaces and tabs is one WHITESPACE token.
				// With it, skipped whitespace is not linked into the container chain.
				case ' ':
				case '\t':
					if (ignoreWhitespaces) {
						tokenValue =  "";
						continue;
					} else {
						compressWhitespaces(); 
						token = Token.WHITESPACE;
					}
					break;
				case ';':
					readComment(value); // reading comment and setting token
					token = Token.COMMENT;
					break;
				// A '\r' not absorbed by a whitespace run gives its own NEW_LINE, so a plain
				// "\r\n" yields two.
				case '\r':
				case '\n': 
					tokenValue = value + "";
					token = Token.NEW_LINE; 
					break;
				case 0:
					tokenValue = value + "";
					token = Token.EOF;
					break;
				default: 
					if (Character.isLetter(value) || value == '_'){
						// On failure testOperationToken leaves the position just after value,
						// which testLabelToken expects.
						if (testOperationToken("EQU")){
							token = Token.EQU;
						} else if (testLabelToken(value)) { 
							token = Token.LABEL_MARK;
							// Breaking here keeps the full label text, e.g. "loop:". Every other
							// result below carries only the first character.
							break;
						} else {
							token = Token.ALPHAB;
						}
					} else if (Character.isDigit(value)) {
                        token = Token.INTEGER;
					} else {
                        token = Token.UNKNOWN; 
                    }
					tokenValue = value + "";
					break;
			}
			
			encapsulateToken();
			return token;
		}
		
		// This EOF is not linked, so getTokenContainer keeps the last token read.
		tokenValue = "";
		token = Token.EOF;
		return token;		
	}
	
	/**
	 * Liefert den Quelltext zwischen zwei Positionen und setzt die Scannerposition auf das Ende
	 * (offsetEnd == -1 steht fuer das Ende des Quelltextes)
	 * @param offsetBegin Startposition
	 * @param offsetEnd Endposition
	 * @return String, leer wenn eine Position hinter dem Quelltext liegt
	 */

	public String getSubstring(int offsetBegin, int offsetEnd) {
		// offsetEnd -1 passes this check and means the end: on "abc", getSubstring(1, -1) returns
		// "bc" and sets position to 3. Only position moves.
		if (offsetEnd > source.length() || offsetBegin > source.length()) return "";
		if (offsetEnd == -1) offsetEnd = source.length();
		this.position = offsetEnd;
		return source.substring(offsetBegin, offsetEnd);
	}

	public void setAbsolutPosition(int offset) {
	}
}
