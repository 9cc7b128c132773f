package ixmetix.gui.listeners;

/**
 * Instead of a modify command listener the main frame should communicate
 * with the GUI with messages sent via this interface. That way the GUI is
 * not crippled by the enormous number of possible actions in the GUI on the
 * user side.
 */
public interface IMainFrameMessageListener
{

    /**
     * Must equal the name of mainFrameMessage. The message codes below run consecutively from 0 to
     * 25, each one more than the previous. MESSAGE_COUNT is 26, one past OBJECT_FILE_LOADED, so a
     * new message must be appended last and MESSAGE_COUNT raised with it. Inserting a code in the
     * middle shifts every later code. Each action has a START and an END code, with END being
     * START plus one; for example LOAD_FILE_START is 12 and LOAD_FILE_END is 13.
     */
    public static final String MAIN_FRAME_MESSAGE_METHOD = "mainFrameMessage";

    /**
     * MESSAGE_COUNT is not a regular message constant!
     */
    public static final int MESSAGE_COUNT = 26;
    /**
     * Sent when the close menu action is executed
     */
    public static final int CLOSE_APPLICATION_START = 0;
    /**
     * Sent after the CLOSE_APPLICATION message if the application was actually
     * closed.
     */
    public static final int CLOSE_APPLICATION_END = 1 + CLOSE_APPLICATION_START;
    /**
     * Sent when the start simulation action is executed
     */
    public static final int SIMULATION_START_START = 1 + CLOSE_APPLICATION_END;
    /**
     * Sent when execution was stopped by reaching a breakpoint or whatever,
     * or after the stop simulation action was finished.
     */
    public static final int SIMULATION_START_END = 1 + SIMULATION_START_START;
    /**
     * Sent when the stop simulation action is executed
     */
    public static final int SIMULATION_STOP_START = 1 + SIMULATION_START_END;
    /**
     * Sent when execution was stopped by reaching a breakpoint or whatever,
     * or after the stop simulation action was finished.
     */
    public static final int SIMULATION_STOP_END = 1 + SIMULATION_STOP_START;
    /**
     * Sent when the next simulation step action is executed
     */
    public static final int SIMULATION_NEXT_STEP_START = 1 + SIMULATION_STOP_END;
    /**
     * Sent when execution was stopped by reaching a breakpoint or whatever,
     * or after the next simulation step action was finished.
     */
    public static final int SIMULATION_NEXT_STEP_END = 1 + SIMULATION_NEXT_STEP_START;
    /**
     * Sent when the next single simulation step action is executed
     */
    public static final int SIMULATION_NEXT_SINGLE_STEP_START = 1 + SIMULATION_NEXT_STEP_END;
    /**
     * Sent when execution was stopped by reaching a breakpoint or whatever,
     * or after the next single simulation step action was finished.
     */
    public static final int SIMULATION_NEXT_SINGLE_STEP_END = 1 + SIMULATION_NEXT_SINGLE_STEP_START;
    /**
     * Sent when the new file action is executed
     */
    public static final int NEW_FILE_START = 1 + SIMULATION_NEXT_SINGLE_STEP_END;
    /**
     * Sent after the new file action was finished
     */
    public static final int NEW_FILE_END = 1 + NEW_FILE_START;
    /**
     * Sent when the load file action is executed
     */
    public static final int LOAD_FILE_START = 1 + NEW_FILE_END;
    /**
     * Sent after the load file action was finished
     */
    public static final int LOAD_FILE_END = 1 + LOAD_FILE_START;
    /**
     * Sent when the save file action is executed
     */
    public static final int SAVE_FILE_START = 1 + LOAD_FILE_END;
    /**
     * Sent after the save file action was finished
     */
    public static final int SAVE_FILE_END = 1 + SAVE_FILE_START;
    /**
     * Sent when the save file as action is executed
     */
    public static final int SAVE_FILE_AS_START = 1 + SAVE_FILE_END;
    /**
     * Sent after the save file as action was finished
     */
    public static final int SAVE_FILE_AS_END = 1 + SAVE_FILE_AS_START;
    /**
     * Sent when the compile action is executed
     */
    public static final int COMPILE_FILE_START = 1 + SAVE_FILE_AS_END;
    /**
     * Sent after the compile action was finished
     */
    public static final int COMPILE_FILE_END = 1 + COMPILE_FILE_START;
    /**
     * Sent when the toggle breakpoint action is executed
     */
    public static final int BREAKPOINT_START = 1 + COMPILE_FILE_END;
    /**
     * Sent after the toggle breakpoint action is finished
     */
    public static final int BREAKPOINT_END = 1 + BREAKPOINT_START;
    /**
     * Sent after GUI setup to tell listeners to set themselves to initial state.
     */
    public static final int INITIAL_STARTUP = 1 + BREAKPOINT_END;
    /**
     * Sent every time when something changes in the assembler text
     */
    public static final int ASSEMBLER_TEXT_HAS_CHANGED = 1 + INITIAL_STARTUP;
    /**
     * Sent every time the main frame reports that there is an assembler file in memory
     */
    public static final int ASSEMBLER_FILE_LOADED = 1 + ASSEMBLER_TEXT_HAS_CHANGED;
    /**
     * Sent every time the main frame reports that there is an object file in memory
     */
    public static final int OBJECT_FILE_LOADED = 1 + ASSEMBLER_FILE_LOADED;


    /**
     * The message is one of the codes above, from CLOSE_APPLICATION_START (0) to
     * OBJECT_FILE_LOADED (25); MESSAGE_COUNT is never a valid message.
     */
    public void mainFrameMessage (Integer message);
}
