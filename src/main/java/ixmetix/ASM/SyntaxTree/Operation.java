/*
 * Statement-level syntax node for one instruction. It holds a breakpoint flag matched by source
 * line, renders the address and opcode listing column, and prints the instruction followed by its
 * operands. Here compile, interpret and getValue return null and setValue does nothing.
 */
package ixmetix.ASM.SyntaxTree;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.gui.trace.Trace;

/***
 * Operation
 * 
 * The generic <operation> non-terminal
 *
 */
public class Operation extends SyntaxNode {

	public Operation (TokenContainer tkn) {
		super(tkn);
	}

	@Override
	public Short compile() throws CompileException {
		return null;
	}

	@Override
	public Object interpret() {
		return null;
	}

	@Override
	public void setValue(Object val) {
		return;
	}

	@Override
	public Object getValue() {
		return null;
	}
	
	public boolean hasBreakPoint() {
		return breakPoint;
	}

	public boolean setBreakPoint(int atline, boolean remove) {
		if (token.getLineCount() == atline) {
			Trace.out().printmsg(Trace.TRACE_VERBOSE, "[Breakpoint] Set breakpoint at line:" + String.valueOf(token.getLineCount()), "Operation.setBreakPoint()");
			// Passing remove as true clears the flag on a matching line; the return value tells
			// the caller whether this node sits on that line.
			breakPoint = (!remove);
			return true;
		}
		return false;
	}

	public String getListingFormat() {
		String address = "";
		String OpCode = "";
		address = String.format("%1$3H", getAddress());
		address = address.replace(' ', '0');
		// The address becomes three upper-case hex digits: 5 gives "005", and 0x1234 is cut to
		// "234".
		if (address.length() > 3)
			address = address.substring(address.length()-3);
		if (hasErrors) {
			return address + " ####"; 
		} else {
			try {
				// %H prints the Short's hash code, which is its value, in hex, so a negative word
				// such as -28672 gives FFFF9000, trimmed below to 9000. A compile that throws
				// leaves the opcode column empty.
				OpCode = String.format("%1$4H", compile());
			} catch (CompileException ce) {}
			if (OpCode.length() > 4)
				OpCode = OpCode.substring(OpCode.length()-4);
			return address + " " + OpCode;
		}
	}
	
	@Override
	public SyntaxNode existsOperationAtLine(int lineNumber) {
		if (token.getLineCount() == lineNumber) {
			return this;
		} else {
			return null;
		}
	}
	
	public String toString() {
		String tmp = "";
		SyntaxNode sn[] = getChildNodes();
		if (token != null) {
			tmp = TokenContainer.PrintCurrentToken(token, false) + " ";
			if (sn != null) {
				for(int i = 0; i < sn.length; i++) {
					tmp += sn[i].toString();
					if (i+1 != sn.length) {
						tmp += ",";
					}
				}
			}
			return tmp + "\n";
		} else {
			return super.toString();
		}
	}

}
