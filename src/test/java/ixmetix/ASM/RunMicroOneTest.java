/*
 * Runs RunMicroOne in a child JVM whose working folder holds a copy of src/arithmetic.asm and an
 * empty out/, then checks its printed listing and load report and the 16-byte out/output.obj it
 * writes.
 */
package ixmetix.ASM;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

import ixmetix.ChildJvm;

/**
 * The assembler demo, started in a folder that holds src/arithmetic.asm and out/.
 */
public class RunMicroOneTest extends TestCase {

	public void testAssemblesArithmeticIntoOutputObj() throws Exception {
		File dir = Files.createTempDirectory("runmicroone").toFile();
		new File(dir, "src").mkdir();
		new File(dir, "out").mkdir();
		Files.copy(new File(ChildJvm.BASEDIR, "src/arithmetic.asm").toPath(),
				new File(dir, "src/arithmetic.asm").toPath());

		Process p = ChildJvm.start(dir, "ixmetix.ASM.RunMicroOne");
		// Reading the output to its end before waitFor keeps the child from blocking on a full
		// pipe; ChildJvm merges stderr into it.
		String output = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertTrue(output, output.contains("FOUND ERRORS: 0"));
		assertTrue(output, output.contains("ADD R[4],R[2],R[3]"));
		assertTrue(output, output.contains("[SUCCESS] Loaded with no errors."));
		byte[] obj = Files.readAllBytes(new File(dir, "out/output.obj").toPath());
		assertEquals(16, obj.length);
		assertEquals((byte) 0xF8, obj[14]);
	}
}
