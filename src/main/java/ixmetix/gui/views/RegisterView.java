/*
 * Shows the emulated machine's registers, two status flags, program counter and stack pointer as
 * four two-column tables, each with an index column and a value column. init subscribes the view
 * to runtime change events, fills each table from values read out of the runtime context, and
 * attaches a model listener that writes user edits back to that context. Runtime events arrive
 * through the *Changed callbacks, which set cells with event handling disabled, so the same
 * listeners can tell those updates from user edits and skip the write-back. All table updates go
 * through the monitor from getSyncronizedMonitor().
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ixmetix.Runtime.RuntimeConstants;
import ixmetix.Runtime.listener.IProgramCounterListener;
import ixmetix.Runtime.listener.IRegisterListener;
import ixmetix.Runtime.listener.IStackListener;
import ixmetix.Runtime.listener.IStatusRegisterListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.Utilities;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;
import ixmetix.gui.util.renderers.DefaultColumnTableCellEditor;
import ixmetix.gui.util.renderers.DefaultColumnTableCellRenderer;
import ixmetix.gui.util.renderers.NotEditableTableCellEditor;
import ixmetix.gui.util.renderers.RowNumberTableCellRenderer;
import ixmetix.gui.util.renderers.TextTableCellRenderer;
import ixmetix.gui.util.renderers.ValidatingColumnTableCellEditor;

public class RegisterView extends DefaultView implements
	IRegisterListener,
	IStatusRegisterListener,
	IProgramCounterListener,
	IStackListener{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Row numbers inside each table: the status table holds the zero flag then the carry flag,
	 * while the stack pointer and program counter tables have a single row, hence both are 0.
	 */
	public static final int ZERO_FLAG_ROW = 0;
	public static final int CARRY_FLAG_ROW = 1;
	public static final int STACK_POINTER_ROW = 0;
	public static final int PROGRAM_COUNTER_ROW = 0;
	
	/**
	 * Regular expression for exactly one character, 0 or 1, handed to the editor of the status
	 * table's value column so that flag edits are limited to those two values.
	 */
	public static final String registerPattern = "(0|1){1}";
	
	private final ValidatingColumnTableCellEditor validatingColumnEditor = new ValidatingColumnTableCellEditor(registerPattern);
	
	/**
	 * Language keys for the status table's index column, in the same order as ZERO_FLAG_ROW and
	 * CARRY_FLAG_ROW.
	 */
	private final TextTableCellRenderer statusIndexColumnRenderer = new TextTableCellRenderer(new String[]{"windows.registerpanel.statusview.zero", "windows.registerpanel.statusview.carry"});

	private final TextTableCellRenderer progcounterIndexColumnRenderer = new TextTableCellRenderer(new String[]{"windows.registerpanel.progcounterview.counter"});
	
	private final TextTableCellRenderer stackpointerIndexColumnRenderer = new TextTableCellRenderer(new String[]{"windows.registerpanel.stackpointer.pointer"});

	private final RowNumberTableCellRenderer rowNumberTableCellRenderer = new RowNumberTableCellRenderer();
	
	private final NotEditableTableCellEditor notEditableTableCellEditor = new NotEditableTableCellEditor();
	
	private final DefaultColumnTableCellEditor defaultColumnEditor = new DefaultColumnTableCellEditor();

	private final DefaultColumnTableCellRenderer defaultColumnRenderer = new DefaultColumnTableCellRenderer();

	private final JTable registers = new JTable();

	private final JTable status = new JTable();

	private final JTable progcounter = new JTable();
	
	private final JTable stackpointer = new JTable();
    
	@Override
	public void init() {		
		// Subscribes this view to the four runtime events handled by the *Changed methods further
		// down.
		getContext().getFlowControl().getHandlerInterface().addRegisterListener(this);
		getContext().getFlowControl().getHandlerInterface().addStatusRegisterListener(this);
		getContext().getFlowControl().getHandlerInterface().addProgramCounterListener(this);
		getContext().getFlowControl().getHandlerInterface().addStackListener(this);

		this.setLayout(new GridBagLayout());
		
		final JPanel registerpanel = new JPanel(new BorderLayout());
		// The listener sits on the DefaultTableModel that new JTable() creates; the insert methods
		// only call setDataVector on that same model, so the listener stays attached across
		// refills.
		registers.getModel().addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent e) {
				if(isEventHandlingEnabled()){
					int row = e.getFirstRow();
					// The index column holds the register number stored at fill time, not the view
					// row.
					// Both cells are expected to hold Integer values.
					int index = (Integer)((TableModel)e.getSource()).getValueAt(row, GuiConstants.TABLE_INDEX_COLUMN);
					int value = (Integer)((TableModel)e.getSource()).getValueAt(row, GuiConstants.TABLE_VALUE_COLUMN);
					// The register number comes from the edited row's index cell; e.g. setting the
					// value in the row whose index is 3 to 7 calls writeRegister(3, 7).
					getFlowControl().getIxmeTixContext().writeRegister(index, value);
				}
				// Repaint runs whether or not event handling is enabled, so runtime updates redraw
				// too.
				registers.repaint();
			}
		});
		registerpanel.add(registers, BorderLayout.CENTER);
		// The four panels are placed at grid positions (0,0) to (0,3) of the grid bag layout.
		add(registerpanel, Utilities.GridGagConstraints.getConstraints(0,0));
		
		int[] regs = getFlowControl().getIxmeTixContext().getAllRegisters(); 
		insertRegisterValues(regs);

		LanguageManager.getInstance().registerComponent(registers, new LanguageSupportPolicy(getViewName() + ".registerview", LanguageSupportPolicy.TABLE));
		
		
		final JPanel statuspanel = new JPanel(new BorderLayout());	
		status.getModel().addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent e) {
				if(isEventHandlingEnabled()){
					int row = e.getFirstRow();
					int value = (Integer)((TableModel)e.getSource()).getValueAt(row, GuiConstants.TABLE_VALUE_COLUMN);
					// The edited row picks the flag; an edit in row 1 (CARRY_FLAG_ROW) goes to
					// writeCarryFlag, one in row 0 to writeZeroFlag.
					if(row == CARRY_FLAG_ROW){ // Carry flag
						getFlowControl().getIxmeTixContext().writeCarryFlag(value);
					}else if(row == ZERO_FLAG_ROW){ // Zero flag
						getFlowControl().getIxmeTixContext().writeZeroFlag(value);
					}
				}
				status.repaint();
			}
		});
		
		statuspanel.add(status, BorderLayout.CENTER);
		add(statuspanel, Utilities.GridGagConstraints.getConstraints(0,1));
		// Slots 1 and 0 here are the carry and zero rows, matching CARRY_FLAG_ROW and
		// ZERO_FLAG_ROW.
		int[] stats = new int[RuntimeConstants.STATREGISTER_COUNT];
		stats[1] = getFlowControl().getIxmeTixContext().readCarryFlag();
		stats[0] = getFlowControl().getIxmeTixContext().readZeroFlag();
		insertStatusValues(stats);

		LanguageManager.getInstance().registerComponent(status, new LanguageSupportPolicy(getViewName() + ".statusview", LanguageSupportPolicy.TABLE));

		final JPanel progcounterpanel = new JPanel(new BorderLayout());	
		progcounter.getModel().addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent e) {
				if(isEventHandlingEnabled()){
					// Always reads its one row whatever row the event names.
					int value = (Integer)((TableModel)e.getSource()).getValueAt(PROGRAM_COUNTER_ROW, GuiConstants.TABLE_VALUE_COLUMN);
					// The edited value is written straight to the context's program counter.
					getContext().getFlowControl().getIxmeTixContext().writeProgramCounter(value);
				}
				progcounter.repaint();
			}
		});

		progcounterpanel.add(progcounter, BorderLayout.CENTER);
		add(progcounterpanel, Utilities.GridGagConstraints.getConstraints(0,2));
		int progc = getFlowControl().getIxmeTixContext().readProgramCounter();
		insertProgramCounterValue(progc);

		LanguageManager.getInstance().registerComponent(progcounter, new LanguageSupportPolicy(getViewName() + ".progcounterview", LanguageSupportPolicy.TABLE));

		
		final JPanel stackpointerpanel = new JPanel(new BorderLayout());	
		stackpointer.getModel().addTableModelListener(new TableModelListener(){
			public void tableChanged(TableModelEvent e) {
				if(isEventHandlingEnabled()){
					int value = (Integer)((TableModel)e.getSource()).getValueAt(STACK_POINTER_ROW, GuiConstants.TABLE_VALUE_COLUMN);
					// The edited value is written straight to the context's stack pointer.
					getFlowControl().getIxmeTixContext().writeStackPointer(value);
				}
				stackpointer.repaint();
			}
		});

		stackpointerpanel.add(stackpointer, BorderLayout.CENTER);
		add(stackpointerpanel, Utilities.GridGagConstraints.getConstraints(0,3));
		int stackp = getFlowControl().getIxmeTixContext().readStackPointer();
		insertStackPointerValue(stackp);

		LanguageManager.getInstance().registerComponent(stackpointer, new LanguageSupportPolicy(getViewName() + ".stackpointerview", LanguageSupportPolicy.TABLE));

		setBackground(GuiConstants.DEFAULT_BACKGROUND_COLOR);
	}

	
	private void insertStackPointerValue(int val) {
		// One row: index cell 0, drawn by the stack pointer index renderer, and the current
		// pointer value.
		Object[][] value = new Object[1][2];
		value[0][0] = 0;
		value[0][1] = val;

		// Event handling is off during the refill so the stack pointer listener does not write the
		// freshly read value back to the context.
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			((DefaultTableModel)stackpointer.getModel()).setDataVector(value, DUMMY_HEADERS); 
	     	enableEventHandling();
		}
	    
	    // Renderers and editors are set after setDataVector because replacing the data fires a
	    // structure change on which JTable rebuilds its columns, dropping earlier per-column
	    // settings.
	    stackpointer.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(stackpointerIndexColumnRenderer);
	    stackpointer.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);

	    stackpointer.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(defaultColumnRenderer);
	    stackpointer.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(defaultColumnEditor);

	    stackpointer.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	
	private void insertProgramCounterValue(int val) {
		// Same single-row layout as the stack pointer table, for the program counter.
		Object[][] value = new Object[1][2];
		value[0][0] = 0;
		value[0][1] = val;

		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			((DefaultTableModel)progcounter.getModel()).setDataVector(value, DUMMY_HEADERS); 
	     	enableEventHandling();
		}
	    
	    progcounter.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(progcounterIndexColumnRenderer);
	    progcounter.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);

	    progcounter.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(defaultColumnRenderer);
	    progcounter.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(defaultColumnEditor);

	    progcounter.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Builds one row per flag with index i and value values[i]; e.g. {1, 0} gives row 0 showing
	 * the zero flag as 1 and row 1 showing the carry flag as 0.
	 */
	private void insertStatusValues(int[] values) {
		Object[][] value = new Object[values.length][2];
		for(int i=0; i < values.length; i++){
			value[i][0] = i;
			value[i][1] = values[i];
		}

		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			((DefaultTableModel)status.getModel()).setDataVector(value, DUMMY_HEADERS); 
	     	enableEventHandling();
		}
	    
	    status.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(statusIndexColumnRenderer);
	    status.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);

	    status.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(defaultColumnRenderer);
	    // Only the status table's value column uses the 0/1 validating editor; the other tables
	    // take the default editor.
	    status.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(validatingColumnEditor);

	    status.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	
	/**
	 * Row i holds register i, e.g. values {5, 9} give rows (0, 5) and (1, 9); registerValueChanged
	 * relies on this by using the register number directly as the row.
	 */
	private void insertRegisterValues(int[] values) {
		Object[][] value = new Object[values.length][2];
		for(int i=0; i < values.length; i++){
			value[i][0] = i;
			value[i][1] = values[i];
		}

		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			((DefaultTableModel)registers.getModel()).setDataVector(value, DUMMY_HEADERS); 
	     	enableEventHandling();
		}
	    
	    // The index column is drawn by the row number renderer and cannot be edited, so only
	    // values change through the table.
	    registers.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(rowNumberTableCellRenderer);
	    registers.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);

	    registers.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(defaultColumnRenderer);
	    registers.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(defaultColumnEditor);

	    registers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	/**
	 * Called by the runtime; disabling event handling keeps the register listener from writing the
	 * value back as if it were a user edit.
	 */
	public void registerValueChanged(int regNumber, int value) {
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			registers.setValueAt(value, regNumber, GuiConstants.TABLE_VALUE_COLUMN);
	     	enableEventHandling();
		}
	}

	
	/**
	 * Maps the runtime's flag name to ZERO_FLAG_ROW or CARRY_FLAG_ROW, then sets that row's value
	 * cell with write-back suppressed.
	 */
	public void statusRegisterChanged(String flagName, int value) {
		int row = -1;
		
		if(RuntimeConstants.ZERO_FLAG_NAME.equals(flagName)){
			row = ZERO_FLAG_ROW;
		}else if(RuntimeConstants.CARRY_FLAG_NAME.equals(flagName)){
			row = CARRY_FLAG_ROW;
		}
		
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			status.setValueAt(value, row, GuiConstants.TABLE_VALUE_COLUMN);
	     	enableEventHandling();
		}
	}


	/**
	 * Updates the single program counter row with write-back suppressed.
	 */
	public void programCounterChanged(int newCounterValue) {
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			progcounter.setValueAt(newCounterValue, PROGRAM_COUNTER_ROW, GuiConstants.TABLE_VALUE_COLUMN);
	     	enableEventHandling();
		}
	}
	

	/**
	 * This view shows no stack contents, so only pointer changes are handled.
	 */
	public void stackValueChanged(int stackAdress, int newValue) {
		// nothing to do
	}

	
	/**
	 * Updates the single stack pointer row with write-back suppressed.
	 */
	public void stackPointerChanged(int newValue) {
		synchronized(getSyncronizedMonitor()){
			disableEventHandling();
			stackpointer.setValueAt(newValue, STACK_POINTER_ROW, GuiConstants.TABLE_VALUE_COLUMN);
	     	enableEventHandling();
		}
	}
}
