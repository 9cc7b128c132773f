package ixmetix.gui;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Locale;
import java.util.Vector;

import ixmetix.Runtime.IStepControl;
import ixmetix.Runtime.RuntimeConstants;
import ixmetix.Runtime.listener.IErrorMsgListener;
import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IFormatedTextOutputListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.listeners.ITextOutputListener;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.ActionManager;
import ixmetix.gui.util.FileManager;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.Settings;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.XmlHandler;
import ixmetix.gui.util.exception.ExceptionHandling;
import ixmetix.gui.util.lang.LanguageManager;

/**
 * implementation of <b>IMainFrameModel</b>
 * @see ixmetix.gui.IMainFrameModel
 * @see ixmetix.gui.IMainFrameView
 */
public class MainFrameModel implements IMainFrameModel, IErrorMsgListener
{
  private IMainFrameView mainFrameView;
  private String path;
  private String miscpath;
  
  /**
   * Current radix, decimal until changeFormat is called.
   */
  private int format = GuiConstants.DECIMAL_RADIX;
  private IStepControl flowControl;

  private final Vector<ITextOutputListener> textOutputListeners = new Vector<ITextOutputListener>();
  private final Vector<IFormatedTextOutputListener> formatListeners = new Vector<IFormatedTextOutputListener>();
  private final Vector<IAsmListener> asmListeners = new Vector<IAsmListener>();
  /**
   * One listener vector per message type, created on the first add. This class sends
   * CLOSE_APPLICATION_END on close, INITIAL_STARTUP on show and ASSEMBLER_FILE_LOADED or
   * OBJECT_FILE_LOADED after loading a file.
   */
  private final Vector<IMainFrameMessageListener>[] mainframemessagelisteners = new Vector[IMainFrameMessageListener.MESSAGE_COUNT];
  private final FileManager filemanager = new FileManager();
  
  public static final String CLASSNAME = "MainFrameModel";

  /**
   * A new model for the mainframe of ixmetix<br>
   * @param path      [in] absolute path the emulator is running
   */
  public MainFrameModel(final String path)
  {
    init(path);
  }

  /**
   * Settings must load first, because initModel and initManagers read them. initModel must set
   * path and miscpath before initManagers calls getMiscPath.
   */
  private void init(final String path)
  {
    initSettings(path);
    initModel();
    initManagers(path);
  }
  
  private void initModel()
  {
    // initSettings has just stored the constructor argument under application.path, and a "/" is
    // appended here.
    path = (String) getSetting("application.path", ".") + "/";
    miscpath = (String) getSetting("application.miscpath", "misc") + "/";
    // The context keeps only the first model registered.
    MainFrameContext.getInstance().setMainFrameModel(this);
    
    // -----------------------------------------------------------------------------------------
    // logging
    if ((Boolean) getSetting("application.redirectsystem", true))
    {
      // Standard output and standard error are redirected to trace files under path; redirection
      // is on by default.
      String outfile = (String) getSetting("application.systemout", "misc/out.trc");
      try
      {
        // The trace file is opened first, so a file that cannot be created leaves the old stream.
        PrintStream out = new PrintStream(path + outfile);
        System.out.close(); // close current system out
        System.setOut(out);
      }
      catch (FileNotFoundException e)
      {
      }
      String errfile = (String) getSetting("application.systemerr", "misc/err.trc");
      try
      {
        PrintStream err = new PrintStream(path + errfile);
        System.err.close(); // close current system err
        System.setErr(err);
      }
      catch (FileNotFoundException e)
      {
      }
    }
    // -----------------------------------------------------------------------------------------
  }

  private void initSettings(final String path)
  {
    try
    {
      // This location is fixed and does not use application.miscpath, because miscpath is itself
      // read from this file.
      String file = path + "/misc/settings.xml";
      Settings.getInstance().loadSettings(new XmlHandler(file));
    }
    catch (Exception e)
    {
      // closeApplication ends the process with System.exit, so startup stops here when settings
      // fail to load.
      ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "Settings could not be loaded.", CLASSNAME);
      closeApplication();
    }
    
