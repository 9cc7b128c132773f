/*
 * Shows a loaded object file as a hex dump in a read-only text pane and marks the instruction at
 * the current program counter. The runtime's handler interface delivers the file bytes to
 * objFileChanged and each counter change to programCounterChanged, while the main frame's file
 * manager passes load and new-file actions to loadFile and newFile. programCounterChanged finds
 * its highlight by character offset in the text that objFileChanged builds, so the two layouts
 * must change together. wasFileLoaded is set by loadFile and reset by newFile, and it decides
 * whether a new dump pulls the view to the front.
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import ixmetix.Runtime.listener.IOBJFileListener;
import ixmetix.Runtime.listener.IProgramCounterListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.listeners.IFileListener;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.exception.ExceptionHandling;

public class BytecodeView extends DefaultView implements IOBJFileListener, IProgramCounterListener, IFileListener{

  private static final long serialVersionUID = 1L;
  /**
   * Two highlight styles let a repeated counter value swap colors and still show a visible change;
   * clearLine resets the whole text to the default background.
   */
  private final SimpleAttributeSet highlightLine0 = new SimpleAttributeSet();
  private final SimpleAttributeSet highlightLine1 = new SimpleAttributeSet();
  private final SimpleAttributeSet clearLine = new SimpleAttributeSet();
  private final JTextPane bytecode = new JTextPane();
  private StyledDocument document = bytecode.getStyledDocument();
  public static final String CLASSNAME = "BytecodeView";
  
  /**
   * True after loadFile succeeds and false again after newFile.
   */
  private boolean wasFileLoaded;
  /**
   * Counter value and style of the previous highlight, kept so the same instruction hit twice in a
   * row alternates its color.
   */
  private int lastLine;
  private SimpleAttributeSet lastSet;
  
  /**
   * Must run before any listener callback, since it registers this view and sets up the styles and
   * the pane the callbacks use.
   */
  @Override
  public void init(){
    super.init();
    // Add listener
    getContext().getFlowControl().getHandlerInterface().addOBJFileListener(this);
    getContext().getFlowControl().getHandlerInterface().addProgramCounterListener(this);
    getContext().getMainFrameModel().getFileManager().addFileListener(this);
    // The only message mainFrameMessage reacts to, by clearing the highlight.
    getContext().getMainFrameModel().addMainFrameListener(SIMULATION_STOP_END, this);
    
    // Layout
    setLayout(new BorderLayout());
    // The pane is read-only because the dump always comes from the runtime and is never edited
    // here.
    bytecode.setFont(GuiConstants.BOLD_FONT);
    bytecode.setEditable(false);
    JScrollPane scroll = new JScrollPane(bytecode);
    add(scroll,BorderLayout.CENTER);
    
    // Highlights
    StyleConstants.setBackground(highlightLine0, GuiConstants.SELECTED_BACKGROUND_COLOR_0);
    StyleConstants.setBackground(highlightLine1, GuiConstants.SELECTED_BACKGROUND_COLOR_1);
    StyleConstants.setBackground(clearLine, GuiConstants.DEFAULT_BACKGROUND_COLOR);
  }

  // Listener
  /* (non-Javadoc)
   * @see ixmetix.Runtime.listener.IOBJFileListener#objFileChanged(byte[])
   */
  @Override
  public void objFileChanged(byte[] value) {
    // A null byte array is ignored and the previous dump stays on screen.
    if(null!=value){
      bytecode.setText("");
      String text = "";
      // i counts from 1 so each separator follows the byte just written: three spaces after every
      // 2nd byte, two spaces and a newline after every 16th, otherwise one space; bytes 0A FF 01
      // give "0A FF   01 ".
      for(int i = 1; i <= value.length; i++){
        text = text + byteToFormatedString(value[i-1]);
        if(i%16==0){
          text = text + "  \n";
        }else if(i%2==0){
          text = text + "   ";
        }else{
          text = text + " ";
        }
      }
      bytecode.setText(text);
      // Moving the caret to 0 scrolls the pane back to the first dump line.
      bytecode.setCaretPosition(0);
      // Only a dump that follows a load through this view forces the view to the front.
      if(wasFileLoaded){
        setToBeForcedToFront(true);
        forceToFront();
      }
    }
  }

  /**
   * Passing a Byte makes a negative byte print as its unsigned value, so -1 gives "FF".
   */
  private String byteToFormatedString(byte b){
    return String.format("%02X",Byte.valueOf(b));
  }
  
  
  /* (non-Javadoc)
   * @see ixmetix.Runtime.listener.IProgramCounterListener#programCounterChanged(int)
   */
  @Override
  public void programCounterChanged(int value) {
    // every instruction (two bytes) takes 8 characters in the text, 5 of them are the hex digits
    int start = value*8;
    // Any earlier highlight is dropped first; replace=true resets all attributes over the whole
    // text.
    document.setCharacterAttributes(0, document.getLength(), clearLine, true);
    SimpleAttributeSet highlight = highlightLine0;
    // The same counter as last time swaps to the other style, while a different counter always
    // starts with highlightLine0.
    if(lastSet!=null && lastLine == value){
      if(lastSet.equals(highlight)){
        highlight = highlightLine1;
      }else{
        highlight = highlightLine0;
      }
    }
    // For counter 3, start is 24, and characters 24 to 28, the two hex pairs of the fourth
    // instruction, get the highlight.
    document.setCharacterAttributes(start, 5, highlight, true);
    lastLine = value;
    lastSet = highlight;
  }
  
  /* (non-Javadoc)
   * @see ixmetix.gui.util.DefaultView#mainFrameMessage(java.lang.Integer)
   */
  @Override
  public void mainFrameMessage(Integer message) {
    // Only SIMULATION_STOP_END is handled; any other value passes without effect.
    switch(message){
      case SIMULATION_STOP_END:
        document.setCharacterAttributes(0, document.getLength(), clearLine, true);
        repaint();
      break;
    } 
  }
  
  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#hasFileChanged()
   */
  @Override
  public boolean hasFileChanged() {
    return false;
  }
  
  public boolean wasFileLoaded(){
    return wasFileLoaded;
  }
  
  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#shallSaveFile()
   */
  @Override
  public boolean shallSaveFile() {
    return false;
  }

  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#loadFile(java.lang.String)
   */
  @Override
  public void loadFile(String file) {
    // The suffix test is case-sensitive, and any other file is ignored here.
    if(file.endsWith(".obj")){
      try {
        getContext().getFlowControl().loadFile(file);
        // Set only when the load did not throw, so a failed load leaves the flag as it was.
        wasFileLoaded = true;
        Trace.out().printmsg(Trace.TRACE_INFO, file+" loaded.", CLASSNAME);
      } catch (IOException e) {
        ExceptionHandling.handleException(e, Trace.TRACE_ERROR, "File "+file+" could not be loaded.", CLASSNAME);
      }
    }
  }

  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#newFile()
   */
  @Override
  public void newFile() {
    // Clearing the flag means the next dump no longer forces the view to the front.
    bytecode.setText("");
    document.setCharacterAttributes(0, document.getLength(), clearLine, true);
    wasFileLoaded = false;
  }

  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#saveFile()
   */
  @Override
  public void saveFile() {
    
  }

  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#saveFileAs(java.lang.String)
   */
  @Override
  public void saveFileAs(String path) {
   
  }

  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#isSaveable()
   */
  @Override
  public boolean isSaveable() {
    return false;
  }

  /* (non-Javadoc)
   * @see ixmetix.gui.listeners.IFileListener#isLoadable()
   */
  @Override
  public boolean isLoadable() {
    return true;
  }
  
}
