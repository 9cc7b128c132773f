package ixmetix.gui.listeners;

/**
 * The processor will tell this listener if a breakpoint is reached during
 * an execution run.
 */
public interface IBreakpointListener
{

    /**
     * Must equal the name of breakpointReached; keep both in step when renaming.
     */
    public static final String BREAKPOINT_REACHED_METHOD = "breakpointReached";


    public void breakpointReached (Integer pc);
}
