/*
 * Declares what the model needs from the main window: showing it, a parent component for dialogs,
 * docking views, repaint and message dialogs. Through the interfaces it extends, it also receives
 * text-changed and breakpoint events.
 */
package ixmetix.gui;

import java.awt.Component;

import ixmetix.gui.listeners.IBreakpointListener;
import ixmetix.gui.listeners.ITextChangedListener;

import org.flexdock.docking.DockingConstants;
import org.flexdock.view.View;

public interface IMainFrameView extends DockingConstants, ITextChangedListener, IBreakpointListener
{
  public void showMainFrame();
  
  public Component getParentComponent();

  public View getViewByContentName(final String contentName);

  public View getActiveView();
  public View[] getAllViews();
  
  public void repaint();
  
  public int showErrorMessage(Component parent, String message, String title);
  public int showSuccessMessage(Component parent, String message, String title);
  public int showQuestionMessage(Component parent, String message, String title);
}
