/*
 * Reads and writes assembler source, listing and object files. The last source opened or saved is
 * remembered in asmFile. Listing and object paths are derived from asmFile, so openASMFile or
 * saveASMFile(content, path) must run before saveListing, saveOBJFile or the one-argument
 * saveASMFile.
 */
package ixmetix.Runtime;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileHandling {

	private File asmFile = null;

	public FileHandling() {
		super();
	}

	public void saveListing(String content) throws IOException {
		// Needs an ASM file opened or saved first, since asmFile is used unchecked. Lower-casing
		// comes first, so "Prog.ASM" yields "prog.lst" in the same folder. Only the ".asm"
		// extension is replaced, so "myasm.asm" yields "myasm.lst"; any other name gets ".lst"
		// appended, so the source is never overwritten.
		String lstpath = asmFile.getName().toLowerCase();
		lstpath = (asmFile.getAbsoluteFile().getParent()) + File.separator
				+ lstpath.replaceAll("\\.asm$", "") + ".lst";
		saveFile(content, new File(lstpath));
	}

	public void saveOBJFile(byte[] content) throws IOException {
		// Follows the same naming rule as the listing, so "Prog.ASM" gives "prog.obj" in the
		// source folder.
		String objpath = asmFile.getName().toLowerCase();
		objpath = (asmFile.getAbsoluteFile().getParent()) + File.separator
				+ objpath.replaceAll("\\.asm$", "") + ".obj";
		try (FileOutputStream fo = new FileOutputStream(objpath)) {
			fo.write(content);
		}
	}

	public void saveASMFile(String content, String path) throws IOException {
		asmFile = new File(path);
		// endsWith is case-sensitive, so "prog.ASM" becomes "prog.ASM.asm". asmFile is replaced
		// before the write, so it stays replaced even if the write fails.
		if (!asmFile.getName().endsWith(".asm"))
			asmFile = new File((asmFile.getAbsoluteFile().getParent()) + File.separator
					+ asmFile.getName() + ".asm");
		saveFile(content, asmFile);
	}

	public void saveASMFile(String content) throws IOException {

		if (asmFile != null) {
			saveFile(content, asmFile);
		} else {
			throw new FileNotFoundException("No File openend!");
		}
	}

	protected void saveFile(String content, File f) throws IOException {
		// Passing false to FileWriter truncates an existing file instead of appending to it.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(f, false))) {
			bw.write(content);
		}
	}

	public String getASMasString() throws IOException {
		String s;
		if (asmFile != null) {
			StringBuffer sr = new StringBuffer();
			try (BufferedReader br = new BufferedReader(new FileReader(asmFile))) {
				// Every line, the last one included, ends with CRLF in the result, whatever line
				// ends the file used. An empty file gives an empty string.
				while ((s = br.readLine()) != null)
					sr.append(s + "\r\n");
			}
			return sr.toString();
		} else {
			throw new FileNotFoundException("No File openend!");
		}
	}

	public String openASMFile(String file) throws IOException {
		// asmFile is set before reading, so a failed read still leaves it pointing at this path.
		asmFile = new File(file);
		return getASMasString();

	}

	public byte[] openOBJFile(String file) throws IOException {
		try (FileInputStream ifs = new FileInputStream(file)) {
			byte[] ret = new byte[ifs.available()];
			ifs.readNBytes(ret, 0, ret.length);
			return ret;
		}
	}

	public boolean isASMFileOpen() {
		if (asmFile != null) {
			return true;
		}
		return false;
	}
}
