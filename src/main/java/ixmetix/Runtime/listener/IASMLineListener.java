package ixmetix.Runtime.listener;

/**
 * Called through ASMLineListenerProxy with the line number captured when it was built.
 */
public interface IASMLineListener {
	/** Informs you that the Linenumber in the ASM Source has changed
	 * @param linenumber the new ASM linenumber
	 */
	void asmLineChanged(int linenumber);
}
