package ixmetix.gui.listeners;

/**
 * Lets the assembler editor react to breakpoint toggling and to editing being switched on or off.
 */
public interface IAsmListener
{

    /**
     * These three strings equal the names of the methods declared below, so renaming a method
     * means changing its string too.
     */
    public static final String ENABLE_ASSEMBLER_EDITING_METHOD = "enableAssemblerEditing";
    public static final String DISABLE_ASSEMBLER_EDITING_METHOD = "disableAssemblerEditing";
    public static final String TOGGLE_BREAKPOINT_METHOD = "toggleBreakpoint";


    /**
     * Toggles a breakpoint the current line number
     */
    public void toggleBreakpoint ();


    /**
     * Enables the editing function in the assembler editor again
     */
    public void enableAssemblerEditing ();


    /**
     * Disables the editing function in the assembler editor
     */
    public void disableAssemblerEditing ();
}
