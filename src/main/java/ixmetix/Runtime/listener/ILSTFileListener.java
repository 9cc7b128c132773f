package ixmetix.Runtime.listener;

/**
 * Called through LSTFileListenerProxy with the listing text captured at construction.
 */
public interface ILSTFileListener {
	/**
	 * Informs you that the LST File has changed its representation. 
	 * @param content Content of the LST File as String
	 */
	void lstFileChanged(String content);
}
