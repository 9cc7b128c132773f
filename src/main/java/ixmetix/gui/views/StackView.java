/*
 * Shows the runtime stack as a scrollable two-column table with the highest address at the top.
 * init subscribes to stack events, reads the whole stack from the runtime context and fills the
 * table; stackValueChanged then updates single cells by turning an address into a row, and
 * stackPointerChanged only repaints. The model listener only repaints, so nothing edited in this
 * table is written to the context.
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import ixmetix.Runtime.RuntimeConstants;
import ixmetix.Runtime.listener.IStackListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;
import ixmetix.gui.util.renderers.DefaultColumnTableCellEditor;
import ixmetix.gui.util.renderers.NotEditableTableCellEditor;
import ixmetix.gui.util.renderers.StackIndexColumnTableCellRenderer;
import ixmetix.gui.util.renderers.StackValueColumnTableCellRenderer;

/**
 * Representation for the Stack
 */
public class StackView extends DefaultView implements IStackListener {
    private static final long serialVersionUID = 1L;
    
    private final StackIndexColumnTableCellRenderer stackIndexColumnRenderer = new StackIndexColumnTableCellRenderer("windows.stackpanel.stackview.pointer");
    private final StackValueColumnTableCellRenderer stackValueColumnRenderer = new StackValueColumnTableCellRenderer();
    private final NotEditableTableCellEditor notEditableTableCellEditor = new NotEditableTableCellEditor();
    private final DefaultColumnTableCellEditor defaultColumnEditor = new DefaultColumnTableCellEditor();

    private final JTable stack = new JTable();

	
	
	@Override
	public void init() {
    	getContext().getFlowControl().getHandlerInterface().addStackListener(this);
        
        final JPanel stackpanel = new JPanel(new BorderLayout());
        
		// Only redraws; unlike the register tables, no edit here reaches the runtime.
		stack.getModel().addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent e) {
				stack.repaint();
			}
		});

        int[] stackvalues = getFlowControl().getIxmeTixContext().getAllStack(); 
		insertStackValues(stackvalues);
		
		LanguageManager.getInstance().registerComponent(stack, new LanguageSupportPolicy(getViewName() + ".stackview", LanguageSupportPolicy.TABLE));
        
        stackpanel.add(new JScrollPane(stack), BorderLayout.CENTER);
        this.setLayout(new BorderLayout());
        add(stackpanel, BorderLayout.CENTER);
    }
    
	// Fills the table top-down, highest stack address first
	private void insertStackValues(int[] values) {
		// Fixed at STACK_COUNT rows, so values must hold at least that many entries. Row j shows
		// address 99 - j: address 99 is in row 0, address 0 in row 99.
		Object[][] value = new Object[RuntimeConstants.STACK_COUNT][2];
		int j = 0;
		for(int i=99; i >= 0; i--, j++){
			value[j][0] = i;
			value[j][1] = values[i];
		}
	
		// The refill runs with event handling off, and the language manager is notified after the
		// data vector and its DUMMY_HEADERS replace the old content.
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			((DefaultTableModel)stack.getModel()).setDataVector(value, DUMMY_HEADERS); 
			LanguageManager.getInstance().notifyComponent(stack);
	     	enableEventHandling();
		}
	    
	    // Set after setDataVector, which rebuilds the column objects and drops earlier renderers
	    // and editors.
	    stack.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(stackIndexColumnRenderer);
	    stack.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);

	    stack.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(stackValueColumnRenderer);
	    stack.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(defaultColumnEditor);

	    stack.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Reverses the fill order: row = STACK_COUNT - address - 1, so address 0 lands in the last row
	 * and address STACK_COUNT - 1 in row 0.
	 */
	public void stackValueChanged(int stackAdress, int newValue) {
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			stack.setValueAt(newValue, RuntimeConstants.STACK_COUNT - stackAdress - 1, GuiConstants.TABLE_VALUE_COLUMN);
	     	enableEventHandling();
		}
	}


	/**
	 * The table data holds no pointer, so a pointer change only needs a repaint for the renderers
	 * to redraw.
	 */
	public void stackPointerChanged(int newValue) {
		stack.repaint();
	}
}
