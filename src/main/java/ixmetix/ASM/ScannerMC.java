package ixmetix.ASM;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ScannerMC-Klasse, welche die Machinecode-Datei zum scannen einliest.
 * 
 * @uses TokenContainer
 */
public class ScannerMC implements IScanner{
	// Zur Byte-/Shortreihen-Verarbeitung
	protected int position; 
	// Aktuelles Token
	protected int token;
	// Explizites Vorkommen des aktuelles Tokens
	protected String tokenValue;
	// Einzulesendes Objekt, welches anstelle einer Quelldatei vorliegt.
	protected DataInputStream source;
	//TokenListe (Ab Programmaufruf)
	protected TokenContainer prevTokenContainer;
	
	/**
	 * Konstruktor mit Eingabestream
	 * @param srcStream
	 */
	public ScannerMC(FileInputStream srcStream) {
		source = new DataInputStream(srcStream);		
		this.token = 0;
		this.position = 0;
		this.tokenValue = "";
		this.prevTokenContainer = null;
	}
	
	/**
	 * Konstruktor mit übergabe des auszulesenen Dateinamens.
	 * @param name
	 * @throws FileNotFoundException 
	 */
	public ScannerMC (String name) throws FileNotFoundException{
		source = new DataInputStream(new FileInputStream(name));
		this.token = 0;
		this.position = 0;
		this.tokenValue = "";
		this.prevTokenContainer = null;
	}
	
	/**
	 * Konstruktor mit übergabe des Bytecodes
	 */
	public ScannerMC (byte [] mc){
		source = new DataInputStream(new ByteArrayInputStream(mc));
		token = 0;
		this.position = 0;
		this.tokenValue = "";
		this.prevTokenContainer = null;
	}
	/**
	 * Liefert aktuelles Token
	 */
	public int getToken() {
		return token;
	}
	/**
	 * Liefert den Wert des Tokens als String
	 */
	public String getTokenValue() {		
		return tokenValue;
	}
	/**
	 * Erzeugt einen neuen TokenContainer zum aktuellen Token und verkettet ihn mit dem vorherigen.
	 */
	public  TokenContainer getTokenContainer() {
		// Every call links a new container, so two calls for one token link two copies. Line is
		// always 1; column is the byte offset.
		TokenContainer tmpTC = new TokenContainer(token, tokenValue, 1, position);
		
		if (prevTokenContainer != null) {
			prevTokenContainer.setNextSibling(tmpTC);
		}
		tmpTC.setPrevSibling(prevTokenContainer);
		prevTokenContainer = tmpTC;
		return tmpTC;
	}
	/**
	 * dummy
	 */
	public int getCurrentLine() {
		return 1;
	}

	/**
	 * @return int, liefert die aktuelle Position im Machinecode.
	 */
	public int getTokenLinePosition() {
		return position;		
	}
	/**
	 * Nächstes Token aus dem MC erkennen und zurückliefern (short aus 2 einzelnen aus Byte-int-Paaren).
	 */
	public int nextToken() {
		// Returns the raw 16-bit word; the decoded instruction is in token. After an IOException
		// the result is 0 and token stays unchanged.
		short res = 0;
		try{	
			res = getNextShort();
		} catch(IOException ioe){
			System.out.println(ioe.getMessage());
		}
		return res;
	}
  
	/**
	 * Interne Methode zur Rückgabe des nächsten Shorts
	 * @return Short from MC
	 * @throws IOException
	 */
	private short getNextShort() throws IOException {
		short result = 0;
		if( source!= null) {
			// readShort is big-endian: bytes 0x78 0x01 give 0x7801. A lone last byte is read and
			// UNKNOWN is returned, so the next call reaches EOF. position grows by 2 on every call.
			// At EOF the stream is closed.
			if (source.available() >= 2) {
				result = source.readShort();
			} else if (source.available() == 1) {
				source.readByte();
				result =  Token.UNKNOWN;
			} else {
				result = Token.EOF;
				source.close();
			}
			position +=2;
		}
		getOperationType(result);
		return result;
	}
	

	/**
	 * Ermittelt den Befehlstyp aus dem Opcode und setzt ihn als aktuelles Token
	 * @param operation
	 * @return erkannter Befehl
	 */
	private int getOperationType(short operation) {
		short tmp = 0;
		// Befehle 
		token = (short)(operation >>> 11);
		token = (short)(token & 0x001F);
		
		// Ausnahme, da folgender Befehl mehrfach verwendet wird.
		if (token == Token.RTS) {
			// Opcode 15 splits by low byte 0..3 into RTS, RTI, EI and DI; other low bytes stay
			// RTS. 0x7801 decodes to RTI.
			tmp = (short)(operation & 0x00FF);
				if (tmp == 0) {
					token = Token.RTS;
				}else if (tmp == 1) {
					token = Token.RTI;
				}else if (tmp == 2) {
					token = Token.EI;
				}else if (tmp == 3) {
					token = Token.DI;
				}
		}	
		return token;
	}

	public void setIgnoreWhitespaces(boolean ignore) {
	}

	public boolean isIgnoreWhitespaces() {
		return false;
	}

	public int getAbsolutPosition() {
		return position;
	}

	public void setAbsolutPosition(int offset) {
		position = offset;
	}

	public String getLine(int number) {
		return null;
	}


}
