package ixmetix.ASM;

/**
 * The getters describe the token most recently produced by nextToken. getAbsolutPosition and
 * setAbsolutPosition let a parser save a character offset and rescan from it.
 */
public interface IScanner {

	/**
	 * getToken returns the type of the current token
	 * 
	 * @return
	 */
	int getToken();

	/**
	 * returns the value of the current token
	 * 
	 * @Return
	 */
	String getTokenValue();

	/**
	 * returns a TokenContainer with the current token
	 * 
	 * @return
	 */
	TokenContainer getTokenContainer();

	/**
	 * returns the current line
	 * 
	 * @return
	 */
	int getCurrentLine();

	int getTokenLinePosition();

	/**
	 * nextToken returns the type of the next lexical entity
	 * 
	 * @return
	 */
	int nextToken();

	/**
	 * returns a line from the underlying iterator
	 * 
	 * @param line
	 * @return
	 */
	String getLine(int line);

	/**
	 * ignoreWhitespaces sets the flag to ignore whitespaces
	 * 
	 * @param ignorePositive
	 */
	void setIgnoreWhitespaces(boolean ignorePositive);

	/**
	 * returns the status of the flag to ignore whitespaces
	 * 
	 * @return
	 */
	boolean isIgnoreWhitespaces();

	/**
	 * provides marker functionality with the practical function to set markers
	 * when scanning start an to reset the iterator to this marker later, f.e.
	 * for two-pass lexical analysis.
	 * 
	 * @return the current position value in characters from start of data
	 */
	int getAbsolutPosition();

	/**
	 * Set the current position to marker from start
	 * 
	 * @param position
	 */
	void setAbsolutPosition(int position);

}
