package ixmetix.ASM;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.Exceptions.ParseException;
import ixmetix.ASM.Exceptions.UnknownOperationException;
import ixmetix.ASM.SyntaxTree.ConstNumberNode;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.ASM.SyntaxTree.RegisterNode;
import ixmetix.ASM.SyntaxTree.SyntaxNode;
import ixmetix.gui.trace.Trace;

/**
 * The IxmeTix Loader class
 * 
 * This class is part of the Factory Pattern Package to create a Programobject
 * from a given microcode file
 * 
 * 
 */
public class IxmeTixLoader extends ParserFactory {

	/**
	 * Constructor
	 * 
	 * @param scanner
	 */
	protected IxmeTixLoader(ScannerMC scanner) {
		super(scanner);
	}

	/**
	 * Starts a loading job
	 * 
	 * @see ixmetix.ASM.ParserFactory#startJob()
	 */
	@Override
	public IxmeTixProgramNode startJob() {
		try {
			return this.loadMicroCode();
		} catch (ParseException e) {
			// Fatal error
			// This error occurres if the scanner can't parse the microcode file
			// correctly
			Trace.out().printmsg(
					Trace.TRACE_ERROR,
					"[ERROR] Some unknown Error has occured: " + e.getMessage(), "MicroOneLoader.startJob()");
		} catch (UnknownOperationException e) {
			// Fatal error
			// This error occurres if the the enclosed loadMicroCode function
			// finds a invalide opcode in the given microcode file
			Trace.out().printmsg(
					Trace.TRACE_ERROR,
					"[ERROR] Some unknown Error has occured." + e.getMessage(), "MicroOneLoader.startJob()");
		}
		// Reached after a ParseException or an UnknownOperationException, so callers must handle a
		// null result.
		return null;
	}

