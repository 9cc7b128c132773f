package ixmetix.Runtime.listener;

/**
 * Called through ASMFileListenerProxy, which passes the content string captured at construction.
 */
public interface IASMFileListener {
	/**
	 * Informs you that the ASM File has changed its representation. 
	 * @param content of the ASM File as String
	 */
	void asmFileChanged(String content);
}
