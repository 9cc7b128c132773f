/*
 * Root node of an assembled program, shared through accessProgramNode and reset by initialize.
 * addNewOperation numbers each operation by its index in programRam and links it to its
 * predecessor, while label definitions go into the labels table and resolve references parked in
 * refLabels; associateLabelAddress either resolves a reference at once or parks it.
 * testLabelIntegrity then marks references that never found a label, compile turns each operation
 * into two big-endian bytes of mikroCode, and interpret executes programRam by reading the
 * context's program counter. context and debugControl must be set, for example through
 * setEnvironment, before run or interpret can execute anything.
 */
package ixmetix.ASM.SyntaxTree;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.Exceptions.OutOfBoundsException;
import ixmetix.ASM.Exceptions.ParseException;
import ixmetix.ASM.Token;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.BusStates;
import ixmetix.Runtime.InterpretThreadStates;
import ixmetix.Runtime.VirtualMachineException;
import ixmetix.gui.trace.Trace;

/**
 * <p/>
 * Title: IxmeTixProgramNode.java
 */

public class IxmeTixProgramNode extends NonTerminalSyntaxNode implements Runnable {

	/**
	 * Holds all Labels of all used operations inside a program.
	 */
	private Hashtable<String, LabelNode> labels;

	/**
	 * Holds all {@link RefLabelNode}s which have not been declared by an
	 * operation yet.
	 */
	private Vector<RefLabelNode> refLabels;

	/**
	 * Holds amount of errors while compiling a program.
	 */
	private int errorCount;

	/**
	 * Holds the microcode of a program.
	 */
	private ByteArrayOutputStream mikroCode;

	/**
	 * Holds all {@link SyntaxNode}s of a program in a vector.
	 */
	private Vector<SyntaxNode> programRam;

	/**
	 * Holds the listing of a program after a compile action.
	 */
	private String listing;

	/**
	 * Lazily created shared instance; it stays null until accessProgramNode is first called and is
	 * reused afterwards, so callers must call initialize to clear an earlier program.
	 */
	protected static IxmeTixProgramNode ProgNode = null;

	/**
	 * Holds information about errors which occurred while preprocessing.
	 */
	private boolean hasPreProErrors;

	/**
	 * Returns the shared program node, creating it on first use.
	 * 
	 * @return - {@link IxmeTixProgramNode}
	 */
	public static IxmeTixProgramNode accessProgramNode()
	{
		if (ProgNode == null)
			ProgNode = new IxmeTixProgramNode(null);

		return ProgNode;
	}

	/**
	 * This routine returns the appropriate instance node of a recognized
	 * ixmeTix operation
	 * 
	 * @param tk - {@link TokenContainer}
	 * @return - {@link SyntaxNode}
	 */
	public static SyntaxNode createOperation(TokenContainer tk)
	{
		// Token types NOT to DI map to operations; any other type yields null, so callers must check.
		SyntaxNode operationNode = null;

		switch (tk.getTokenType()) {
		case Token.NOT:
			operationNode = new OP_NOT(tk);
			break;
		case Token.XOR:
			operationNode = new OP_XOR(tk);
			break;
		case Token.OR:
			operationNode = new OP_OR(tk);
			break;
		case Token.AND:
			operationNode = new OP_AND(tk);
			break;
		case Token.SHL:
			operationNode = new OP_SHL(tk);
			break;

		case Token.SHR:
			operationNode = new OP_SHR(tk);
			break;

		case Token.SUB:
			operationNode = new OP_SUB(tk);
			break;

		case Token.ADD:
			operationNode = new OP_ADD(tk);
			break;

		case Token.LDL:
			operationNode = new OP_LDL(tk);
			break;

		case Token.LDH:
			operationNode = new OP_LDH(tk);
			break;

		case Token.STO:
			operationNode = new OP_STO(tk);
			break;

		case Token.LDD:
			operationNode = new OP_LDD(tk);
			break;

		case Token.JNZ:
			operationNode = new OP_JNZ(tk);
			break;

		case Token.JNC:
			operationNode = new OP_JNC(tk);
			break;
		case Token.JS:
			operationNode = new OP_JS(tk);
			break;

		case Token.RTS:
			operationNode = new OP_RTS(tk);
			break;

		case Token.MSK:
			operationNode = new OP_MSK(tk);
			break;
		case Token.INB:
			operationNode = new OP_INB(tk);
			break;
		case Token.SEB:
			operationNode = new OP_SEB(tk);
			break;
		case Token.CLB:
			operationNode = new OP_CLB(tk);
			break;
		case Token.ROL:
			operationNode = new OP_ROL(tk);
			break;

		case Token.ROR:
			operationNode = new OP_ROR(tk);
			break;

		case Token.SBC:
			operationNode = new OP_SBC(tk);
			break;

		case Token.ADC:
			operationNode = new OP_ADC(tk);
			break;

		case Token.POP:
			operationNode = new OP_POP(tk);
			break;

		case Token.PSH:
			operationNode = new OP_PSH(tk);
			break;

		case Token.OUT:
			operationNode = new OP_OUT(tk);
			break;

		case Token.IN:
			operationNode = new OP_IN(tk);
			break;

		case Token.JZ:
			operationNode = new OP_JZ(tk);
			break;

		case Token.JC:
			operationNode = new OP_JC(tk);
			break;

		case Token.JMP:
			operationNode = new OP_JMP(tk);
			break;

		case Token.HLT:
			operationNode = new OP_HLT(tk);
			break;

		case Token.RTI:
			operationNode = new OP_RTI(tk);
			break;

		case Token.EI:
			operationNode = new OP_EI(tk);
			break;

		case Token.DI:
			operationNode = new OP_DI(tk);
			break;

		default:
			operationNode = null;
		}
		return operationNode;

	}

