/*
 * Shows the listing text delivered by the runtime in a read-only area, and empties it when the
 * main frame reports the end of a file load.
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ixmetix.Runtime.listener.ILSTFileListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.DefaultView;

public class ListingView extends DefaultView implements ILSTFileListener{


  private static final long serialVersionUID = 1L;
  private JTextArea listing;
  
  /**
   * init must run before lstFileChanged, because it creates the text area that the callback writes
   * to.
   */
  @Override
  public void init(){
    // Add the listener
    getContext().getFlowControl().getHandlerInterface().addLSTFileListener(this);
    getContext().getMainFrameModel().addMainFrameListener(LOAD_FILE_END, this);
    // Layout
    setLayout(new BorderLayout());
    listing = new JTextArea();
    listing.setTabSize(GuiConstants.TAB_SIZE);
    listing.setFont(GuiConstants.BOLD_FONT);
    listing.setEditable(false);
    JScrollPane scroll = new JScrollPane(listing);
    add(scroll,BorderLayout.CENTER);
  }
  
  /* (non-Javadoc)
   * @see ixmetix.Runtime.listener.ILSTFileListener#lstFileChanged(java.lang.String)
   */
  @Override
  public void lstFileChanged(String value) {
    listing.setText(value);
    // Moving the caret to 0 scrolls the area back to the top of the new listing.
    listing.setCaretPosition(0);
  }
  
  /* (non-Javadoc)
   * @see ixmetix.gui.util.DefaultView#mainFrameMessage(java.lang.Integer)
   */
  @Override
  public void mainFrameMessage(Integer message) {
    // Clears the text for any message; init registers this view for LOAD_FILE_END only.
    listing.setText("");
  }
}
