/*
 * Holds the GUI's shared constants: help page names, text and settings keys, pieces for building
 * number format strings, input patterns per radix, fonts, colors, sizes and limits. MainFrameModel
 * reads the option keys as setting names. It joins the format pieces into String.format patterns
 * and checks typed numbers against the pattern for the current radix.
 */
package ixmetix.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

public class GuiConstants
{
  /* general mainframe constants */
  public static final String VERSION                  = "1.0.0.28";
  public static final String MAIN_HELP_PAGE           = "mikroonehelp.htm";
  public static final String DEFAUL_HELP_PAGE         = "index.htm";
  
  public static final String GLOBAL_OK_BUTTON         = "global.okbutton";
  public static final String GLOBAL_CANCEL_BUTTON     = "global.cancelbutton";
  public static final String GLOBAL_APPLY_BUTTON      = "global.applybutton";
  public static final String GLOBAL_SHOW_BUTTON       = "global.showbutton";

  /**
   * MainFrameModel.applySettings reads the number format, clock and trace level keys and casts
   * each stored value to Integer.
   */
  public static final String OPTIONS_GENERAL_NUMBERFORMAT         = "options.general.numberformat";
  public static final String OPTIONS_GENERAL_BINDINGS             = "options.general.bindings";
  public static final String OPTIONS_GENERAL_BINDINGS_INTERRUPTS  = "options.general.bindings.interrupts";
  public static final String OPTIONS_SIMULATION_CLOCK             = "options.simulation.clock";
  public static final String OPTIONS_SIMULATION_RESETONSTOP       = "options.simulation.resetonstop";
  public static final String APPLICATION_TRACELEVEL               = "application.tracelevel";

  /* formater string constants */
  public static final String FORMAT_PREFIX = "%";
  /**
   * A format string is FORMAT_PREFIX, then a fill, a width and a conversion letter. Hex with a
   * zero fill and a width of 4 gives %04X, so 255 prints as 00FF. Decimal uses a blank fill, and
   * its result is trimmed.
   */
  public static final String FILL_WITH_ZERO = "0";
  public static final String FILL_WITH_BLANK = " ";
  
  public static final String DECIMAL_STRING = "d";
  /**
   * The radix values also serve as format codes: the number format setting stores one of them, and
   * Integer.parseInt uses it as the radix.
   */
  public static final int    DECIMAL_RADIX = 10;
  /**
   * matches() tests the whole trimmed text, so the lazy quantifier changes nothing. The pattern
   * accepts 0 to 5 digits with no sign, so the largest value is 99999.
   */
  public static final String DECIMAL_PATTERN = "[0-9]{0,5}?";
  
  public static final String HEX_STRING = "X";
  public static final int    HEX_RADIX = 16;
  /**
   * Accepts at most 4 hex digits in either case, up to FFFF = 65535.
   */
  public static final String HEX_PATTERN = "[a-fA-F0-9]{0,4}?";
	
  public static final String OCTAL_STRING = "o";
  public static final int    OCTAL_RADIX = 8;
  /**
   * Accepts at most 6 octal digits, up to 777777 = 262143.
   */
  public static final String OCTAL_PATTERN = "[0-7]{0,6}?";
  
  /**
   * Binary output uses the decimal conversion. The value's bits are read back as a decimal
   * BigInteger, so 5 becomes 101 and prints through %d.
   */
  public static final String BINARY_STRING = "d";
  public static final int    BINARY_RADIX = 2;
  /**
   * Accepts at most 16 binary digits.
   */
  public static final String BINARY_PATTERN = "(0|1){0,16}?";

  /* some use full constants */
  public static final int TAB_SIZE = 2;
  /**
   * Monospaced is a Java logical font family in which every character has the same width, so
   * columns of digits line up.
   */
  public static final String FONT_FACE = "Monospaced";
  public static final int FONT_SIZE = 11;
  
  public static final int LINE_SIZE = 16;  

  /**
   * Both fonts are built once, when the class loads, from the face and size above.
   */
  public static final Font BOLD_FONT = new Font(FONT_FACE, Font.BOLD, FONT_SIZE);
  public static final Font PLAIN_FONT  = new Font(FONT_FACE, Font.PLAIN, FONT_SIZE);
    
  /* color constants */  
  public static final Color SELECTED_BACKGROUND_COLOR_0 = Color.LIGHT_GRAY;
  public static final Color SELECTED_BACKGROUND_COLOR_1 = Color.GRAY;
  public static final Color DEFAULT_BACKGROUND_COLOR = Color.WHITE;
  public static final Color BREAKPOINT_BACKGROUND_COLOR = new Color(200,25,25);
  
  public static final Color LAST_CHANGE_FOREGROUND_COLOR = Color.RED;
  public static final Color SELECTED_FOREGROUND_COLOR = Color.BLACK;
  public static final Color DEFAULT_FOREGROUND_COLOR = Color.BLACK;
  public static final Color KEYWORDS_COLOR  = new Color(200,25,200);
  public static final Color REGISTERS_COLOR = new Color(25,25,200);
  public static final Color COMMENT_COLOR   = new Color(25,175,25);
  public static final Color CONSTANTS_COLOR = new Color(25,25,25);
  public static final Color LABEL_COLOR     = new Color(25,25,215);
  
  /* main frame component constants */
  public static final Dimension DEFAULT_BUTTON_SIZE = new Dimension(100,25);
  
  /* table constants */
  public static final int TABLE_INDEX_COLUMN  = 0;
  /**
   * These are column indexes; the index column is 0 and the value column is 1.
   */
  public static final int TABLE_VALUE_COLUMN  = 1;
  public static final int TABLE_AUTO_SHOW_RANGE = 5;
  
  /* app constants */
  public static final String NEW_LINE = "\n";
  
  /* pattern all digtis only */
  public static final String PATTERN_DIGITS_ONLY = "[0-9]";
  
  /* console constants */
  public static final int CONSOLE_MAX_TEXT_LENGTH = 2048;
  public static final int CONSOLE_MAX_SOURCE_LENGTH = 25;
  public static final int CONSOLE_MAX_MSG_LENGTH = 80;
}
