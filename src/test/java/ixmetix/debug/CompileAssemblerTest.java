/*
 * Assembles single statements against a freshly initialised virtual machine and prints the
 * resulting 16-bit words as bit strings. setUp builds the machine and flow control,
 * prepareStatement parses a statement and attaches both to its node, and compile then yields the
 * microcode bytes. Only parsing is asserted; encodings are printed, not checked.
 */
package ixmetix.debug;

import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.TestCase;

import ixmetix.ASM.IxmeTixParser;
import ixmetix.ASM.ParserFactory;
import ixmetix.ASM.ScannerASM;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.Runtime.FlowControl;
import ixmetix.Runtime.VirtualMachine;

public class CompileAssemblerTest extends TestCase {
	private VirtualMachine vm;
	private FlowControl fc;
	private IxmeTixProgramNode mpn;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		vm = new VirtualMachine();
		fc = new FlowControl();
		vm.init();
		vm.writeRegister(2, -1);
		vm.writeProgramCounter(0);
	}

	@Override
	protected void tearDown() throws Exception {
		super.tearDown();
	}
	
	public void testLDD() throws Exception{
		short tmp=0;
		for(int i=0; i<7;i++){
			mpn = prepareStatement("LDD R["+i+"],R["+i+"]");
			mpn.compile();
			byte[]b = mpn.getMicroCode();
			// The first two microcode bytes form one big-endian word; masking the low byte with
			// 0xFF stops a byte such as 0x80 from sign-extending to 0xFF80 and overwriting the
			// high byte.
			tmp=(short)(b[0]<<8);
			tmp|=b[1] & 0xFF;
			printOperation("LDD", tmp);
		}
		
	}
	
	public void testFunctionality() throws Exception {
		
	
		int value = 0;
		
		value = createOffset(0,Integer.parseInt("01011", 2), value);
		value = createOffset(1,7, value);

		value = createOffset(2,7, value);

		value = createOffset(3,7, value);
		printOperation("Test1",value);
		printOperation("Test2", 61680);
		printOperation("Test3", 3855);
		printOperation("Test4", 0);
		printOperation("Test5", 65535);
		
	}
	
	
	

	/**
	 * ORs value into onTarget at bit offset 11, 8, 3 or 0 for pos 0 to 3, and any other pos leaves
	 * it unchanged; for example 01011, then 7, 7, 7 give 0x5800, 0x5F00, 0x5F38, 0x5F3F.
	 */
	private short createOffset(int pos, int value, int onTarget) {
		switch (pos) {
		case 0:
			onTarget |= (value << 11);
			break;
		case 1:
			onTarget |= (value << 8);
			break;
		case 2:
			onTarget |= (value << 3);
			break;
		case 3:
			onTarget |= (value << 0);
			break;
		}
		return (short) (onTarget & 0xffff);
	}
	
	/**
	 * Prints the low 16 bits of op, most significant first, by prepending each bit from bit 0
	 * upward; the space inserted before bit 11 splits off the top five, so 0xF0F0 prints as 11110
	 * 00011110000.
	 */
	private void printOperation(String OpName, int op){
		int tmp = 0;
		StringBuffer sb = new StringBuffer();
		sb.append(" ");
		for (int i = 0; i < 16; i++) {
			if (i == 11) {
				sb.insert(0, ' ');
			}
			tmp = op >> i;
			tmp &= 1;
			if (tmp == 0) {
				sb.insert(0, '0');
			} else {
				sb.insert(0, '1');
			}

		}
		System.out.println(OpName+": "+sb.toString());
	}

	/*
	 * helper method: parses a single statement and prepares it for compiling
	 */
	protected IxmeTixProgramNode prepareStatement(String op)
			throws FileNotFoundException, IOException, Exception {
		
		
		vm.writeProgramCounter(0);
		ScannerASM sc = new ScannerASM(op, false);
		IxmeTixParser mp = (IxmeTixParser) ParserFactory.generateParser(sc);
		this.mpn = mp.startJob();
		assertNotNull(this.mpn);
		if (this.mpn.hasCodeErrors()) {
			System.out.println(this.mpn.getListing());
			throw new Exception("SomeParseError!");
		}
		this.mpn.setEnvironment(vm, fc);
		return this.mpn;
	}
}
