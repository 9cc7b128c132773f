package ixmetix.gui.util;

/**
* Hält alle Konstanten
*/

public class WireBusConstants {

	// 00. Adresse 1 an der ALU (Wenn Instruktion drei Adressen hat, sonst
	// ebenfalls im DynamischenLesespeicher, wenn R8 - R15)
	public static final int CU_READADRESS_1 = 0;

	// 01. Adresse 2 an der ALU
	public static final int CU_READADRESS_2 = 1;

	// 02. Adresse 3 an der ALU (Wenn Instruktion drei Adressen hat, sonst
	// Schreibadresse nur im dyn. Lesespeicher, wenn R8 - R15, sonst im
	// Hauptspeicher)
	public static final int CU_WRITEADRESS = 2;

	// 03. Zweiter Eingang des 2. Multiplexers. Hier wird der Wert eingetragen,
	// wenn zukünftig in den Dynamischen Lesespeicher geschrieben werden soll
	// (Wenn R8 - R15)
	public static final int MUX2_DATAWRITE = 3;

	// 04. Einbit Verbindung der Control Unit mit der Arithmetisch Logischen
	// Einheit
	public static final int CU_ALU = 4;

	// 05. Vier Bit Verbindung der Control Unit mit der Arithmetisch Logischen
	// Einheit
	public static final int CU_ALU_BITS = 5;

	// 06. Die neue Addresse nach einer unbedingten Branch Instruction
	public static final int CU_PC_NEW_VALUE = 6;

	// 07. Der neue Wert des Program Counters, nachdem jede Instruction
	// inkrementiert wird
	public static final int CU_PC_VALUE = 7;

	// 08. Wahl für Multiplexer 1 Control Unit - bestimmt ob DTREG oder
	// Programmcounter an das Program Memory weitergegeben werden
	public static final int CU_MUX_1 = 8;

	// 09. Wahl für den Multiplexer an der Arithmetisch-Logischen Einheit
	public static final int ALU_MUX_1_0 = 9;

	// 10. Wahl für Multiplexer 2 Control Unit
	public static final int CU_MUX_2 = 10;

	// 11. Der zweite Ausgang des ersten Multiplexers
	public static final int MUX_1_MUX_2_0 = 11;

	// 12. Wahl für Multiplexer 2-1 Control Unit - bestimmt ob Werte des DTREGs
	// an den Dynamischen Lesespeicher weitergegeben werden oder Werte des
	// Hauptspeichers
	public static final int CU_MUX_2_1 = 12;

	// 13. Einbit Verbindung zwischen ersten Multiplexer vor dem Speicherbereich
	// und dem Memory Modul
	public static final int MEM_MUX_1_1 = 13;

	// 14. Zweiter Eingang des ersten Multiplexers vor dem Speicherbereich
	public static final int DREG_DATA_READ_2_MEM_ADRESS = 14;

	// 15. Erster Ausgang des Dynamischen Lesespeichers
	public static final int DREG_DATA_READ_1_MEM_DATAWRITE = 15;

	// 15
	public static final int DREG_DATA_READ_1_ALU = 15;

	// 14
	public static final int DREG_DATA_READ_2_ALU = 14;

	// 18. ALU Zero Flag - gesetzt, wenn 0
	public static final int ALU_ZERO = 18;

	// 19. ALU Overflow Flag
	public static final int ALU_OVERFLOW = 19;

	// 20. Verbindung zwischen dem Programmcounter und dem Program Memory,
	// beinhaltet
	// die Zeile, aus der gelesen werden soll
	public static final int PC_PROGMEM_ADDRESS = 20;

	// 21. Verbindung zwischen dem Program Memory und der Control Unit, die
	// gelesen wurde
	public static final int PROGMEM_INSTR_READ_CU = 21;

	// 22. Signal zum aktivieren (HIGH Flanke) und deaktivieren (LOW Flanke) des
	// Program Memories
	public static final int CLOCK_PROGMEM = 22;

	// 23. Signal zum aktivieren (HIGH Flanke) und deaktivieren (LOW Flanke) des
	// Program Counters
	public static final int CLOCK_PC = 23;

	// 24. Signal zum resetten des Program Counters. WHEN RESET_PC == 1, then
	// reset. If not, just count up (only if set to increment just by CLOCK).
	public static final int RESET_PC = 24;

	// 25. Signal zum aktivieren und deaktivieren des DREG
	public static final int WRITE_ENABLE_DREG = 25;

	// 26. Der obere Bereich des Werts, der aus dem DREG geschrieben wird
	public static final int H_DREG = 26;

	// 27. Der untere Bereich des Werts, der aus dem DREG geschrieben wird
	public static final int L_DREG = 27;

	// 28. Signal zum aktivieren (HIGH Flanke) und deaktivieren (LOW Flanke) des
	// Dynamischen Lesespeichers
	public static final int CLOCK_DREG = 28;

	// 29. Signal zum aktivieren und deaktivieren des Overflow-Registers
	public static final int WRITE_ENABLE_OVERFLOW = 29;

	// 30. Signal zum aktivieren und deaktivieren des Zero-Registers
	public static final int WRITE_ENABLE_ZERO = 30;

	// 31. Signal zum aktivieren (HIGH Flanke) und deaktivieren (LOW Flanke) des
	// Overflow-Registers
	public static final int CLOCK_OVERFLOW = 31;

	// 32. Signal zum aktivieren (HIGH Flanke) und deaktivieren (LOW Flanke) des
	// Zero-Registers
	public static final int CLOCK_ZERO = 32;

	// 33. Signal zum aktivieren und deaktivieren des Main Memories
	public static final int WRITE_ENABLE_MEM = 33;

	// 34. Signal zum aktivieren (HIGH Flanke) und deaktivieren (LOW Flanke) des
	// Main Memories
	public static final int CLOCK_MEM = 34;

	// 35. Einbit-Information ussem Overflow-Register, das der CU mitteilt, dass
	// ein Overflow passiert ist
	public static final int OVERFLOW_CU = 35;

	// 36. Einbit-Information ussem Zero-Register, das der CU mitteilt, dass im
	// letzten Schritt ein Nullergebnis generiert wurde
	public static final int ZERO_CU = 36;

	// 37. Clock
	public static final int CLOCK = 37;

	// 38. Control Unit
	public static final int CU = 38;

	// 39. Program Memory
	public static final int PROGMEM = 39;

	// 40. Program Counter
	public static final int PC = 40;

	// 41. Dynamisches Lesespeicher (Temporärer Speicher)
	public static final int DREG = 41;

	// 42. Multiplexer 1
	public static final int MUX_1 = 42;

	// 43. Multiplexer 2
	public static final int MUX_2 = 43;

	// 44. Main Memory (Hauptspeicher)
	public static final int MEM = 44;

	// 45. Arithmetisch-Logische Einheit
	public static final int ALU = 45;

	// 46. Schaltet sich ein, wenn das Ergebnis der ALU 0 ist
	public static final int ZERO = 46;

	// 47. Schaltet sich ein, wenn das Ergebnis der ALU einen Overflow generiert
	// hat
	public static final int OVERFLOW = 47;

}
