package ixmetix.ASM;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * ScannerASM-Klasse zum scannen des Filetextes. Dieser Scanner ist auf aktuelles ASMONE abgestimmt
 * und erstellt aus dem reinen Text die Tokenstreams. Zum erkennen der Tokens des Assemblers wird ein
 * Automat mit einem switch ueber das aktuelle Zeichen aufgebaut.
 * 
 * @uses FilePositionMgmt
 */

public class ScannerASM extends ScannerFactory {
	
	// Spezielle Konstanten
	private final int MAX_BINARY_VALS = 11;
	/**
	 * Both limits count digits after the prefix. extractNumber stops after that many, so "$1A2B"
	 * gives HEXNUMBER "$1A2" and leaves "B" for the next call.
	 */
	private final int MAX_HEX_VALS = 3;

	/**
	 * Konstruktor
	 * 
	 * @param src
	 *            Einzulesender Quellcode als FileReader
	 * @throws IOException
	 */
	public ScannerASM(FileReader src) throws IOException {
		super(src);
	}

	/**
	 * Konstruktor
	 * 
	 * @param src
	 *            String zum zu ladenden Filepfad oder der Source-Text
	 * @param filePath
	 *            Info, ob ein Dateiname / Pfad übergeben wurde oder nicht
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public ScannerASM(String src, boolean filePath)
			throws FileNotFoundException, IOException {
		super(src, filePath);
	}

	/**
	 * Nächstes Token aus dem Quellcode erkennen und kapseln
	 * 
	 * @return Erkanntes Token als int
	 */