	/**
	 * The hidden IxmeTix Node Constructor
	 * 
	 * @param tkn - {@link TokenContainer}
	 */
	protected IxmeTixProgramNode(TokenContainer tkn)
	{
		super(tkn);
		labels = new Hashtable<String, LabelNode>();
		refLabels = new Vector<RefLabelNode>();
		programRam = new Vector<SyntaxNode>();
		context = null;
		mikroCode = null;
		// initialize clears the collections just created above and resets the counters and flags,
		// so construction and a later reset follow the same path.
		initialize();
	}

	public void addNewOperation(SyntaxNode cmd) throws ParseException
	{
		SyntaxNode prevNode = null;
		// Every node learns its root here, even a label or an OP_NOP that is not stored in
		// programRam.
		cmd.setRoot(this);

		// Vector.lastElement throws NoSuchElementException on an empty vector, so the first
		// operation is given no predecessor.
		try {
			prevNode = programRam.lastElement();
		} catch (NoSuchElementException nsee) {
			prevNode = null;
		}

		// The address is the current size, so each stored operation's address equals its index in
		// programRam; a label gets the address of the next operation, e.g. after three operations
		// a label gets 3, which the next operation also receives.
		cmd.setAddress((short) programRam.size());

		if (cmd.token.getTokenType() == Token.LABEL_MARK) {
			// A label-mark token built as OP_NOP is dropped without being stored; any other
			// label-mark node must be a LabelNode and is registered by name, not appended to
			// programRam.
			if (cmd.getClass().getSimpleName().equals("OP_NOP") == true) return;
			else setNewLabel((LabelNode) cmd);
		}
		else {
			// Keeps the doubly linked sibling chain in the same order as programRam.
			if (prevNode != null) {
				prevNode.setNextSibling(cmd);
				cmd.setPrevSibling(prevNode);
			}
			programRam.addElement(cmd);
		}
	}

	/**
	 * A reference to a label already defined gets its address at once; otherwise it waits in
	 * refLabels until setNewLabel defines the name or testLabelIntegrity reports it.
	 */
	public void associateLabelAddress(RefLabelNode rln) throws ParseException
	{
		String Label = null;
		LabelNode targetLabel = null;

		Label = (String) rln.getValue();
		targetLabel = labels.get(Label);

		if (targetLabel == null)
			refLabels.addElement(rln);
		else {
			targetLabel.addRefNode(rln);
			rln.setValue(targetLabel.getAddress());
		}

	}

