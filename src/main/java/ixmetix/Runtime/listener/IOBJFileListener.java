package ixmetix.Runtime.listener;

/**
 * Called through OBJFileListenerProxy; the array passed is the one given to that proxy.
 */
public interface IOBJFileListener {
	/**
	 * Informs you that the OBJ File has changed its representation. 
	 * @param content Content of the OBJ File as byte Array
	 */
	void objFileChanged(byte[] content);
}