	public int nextToken() {

		// Returns one token per call; only skipped whitespace loops on. At end of source an EOF
		// with an empty value is linked and returned.
		char value; // aktuelles Zeichen
		tokenValue = "";
		token = Token.UNKNOWN;

		while (hasChar()) {
			value = getChar();
			tokenValue += value;
			token = Token.ALPHAB;

			/**
			 * Systemswitch um bei erkennen eines wichtigen ASMONE-Merkmals
			 * automatisch zu schliessen, also z.B. newline, whitespace und
			 * comment
			 * */
			switch (value) {
			case ' ':
			// '\r' counts as whitespace here, so a "\r\n" line end gives a whitespace run and then
			// its own NEW_LINE.
			case '\r':
			case '\t':
				// clear except first!
				compressWhitespaces();
				token = Token.WHITESPACE;
				// The whitespace is linked even when it is skipped, so testOperationToken sees
				// WHITESPACE before a mnemonic and accepts it.
				encapsulateToken();
				if (ignoreWhitespaces) {
					// reset for string buffer
					tokenValue = "";
					continue;
				} else {
					return Token.WHITESPACE;
				}
			case ';':
				// clear string-buffer!
				readComment(value);
				token = Token.COMMENT;
				break;
			case '\n':
				tokenValue = value + "";
				token = Token.NEW_LINE;
				break;
			case ':':
				tokenValue = value + "";
				token = Token.LABEL_MARK;
				break;
			case '$':
			case '%':
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				// Put the character back so testString can see it; tokenValue then restarts from
				// the re-read character.
				back(1);
				if (testString("$")) {
					tokenValue = getChar() + "";
					// Only uppercase hex digits count: "$1f" gives "$1" and leaves "f". A "$" with
					// no digit after it is UNKNOWN.
					if (extractNumber("0123456789ABCDEF", MAX_HEX_VALS) && tokenValue.length() > 1) {
						token = Token.HEXNUMBER;
					} else {
						token = Token.UNKNOWN;
					}
				} else if (testString("%")) {
					tokenValue = getChar() + "";
					if (extractNumber("01", MAX_BINARY_VALS) && tokenValue.length() > 1) {
						token = Token.BINARYNBR;
					} else {
						token = Token.UNKNOWN;
					}
				} else {
					// Because the first digit is read here, decimals reach 6 digits. "42," gives
					// INTEGER "42" and leaves ','.
					tokenValue = getChar() + "";
					if (extractNumber("0123456789", 5)) {
						token = Token.INTEGER;
					} else {
						token = Token.UNKNOWN;
					}
				}
				break;
			case ']':
				tokenValue = value + "";
				token = Token.REG_CLOSE;
				break;
			case ',':
				tokenValue = value + "";
				token = Token.SEPERATOR;
				break;
			case 0:
				tokenValue = value + "";
				token = Token.EOF;
				break;
			// A failed testOperationToken leaves the position just after this letter, so the
			// alternatives are tried in turn. If none matches, the token is ALPHAB holding only
			// this letter.
			case 'E':
				if (testOperationToken("EI")) {
					token = Token.EI;
				} else if (testOperationToken("EQU")) {
					token = Token.EQU;
				}
				break;
			case 'D':
				if (testOperationToken("DI")) {
					token = Token.DI;
				}
				break;
			case 'P':
				if (testOperationToken("PSH")) {
					token = Token.PSH;
				} else if (testOperationToken("POP")) {
					token = Token.POP;
				} else if (testOperationToken("PC")) {
					token = Token.PC;
				}
				break;
			case 'R':
				if (testOperationToken("RTS")) {
					token = Token.RTS;
				} else if (testOperationToken("RTI")) {
					token = Token.RTI;
				} else if (testOperationToken("ROR")) {
					token = Token.ROR;
				} else if (testOperationToken("ROL")) {
					token = Token.ROL;
				} else if (testString("[")) { // R direkt gefolgt von [ wird
												// als Registeroeffnung erkannt
					tokenValue = getString(1);
					token = Token.REG_OPEN;
				}
				break;
			case 'H':
				if (testOperationToken("HLT")) {
					token = Token.HLT;
				}
				break;
			case 'J':
				if (testOperationToken("JC")) {
					token = Token.JC;
				} else if (testOperationToken("JZ")) {
					token = Token.JZ;
				} else if (testOperationToken("JS")) {
					token = Token.JS;
				} else if (testOperationToken("JMP")) {
					token = Token.JMP;
				} else if (testOperationToken("JNC")) {
					token = Token.JNC;
				} else if (testOperationToken("JNZ")) {
					token = Token.JNZ;
				}
				break;
			case 'O':
				if (testOperationToken("OR")) {
					token = Token.OR;
				} else if (testOperationToken("OUT")) {
					token = Token.OUT;
				}
				break;
			case 'C':
				if (testOperationToken("CLB")) {
					token = Token.CLB;
				}
				break;
			case 'I':
				// "IN" fails on "INB" because whitespace or the end must follow it, so INB is
				// still reached.
				if (testOperationToken("IN")) {
					token = Token.IN;
				} else if (testOperationToken("INB")) {
					token = Token.INB;
				}
				break;
			case 'M':
				if (testOperationToken("MSK")) {
					token = Token.MSK;
				}
				break;
			case 'L':
				if (testOperationToken("LDD")) {
					token = Token.LDD;
				} else if (testOperationToken("LDL")) {
					token = Token.LDL;
				} else if (testOperationToken("LDH")) {
					token = Token.LDH;
				}
				break;
			case 'S':
				if (testOperationToken("STO")) {
					token = Token.STO;
				} else if (testOperationToken("SHR")) {
					token = Token.SHR;
				} else if (testOperationToken("SHL")) {
					token = Token.SHL;
				} else if (testOperationToken("SBC")) {
					token = Token.SBC;
				} else if (testOperationToken("SUB")) {
					token = Token.SUB;
				} else if (testOperationToken("SEB")) {
					token = Token.SEB;
				} else if (testOperationToken("SP")) {
					token = Token.SP;
				} else if (testOperationToken("SR")) {
					token = Token.SR;
				}
				break;
			case 'A':
				if (testOperationToken("ADC")) {
					token = Token.ADC;
				} else if (testOperationToken("ADD")) {
					token = Token.ADD;
				} else if (testOperationToken("AND")) {
					token = Token.AND;
				}
				break;
			case 'X':
				if (testOperationToken("XOR")) {
					token = Token.XOR;
				}
				break;
			case 'N':
				if (testOperationToken("NOT")) {
					token = Token.NOT;
				}
				break;
			default:
				if (Character.isLetter(value) || value == '_') {
					token = Token.ALPHAB;
				} else {
					token = Token.UNKNOWN;
				}
				tokenValue = value + "";
				break;
			}

			encapsulateToken();
			return token;

		}

		tokenValue = "";
		token = Token.EOF;
		encapsulateToken();
		return token;
	}

	/**
	 * @param allowedChars
	 *            erlaubte Zeichen der Zahl (z.B. Hex- oder Binaerziffern)
	 * @param maxDigits
	 *            max. Anzahl von Zeichen
	 * @return true, wenn die Zahl gueltig eingelesen wurde
	 */
	private boolean extractNumber(String allowedChars, int maxDigits) {
		char digit;
		int cnt = 0;
		int correctChar;
		while (hasChar()) {
			digit = getChar();
			correctChar = allowedChars.indexOf(digit);
			if (correctChar >= 0 && cnt < maxDigits) {
				tokenValue += digit;
				cnt++;
			} else {
				if (cnt >= maxDigits + 1) {
					return false;
				} else {
					back(1);
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Springt per Offset zu einer neuen Position im Quellcode
	 * 
	 * @param offset
	 *            Offset (int) aus dem aktuellen Dokument im auszulesenen Code
	 */
	public void setAbsolutPosition(int offset) {
		// offset must lie in 0..source.length(), or substring throws. FilePosition is fed the text
		// before offset.
		position = offset;
		FilePosition.nextPosition(source.substring(0, offset));
	}

	/**
	 * @return gesamter Quellcode
	 */
	public String toString() {
		return source;
	}
}
