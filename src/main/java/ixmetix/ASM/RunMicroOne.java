/*
 * Preprocesses and parses an assembler source file, prints its listing, compiles it and writes the
 * machine code to an object file. It then reads that object file back through the parser built for
 * a ScannerMC. A CompileException is only traced.
 */
package ixmetix.ASM;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.SyntaxTree.IxmeTixProgramNode;
import ixmetix.gui.trace.Trace;

/**
 * Just a simple class to run demos for the ixmetix simulator.
 *
 */

public class RunMicroOne
{
	public static void main(String[] arguments) throws IOException, InterruptedException
	{
		ParserFactory p;
		IxmeTixProgramNode mopn = null;
		// These paths are resolved against the working directory; "/" works on every system.
		FileReader frPP = new FileReader("./src/arithmetic.asm");
		ScannerPP scanner = new ScannerPP(frPP);
		
		// The ScannerPP overload runs the equate preprocessor first, then returns an IxmeTixParser
		// over the preprocessed text.
		p = ParserFactory.generateParser(scanner);
		mopn = p.startJob();
		System.out.println(mopn.getListing());
		try
		{
			// The listing is printed before this call, so it still appears when compile throws.
			mopn.compile();
			FileOutputStream fop = new FileOutputStream("./out/output.obj");
			fop.write(mopn.getMicroCode());
			fop.close();
		}
		catch (CompileException e)
		{
			Trace.out().println(e.getMessage());
		}

		try
		{
			p = ParserFactory.generateParser(new ScannerMC("./out/output.obj"));
			mopn = p.startJob();
		}
		catch (FileNotFoundException fnf)
		{
			Trace.out().println("The given objectfile doesn't exist. Stop.");
		}
	}
}