	@Override
	public Short compile() throws CompileException
	{
		SyntaxNode sn = null;
		Enumeration e = null;
		byte[] ba = new byte[2];
		short code = 0;

		// The buffer is created only when absent, so bytes already in it from setMicroCode or an
		// earlier compile stay in front of the new words.
		if (mikroCode == null) mikroCode = new ByteArrayOutputStream();

		try {
			Trace.out().printmsg(Trace.TRACE_INFO, "START  compilation!", "IxmeTixProgramNode.compile()");
			// Code is produced only when no error has been recorded; otherwise a CompileException
			// points to the listing.
			if (programRam != null && hasErrors == false) {
				e = programRam.elements();
				while (e.hasMoreElements()) {
					sn = (SyntaxNode) e.nextElement();

					// Nodes whose compile returns null emit no bytes; for the rest compile is
					// called a second time to obtain the word.
					if (sn.compile() == null) continue;
					else {
						code = sn.compile().shortValue();
						// The word is written high byte first, e.g. 0xB913 becomes the bytes 0xB9
						// then 0x13.
						ba[0] = (byte) (code >>> 8);
						ba[1] = (byte) (code);
						mikroCode.write(ba);
					}
				}
				// Closing a ByteArrayOutputStream has no effect, so getMicroCode can still read
				// the buffer afterwards.
				mikroCode.close();
			}
			else
				throw new CompileException("STOP compilation! The given source contains errors! See listing for more details!");
		} catch (FileNotFoundException fnf) {
			throw new CompileException("There is no target file definied! Compilation stopped!");
		} catch (IOException ioe) {
			throw new CompileException("There is no target file definied! Compilation stopped!");
		}
		Trace.out().printmsg(Trace.TRACE_INFO, "FINISH compilation!", "IxmeTixProgramNode.compile()");

		// Returns 0 as a completion value, not as an instruction word.
		return 0;
	}

	/**
	 * Returns the first node in programRam whose own existsOperationAtLine finds the line, or
	 * null.
	 */
	@Override
	public SyntaxNode existsOperationAtLine(int lineNumber)
	{
		SyntaxNode sn = null;
		Enumeration e = null;

		e = programRam.elements();
		while (e.hasMoreElements()) {
			sn = (SyntaxNode) e.nextElement();
			if (sn.existsOperationAtLine(lineNumber) != null) return sn;
		}
		return null;
	}

	/**
	 * Overrides the childNodes array with a snapshot of programRam, so the inherited
	 * setEnvironment reaches every stored operation.
	 */
	@Override
	public SyntaxNode[] getChildNodes()
	{
		SyntaxNode[] sn = new SyntaxNode[programRam.size()];
		programRam.copyInto(sn);
		return sn;
	}

	public int getErrorCount()
	{
		return errorCount;
	}

	public String getListing()
	{
		return listing;
	}

	/**
	 * Throws until compile or setMicroCode has created the buffer; initialize sets it back to
	 * null.
	 */
	public byte[] getMicroCode() throws CompileException
	{
		if (mikroCode == null)
			throw new CompileException("No output file was set! Compilation aboarded!");
		else
			return mikroCode.toByteArray();
	}

	@Override
	public Object getRoot()
	{
		return this;
	}

	public void initialize()
	{
		labels.clear();
		refLabels.clear();
		programRam.clear();
		context = null;
		errorCount = 0;
		hasPreProErrors = false;
		hasErrors = false;
		errorReason = "";
		listing = "";
		mikroCode = null;
	}

