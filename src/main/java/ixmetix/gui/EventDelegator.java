/*
 * Calls a listener method chosen by name through reflection. Every overload ends in the
 * single-listener Object[] form: the Vector forms loop over the listeners, and the single-value
 * forms wrap the value in a one-element array. That form looks up a public method whose parameter
 * types equal the runtime classes of the arguments, then invokes it. The caught reflection
 * failures, and exceptions thrown by the listener itself, are logged through handleException
 * instead of propagating.
 */
package ixmetix.gui;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.exception.ExceptionHandling;

public class EventDelegator
{
  public static final String CLASSNAME = "EventDelegator";
  
  /**
   * getMethod does no widening. An Integer argument finds only a method declared with an Integer
   * parameter, not one declared with Object or Number. A null array selects the no-argument
   * method. A null listener throws NullPointerException, which is not caught.
   */
  public static final void invokeMethod(final Object listener, final String methodName, Object[] eventArgs)
  {
    try
    {
      if (eventArgs != null)
      {
        Class[] argClasses = new Class[eventArgs.length];
        for (int i = 0; i < eventArgs.length; i++)
        {
          if (eventArgs[i] != null)
          {
            argClasses[i] = eventArgs[i].getClass();
          }
          else
          {
            // A null element has no runtime class, so the array's component type is used instead:
            // printText(null) sends new String[]{null}, which looks up a method with one String
            // parameter.
            argClasses[i] = eventArgs.getClass().getComponentType();
          }
        }
        Method m = listener.getClass().getMethod(methodName, argClasses);
        m.invoke(listener, eventArgs);
      }
      else
      {
        Method m = listener.getClass().getMethod(methodName);
        m.invoke(listener);
      }
    }
    catch (IllegalArgumentException e)
    {
      handleException(e, listener, methodName);
    }
    catch (SecurityException e)
    {
      handleException(e, listener, methodName);
    }
    catch (IllegalAccessException e)
    {
      handleException(e, listener, methodName);
    }
    catch (InvocationTargetException e)
    {
      handleException(e, listener, methodName);
    }
    catch (NoSuchMethodException e)
    {
      handleException(e, listener, methodName);
    }
  }
  
  /**
   * The cause and localized message are appended only when the exception has a cause.
   * InvocationTargetException carries the listener's own exception as its cause.
   */
  private static void handleException(Exception e, Object listener, String methodName)
  {
    StringBuffer text = new StringBuffer("Error invoking ");
    text.append(methodName);
    text.append(" for ");
    text.append(listener.getClass().getName());
    text.append(".\n");
    if (e.getCause() != null)
    {
      text.append("Cause: ");
      text.append(e.getCause().toString());
      text.append("\n");
      text.append(e.getLocalizedMessage());
    }
    ExceptionHandling.handleException(e, Trace.TRACE_ERROR, text.toString(), CLASSNAME);
  }
  
  public static final void invokeMethod(final Object listener, final String methodName, final Object value)
  {
    // A null value becomes Object[]{null}, so the lookup asks for a method with one Object
    // parameter.
    invokeMethod(listener, methodName, new Object[] { value });
  }
  
  public static final void invokeMethod(final Object listener, final String methodName)
  {
    // The empty array gives zero parameter types, the same lookup as a null array.
    invokeMethod(listener, methodName, new Object[] {});
  }
  
  public static final void invokeMethod(Vector<?> listeners, final String methodName)
  {
    // Each call catches its own failures, so one failing listener does not stop the listeners
    // after it in the vector.
    for (int i = 0; i < listeners.size(); i++)
    {
      Object listener = listeners.get(i);
      invokeMethod(listener, methodName, new Object[] {});
    }
  }
  
  public static final void invokeMethod(Vector<?> listeners, final String methodName, final Object eventArg)
  {
    for (int i = 0; i < listeners.size(); i++)
    {
      Object listener = listeners.get(i);
      invokeMethod(listener, methodName, new Object[] { eventArg });
    }
  }
  
  public static final void invokeMethod(Vector<?> listeners, final String methodName, final Object[] eventArgs)
  {
    for (int i = 0; i < listeners.size(); i++)
    {
      Object listener = listeners.get(i);
      invokeMethod(listener, methodName, eventArgs);
    }
  }
}
