/*
 * Gives shared singleton access to the model, view and flow control, and passes setting calls
 * through to the Settings singleton. MainFrameModel registers itself, and the view and flow
 * control when it is given them. Until then the getters return null.
 */
package ixmetix.gui;

import ixmetix.Runtime.IStepControl;
import ixmetix.gui.util.Settings;

public class MainFrameContext
{
  private IMainFrameModel mainFrameModel;
  private IMainFrameView mainFrameView;
  private IStepControl flowControl;

  private static MainFrameContext me;
  
  public static MainFrameContext getInstance()
  {
    if (me == null) me = new MainFrameContext();
    return me;
  }

  public void setSetting(String name, String value)
  {
    Settings.getInstance().set(name, value);
  }
  
  public Object getSetting(String name, Object fallback)
  {
    return Settings.getInstance().get(name, fallback);
  }
  
  public String[] getSubSettings(String name)
  {
    return Settings.getInstance().getSubSettings(name, false);
  }
  
  public String[] getSubSettings(String name, boolean childsOnly)
  {
    return Settings.getInstance().getSubSettings(name, childsOnly);
  }
  
  /**
   * Each reference is set once: later calls are ignored, but passing null leaves the slot open for
   * a later value.
   */
  public void setMainFrameModel(IMainFrameModel model)
  {
    if (mainFrameModel == null) mainFrameModel = model;
  }

  public void setMainFrameView(IMainFrameView view)
  {
    if (mainFrameView == null) mainFrameView = view;
  }
  
  public void setFlowControl(IStepControl flowControl)
  {
    if (this.flowControl == null) this.flowControl = flowControl;
  }
  
  public IMainFrameModel getMainFrameModel()
  {
    return mainFrameModel;
  }
  
  public IMainFrameView getMainFrameView()
  {
    return mainFrameView;
  }
  
  public IStepControl getFlowControl()
  {
    return flowControl;
  }
}
