/*
 * JUnit 3 tests for an assembler and the virtual machine that runs its output. Each test feeds one
 * or more lines of assembly source to prepareStatement, which scans and parses it, compiles it to
 * microcode, reloads that microcode into a fresh program node, and binds the node to the shared
 * VirtualMachine and FlowControl. The test then calls interpret and checks registers, flags,
 * stack, memory, I/O or the program counter through the machine's read methods. setUp rebuilds the
 * machine before every test, so no state carries over between test methods. Inputs that must be
 * rejected are expected to fail with the exception message "SomeParseError!".
 */
package ixmetix.debug;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.TestCase;

import ixmetix.ASM.IxmeTixLoader;
import ixmetix.ASM.ParserFactory;
import ixmetix.ASM.ScannerMC;
import ixmetix.ASM.ScannerPP;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.Runtime.FlowControl;
import ixmetix.Runtime.InterpretThreadStates;
import ixmetix.Runtime.VirtualMachine;
import ixmetix.gui.trace.TestProtocolOutputTrace;
import ixmetix.gui.trace.Trace;

public class AssemblerTest extends TestCase {

	/**
	 * Machine whose registers, flags, stack, memory and I/O the tests both preset and inspect; it
	 * is recreated in setUp and handed to each program node in prepareStatement.
	 */
	private VirtualMachine vm;

	/**
	 * Flow-control object passed to every program node together with vm; the return and interrupt
	 * tests switch it to the simulating state around a run and back to stopped afterwards.
	 */
	private FlowControl fc;

	/**
	 * Most recently prepared program node; prepareStatement assigns it and returns it, and the
	 * tests also reassign it from that return value.
	 */
	private IxmeTixProgramNode mpn;

	/**
	 * Running step counter printed in each trace header so the protocol output can be matched to
	 * the statement under test; setUp resets it to zero.
	 */
	private int TestStep;

	/**
	 * When true, prepareStatement compiles the parsed program and runs the node reloaded from its
	 * microcode rather than the parsed tree; nothing in these tests sets it to false.
	 */
	boolean compiled=true;
	