	/**
	 * Runs the program one instruction per loop pass and returns Boolean false when it refuses to
	 * start, or null once it has run and terminated.
	 */
	@Override
	public Object interpret()
	{
		int curProgCounter = 0;
		short instruction = 0x0000;

		if (hasErrors == true) {
			Trace.out().printmsg(Trace.TRACE_ERROR, "Cannot run Program with errors. See listing!",
					"IxmeTixProgramNode.interpret()");
			return new Boolean(false);
		}

		if (programRam.size() <= 0) {
			Trace.out().printmsg(Trace.TRACE_INFO, "The program has no operations. Start aboarded!",
					"IxmeTixProgramNode.interpret()");
			return new Boolean(false);
		}
		// Step 1 of stepMap sets bus 24 and bus 6, with 0 as the start value, before the first
		// instruction.
		singleStepPoint(1, new int[] { 0 });
		try {
			while (true) {

				context.isinterrupted();
				curProgCounter = context.readProgramCounter();

				// A counter at or past the end of programRam, e.g. 5 with five operations, ends
				// the run through the catch below.
				if (curProgCounter >= programRam.size()) throw new OutOfBoundsException(
						"The address is not reachable! Out of Bounds!");

				// The source line of the current operation is passed to the debug controller
				// before any step wait.
				debugControl.setCurrentLine(programRam.get(curProgCounter).getToken().getLineCount());

				// In the stepping state the thread blocks here until the next step is released.
				if (debugControl.getState() == InterpretThreadStates.stepping) debugControl.waitforStep();

				context.inactivateAll();
				singleStepPoint(4, null);
				singleStepPoint(2, new int[] { curProgCounter });

				// The instruction word is obtained again through compile only so that step 3 can
				// show it.
				instruction = programRam.get(curProgCounter).compile().shortValue();

				singleStepPoint(3, new int[] { instruction });
				// A non-null interpret result or the stopped state ends the loop and marks the
				// controller halted; an operation that returns null lets execution continue.
				if (programRam.get(curProgCounter).interpret() != null
						|| debugControl.getState() == InterpretThreadStates.stopped) {
					debugControl.setHalted();
					break;
				}
				singleStepPoint(5, null);
				// In the simulating state each instruction is followed by the controller's timer
				// wait.
				if (debugControl.getState() == InterpretThreadStates.simulating) debugControl.waitTimer();
			}
		} catch (OutOfBoundsException oobe) {
			Trace.out().printmsg(Trace.TRACE_ERROR, oobe.getMessage(), "IxmeTixProgramNode.interpret()");
		} catch (VirtualMachineException e) {
			Trace.out().printmsg(Trace.TRACE_ERROR, "[Error] " + e.getMessage(), "IxmeTixProgramNode.interpret()");
		} catch (CompileException e) {
			Trace.out().printmsg(
					Trace.TRACE_ERROR,
					"An unexpected exception occured, while reading an operation from program ram!\n" + e.getMessage(),
					"IxmeTixProgramNode.interpret()");
		}
		Trace.out().printmsg(Trace.TRACE_INFO, "Program has been terminated!", "IxmeTixProgramNode.interpret()");
		return null;
	}

	public boolean hasPreProErrors()
	{
		return hasPreProErrors;
	}

	/**
	 * interpret runs only when both context and debugControl are set; afterwards the controller is
	 * marked halted, or an error is traced when there is none.
	 */
	public void run()
	{
		if (context != null && debugControl != null)
			interpret();
		if (debugControl != null)
			debugControl.setHalted();
		else
			Trace.out().printmsg(Trace.TRACE_ERROR, "The Simulation exits with an error please restart System",
					"IxmeTixProgramNode.run()");
	}

	/**
	 * Every operation is asked, without stopping at the first match, so all nodes at that line
	 * toggle; the result is true when any of them accepted.
	 */
	@Override
	public boolean setBreakPoint(int atLine, boolean remove)
	{
		SyntaxNode sn = null;
		Enumeration e = null;
		boolean foundPoint = false;

		e = programRam.elements();
		while (e.hasMoreElements()) {
			sn = (SyntaxNode) e.nextElement();
			if (sn.setBreakPoint(atLine, remove) == true) {
				foundPoint = true;
			}
		}
		if (foundPoint == false)
			Trace.out().printmsg(Trace.TRACE_ERROR,
					"[ERRROR] At line " + String.valueOf(atLine) + " are no breakpoints processable!",
					"IxmeTixProgramNode.setBreakPoint()");

		return foundPoint;
	}

	/**
	 * A comment attaches to the last stored operation; before any operation exists, the first
	 * comment becomes this node's comment and later ones are chained onto it.
	 */
	@Override
	public void setComment(SyntaxNode c)
	{
		if (programRam.size() != 0)
			programRam.lastElement().setComment(c);
		else if (comment != null)
			(comment).setComment(c);
		else
			comment = (CommentNode) c;
	}

	/**
	 * errorCount grows on every call, whatever cE is, so it counts calls rather than true flags.
	 */
	@Override
	public void setHasErrors(boolean cE)
	{
		errorCount++;
		hasErrors = cE;
	}

	public void setHasPreProErrors(boolean hasPreProErrors)
	{
		this.hasPreProErrors = hasPreProErrors;
	}

	public void setListing(String listing)
	{
		this.listing = listing;
	}

	/**
	 * Replaces any existing buffer with a new one holding target, so getMicroCode returns these
	 * bytes and a later compile writes after them.
	 */
	public void setMicroCode(byte[] target) throws CompileException
	{
		mikroCode = new ByteArrayOutputStream();
		try {
			mikroCode.write(target);
		} catch (Exception e) {
			throw new CompileException("Some error occured while trying to set a valid objectfile");
		}
	}

