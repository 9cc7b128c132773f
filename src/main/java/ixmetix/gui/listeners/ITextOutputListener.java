/*
 * Receives text through printText, whose name PRINT_TEXT_METHOD also holds.
 */
package ixmetix.gui.listeners;

public interface ITextOutputListener
{

    public static final String PRINT_TEXT_METHOD = "printText";


    public void printText (String text);

}
