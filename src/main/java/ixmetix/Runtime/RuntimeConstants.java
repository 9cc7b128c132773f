package ixmetix.Runtime;

/**
 * Konstanten der Laufzeitumgebung.
 */
public final class RuntimeConstants
{
	// GUI and input and output parameters
	/** Anzahl der Register */
	public static final int REGISTER_COUNT = 8;

	/** Groesse des Arbeitsspeichers */
	public static final int MEMORY_COUNT = 1024 * 64;
	/** Staerke des Stacks */
	public static final int STACK_COUNT = 100;
	/** Anzahl der Statusregister */
	public static final int STATREGISTER_COUNT = 2;
	/** Anzahl der Port */
	public static final int IO_COUNT = 1024;
	/** Anzahl der Busleitungen */
	public static final int BUS_COUNT = 46;

	/** Zeit auf die der Takt eingestellt wird. 500msec */
	public static final int DEFAULT_CLOCK = 500;

	// number of digits for display
	public static final int PC_DIGIT_HEX = 3;
	/**
	 * A 16-bit value has a maximum of 65535: 4 hex digits (FFFF), 6 octal digits (177777), 5
	 * decimal digits.
	 */
	public static final int DEFAULT_DIGIT_HEX = 4;
	/**
	 * 11 binary digits give a maximum of 2047: 3 hex digits (7FF), 4 octal digits (3777), 4
	 * decimal digits.
	 */
	public static final int PC_DIGIT_BIN = 11;
	public static final int DEFAULT_DIGIT_BIN = 16;
	public static final int PC_DIGIT_OCT = 4;
	public static final int DEFAULT_DIGIT_OCT = 6;
	public static final int PC_DIGIT_DEC = 4;
	public static final int DEFAULT_DIGIT_DEC = 5;

	// trace levels
	public static final int TRACE_ERROR = 1;
	/**
	 * Levels rise from ERROR 1 through INFO 2 to VERBOSE 3.
	 */
	public static final int TRACE_INFO = 2;
	public static final int TRACE_VERBOSE = 3;

	/** Name des Zero Flag. */
	public static final String ZERO_FLAG_NAME = "Zero";
	/** Name des Carry Flag. */
	public static final String CARRY_FLAG_NAME = "Carry";

}// class RuntimeConstants
