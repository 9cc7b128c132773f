package ixmetix.ASM;

/**
 * Sammlung von Integer-Konstanten, die der Scanner als Token-Codes verwendet.
 */
public class Token {

    // definitions

    public static final int UNKNOWN = 999; // unknown token

    /**
     * Scanner-only codes start at 130, and the specials are 999 and 1000, so none collide with the
     * 5-bit opcodes 0..31 that ScannerMC decodes. All values must stay distinct, since
     * PrintCurrentToken switches on them and duplicate case labels do not compile.
     */
    public static final int EOF = 1000; // end of buffer

    public static final int LABEL_MARK = 130; // token v :

    public static final int WHITESPACE = 140; // token v " "

    public static final int REG_OPEN = 150; // token v [

    public static final int REG_CLOSE = 160; // token v ]

    public static final int NEW_LINE = 170; // token v \n

    public static final int SEPERATOR = 180; // token v ,

    public static final int ALPHAB = 190; 

    public static final int COMMENT = 200;

    public static final int INTEGER = 210;

    public static final int HEXNUMBER = 220; // e.g. $68

    public static final int BINARYNBR = 230; // e.g. %10

    public static final int EQU = 240; // EQU
	
	//  SP - Stackpointer
	public static final int SP = 250;	
	
	//  PC - Programm-Counter
	public static final int PC = 260;

	// SR - Statusregister
	public static final int SR = 270;

    // Befehle mit Opcode 15, im Machinecode ueber das untere Byte unterschieden
    public static final int RTS = 15;

    /**
     * RTI, EI and DI lie outside 0..31. ScannerMC reaches them only through the low byte of opcode
     * 15.
     */
    public static final int RTI = 32;

    public static final int HLT = 31;

    public static final int EI = 33; 

    public static final int DI = 34;

    // Stack operations
    public static final int PSH = 25;

    public static final int POP = 24;

    // data operations memory<->gpr
    public static final int LDD = 11;

    public static final int STO = 10;

    // peripherals
    public static final int IN = 27;

    public static final int OUT = 26;

    // byte operations: shift
    public static final int ROR = 21;

    public static final int ROL = 20;

    public static final int SHR = 5;

    public static final int SHL = 4;

    public static final int NOT = 0;

    // byte operations: carried
    public static final int ADC = 23;

    public static final int SBC = 22;

    // byte operations: signed
    public static final int ADD = 7;

    public static final int SUB = 6;

    // byte operations: logic
    public static final int XOR = 1;

    public static final int OR = 2;

    public static final int AND = 3;

    // jump operations
    public static final int JMP = 30;

    public static final int JC = 29;

    public static final int JZ = 28;

    public static final int JNC = 13;

    public static final int JNZ = 12;

    public static final int JS = 14;

    public static final int LDL = 8;

    public static final int LDH = 9;

    public static final int MSK = 16;

    public static final int INB = 17;

    public static final int SEB = 18;

    public static final int CLB = 19;
}