	public AssemblerTest(String name) {
		super(name);
	}

	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		TestStep=0;
		try {
			// Trace output for this run goes to a protocol file under the TestProtocols directory;
			// if that file cannot be opened, the stack trace is printed and the test still runs.
			Trace
					.connectTrace(new TestProtocolOutputTrace(".\\TestProtocols\\"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		vm = new VirtualMachine();		
		fc = new FlowControl();
		vm.init();
		// Writing -1 puts all ones in R[2], which the tests then read back as 0xffff; together
		// with the values the assertions expect for R[0] and R[1] (0 and 1 after init), this gives
		// each test an all-ones, a zero and a one operand.
		vm.writeRegister(2, -1);
		vm.writeProgramCounter(0);
	}

	public void testADD() throws Exception {
		Trace.out().print("testADD");
		
		// 0xffff + 1 = 0x10000, so the 16-bit result is 0 with carry out, and the zero flag is
		// set.
		mpn = prepareStatement("ADD R[3],R[2],R[1]");
		mpn.interpret();

		assertTrue(vm.readRegister(3) == 0);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 1);

		// 0xffff + 0xffff = 0x1fffe: the low word is 0xfffe and the top bit becomes the carry.
		mpn = prepareStatement("ADD R[3],R[2],R[2]");
		mpn.interpret();

		assertTrue(vm.readRegister(3) == 0xfffe);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 0);

		// Disjoint bytes 0xff00 + 0x00ff give 0xffff without overflow, so the carry set by the
		// previous step must be cleared.
		vm.writeRegister(2, 0xff00);
		vm.writeRegister(3, 0x00ff);
		mpn = prepareStatement("ADD R[2],R[2],R[3]");
		mpn.interpret();
		assertTrue(vm.readRegister(2) == 0xffff);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);

	}

	public void testADC() throws Exception {
		Trace.out().print("testADC");
		
		// With carry in set, 0xffff + 0 + 1 = 0x10000, which leaves 0 with carry and zero both
		// set; R[2] is then reloaded because this step cleared it.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("ADC R[2],R[2],R[0]");
		mpn.interpret();
		assertTrue(vm.readRegister(2) == 0x0000);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 1);		
		
		// With carry in clear, adding R[0] leaves 0xffff unchanged and both flags must drop.
		vm.writeRegister(2, 0xffff);
		vm.writeCarryFlag(0);
		mpn = prepareStatement("ADC R[2],R[2],R[0]");
		mpn.interpret();
		assertTrue(vm.readRegister(2) == 0xffff);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);		
				
		// 0xffff + 0xffff + 1 = 0x1ffff, so the result is 0xffff with carry out; the next step
		// repeats the same operands without carry in and expects 0x1fffe, i.e. 0xfffe with carry.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("ADC R[2],R[2],R[2]");
		mpn.interpret();
		assertTrue(vm.readRegister(2) == 0xffff);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 0);
		
		vm.writeCarryFlag(0);
		mpn = prepareStatement("ADC R[2],R[2],R[2]");
		mpn.interpret();
		assertTrue(vm.readRegister(2) == 0xfffe);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 0);
	}

	public void testSUB() throws Exception {
		Trace.out().print("testSUB");

		// 0 - 1 borrows, so the result wraps to 0xffff and the carry flag acts as the borrow
		// indicator.
		mpn = prepareStatement("SUB R[2],R[0],R[1]");
		mpn.interpret();
		assertTrue(vm.readRegister(2) == 0xffff);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 0);

		// Equal operands give 0 with no borrow; the last two steps subtract 0 and 1 from R[2]
		// (still 0xffff from setUp) and expect 0xffff and 0xfffe with the carry clear.
		mpn = prepareStatement("SUB R[3],R[1],R[1]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 1);

		mpn = prepareStatement("SUB R[3],R[2],R[0]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xffff);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);

		mpn = prepareStatement("SUB R[3],R[2],R[1]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xfffe);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);

	}

	public void testSBC() throws Exception {
		Trace.out().print("testSBC");
		
		// Carry in is taken as a borrow: 0 - 0 - 1 wraps to 0xffff and sets carry again.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("SBC R[3],R[0],R[0]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xffff);
		assertTrue(vm.readCarryFlag() == 1);
		assertTrue(vm.readZeroFlag() == 0);		
		
		vm.writeCarryFlag(0);
		mpn = prepareStatement("SBC R[3],R[2],R[2]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 1);		
				
		vm.writeCarryFlag(0);
		// 0xffff - 1 - 0 = 0xfffe; the step at 177 repeats it with carry in set and expects 0xffff
		// - 1 - 1 = 0xfffd.
		mpn = prepareStatement("SBC R[3],R[2],R[1]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xfffe);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);
		
		vm.writeCarryFlag(0);
		mpn = prepareStatement("SBC R[3],R[2],R[0]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xffff);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);
		
		vm.writeCarryFlag(1);
		mpn = prepareStatement("SBC R[3],R[2],R[1]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xfffd);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);
		
		// 0xff00 - 0x00ff - 1 = 0xfe00, with no borrow because the minuend is larger.
		vm.writeRegister(2, 0xff00);
		vm.writeRegister(3, 0x00ff);		
		vm.writeCarryFlag(1);
		mpn = prepareStatement("SBC R[3],R[2],R[3]");
		mpn.interpret();
		assertTrue(vm.readRegister(3) == 0xfe00);
		assertTrue(vm.readCarryFlag() == 0);
		assertTrue(vm.readZeroFlag() == 0);
	}

	public void testJMP() throws Exception {
		Trace.out().print("testJMP");
		String code="";
		// 2046 HLT lines place the code after one leading jump at addresses 1 to 2046, so the
		// trailing HLT or label sits at 2047, which is 0x7FF.
		for (int i = 0; i < 2046;i++)
			code+="HLT\r\n";
		try
		{		
			// A label used before its definition must resolve; the run is expected to end with the
			// program counter on the HLT at the label, address 1, and any exception here fails the
			// test.
			mpn = prepareStatement("JMP FWD_LBL\r\nFWD_LBL: HLT");
			mpn.interpret();
			assertTrue(vm.readProgramCounter()==0x0001);
		}
		catch (Exception e){ assertFalse(true);}
		
		// Jumping to the literal highest address and to a label at that same address must both
		// leave the program counter at 0x7FF.
		mpn = prepareStatement("JMP $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x07ff);

		mpn = prepareStatement("JMP _TestEnd\r\n"+code+"_TestEnd:")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x07ff);		
				
		try
		{		
			// $800 is one past 0x7FF and must be rejected with the standard parse error;
			// assertFalse raises a JUnit error rather than an Exception, so it is not swallowed by
			// the catch below.
			mpn = prepareStatement("JMP $800");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
	}
	
	public void testJNC() throws Exception {
		Trace.out().print("testJNC");
		String code="";
		for (int i = 0; i < 2046;i++)
			code+="HLT\r\n";
		// JNC takes the jump only while carry is clear (the state setUp leaves), so the counter
		// ends at 0x7FF; with carry set it falls through to the HLT at address 1.
		mpn = prepareStatement("JNC $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x07ff);

		vm.writeCarryFlag(1);
		mpn = prepareStatement("JNC $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0001);
		
		// Carry is cleared again so that the out-of-range target is the only reason left for the
		// expected rejection.
		vm.writeCarryFlag(0);
		try
		{		
			mpn = prepareStatement("JNC $800");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
	}

	public void testJC() throws Exception {
		Trace.out().print("testJC");
		String code="";
		for (int i = 0; i < 2046;i++)
			code+="HLT\r\n";
		// JC is the inverse case: it falls through to address 1 while carry is clear and jumps to
		// 0x7FF once carry is set.
		mpn = prepareStatement("JC $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0001);

		vm.writeCarryFlag(1);
		mpn = prepareStatement("JC $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x07ff);
		
		try
		{		
			mpn = prepareStatement("JC $800");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
	}

	public void testJZ() throws Exception {
		Trace.out().print("testJZ");
		String code="";
		for (int i = 0; i < 2046;i++)
			code+="HLT\r\n";
		
		// JZ falls through while the zero flag is clear and jumps once the flag is set.
		mpn = prepareStatement("JZ $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0001);
		
		vm.writeZeroFlag(1);
		mpn = prepareStatement("JZ $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x07ff);

		try
		{			
			mpn = prepareStatement("JZ $800");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
	}

	public void testJNZ() throws Exception {
		Trace.out().print("testJNZ");
		String code="";
		for (int i = 0; i < 2046;i++)
			code+="HLT\r\n";
		
		// JNZ is the inverse of JZ: a set zero flag makes it fall through to address 1, a clear
		// one makes it jump.
		vm.writeZeroFlag(1);
		mpn = prepareStatement("JNZ $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0001);
		
		vm.writeZeroFlag(0);
		mpn = prepareStatement("JNZ $7FF\r\n"+code+"HLT")	;
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x07ff);

		try
		{		
			mpn = prepareStatement("JNZ $800");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
	}

	public void testPSH() throws Exception {
		Trace.out().print("testPSH");
		int testVal=0;
		// i counts down from 99 because each push is expected to lower the stack pointer by one,
		// which implies an empty-stack pointer of 100, and the pushed value must be stored at the
		// new pointer index.
		for (int i = 99; i >-1;i--){
			// Math.random() * 0xffff truncated to int yields values from 0 to 0xfffe.
			testVal=(int) (Math.random() * (0xffff));
			vm.writeRegister(5, testVal);
			mpn = prepareStatement("PSH R[5]");
			mpn.interpret();
			assertTrue(vm.readStackPointer()==i);
			assertTrue(vm.getAllStack()[i]==testVal);
		}
	}

	public void testPOP() throws Exception {
		Trace.out().print("testPOP");
		int testVal=0;
		int[] tmpStack = null;
		for (int i = 99; i >-1;i--){
			testVal=(int) (Math.random() * (0xffff));
			// The stack is filled directly through vm.push so that only POP goes through the
			// assembler.
			vm.push(testVal);
		}
		tmpStack=vm.getAllStack();
		
		// Pops run from index 0 upward: after each POP the pointer must be one higher and R[4]
		// must hold the word that was at the old index, the most recent push coming out first.
		for (int i = 0; i < 100; i++){
			mpn = prepareStatement("POP R[4]");
			mpn.interpret();
			assertTrue(vm.readStackPointer()==i+1);
			assertTrue(vm.readRegister(4)==tmpStack[i]);
		}
		
	}

	public void testJS() throws Exception {
		Trace.out().print("testJS");
		String code="";
		for (int i = 0; i < 255;i++)
			code+="HLT\r\n";
		// 255 HLT lines put JS at address 255; the counter is set after prepareStatement because
		// that method resets it to 0.
		mpn= prepareStatement(code+"JS $0\r\n");				
		vm.writeProgramCounter(255);
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0000);
		// The jump lands on the HLT at address 0, and the word JS pushed must be 256, the address
		// after the JS.
		assertTrue(vm.pop()==256);
	}

	public void testRTS() throws Exception {
		Trace.out().print("testRTS");
		String code="";
		for (int i = 0; i < 255;i++)
			code+="HLT\r\n";
		// Layout: HLT at 0 to 254, JS $0 at 255, HLT at 256 to 510, RTS at 511. Starting at 511
		// with 255 pushed, RTS returns to the JS, which pushes 256 and jumps to 0; that is why the
		// asserts expect PC 0 and a popped 256.
		mpn = prepareStatement(code+"JS $0\r\n"+code+"RTS");						
		fc.setState(InterpretThreadStates.simulating);	
		vm.writeProgramCounter(511);
		vm.push(255);
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0000);
		assertTrue(vm.pop()==256);
		fc.setState(InterpretThreadStates.stopped);
	}

	public void testRTI() throws Exception {
		Trace.out().print("testRTI");
		String code="";
		for (int i = 0; i < 255;i++)
			code+="HLT\r\n";
		// The ADD lands at address 255 and RTI at 256; per testADD, this ADD on 0xffff and 1 would
		// set both carry and zero.
		mpn = prepareStatement(code+"ADD R[2],R[2],R[1]\r\nRTI");
		mpn.compile();
		fc.setState(InterpretThreadStates.simulating);
		// Memory word 10 is given 255, the ADD's address, and then interrupt 10 is raised with the
		// counter at 14 and both flags clear.
		vm.writeMemory(10, 255);
		vm.writeProgramCounter(14);		
		vm.writeZeroFlag(0);
		vm.writeCarryFlag(0);
		vm.enableInterrupt();
		vm.raiseInterrupt(10);
		mpn.interpret();
		// After RTI the counter must be back at 14 and both flags clear again even though the ADD
		// set them, so the state in effect when the interrupt was taken must be restored.
		assertTrue(vm.readProgramCounter()==14);
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);	
		fc.setState(InterpretThreadStates.stopped);
	}

	public void testNOT() throws Exception {
		Trace.out().print("testNOT");
		// NOT of 0xffff is 0, setting zero; NOT of 0 at 408 is 0xffff, clearing it; NOT must never
		// set carry.
		mpn=prepareStatement("NOT R[3],R[2]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)==0x0000);

		mpn=prepareStatement("NOT R[2],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(2)==0xffff);
	}

	public void testXOR() throws Exception {
		Trace.out().print("testXOR");
		vm.writeRegister(3, 0xf0f0);
		// 0xf0f0 XOR 0xffff inverts each bit to 0x0f0f; XOR with 0 copies the operand, and a
		// register XORed with itself gives 0 with the zero flag set.
		mpn=prepareStatement("XOR R[4],R[3],R[2]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(4)==0x0f0f);

		mpn=prepareStatement("XOR R[3],R[2],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)==0xffff);
		
		mpn=prepareStatement("XOR R[3],R[2],R[2]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)==0x0000);
		
	}

	public void testAND() throws Exception {
		Trace.out().print("testAND");
		// AND of 0xffff with itself keeps 0xffff, AND with 0 clears everything, and at 453 0xffff
		// AND 1 keeps only bit 0.
		mpn=prepareStatement("AND R[2],R[2],R[2]");		
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(2)==0xffff);
		
		mpn=prepareStatement("AND R[2],R[0],R[0]");		
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(2)==0x0000);
		
		vm.writeRegister(2, 0xffff);
		mpn=prepareStatement("AND R[2],R[2],R[1]");		
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(2)==0x0001);		
	}

	public void testOR() throws Exception {
		Trace.out().print("testOR");		
		vm.writeRegister(3, 0xf0f0);
		vm.writeRegister(4, 0x0f0f);
		// The complementary patterns 0xf0f0 and 0x0f0f combine to 0xffff; OR with 0 at 470 leaves
		// the value unchanged.
		mpn=prepareStatement("OR R[2],R[3],R[4]");		
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(2)==0xffff);
		
		mpn=prepareStatement("OR R[2],R[2],R[0]");		
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(2)==0xffff);
	}

	public void testMSK() throws Exception {
		Trace.out().print("testMSK");		
		try
		{		
			// Bit index 16 is outside 0..15 and must be rejected at parse time, as it is for INB,
			// SEB and CLB.
			mpn=prepareStatement("MSK R[3],R[2],16");		
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}

		// MSK keeps only the selected bit: bit 4 of 0xffff gives 0x0010, and any bit of 0 gives 0
		// with zero set.
		mpn=prepareStatement("MSK R[2],R[2],4");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readRegister(2)==0x0010);
		
		mpn=prepareStatement("MSK R[2],R[0],7");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readRegister(2)==0x0000);
		
		// With R[1] = 1 only index 0 finds a set bit; every other index yields 0 and sets the zero
		// flag.
		for (int i=0;i<16;i++){
			mpn=prepareStatement("MSK R[2],R[1],"+i);		
			mpn.interpret();
			if (i==0){
				assertTrue(vm.readZeroFlag()==0);
				assertTrue(vm.readCarryFlag()==0);
				assertTrue(vm.readRegister(2)==0x0001);
			}
			else{
				assertTrue(vm.readZeroFlag()==1);
				assertTrue(vm.readCarryFlag()==0);			
				assertTrue(vm.readRegister(2)==0x0000);
			}
		}
	}

	public void testINB() throws Exception {
		Trace.out().print("testINB");				
		int x=0;
		
		try
		{			
			mpn=prepareStatement("INB R[3],R[2],16");		
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}

		// Each step feeds the previous result back into R[2] and expects bits 0 through i to be
		// cleared; e.g. i = 0 gives 0xfffe, i = 1 gives 0xfffc, and i = 15 gives 0 with the zero
		// flag set.
		for (int i=0;i<16;i++){
			mpn=prepareStatement("INB R[2],R[2],"+i);		
			mpn.interpret();
			// Shifting 0xffff left by i + 1 and masking to 16 bits computes the expected value,
			// with the low i + 1 bits zero.
			x= (0xffff << (i+1))&0xffff;			
			assertTrue(x==vm.readRegister(2));
			if (i==15)
				assertTrue(vm.readZeroFlag()==1);
			else
				assertTrue(vm.readZeroFlag()==0);
			assertTrue(vm.readCarryFlag()==0);
		}
		// Applied to R[1] = 1 with index 0, the only set bit goes, so the result is 0 with zero
		// set.
		mpn=prepareStatement("INB R[2],R[1],0");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readRegister(2)==0x0000);
	}

	public void testSEB() throws Exception {
		Trace.out().print("testSEB");						
		
		try
		{			
			mpn=prepareStatement("SEB R[3],R[2],16");		
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}

		for (int i=0;i<16;i++){
			// Setting bit i in 0 must give exactly 2 to the power i, never 0, so the zero flag
			// stays clear.
			mpn=prepareStatement("SEB R[2],R[0],"+i);		
			mpn.interpret();
			assertTrue(vm.readZeroFlag()==0);
			assertTrue(vm.readCarryFlag()==0);		
			assertTrue(vm.readRegister(2)==Math.pow(2, i));
		}
		
		// Setting the single missing bit of 0x7fff (bit 15) or of 0xfffe (bit 0) completes 0xffff.
		vm.writeRegister(2, 0x7fff);
		mpn=prepareStatement("SEB R[2],R[2],15");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readCarryFlag()==0);		
		assertTrue(vm.readRegister(2)==0xffff);

		vm.writeRegister(2, 0xfffe);
		mpn=prepareStatement("SEB R[2],R[2],0");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readCarryFlag()==0);		
		assertTrue(vm.readRegister(2)==0xffff);
		
	}

	public void testCLB() throws Exception {
		Trace.out().print("testCLB");								
		int x=0xffff;

		try
		{			
			mpn=prepareStatement("CLB R[3],R[2],16");		
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}

		// Clearing from bit 15 downward halves the all-ones pattern each step: 0xffff / 2 = 0x7fff
		// after bit 15, and so on until bit 0 leaves 0 with the zero flag set.
		for (int i=15;i>-1;i--){
			mpn=prepareStatement("CLB R[2],R[2],"+i);		
			mpn.interpret();
			if (i==0)
				assertTrue(vm.readZeroFlag()==1);
			else
				assertTrue(vm.readZeroFlag()==0);
			assertTrue(vm.readCarryFlag()==0);	
			// x is divided before the comparison, so the value checked is the expected result
			// after clearing bit i.
			assertTrue(vm.readRegister(2)==(x/=2));
		}
		
		// Starting from 0xffff each time, clearing bit 15 gives 0x7fff and clearing bit 0 gives
		// 0xfffe.
		vm.writeRegister(2, 0xffff);
		mpn=prepareStatement("CLB R[2],R[2],15");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readCarryFlag()==0);		
		assertTrue(vm.readRegister(2)==0x7fff);

		vm.writeRegister(2, 0xffff);
		mpn=prepareStatement("CLB R[2],R[2],0");		
		mpn.interpret();
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readCarryFlag()==0);		
		assertTrue(vm.readRegister(2)==0xfffe);
	}
	
	public void testCommonBounds() throws Exception {
		Trace.out().print("testCommonBounds");										
		// Edge values that must parse: jump targets 0 and 0x7FF, 8-bit immediates 0 and 0xFF, and
		// bit indices 0 and 15; any exception fails the test.
		String[] s={"JMP $0",
				"JMP $7FF",
				"LDL R[2],$0",
				"LDH R[2],$FF",
				"CLB R[0],R[0],0",
				"CLB R[0],R[0],$F"};		
		for (int i=0;i<s.length;i++)
		{
			try
			{
				mpn = prepareStatement(s[i]);
			}
			catch (Exception e){
				System.out.println("BOUNDS:"+s[i]);
				assertTrue(false);	
			}	
		}
		// Values just past those limits (0x100 for a byte, 16 for a bit index) and larger ones
		// must each produce the standard parse error.
		s=new String[]{
				"LDL R[2],$100",				
				"LDL R[2],$800",
				"CLB R[0],R[0],$10",				
				"CLB R[0],R[0],$FF",							
		};
		for (int i=0;i<s.length;i++){
			try{
				mpn = prepareStatement(s[i]);
				System.out.println("BOUNDS:"+s[i]);
				assertTrue(false);
			}
			catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!")); }
		}
	}	
	
	public void testROR() throws Exception {	
		Trace.out().print("testROR");
		vm.writeCarryFlag(0);
		// The rotation goes through carry: 0xffff with carry 0 rotates to 0x7fff (16 * 256 * 8 -
		// 1) and pushes bit 0 into carry, and 1 rotates to 0 with carry set.
		mpn = prepareStatement("ROR R[3],R[2]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)==16*256*8-1);

		vm.writeCarryFlag(0);
		mpn = prepareStatement("ROR R[3],R[1]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)==0);

		vm.writeCarryFlag(0);
		mpn = prepareStatement("ROR R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)==0);

		// With carry in set, rotating 0 brings the carry into bit 15, giving 0x8000 and clearing
		// carry.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("ROR R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)==0x8000);
	}
	
	public void testROL() throws Exception {
		Trace.out().print("testROL");
		vm.writeCarryFlag(0);
		// Bit 15 of 0xffff moves into carry and the old carry 0 enters bit 0, giving 0xfffe; 1
		// becomes 2 with carry clear.
		mpn = prepareStatement("ROL R[3],R[2]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)== 0xfffe );

		vm.writeCarryFlag(0);
		mpn = prepareStatement("ROL R[3],R[1]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)== 0x2);

		vm.writeCarryFlag(0);
		mpn = prepareStatement("ROL R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)== 0);

		// The carry bit enters at bit 0, so rotating 0 with carry set gives 1.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("ROL R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)== 0x1);

	}	
	
	public void testSHR() throws Exception {
		Trace.out().print("testSHR");
		
		// The right shift moves bit 0 into carry and fills bit 15 with zero: 0xffff becomes 0x7fff
		// and 1 becomes 0 with carry.
		mpn = prepareStatement("SHR R[3],R[2]");
		mpn.interpret();		
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)== 16*256*8-1 );

		mpn = prepareStatement("SHR R[3],R[1]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)==0);

		// Unlike ROR, carry in is ignored: 1 still shifts to 0, and at 744 shifting 0 with carry
		// set still gives 0 with carry cleared.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("SHR R[3],R[1]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)==0);

		mpn = prepareStatement("SHR R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)== 0);

		vm.writeCarryFlag(1);
		mpn = prepareStatement("SHR R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)== 0);
	}

	public void testSHL() throws Exception {
		Trace.out().print("testSHL");
		
		// The left shift sends bit 15 to carry and fills bit 0 with zero: 0xffff becomes 0xfffe
		// with carry, and 1 becomes 2.
		mpn = prepareStatement("SHL R[3],R[2]");
		mpn.interpret();		
		assertTrue(vm.readCarryFlag()==1);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)== 0xfffe );

		mpn = prepareStatement("SHL R[3],R[1]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)==0x2);

		// Carry in has no effect on SHL: the result stays 2, and at 780 shifting 0 still gives 0.
		vm.writeCarryFlag(1);
		mpn = prepareStatement("SHL R[3],R[1]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==0);
		assertTrue(vm.readRegister(3)==0x2);

		mpn = prepareStatement("SHL R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)== 0);

		vm.writeCarryFlag(1);
		mpn = prepareStatement("SHL R[3],R[0]");
		mpn.interpret();
		assertTrue(vm.readCarryFlag()==0);
		assertTrue(vm.readZeroFlag()==1);
		assertTrue(vm.readRegister(3)== 0);
	}

	public void testLDD() throws Exception {
		Trace.out().print("testLDD");
		try{
			// Address 0x10000 lies just past the 16-bit range; either the write or the
			// isinterrupted call is expected to throw, and otherwise the assertFalse error reaches
			// JUnit because it is not an Exception.
			vm.writeMemory(0x10000, 0xffff);
			vm.isinterrupted();
			assertFalse(true);
		}
		catch (Exception e){}

		// Every address from 0 to 0xfffe is loaded through R[7], with R[6] as the destination.
		for (int i = 0; i < 0xffff;i++){
			int testVal=(int) (Math.random() * (0xffff));	
			vm.writeMemory(i, testVal);
			vm.writeRegister(7, i);
			mpn=prepareStatement("LDD R[6],R[7]");
			mpn.interpret();
			assertTrue(vm.readRegister(6)==testVal);
			// the data bus and the clock bus carry the loaded word, the address bus the address
			assertEquals(testVal, vm.getBusValue(14));
			assertEquals(testVal, vm.getBusValue(3));
			assertEquals(i, vm.getBusValue(13));
		}
	}
	
	public void testSTO() throws Exception {
		Trace.out().print("testSTO");
		try{
			vm.writeMemory(0x10000, 0xffff);
			vm.isinterrupted();
			assertFalse(true);
		}
		catch (Exception e){}

		// STO takes the address from its first operand R[6] and the value from its second operand
		// R[7]; the word must then be readable at that address.
		for (int i = 0; i < 0xffff;i++){
			int testVal=(int) (Math.random() * (0xffff));	
			vm.writeRegister(7, testVal);
			vm.writeRegister(6, i);
			mpn=prepareStatement("STO R[6],R[7]");
			mpn.interpret();
			assertTrue(vm.readMemory(i)==testVal);
		}			
	}

	public void testIN() throws Exception{
		Trace.out().print("testIN");
		try{
			// I/O address 1024 must be out of range, while 1023, the highest one, is exercised
			// next.
			vm.writeIO(1024, 0xffff);
			vm.isinterrupted();
			assertFalse(true);
		}
		catch (Exception e){}
		
		vm.writeIO(1023, 0xffff);
		vm.writeRegister(2, 1023);
		mpn=prepareStatement("IN R[3],R[2]");
		mpn.interpret();
		assertTrue(vm.readRegister(3)==0xffff);

		// Every I/O address 0 to 1023 is read with the address in R[7] and the result in R[6].
		for (int i = 0; i < 1024;i++){
			int testVal=(int) (Math.random() * (0xffff));	
			vm.writeIO(i, testVal);
			vm.writeRegister(7, i);
			mpn=prepareStatement("IN R[6],R[7]");
			mpn.interpret();
			assertTrue(vm.readRegister(6)==testVal);
		}			
	}
	
	public void testOUT() throws Exception{
		Trace.out().print("testOUT");
		int testVal=0;
		try{
			vm.writeIO(1024, 0xff00);
			vm.isinterrupted();
			assertFalse(true);
		}
		catch (Exception e){}
		
		vm.writeRegister(2, 0xff00);
		vm.writeRegister(3, 1023);
		// OUT takes the port from its first operand and the value from its second, so 0xff00 must
		// reach port 1023.
		mpn=prepareStatement("OUT R[3],R[2]");
		mpn.interpret();
		assertTrue(vm.readIO(1023)==0xff00);
		
		for (int i = 0; i < 1024;i++){
			testVal=(int) (Math.random() * (0xffff));	
			vm.writeRegister(7, testVal);
			vm.writeRegister(6, i);
			mpn=prepareStatement("OUT R[6],R[7]");
			mpn.interpret();
			assertTrue(vm.readIO(i)==testVal);
		}			
	}
	
	public void testLDL() throws Exception{
		Trace.out().print("testLDL");
		String code="";
		for (int i = 0; i < 254;i++)
			code+="HLT\r\n";
		
		try{
			// LDL accepts only an 8-bit operand: $100 must be rejected and $FF accepted; any
			// exception on $FF fails the test.
			mpn = prepareStatement("LDL R[2],$100");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
				
		try{
			mpn = prepareStatement("LDL R[2],$FF");
			mpn.interpret();
		}
		catch (Exception e){ assertFalse(true);}
		
		// LDL replaces the low byte and keeps the high byte: 0xff00 becomes 0xffff and 0 becomes
		// 0x00ff.
		vm.writeRegister(2, 0xff00);
		mpn = prepareStatement("LDL R[2],$FF");
		mpn.interpret();
		assertTrue(vm.readRegister(2)==0xffff);
		
		vm.writeRegister(2, 0x0000);
		mpn = prepareStatement("LDL R[2],$FF");
		mpn.interpret();
		assertTrue(vm.readRegister(2)==0x00ff);

		vm.writeRegister(2, 0x0000);
		// A label at address 0 loads 0.
		mpn = prepareStatement("TEST:LDL R[2],TEST");
		mpn.interpret();
		assertTrue(vm.readRegister(2)==0x0000);

		vm.writeRegister(2, 0x0000);
		// 254 HLT lines after the LDL put TEST at address 255, so the low byte loaded is 0xff.
		mpn = prepareStatement("LDL R[2],TEST\n"+code+"TEST:HLT");
		mpn.interpret();
		assertTrue(vm.readRegister(2)==0x00ff);
		
		vm.writeRegister(3, 0xffff);
		// One more HLT moves TEST to address 256 = 0x100; only its low byte 0x00 is loaded, so
		// 0xffff becomes 0xff00.
		mpn = prepareStatement("LDL R[3],TEST\n"+code+"HLT\nTEST:HLT");
		mpn.interpret();
		assertTrue(vm.readRegister(3)==0xff00);		
	}

	public void testLDH() throws Exception{
		Trace.out().print("testLDH");
		
		try{
			mpn = prepareStatement("LDH R[2],$100");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
				
		try{
			mpn = prepareStatement("LDH R[2],$FF");
			mpn.interpret();
		}
		catch (Exception e){ assertFalse(true);}
		
		// LDH is the high-byte counterpart: it writes 0xff into bits 8 to 15 and keeps the low
		// byte, giving 0xffff from 0x00ff and 0xff00 from 0.
		vm.writeRegister(2, 0x00ff);
		mpn = prepareStatement("LDH R[2],$FF");
		mpn.interpret();
		assertTrue(vm.readRegister(2)==0xffff);
		
		vm.writeRegister(2, 0x0000);
		mpn = prepareStatement("LDH R[2],$FF");
		mpn.interpret();
		assertTrue(vm.readRegister(2)==0xff00);
	}
	
	public void testLABEL() throws Exception {		
		Trace.out().print("testLABEL");
		mpn = prepareStatement("_RETSUB:");
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0000);		

		mpn = prepareStatement("RETSUB: HLT");
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0000);		

		// The label Two sits at address 2, after the JMP and one HLT, and the run must end there.
		mpn = prepareStatement("RETSUB:JMP Two\r\nHLT\r\nTwo:HLT");
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0002);		
		
		try{
			// A label written without its colon, or a jump to a label that is never defined with a
			// colon, must fail; any exception is accepted here.
			mpn = prepareStatement("RETSUB:JMP Two\r\nHLT\r\nTwo HLT");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ }

		try{
			mpn = prepareStatement("RETSUB:JMP WrongEnd\r\nHLT\r\nWrongEnd");
			mpn.interpret();
			assertFalse(true);
		}
		catch (Exception e){ }
	}
	
	public void testMisc() throws Exception{
		Trace.out().print("testMisc");
		mpn = prepareStatement("_RETSUB:");
		mpn.interpret();
		assertTrue(vm.readProgramCounter()==0x0000);		

		// Labels that start with a digit, a bare colon and a word without a colon must each fail
		// with the standard parse error.
		String[] s=new String[]{
			"8Lbl:",
			"8_:",
			":",
			"TestEmpty"
		};
		for (int i=0;i<s.length;i++){
			try{
				mpn = prepareStatement(s[i]);
				System.out.println(s[i]);
				assertFalse(true);
			}
			catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}
		}
		
		// Labels led by an underscore, including a lone underscore, and a plain word with a colon
		// must be accepted.
		s=new String[]{
				"_8Lbl:",
				"_:",
				"TestEmpty:",
				"_8er:"
			};
			for (int i=0;i<s.length;i++){
				try{
					mpn = prepareStatement(s[i]);
				}
				catch (Exception e){ 
					System.out.println(s[i]);
					assertFalse(true);
				}
			}
			
		try{
			// An immediate in the destination register position must be rejected before any run.
			mpn = prepareStatement("ADD $FF,R[2],R[3]");		
			assertFalse(true);
		}
		catch (Exception e){ assertTrue(e.getMessage().equals("SomeParseError!"));}

			// Blank and empty sources must parse without error, and running them leaves the
			// counter at 0.
			mpn = prepareStatement(" ");
			mpn.interpret();
			assertTrue(vm.readProgramCounter()==0);		
			
			mpn = prepareStatement("");
			mpn.interpret();
			assertTrue(vm.readProgramCounter()==0);		
	}
	
	public void testPrePro(){
		// Malformed EQU definitions (a reserved word as name, a misspelled or unknown directive, a
		// name starting with a digit or containing a parenthesis) must fail; any exception is
		// accepted.
		String[] s=new String[]{
				"EQU EQU Tst\nHLT",
				"Tst EQUATS A\nHLT",
				"Tst NEWEQU A\nHLT",
				"1 NEWEQU A\nHLT",
				"test( NEWEQU A\nHLT",
			};
			for (int i=0;i<s.length;i++){
				try{
					mpn = prepareStatement(s[i]);
					System.out.println(s[i]);
					assertFalse(true);
				}
				catch (Exception e){ }
			}
		
			// These definitions must all be accepted, including trailing comments after a
			// semicolon and a body ending in a comma that is completed by the operand written
			// after its use.
			s=new String[]{
					"operation1 EQU ADD R[2],R[0],R[1];Test comment\noperation1\nHLT",
					"R1 EQU R[1];Test comment\nADD R[2],R[0],R1\nHLT",
					"LoadR1 EQU LDL R[1],;Test comment!\nLBL1:LoadR1 LBL1\nHLT",
					"R1 EQU R[1]; Easier definition of R[1]\nR2 EQU R[2]\nStart:ADD R[2],R1, R2"
					
				};
				for (int i=0;i<s.length;i++){
					try{
						mpn = prepareStatement(s[i]);
					}
					catch (Exception e){ 
						System.out.println(s[i]);
						assertFalse(true);
					}
				}
	}
	
	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/**
	 * Builds a runnable program node from source text. It parses with the preprocessing scanner,
	 * rejects code or preprocessor errors, compiles to microcode, reloads that microcode through a
	 * loader, and binds the result to vm and fc. The tests rely on its "SomeParseError!" message
	 * for every rejection.
	 */
	protected IxmeTixProgramNode prepareStatement(String op)	throws FileNotFoundException, IOException, Exception {		
		Trace.out().println("\n");
		Trace.out().println("->TESTSTEP"+(TestStep++));		
		Trace.out().println("\t\tTestString: "+op );
		// The counter is reset before every parse; tests that need another start address must set
		// it after this call returns.
		vm.writeProgramCounter(0);				
		ScannerPP scanner=new ScannerPP(op,false);
		// startJob is expected to always return a node, with errors recorded on it instead of
		// thrown; the errors are checked just below.
		ParserFactory parser = ParserFactory.generateParser(scanner);		
		mpn = parser.startJob();
		assertNotNull(mpn);
		if (!mpn.hasCodeErrors() && !mpn.hasPreProErrors()) {						
			if (compiled){
				mpn.compile();								
				printOperation("\tMICROCODE",mpn.getMicroCode());				
				// reload the compiled microcode to check the round trip
				ScannerMC microScanner=new ScannerMC(mpn.getMicroCode());
				// The factory must return a loader for a microcode scanner; any other parser type
				// makes this cast throw.
				IxmeTixLoader loader = (IxmeTixLoader) ParserFactory.generateParser(microScanner);
				// From here on the node being run is the one rebuilt from microcode, so each test
				// also checks that compile and load agree.
				mpn=loader.startJob();
				Trace.out().println("\tDISASSAMBLED: "+mpn.toString());
				assertNotNull(mpn);
				if (mpn.hasCodeErrors())
				{
					Trace.out().println(mpn.getListing());
					// A failed reload is reported with the same message as a source error, after
					// the listing is written to the trace.
					throw new Exception("SomeParseError!");
				}
			}
			// The environment must be set before interpret, since the node needs the machine and
			// flow control to act on.
			mpn.setEnvironment(vm, fc);
			return mpn;
		} else {
			Trace.out().println(mpn.getListing());
			throw new Exception("SomeParseError!");
		}
	}
	
	/**
	 * Writes each 16-bit microcode word of op as a line of binary digits in the trace, most
	 * significant bit first.
	 */
	private void printOperation(String OpName,byte[] op){

		int tmp=0;
		int word=0;
		DataInputStream input=new DataInputStream(new ByteArrayInputStream(op));
		try {
			while (input.available()!=0){			
				try {
					// readShort reads two bytes big-endian and sign-extends, but only the low 16
					// bits are examined below, so the sign does not change the digits.
					word=input.readShort();
				} catch (IOException e) {
					e.printStackTrace();
				}
				StringBuffer sb = new StringBuffer();
				sb.append(" ");
				// Digits are inserted at the front, so bit 0 ends up rightmost; the leading space
				// becomes a trailing one.
				for (int i=0;i<16;i++ ){
					// The space inserted before bit 11 separates bits 15 to 11 from bits 10 to 0,
					// e.g. "00101 00000000011 ".
					if (i==11) sb.insert(0,' ');
					tmp=word >> i;
					tmp&=0x01;
					if (tmp==0)
						sb.insert(0,'0');
					else
						sb.insert(0,'1');
					
				}
				Trace.out().println(OpName+": "+sb.toString());		
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
}
