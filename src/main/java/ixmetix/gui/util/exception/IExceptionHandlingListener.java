/*
 * Callback that ExceptionHandling invokes after each handled exception, with its type and text.
 */
package ixmetix.gui.util.exception;

/**
 * Listener for Exceptions
 * 
 * 
 */
public interface IExceptionHandlingListener {

    public void exceptionOccured(Exception e, int type, String text);

}