	/**
	 * Loads the microcode syntax into a Programobject
	 * 
	 * After a successful loading process, the generated Programobject will be
	 * compiled to a object file
	 * 
	 * @return an Object of type IxmeTixProgramNode that can be collected by
	 *         the caller
	 * @throws ParseException
	 *             - The fatal ParseException while loading (will abord the
	 *             loading process, like an fatal error)
	 * @throws UnknownOperationException
	 *             - Unknown Opcodes (will abord the loading process, like an
	 *             fatal error)
	 * @see IxmeTixProgramNode
	 * @see ScannerMC
	 */
	protected IxmeTixProgramNode loadMicroCode() throws ParseException,
			UnknownOperationException {

		// The switch picks the operand layout from getTokenType, while the operand bits are
		// decoded from this nextToken result, cast to short.
		int fullOperation = 0;
		/* The operands of one microcode operation */
		SyntaxNode[] operands = null;

		TokenContainer tk;
		SyntaxNode operationNode;
		SyntaxNode[] tmpOperands = null;

		/*
		 * At first create the Programobject than continue to load the
		 * microcode. Don't forget to initialize the Obj
		 */
		this.programRAM = IxmeTixProgramNode.accessProgramNode();
		this.programRAM.initialize();

		Trace.out().printmsg(Trace.TRACE_INFO,"START  loading.","MicroOneLoader.loadMicroCode()");
		// EOF marks the end of the token stream
		while ((fullOperation = this.scanner.nextToken()) != Token.EOF) {

			tk = this.scanner.getTokenContainer();

			switch (tk.getTokenType()) {

				// Some Operations with 2 register operands:
				case Token.NOT:
				case Token.SHL:
				case Token.SHR:
				case Token.LDD:
				case Token.ROL:
				case Token.ROR:
				case Token.IN:

					// Generate the new Node for the current Operation
					operationNode = IxmeTixProgramNode.createOperation(tk);
					// Generate all necessary operands for the current Node
					operands = new SyntaxNode[2];
					this.loadRegistersByCount(0, 2, (short) fullOperation, operands);
					break;

				// Some Operations with 3 register operands:
				case Token.XOR:
				case Token.OR:
				case Token.AND:
				case Token.SUB:
				case Token.ADD:
				case Token.SBC:
				case Token.ADC:

					// Generate the new Node for the current Operation
					operationNode = IxmeTixProgramNode.createOperation(tk);
					// Generate all necessary operands for the current Node
					operands = new SyntaxNode[3];
					this.loadRegistersByCount(0, 3, (short) fullOperation, operands);
					break;

				// Some Operations with Number as second operand:
				case Token.LDL:
				case Token.LDH:

					operationNode = IxmeTixProgramNode.createOperation(tk);
					operands = new SyntaxNode[2];
					this.loadRegistersByCount(0, 1, (short) fullOperation, operands);
					// Register n goes to operands[0], and the low 8 bits go to the last slot,
					// operands[1].
					this.loadConstNumber(8, (short) fullOperation, operands);
					break;

				// Some Operations with only the second and third register:
				case Token.STO:
				case Token.OUT:

					operationNode = IxmeTixProgramNode.createOperation(tk);
					tmpOperands = new SyntaxNode[3];
					// All three registers are decoded, but only m and o are kept as operands; n is
					// dropped.
					this.loadRegistersByCount(0, 3, (short) fullOperation, tmpOperands);
					operands = new SyntaxNode[] { tmpOperands[1],
							tmpOperands[2] };
					break;

				// Some operations with number as operand:
				case Token.JNZ:
				case Token.JNC:
				case Token.JS:
				case Token.JZ:
				case Token.JC:
				case Token.JMP:

					operationNode = IxmeTixProgramNode.createOperation(tk);
					operands = new SyntaxNode[1];
					this.loadConstNumber(11, (short) fullOperation, operands);
					break;

				// Some operations with no operands:
				case Token.RTS:
				case Token.HLT:
				case Token.RTI:
				case Token.EI:
				case Token.DI:

					// operands is still null here, so setChildNodes receives null for operations
					// without operands.
					operationNode = IxmeTixProgramNode.createOperation(tk);
					break;

				// Some Operations with 2 registers and 1 number:
				case Token.MSK:
				case Token.INB:
				case Token.SEB:
				case Token.CLB:

					operationNode = IxmeTixProgramNode.createOperation(tk);
					operands = new SyntaxNode[3];
					this.loadRegistersByCount(0, 2, (short) fullOperation, operands);
					// Registers n and m fill slots 0 and 1, and the 4-bit constant goes to the
					// last slot, 2.
					this.loadConstNumber(4, (short) fullOperation, operands);
					break;

				// Some Operations as push and pop:
				case Token.POP:
				case Token.PSH:

					operationNode = IxmeTixProgramNode.createOperation(tk);
					operands = new SyntaxNode[1];
					this.load_PSH_POP_Registers((short) fullOperation, operands);
					break;

				// Unknown Operation
				default:

					// Loading stops at the first unknown type. The error flag and listing are set
					// on programRAM before throwing, and startJob then returns null.
					operationNode = null;
					this.programRAM.setHasErrors(true);
					this.programRAM
							.setListing("An unknown operation identifier has been found.");
					throw new UnknownOperationException(
							"The opcode "
									+ Integer.toHexString(tk.getTokenType())
									+ " is no valid IxmeTix opcode!"
									+ "\nLoading was aboarded!");
			}

			// Always true here, because the default case throws.
			if (operationNode != null) {
				// Now set the generated operands to the operation node
				// and add all to the RAM
				operationNode.setChildNodes(operands);
				this.programRAM.addNewOperation(operationNode);
				TokenContainer.PrintCurrentToken(operationNode.getToken(), true);

				// Set the Operands to null
				operands = null;
			}
		}
		Trace.out().printmsg(Trace.TRACE_INFO,"FINISH  loading.","MicroOneLoader.loadMicroCode()");

		/* At the end call the compile method of the program Node */
		// When the program Node hasError() then stop the compiling process
		if (this.programRAM.hasCodeErrors()) {
			Trace.out().printmsg(Trace.TRACE_ERROR, "[ERROR] The given program contains errors! See listing for more details.", "MicroOneLoader.loadMicroCode()");
		} else {
			Trace.out().printmsg(Trace.TRACE_INFO, "[SUCCESS] Loaded with no errors.!", "MicroOneLoader.loadMicroCode()");

			try {
				this.programRAM.compile();
			} catch (CompileException e) {
				this.programRAM.setHasErrors(true);
				Trace.out().printmsg(Trace.TRACE_ERROR, "Some unexpected behaviour while trying to compile an object file! " + e.getMessage(), "MicroOneLoader.loadMicroCode()");
			}
		}

		return this.programRAM;
	}

