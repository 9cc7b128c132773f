package ixmetix.gui.listeners;

public interface ITextChangedListener
{

    /**
     * Both strings equal the method names below; keep them in step when renaming either method.
     */
    public static final String TEXT_HAS_CHANGED_METHOD = "textHasChanged";
    public static final String LINE_MARKED_METHOD = "lineMarked";


    /**
     * Tells the listener that the text within the text component has
     * changed.
     */
    public void textHasChanged ();


    /**
     * Sent by the text editor when line marking was initiated. The integer
     * 'value' points to the first character within the marked line.
     */
    public void lineMarked (Integer value);
}
