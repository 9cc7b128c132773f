/*
 * Declares the main frame model. It covers listener lists and firing for text output, format
 * changes, assembler events and per-type main frame messages. It also covers conversion between
 * ints and text in the current radix, access to the view, flow control and file manager, and
 * start, close and file commands. MainFrameModel's fire methods hand a method name and arguments
 * to EventDelegator.
 */
package ixmetix.gui;

import java.util.Vector;

import ixmetix.Runtime.IStepControl;
import ixmetix.gui.listeners.IAsmListener;
import ixmetix.gui.listeners.IFormatedTextOutputListener;
import ixmetix.gui.listeners.IMainFrameMessageListener;
import ixmetix.gui.listeners.ITextOutputListener;
import ixmetix.gui.util.FileManager;

/**
 * defines the interface for the MainFrameModel<br>
 * @see ixmetix.gui.MainFrameModel
 */
public interface IMainFrameModel
{
  public void addTextOutputListener(ITextOutputListener listener);
  public void removeTextOutputListener(ITextOutputListener listener);
  /**
   * MainFrameModel returns its own vector, so a caller's changes affect who is notified.
   */
  public Vector<ITextOutputListener> getTextOutputListeners();
  
  public void printText(String text);
  
  public void addTextOutputFormatListener(IFormatedTextOutputListener listener);
  public void removeTextOutputFormatListener(IFormatedTextOutputListener listener);
  public Vector<IFormatedTextOutputListener> getTextOutputFromatListeners();
  
  /**
   * Takes a radix constant from GuiConstants. MainFrameModel also notifies format listeners and
   * repaints the view, so the view must be set first.
   */
  public void changeFormat(Integer format);

  public String primitiveToFormatedString(int value);
  public String primitiveToFormatedString(int value, int form);

  public int formatedStringToInt(String text, int form);
  public int formatedStringToInt(String text);

  /**
   * Blank text counts as valid. Other text must match the pattern for the current radix.
   */
  public boolean isValidFormatedString(String text);
  
  
  public void addAsmListener(IAsmListener listener);
  public void removeAsmListener(IAsmListener listener);
  public Vector<IAsmListener> getAsmListeners();
  
  public void setFlowControl(IStepControl flowControl);
  public IStepControl getFlowControl();
  
  public String getPath();
  public String getMiscPath();
  
  public void setMainFrameView(IMainFrameView view);
  public IMainFrameView getMainFrameView();
  
  public void closeApplication();
  public void showApplication();
  
  public void applySettings();

  public Object getObjectForName(String classname, Class[] ctorArgTypes, Object[] ctorArgValues) throws Exception;
  
  /**
   * methodName must name a public method on each listener whose parameter types equal the runtime
   * classes of the values.
   */
  public void fireAsmEvent(String methodName, Object[] value);
  public void fireTextOutputEvent(String methodName, Object[] value);
  public void fireFormatedTextOutputEvent(String methodName, Object[] value);
  
  /**
   * MainFrameModel ignores a type outside 0 to MESSAGE_COUNT - 1 and a null listener.
   */
  public void addMainFrameListener(int msgType,  IMainFrameMessageListener listener);
  public void removeMainFrameListener(int msgType, IMainFrameMessageListener listener);
  public void fireMainFrameMessage(int message);
  
  public FileManager getFileManager();
  
  public void loadFile();
  public void saveFile();
  public void saveFileAs();
  public void newFile();
}