	/**
	 * Defines all Registers used in a Mop and adds them to the given
	 * SyntaxNodes.
	 * 
	 * Register n is taken from bits 8-10, m from bits 3-5, o from bits 0-2.
	 * 
	 * @param startCnt
	 *            : index of the first register to load
	 * @param endCnt
	 *            : index after the last register to load
	 * @param operation
	 *            : 16 bit of the Operation
	 * @param operands
	 *            : Array for the Operations
	 */
	private void loadRegistersByCount(int startCnt, int endCnt,
			short operation, SyntaxNode[] operands) {

		// Masking before the shift keeps the value non-negative, so >>> on the promoted int gives
		// the plain bit field. Example: 0x0529 gives n = 5, m = 5, o = 1.
		short result = 0;
		// x always starts at 0, so operands[0] receives register startCnt, whatever startCnt is.
		int x = 0;
		for (int i = startCnt; i < endCnt; i++) {

			// Generate the number object with the operation bits:

			// Register n
			if (i == 0) {
				result = (short) (operation & 0x700);
				result = (short) (result >>> 8);
				// Register m
			} else if (i == 1) {
				result = (short) (operation & 0x38);
				result = (short) (result >>> 3);
				// Register o
			} else if (i == 2) {
				result = (short) (operation & 0x07);
			}

			operands[x] = new RegisterNode(new TokenContainer(
					Token.INTEGER, String
							.valueOf(result), 1, 0));
			operands[x].setValue(result);

			result = 0;
			x++;
		}
	}

	/**
	 * Adds either one register to the given node. The Operation in this case is PSH or POP.<br>
	 * Values 0-7 are ordinary registers, 0x08 to 0x0A are special entries.
	 * 
	 * @param operation
	 * @param operands
	 */
	private void load_PSH_POP_Registers(short operation, SyntaxNode[] operands) {
		short result = 0;
		// Only the low nibble is used. Values 0x0B to 0x0F match no branch and leave operands[0]
		// null.
		result = (short) (operation & 0x000F);

		if (result < 0x08){
			// Ordinary register
			operands[0] = new RegisterNode(new TokenContainer(
					Token.INTEGER, String
							.valueOf(result), 1, 0));
		} else if (result == 0x08){
			// Special entry 0x08
			operands[0] = new RegisterNode(new TokenContainer(
					Token.SP, String
							.valueOf(result), 1, 0));
		} else if (result == 0x09){
			// Special entry 0x09
			operands[0] = new RegisterNode(new TokenContainer(
					Token.PC, String
							.valueOf(result), 1, 0));
		} else if (result == 0x0A){
			// Special entry 0x0A
			operands[0] = new RegisterNode(new TokenContainer(
					Token.SR, String
							.valueOf(result), 1, 0));
		}
	};

	/**
	 * Adds Constant Numbers to the given node.<br>
	 * The size parameter depends on the number of possible bits in the operation
	 * 
	 * @param bitCount
	 *            : Number of the possible bits in the operation
	 * @param operation
	 *            : bit stream of the low operation number
	 * @param operands
	 */
	private void loadConstNumber(int bitCount, short operation,
			SyntaxNode[] operands) {

		// Boxed so that toString can supply the token text. For a bitCount other than 4, 8 or 11,
		// the value stays 0.
		Short result = 0;
		short tmp = 0;

		if (bitCount == 4) {
			// The value is built from bits 0-2 with bit 6 moved down to bit 3. Example: 0x45 gives
			// 5 | 8 = 13, in the range 0 to 15.
			result = (short) (operation & 0x07);
			tmp = (short) (operation & 0x40);
			tmp = (short) (tmp >>> 3);
			result = (short) (result | tmp);
		} else if (bitCount == 8) {
			result = (short) (operation & 0xFF);
		} else if (bitCount == 11) {
			// 11 bits give a range of 0 to 2047; the 8-bit case gives 0 to 255.
			result = (short) (operation & 0x07FF);
		}

		// The constant always fills the last slot, so callers size the array to leave that slot
		// for it.
		operands[operands.length - 1] = new ConstNumberNode(
				new TokenContainer(Token.INTEGER,
						result.toString(), 1, 0));
	}

}