	/**
	 * Registers a new label and resolves all pending references to it.
	 * 
	 * @param lblNode - {@link LabelNode}
	 */
	private void setNewLabel(LabelNode lblNode) throws ParseException
	{
		LabelNode ln = null;
		RefLabelNode rln = null;
		Vector<RefLabelNode> labelsRemovePending = null;
		String strLabel = (String) lblNode.getValue();

		ln = labels.get(strLabel);

		// A new name is stored, and every parked reference with the same name receives this
		// label's address and is attached to it.
		if (ln == null) {
			labels.put(strLabel, lblNode);
			labelsRemovePending = new Vector<RefLabelNode>();
			Enumeration e = refLabels.elements();
			while (e.hasMoreElements()) {
				rln = (RefLabelNode) e.nextElement();
				if (strLabel.compareTo((String) rln.getValue()) == 0) {
					lblNode.addRefNode(rln);
					rln.setValue(lblNode.getAddress());
					labelsRemovePending.add(rln);
				}
			}

			// Matches are collected first and removed after the enumeration, so refLabels is not
			// changed while it is being walked.
			for (int i = 0; i < labelsRemovePending.size(); i++) {
				refLabels.remove(labelsRemovePending.get(i));
			}
		}
		else
			// a label with this name already exists
			throw new ParseException("Redefinition of Label: " + strLabel + "\n" + "Label already exists at line: "
					+ String.valueOf(ln.getToken().getLineCount()));
	}

	/**
	 * Maps the step numbers used in interpret to bus writes on the context: step 1 at start, 2 for
	 * the program counter, 3 for the instruction word, and 4 and 5 driving bus 37 high and then
	 * tristate around each instruction.
	 */
	@Override
	protected void stepMap(int step, int[] vals)
	{
		switch (step) {
		case 1:
			context.setBusState(24, BusStates.High, 1);
			context.setBusState(6, BusStates.High, vals[0]);
			break;
		case 2:
			context.setBusState(20, BusStates.High, vals[0]);
			break;
		case 3:
			context.setBusState(21, BusStates.High, vals[0]);
			break;
		case 4:
			context.setBusState(37, BusStates.High, 1);
			break;
		case 5:
			context.setBusState(37, BusStates.Tristate, 0);
			break;
		default:
		}
	}

	/**
	 * Writes a report of defined labels, their references and unresolved references into
	 * errorReason; each unresolved reference marks itself, the operation found at its line and
	 * this program as erroneous, and any such reference makes the result false.
	 */
	public boolean testLabelIntegrity()
	{
		boolean isOK = true;
		RefLabelNode rln = null;
		LabelNode ln = null;
		SyntaxNode tmp = null;

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		pw.println("Labels found in the code:");
		pw.println("COUNT:" + String.valueOf(labels.size()));
		Enumeration e = labels.elements();
		while (e.hasMoreElements()) {
			ln = (LabelNode) e.nextElement();
			pw.println("[" + ln.value + "] at line " + ln.getToken().getLineCount() + "with address: " + ln.getAddress());
			Enumeration en = ln.getRefNodeEnumeration();
			while (en.hasMoreElements()) {
				rln = (RefLabelNode) en.nextElement();
				pw.println("\t<-Ref[" + rln.value + "] at line " + rln.getToken().getLineCount());
			}
		}
		pw.println("\r\n\r\nThe following Labels have no Target:");

		pw.println("COUNT:" + String.valueOf(refLabels.size()));
		Enumeration e1 = refLabels.elements();
		while (e1.hasMoreElements()) {
			rln = (RefLabelNode) e1.nextElement();

			rln.setHasErrors(true);
			rln.setErrorReason("The found label [" + rln.value + "] could not be resolved!");

			tmp = existsOperationAtLine(rln.getToken().getLineCount());
			if (tmp != null) {
				tmp.setHasErrors(true);
				tmp.setErrorReason(rln.errorReason);
			}
			setHasErrors(true);

			isOK = false;

			pw.println(rln.value + " at line " + rln.getToken().getLineCount());
		}
		errorReason = sw.toString();
		return isOK;
	}

	/**
	 * Concatenates the toString output of every stored operation in address order.
	 */
	public String toString()
	{
		String tmp = "";
		SyntaxNode sn = null;

		Enumeration e = programRam.elements();
		while (e.hasMoreElements()) {
			sn = (SyntaxNode) e.nextElement();
			tmp += sn.toString();
		}

		return tmp;
	}
}
