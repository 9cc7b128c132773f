package ixmetix.gui.util.renderers;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Editor that prevents editing on the GUI.
 * 
 */
public class NotEditableTableCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates the editor
	 */
	public NotEditableTableCellEditor() {
		// This text field is never shown, since no cell can be edited.
		super(new JTextField());
	}

	/**
	 * Returns always false, so that no editor-component is used.
	 */
	@Override
	public boolean isCellEditable(EventObject event) {
		// The event is ignored, so neither clicks nor typing start an edit.
		return false;
	}

}
