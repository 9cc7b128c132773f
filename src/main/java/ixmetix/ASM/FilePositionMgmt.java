package ixmetix.ASM;

/**
 * This Management class keeps track of all every character in the assembler
 * source file and keeps track of the curreently processed position in the file.
 * This ensures the possibility to save the current position in the file and
 * restore the current position at a given point of the parsing process.
 * 
 * @see IScanner#getAbsolutPosition()
 */
public class FilePositionMgmt {

	/**
	 * FileMap[i] holds the number of characters counted so far on line i, including that line's
	 * terminating '\n'.
	 */
	private int[] FileMap;
	private int LineNumber;
	private int charCount;

	/**
	 * Constructor
	 * 
	 * Initializes the Object with a given Size of the maximum expected count of
	 * lines. The map grows by 100 lines whenever more lines are needed.
	 * 
	 * @param numberOfLines
	 */
	public FilePositionMgmt(int numberOfLines) {
		// numberOfLines must be at least 1, because nextPosition writes FileMap[0] before the map
		// can grow.
		this.FileMap = new int[numberOfLines];
		for (int i = 0; i < this.FileMap.length; i++) {
			FileMap[i] = 0;
		}
		this.LineNumber = 0;
		this.charCount = 0;
	}

	/**
	 * Appends each char to the Filemap Increments the LineNumber when a "\n" is
	 * given
	 * 
	 * @param c
	 *            The Char to append
	 */
	public void nextPosition(char c) {
		this.charCount++;
		if (c == '\n') {
			this.addLine();
		} else {
			this.FileMap[this.LineNumber]++;
		}
	}

	/**
	 * Appends a given String to the Filemap
	 * 
	 * @param s
	 *            String to append
	 */
	public void nextPosition(String s) {
		for (int i = 0; i < s.length(); i++) {
			this.nextPosition(s.charAt(i));
		}
	}

	/**
	 * Remove the last given characters from the Filemap To put the currentPos Pointer on
	 * the last char ; in the Filemap cycles if more chars have to be removed
	 * than the current line has
	 * 
	 * Changes the charCount
	 * 
	 * @param cnt
	 *            -> greater 0
	 */
	public void putBackChars(int cnt) {
		// The count walks back across lines. Example: line 1 holds 5 and line 2 holds 3, and 4 are
		// put back. tmpRes becomes -1, line 2 is set to 0, and line 1 ends at 5 - 1 = 4. Putting
		// back more characters than were counted runs LineNumber below 0.
		int tmpRes = this.FileMap[this.LineNumber] - cnt;
		this.charCount -= cnt;
		while (tmpRes < 0) {
			this.FileMap[this.LineNumber] = 0;
			this.LineNumber--;
			tmpRes = (this.FileMap[this.LineNumber] + tmpRes);
		}
		this.FileMap[this.LineNumber] = tmpRes;
	}

	/**
	 * Counts the line break in the current line and increments the LineNumber.
	 * Grows the Filemap by 100 lines when its end is reached.
	 */
	private void addLine() {
		this.FileMap[this.LineNumber]++;
		this.LineNumber++;
		// The map grows only once LineNumber reaches its length, so the next write to
		// FileMap[LineNumber] stays in range.
		if (this.LineNumber < this.FileMap.length) {
			return;
		} else {
			int[] tmp = new int[this.FileMap.length + 100];
			for (int i = 0; i < tmp.length; i++) {
				if (i < FileMap.length)
					tmp[i] = this.FileMap[i];
				else
					tmp[i] = 0;
			}
			this.FileMap = tmp;
		}
	}

	/**
	 * Returns the current, absolute caracter count in the File. This value is used to save
	 * the current position while interpreting the assembler source file
	 * 
	 * @return current, absolute caracter count in the File
	 */
	public int getCharCount() {
		return this.charCount;
	}

	/**
	 * Returns the current line number of the Filemap Starts with 1 at a new File,
	 * increases with every "\n" in the File!
	 * 
	 * @return current line number
	 */
	public int getLineNumber() {
		return this.LineNumber + 1;
	}

	/**
	 * Returns the character count of the Current Line
	 * 
	 * @return charactercount of current Line
	 */
	public int getLinePosition() {
		// Guards against reading past the end of the map.
		if (this.LineNumber >= this.FileMap.length)
			return 0;
		return this.FileMap[this.LineNumber];
	}

}