    // Replaces any application.path held in the file with the constructor argument.
    Settings.getInstance().set("application.path", path);
  }
  
  private void initManagers(final String path)
  {
    // -----------------------------------------------------------------------------------------
    // languages
    try
    {
      String langpath = (String) getSetting("application.languagemanager.langpath", "misc/lang");
      // The language is always German; a failure is reported and startup continues.
      LanguageManager.getInstance().loadLanguage(path + "/" + langpath, "de", Locale.GERMAN);
    }
    catch (Exception e)
    {
      ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "LanguageManager could not be loaded.", CLASSNAME);
    }
    // -----------------------------------------------------------------------------------------
    
    
    // -----------------------------------------------------------------------------------------
    // icons, images
    String iconpath = getMiscPath() + (String) getSetting("mainframe.imagemanager.iconpath", "icons");
    String iconformat = (String) getSetting("mainframe.imagemanager.iconformat", "png");
    
    String imagepath = getMiscPath() + (String) getSetting("mainframe.imagemanager.imagepath", "images");
    String imageformat = (String) getSetting("mainframe.imagemanager.imageformat", "jpg");
    
    ImageManager.getInstance().initialize(new String[]{iconpath}, new String[]{imagepath}, iconformat, imageformat);
    // -----------------------------------------------------------------------------------------
    
    // -----------------------------------------------------------------------------------------
    // actions
    String actionpackage = (String) getSetting("mainframe.actionmanager.actionpackage", "ixmetix.gui.action");
    // Each child name under actions is itself a key whose value is a class name. A missing value
    // leaves null at that position in actionclasses.
    String[] actionnames = getSubSettings("mainframe.actionmanager.actions", true);
    String[] actionclasses = new String[actionnames.length];
    for (int i = 0; i < actionnames.length; i++)
    {
      actionclasses[i] = (String) getSetting("mainframe.actionmanager.actions" + "." + actionnames[i], null);
    }
    boolean acceptParams = (Boolean) getSetting("mainframe.actionmanager.acceptparameters", true);
    ActionManager.getInstance().initialize(actionnames, actionclasses, actionpackage, acceptParams);
    // -----------------------------------------------------------------------------------------
    
    // -----------------------------------------------------------------------------------------
    // file manager
    String defaultdir = (String) getSetting("application.defaultdir", null);
    filemanager.setDefaultDirectory(defaultdir);
  }

  /**
   * returns a setting<br>
   * 
   * @param name          [in] prefix.hierarchy.name of a value
   * @param defaultValue  [in] default value if nothing was found
   * @return Object
   */
  public Object getSetting(final String name, final Object defaultValue)
  {
    return Settings.getInstance().get(name, defaultValue);
  }
  
  /**
   * sets a setting<br>
   * 
   * @param name    [in] prefix.hierarchy.name of a value
   * @param value   [in] value to set
   */
  public void setSetting(final String name, final String value)
  {
    Settings.getInstance().set(name, value);
  }
  
  /**
   * returns a parameter setting<br>
   * 
   * @param name          [in] prefix.hierarchy.name of a value
   * @param defaultValue  [in] default value if nothing was found
   * @return String[]
   */
  public String[] getParameters(final String name, final String[] defaultValue)
  {
    return Settings.getInstance().getParameters(name, defaultValue);
  }
  
  /**
   * returns a array of all settings matching a given prefix<br>
   * e.g. prefix = a.b could return a.b.c, a.b.e, ...<br>
   * 
   * @param prefix    [in] prefix of settings
   * @return String[]
   */
  public String[] getSubSettings(final String prefix)
  {
    return Settings.getInstance().getSubSettings(prefix, false);
  }

  /**
   * returns a array of all settings matching a given prefix<br>
   * e.g. prefix = a.b could return a.b.c, a.b.e, ...<br>
   * 
   * @param prefix    [in] prefix of the settings
   * @param childPathOnly    [in] if true only included settings which differ in the level of
   *        the prefix will be returned<br>
   *        e.g. prefix = a.b has the children a.b.c.d, a.b.e.f, a.b.d.
   *        With childOnly = false all children will be returned, with childOnly = true
   *        only the direkt child a.b.d will be returned
   * @return String[]
   */
  public String[] getSubSettings(final String prefix, final boolean childPathOnly)
  {
    return Settings.getInstance().getSubSettings(prefix, childPathOnly);
  }
  
  private void saveSettings()
  {
    try
    {
      Settings.getInstance().saveSettings();
    }
    catch (Exception e)
    {
      ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "Settings could not be saved.", CLASSNAME);
    }
  }

  /**
   * gets the absolute path for the running application<br>
   * 
   * @return String
   */
  public String getPath()
  {
    return path;
  }
  
  /**
   * gets the absolute path for the miscellaneous dir of the running application<br>
   * 
   * @return String
   */
  public String getMiscPath()
  {
    // For example, path "/opt/m/" and miscpath "misc/" give "/opt/m/misc/".
    return getPath() + miscpath;
  }
  
  /**
   * returns a new instance of classname with the arguments<br>
   * 
   * @param classname       [in] class to load
   * @param ctorArgTypes    [in] types of the cotr arguments
   * @param ctorArgValues   [in] values of the ctor arguments
   * @return Object
   */
  public Object getObjectForName(final String classname, final Class[] ctorArgTypes, final Object[] ctorArgValues)
    throws Exception
  {
    return Utilities.getObjectForName(classname, ctorArgTypes, ctorArgValues);
  }
  
  /**
   * closes the MainFrame<br>
   * 
   * all open files will be closed
   */
  public void closeApplication()
  {
    // newFile runs before settings are saved and the streams are flushed; a Cancel there keeps
    // the application open. CLOSE_APPLICATION_END goes out just before the process exits.
    filemanager.newFile();
    if (filemanager.canceled())
      return;
    saveSettings();
    System.out.flush();
    System.out.close();
    System.err.flush();
    System.err.close();
    fireMainFrameMessage(IMainFrameMessageListener.CLOSE_APPLICATION_END);
    // Exit status is always 0, including when reached from a failed settings load.
    System.exit(0);
  }

  /**
   * shows the MainFrame
   * 
   * applies the available settings
   */
  public void showApplication()
  {
    // applySettings needs flowControl and mainFrameView to be set already; both are dereferenced
    // without a null check.
    applySettings();
    fireMainFrameMessage(IMainFrameMessageListener.INITIAL_STARTUP);
    mainFrameView.showMainFrame();
    Trace.out().printmsg(Trace.TRACE_INFO, "Application started.", CLASSNAME);
  }

  /**
   * apply the current settings to the application<br>
   */
  public void applySettings()
  {
    // Stored values are cast to Integer. The defaults are decimal format, a 1000 clock time and
    // trace level TRACE_ERROR.
    int format = (Integer) getSetting(GuiConstants.OPTIONS_GENERAL_NUMBERFORMAT, GuiConstants.DECIMAL_RADIX);
    changeFormat(format);

    int clocktime = (Integer) getSetting(GuiConstants.OPTIONS_SIMULATION_CLOCK, 1000);
    flowControl.getIxmeTixContext().setClockTime(clocktime);
    
    int tracelevel = (Integer) getSetting(GuiConstants.APPLICATION_TRACELEVEL, Trace.TRACE_ERROR);
    Trace.setTraceLevel(tracelevel);
  }
  
  /**
   * sets the flow control<br>
   * 
   * @param flowControl [in] access to the underlying microone emulation
   */
  public void setFlowControl(IStepControl flowControl)
  {
    // A null value is ignored. Each non-null call registers this model as an error-message
    // listener, while the context keeps only the first flow control.
    if (flowControl != null)
    {
      this.flowControl = flowControl;
      this.flowControl.getHandlerInterface().addErrorMsgListener(this);
      MainFrameContext.getInstance().setFlowControl(flowControl);
    }
  }
  
  /**
   * set the interface to the mainframe gui<br>
   * 
   * @param view [in] access to the mainframe gui
   */
  public void setMainFrameView(IMainFrameView view)
  {
    if (view != null)
    {
      mainFrameView = view;
      // ExceptionHandling uses the view's component as the parent for its dialogs.
      ExceptionHandling.setParent(view.getParentComponent());
      MainFrameContext.getInstance().setMainFrameView(view);
    }
  }
  
  /**
   * gets access to the mainframe gui<br>
   * 
   * @return IMainFrameView
   */
  public IMainFrameView getMainFrameView()
  {
    return mainFrameView;
  }
  
  /**
   * gets access to the underlying microone emulation<br>
   * 
   * @return IStepControl
   */
  public IStepControl getFlowControl()
  {
    return flowControl;
  }

  /**
   * registers a text output listener<br>
   * 
   * @param listener
   */
  public void addTextOutputListener(ITextOutputListener listener)
  {
    // Null and duplicate listeners are not added.
    if (listener != null && !textOutputListeners.contains(listener))
    {
      textOutputListeners.add(listener);
    }
  }
  
  /**
   * remove a text output listener<br>
   * 
   * @param listener
   */
  public void removeTextOutputListener(ITextOutputListener listener)
  {
    if (listener != null)
    {
      textOutputListeners.remove(listener);
    }
  }
  
  /**
   * print a String<br>
   * 
   * @param text [in] text to print
   */
  public void printText(String text)
  {
    // A String[] is passed rather than an Object[], so a null text still resolves
    // printText(String) through the array's component type.
    fireTextOutputEvent(ITextOutputListener.PRINT_TEXT_METHOD, new String[] { text });
  }
  
  /**
   * registers a text output format listener<br>
   * 
   * @param listener
   */
  public void addTextOutputFormatListener(IFormatedTextOutputListener listener)
  {
    if (listener != null && !formatListeners.contains(listener))
    {
      formatListeners.add(listener);
    }
  }
  
  /**
   * removes a text output format listener<br>
   * 
   * @param listener
   */
  public void removeTextOutputFormatListener(IFormatedTextOutputListener listener)
  {
    if (listener != null)
    {
      formatListeners.remove(listener);
    }
  }
  
  /**
   * change the output format<br>
   * 
   * @param format [in] any of the radix constants in GuiConstants
   */
  public void changeFormat(Integer format)
  {
    this.format = format;
    // The listener method must be declared formatChanged(Integer); a parameter declared as int is
    // not found by the exact-type lookup.
    fireFormatedTextOutputEvent(IFormatedTextOutputListener.FORMAT_CHANGED_METHOD, new Integer[] { format });
    // Requires the view to be set.
    mainFrameView.repaint();
  }
  
  /**
   * convert a primitive to a formated string<br>
   * 
   * @param value [in] primitive
   * @param form [in] any of the radix constants in GuiConstants
   * @return String
   */
  public String primitiveToFormatedString(int value, int form)
  {
    // Decimal uses "% 5d" and trim strips the blank padding, so 42 gives "42". Hex "%04X" turns
    // 255 into "00FF", and octal "%06o" turns 8 into "000010". A negative int prints in full
    // width, so -1 gives "FFFFFFFF".
    if (form == GuiConstants.DECIMAL_RADIX)
    {
      String format = GuiConstants.FORMAT_PREFIX
        + GuiConstants.FILL_WITH_BLANK
        + RuntimeConstants.DEFAULT_DIGIT_DEC
        + GuiConstants.DECIMAL_STRING;
      return String.format(format, value).trim();
    }
    else if (form == GuiConstants.HEX_RADIX)
    {
      String format = GuiConstants.FORMAT_PREFIX
        + GuiConstants.FILL_WITH_ZERO
        + RuntimeConstants.DEFAULT_DIGIT_HEX
        + GuiConstants.HEX_STRING;
      return String.format(format, value).trim();
    }
    else if (form == GuiConstants.OCTAL_RADIX)
    {
      String format = GuiConstants.FORMAT_PREFIX
        + GuiConstants.FILL_WITH_ZERO
        + RuntimeConstants.DEFAULT_DIGIT_OCT
        + GuiConstants.OCTAL_STRING;
      return String.format(format, value).trim();
    }
    else if (form == GuiConstants.BINARY_RADIX)
    {
      // Binary digits are read back as a decimal BigInteger, so every int converts; a negative
      // value prints its 32 bits, as hex prints 8 digits.
      String format = GuiConstants.FORMAT_PREFIX
        + GuiConstants.FILL_WITH_ZERO
        + RuntimeConstants.DEFAULT_DIGIT_BIN
        + GuiConstants.BINARY_STRING;
      return String.format(format, new BigInteger(Integer.toBinaryString(value))).trim();
    }
    // Any other form returns null.
    return null;
  }
  
  /**
   * convert a primitive to a formated string<br>
   * 
   * @param value [in] primitive
   * @return String
   */
  public String primitiveToFormatedString(int value)
  {
    return primitiveToFormatedString(value, format);
  }
  
  /**
   * convert formated string to primitive<br>
   * 
   * @param text [in] formated string
   * @param form [in] format of formated string 
   * @return int
   * @throws NumberFormatException
   */
  public int formatedStringToInt(String text, int form)
    throws NumberFormatException
  {
    // Fully blank text is replaced by "0", and spaces around digits are ignored. Null text throws
    // NullPointerException.
    if (text.trim().equals(""))
    {
      text = "0";
    }
    return Integer.parseInt(text.trim(), form);
  }
  
  /**
   * convert formated string to primitive<br>
   * 
   * @param text [in] formated string
   * @return int
   * @throws NumberFormatException
   */
  public int formatedStringToInt(String text)
    throws NumberFormatException
  {
    return formatedStringToInt(text, format);
  }
  
  /**
   * returns true if the given string matching the current format pattern<br>
   * 
   * @param text [in] formated string to check
   * @return boolean
   */
  public boolean isValidFormatedString(String text)
  {
    // Blank text is valid, which matches formatedStringToInt turning it into 0. The same format
    // field drives both validation and conversion.
    text = text.trim();
    if (!text.equals(""))
    {
      if (format == GuiConstants.DECIMAL_RADIX)
      {
        return text.matches(GuiConstants.DECIMAL_PATTERN);
      }
      else if (format == GuiConstants.HEX_RADIX)
      {
        return text.matches(GuiConstants.HEX_PATTERN);
      }
      else if (format == GuiConstants.OCTAL_RADIX)
      {
        return text.matches(GuiConstants.OCTAL_PATTERN);
      }
      else if (format == GuiConstants.BINARY_RADIX)
      {
        return text.matches(GuiConstants.BINARY_PATTERN);
      }
      else
      {
        // If format is not one of the four radixes, every non-blank text is rejected.
        return false;
      }
    }
    return true;
  }
  
  /**
   * registers a asm listener<br>
   * 
   * @param listener
   */
  public void addAsmListener(IAsmListener listener)
  {
    if (listener != null && !asmListeners.contains(listener))
    {
      asmListeners.add(listener);
    }
  }
  
  /**
   * removes a asm listener<br>
   * 
   * @param listener
   */
  public void removeAsmListener(IAsmListener listener)
  {
    if (listener != null)
    {
      asmListeners.remove(listener);
    }
  }
  
  /**
   * returns a reference of all registrated text output listeners<br>
   * 
   * @return Vector of ITextOutputListener
   */
  public Vector<ITextOutputListener> getTextOutputListeners()
  {
    return textOutputListeners;
  }
  
  /**
   * returns a reference of all registrated format text output listeners<br>
   * 
   * @return Vector of IFormatedTextOutputListener
   */
  public Vector<IFormatedTextOutputListener> getTextOutputFromatListeners()
  {
    return formatListeners;
  }
  
  /**
   * returns a reference of all registrated asm listeners<br>
   * 
   * @return Vector of IAsmListener
   */
  public Vector<IAsmListener> getAsmListeners()
  {
    return asmListeners;
  }

  /**
   * sends a asm event<br>
   * 
   * @param methodName
   * @param value
   */
  public void fireAsmEvent(String methodName, Object[] value)
  {
    // Each listener is called by reflection on methodName, and the argument classes must equal
    // that method's parameter types exactly.
    EventDelegator.invokeMethod(asmListeners, methodName, value);
  }
  
  /**
   * sends a text output event<br>
   * 
   * @param methodName
   * @param value
   */
  public void fireTextOutputEvent(String methodName, Object[] value)
  {
    EventDelegator.invokeMethod(textOutputListeners, methodName, value);
  }
  
  /**
   * sends a text output format event<br>
   * 
   * @param methodName
   * @param value
   */
  public void fireFormatedTextOutputEvent(String methodName, Object[] value)
  {
    EventDelegator.invokeMethod(formatListeners, methodName, value);
  }
  
  /**
   * send message to all mainframe listeners<br>
   */
  public void fireMainFrameMessage(int message)
  {
    // Types out of range or without registered listeners are ignored. Listeners are called in
    // registration order, and an exception from a listener is not caught here.
    if (message >= 0 && message < mainframemessagelisteners.length)
    {
      Vector<IMainFrameMessageListener> listeners = mainframemessagelisteners[message];
      if (listeners != null)
      {
        for (int i = 0; i < listeners.size(); i++)
        {
          IMainFrameMessageListener listener = listeners.get(i);
          listener.mainFrameMessage(message);
        }
      }
    }
  }
  
  @Override
  /**
   * gets called when an error in the underlying microone emulation has occored<br> 
   */
  public void showErrorMsg(String msg)
  {
    // Only the message is passed to ExceptionHandling, with no exception object.
    ExceptionHandling.handleException(null, Trace.TRACE_ERROR, msg, CLASSNAME);
  }
  
  /**
   * adds a mainframe listener<br>
   * 
   * @param msgType [in] message type
   * @param listener [in] a listener
   */
  public void addMainFrameListener(int msgType, IMainFrameMessageListener listener)
  {
    // Null listeners and out-of-range types are ignored, and a listener already present for that
    // type is not added again.
    if (listener != null && msgType >= 0 && msgType < mainframemessagelisteners.length)
    {
      Vector<IMainFrameMessageListener> listeners = mainframemessagelisteners[msgType];
      if (listeners == null)
      {
        listeners = new Vector<IMainFrameMessageListener>();
        mainframemessagelisteners[msgType] = listeners;
      }
      if (!listeners.contains(listener))
      {
        listeners.add(listener);
      }
    }
  }
  
  /**
   * removes a mainframe listener<br>
   * 
   * @param msgType [in] message type
   * @param listener [in] a listener
   */
  public void removeMainFrameListener(int msgType, IMainFrameMessageListener listener)
  {
    if (listener != null && msgType >= 0 && msgType < mainframemessagelisteners.length)
    {
      Vector<IMainFrameMessageListener> listeners = mainframemessagelisteners[msgType];
      if (listeners != null)
      {
        listeners.remove(listener);
      }
    }
  }
  
  /**
   * returns a reference to the file manager<br>
   * 
   * @return FileManager
   */
  public FileManager getFileManager()
  {
    return filemanager;
  }

  /**
   * loads a file in the emulation<br>
   * 
   * a call to the file manager will be done
   */
  public void loadFile()
  {
    filemanager.loadFile();
    // A cancelled load leaves the emulation untouched. Otherwise the context is reinitialised
    // before listeners are told, and a file type other than asm or obj sends no message.
    if (!filemanager.canceled())
    {
      flowControl.getIxmeTixContext().init();
      if (filemanager.isFiletype("asm"))
      {
        fireMainFrameMessage(IMainFrameMessageListener.ASSEMBLER_FILE_LOADED);
      }
      else if (filemanager.isFiletype("obj"))
      {
        fireMainFrameMessage(IMainFrameMessageListener.OBJECT_FILE_LOADED);
      }
    }
  }

  /**
   * saves a currently loaded file<br>
   * 
   * a call to the file manager will be done
   */
  public void saveFile()
  {
    filemanager.saveFile();
  }
  
  /**
   * saves a currently loaded file<br>
   * 
   * a call to the file manager will be done
   */
  public void saveFileAs()
  {
    filemanager.saveFileAs();
  }
  
  /**
   * creates a new file in the active view in the emulation<br>
   * 
   * a call to the file manager will be done
   */
  public void newFile()
  {
    filemanager.newFile();
  }
}
