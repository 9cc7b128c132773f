/*
 * Checks the assembler's round trip: ScannerPP text parses into a program tree with a listing and
 * object code, and a ScannerMC over those bytes parses back into the same code. It also checks
 * line lookup in the text scanner and that an odd-length object file lets the parser end.
 */
package ixmetix.ASM;

import junit.framework.TestCase;

import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;

/**
 * Assembles a text into the program tree, its listing and object code, and reads the object
 * code back.
 */
public class ParserFactoryTest extends TestCase {

	public void testAssembleListAndReadBack() throws Exception {
		// The EQU line takes no address, so START sits at 000, the JMP at 001, and the listing
		// shows ZWEI replaced by 2.
		IxmeTixProgramNode program = ParserFactory.generateParser(new ScannerPP(
				"ZWEI EQU 2\r\nSTART: LDL R[2],ZWEI ; zwei\r\nJMP START\r\n", false)).startJob();
		assertFalse(program.hasCodeErrors());
		assertTrue(program.getListing().contains(" 000 4202\tSTART: LDL R[2],2 ; zwei"));
		assertTrue(program.getListing().contains(" 001 F000\tJMP START"));
		program.compile();
		byte[] code = program.getMicroCode();
		// Two words of two bytes each: 0x42 is the high byte of 4202 at 000, 0xF0 that of F000 at
		// 001.
		assertEquals(4, code.length);
		assertEquals((byte) 0x42, code[0]);
		assertEquals((byte) 0xF0, code[2]);

		IxmeTixProgramNode loaded = ParserFactory.generateParser(new ScannerMC(code)).startJob();
		assertFalse(loaded.hasCodeErrors());
		assertEquals(2, loaded.getChildNodes().length);
		// ISO-8859-1 maps each byte to one char, so equal strings mean equal byte arrays.
		assertEquals(new String(code, "ISO-8859-1"), new String(loaded.getMicroCode(), "ISO-8859-1"));
	}

	public void testScannerReadsAnyLineAndRefusesAMissingFile() throws Exception {
		ScannerPP scanner = new ScannerPP("LDL R[2],1\r\nJMP 0\r\nHLT\r\n", false);
		// Lines are counted from 1, in any order; past the last line the result is null.
		assertEquals("JMP 0", scanner.getLine(2));
		assertEquals("LDL R[2],1", scanner.getLine(1));
		assertNull(scanner.getLine(4));
		try {
			new ScannerASM("no/such/file.asm", true);
			fail("no FileNotFoundException");
		} catch (java.io.FileNotFoundException e) {
		}
	}

	/** An object file with an odd byte count still ends. */
	public void testObjectCodeWithALoneLastByteEnds() throws Exception {
		// A daemon thread joined for at most 5 seconds lets a parser stuck on the lone third byte
		// fail the test instead of hanging it or keeping the JVM alive.
		Thread load = new Thread(new Runnable() {
			public void run() {
				try {
					ParserFactory.generateParser(new ScannerMC(new byte[] { 0x42, 0x02, 0x00 })).startJob();
				} catch (Exception e) {
				}
			}
		});
		load.setDaemon(true);
		load.start();
		load.join(5000);
		assertFalse(load.isAlive());
	}
}
