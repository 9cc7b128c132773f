package ixmetix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: starts a main class of this project in its own JVM, for programs that resolve
 * paths against the working directory or end with System.exit.
 */
public class ChildJvm {

	/** The project folder, where src/arithmetic.asm and misc/ lie. */
	public static final File BASEDIR = new File(System.getProperty("basedir", ".."));

	public static Process start(File dir, String mainClass, String... args) throws IOException {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), mainClass));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
	}
}
