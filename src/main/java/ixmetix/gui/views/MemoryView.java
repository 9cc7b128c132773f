/*
 * Shows a window of simulator memory as an editable address/value table, working like the IO table
 * but over a much larger address space. insertMemoryValues fills the table and records the window
 * bounds. memoryButtonPressed feeds it from the two address fields, and memoryValueChanged either
 * patches one row or recenters the window on an address outside it. Unlike the IO view, each fill
 * asks the runtime only for the shown range, so the values array starts at the window's first
 * address and the renderer is told that start address. Table edits go back to memory through the
 * table-model listener, which is muted during updates made by the code.
 */
package ixmetix.gui.views;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import ixmetix.Runtime.RuntimeConstants;
import ixmetix.Runtime.listener.IMemoryListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;
import ixmetix.gui.util.renderers.DefaultColumnTableCellEditor;
import ixmetix.gui.util.renderers.MemoryColumnTableCellRenderer;
import ixmetix.gui.util.renderers.NotEditableTableCellEditor;

public class MemoryView extends DefaultView implements IMemoryListener{

  private static final long serialVersionUID = 1L;
  public static final String LAST_MEMORY_ADDRESS = "65535";
  private final MemoryColumnTableCellRenderer memoryColumnRenderer = new MemoryColumnTableCellRenderer();
  private final NotEditableTableCellEditor notEditableTableCellEditor = new NotEditableTableCellEditor();
  private final DefaultColumnTableCellEditor defaultColumnEditor = new DefaultColumnTableCellEditor();
  
  private final JTable memory = new JTable();
  
  private final JTextField memoryFromAddress = new JTextField(6);
  private final JTextField memoryToAddress = new JTextField(6);
  
  /**
   * Inclusive bounds of the shown window; both stay 0 until the first successful fill.
   */
  private int memoryStartAddress;
  private int memoryEndAddress;
  
  @Override
  public void init(){
    // Add the listener
    getContext().getFlowControl().getHandlerInterface().addMemoryListener(this);
     // Panel
    JPanel memorypanel = new JPanel(new BorderLayout()); //memorypanel  region
    JPanel memnorth = new JPanel(new FlowLayout()); //memorypanel north region
    // Pressing Enter in either address field acts like the show button.
    memoryFromAddress.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        memoryButtonPressed();
      }
    });
    memnorth.add(memoryFromAddress);
    memoryToAddress.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        memoryButtonPressed();
      }
    });
    memnorth.add(memoryToAddress);
    JButton memshow = new JButton();
    LanguageManager.getInstance().registerComponent(memshow, new LanguageSupportPolicy(GuiConstants.GLOBAL_SHOW_BUTTON ,false,true,false,true));
    memshow.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent event) {
        memoryButtonPressed();
      }
    });
    memnorth.add(memshow);
    memorypanel.add(memnorth,BorderLayout.NORTH);
    
    // Turns the edited row back into an address through its index column and writes the value
    // column to memory; row numbers are offsets within the window.
    memory.getModel().addTableModelListener(new TableModelListener(){
      @Override
      public void tableChanged(TableModelEvent event) {
        if(isEventHandlingEnabled()){
          int row = event.getFirstRow();
          int adress = (Integer) ((TableModel)event.getSource()).getValueAt(row, GuiConstants.TABLE_INDEX_COLUMN);
          int value = (Integer) ((TableModel)event.getSource()).getValueAt(row, GuiConstants.TABLE_VALUE_COLUMN);
          getFlowControl().getIxmeTixContext().writeMemory(adress, value);
        }
        memory.repaint();
      }
    });
    // The initial window is the first ten addresses, 0 through 9.
    int[] memoryvalues = getFlowControl().getIxmeTixContext().getMemoryRange(0, 9);
    insertMemoryValues(memoryvalues, 0, 9);
    
    
    LanguageManager.getInstance().registerComponent(memory, new LanguageSupportPolicy(getViewName()+".memoryview", LanguageSupportPolicy.TABLE));
    memorypanel.add(new JScrollPane(memory),BorderLayout.CENTER); //memorypanel center region
      
    // Layout
    setLayout(new BorderLayout());
    add(memorypanel,BorderLayout.CENTER);
  }
  
  private void memoryButtonPressed(){
    String fromInput = memoryFromAddress.getText();
    String toInput = memoryToAddress.getText();
    // An empty start field becomes 0, but the end field is passed on as typed; any failed check
    // leaves the table as it is.
    if(fromInput.equals("")){
      fromInput = "0";
    }
    boolean validFrom = getContext().getMainFrameModel().isValidFormatedString(fromInput);
    if(validFrom){
      boolean validTo = getContext().getMainFrameModel().isValidFormatedString(toInput);
      if(validTo){
        int fromAddr = getContext().getMainFrameModel().formatedStringToInt(fromInput);
        int toAddr = getContext().getMainFrameModel().formatedStringToInt(toInput);
        // MEMORY_COUNT is exclusive, so 65535 is the highest accepted end address.
        if(rangeValid(fromAddr, toAddr, RuntimeConstants.MEMORY_COUNT)){
          int[] values = getContext().getMainFrameModel().getFlowControl().getIxmeTixContext().getMemoryRange(fromAddr, toAddr);
          insertMemoryValues(values,fromAddr, toAddr);
        }
      }
    }
  }
  
  /**
   * Accepts only 0 <= start <= end < max, so (0, 9) passes and (7, 6) fails.
   */
  private boolean rangeValid(int start, int end, int max){
    if(start<0 || end>=max || end<start){
      return false;
    }
    return true;
  }
  
  private void insertMemoryValues(int[] values, int start, int end){
    if(rangeValid(start, end, RuntimeConstants.MEMORY_COUNT)){
      memoryStartAddress = start;
      memoryEndAddress = end;
      // The row count comes from values.length and values is read from index 0, so the array must
      // hold exactly the cells start through end in order; for 0 to 9 that gives ten rows with
      // addresses 0 to 9.
      Object value[][] = new Object[values.length][2];
      for(int i=0; i<values.length; i++){
        value[i][0] = start+i;
        value[i][1] = values[i];
      }
      synchronized(getSyncronizedMonitor()){
        // Muting event handling stops the listener from writing the loaded values back into
        // memory.
        disableEventHandling();
        ((DefaultTableModel) memory.getModel()).setDataVector(value, DUMMY_HEADERS);
        LanguageManager.getInstance().notifyComponent(memory);
        enableEventHandling();
      }
      // ------ Renderer start adress -----
      memoryColumnRenderer.setMemoryStartAdress(memoryStartAddress);
      // Renderers and editors are set again because setDataVector makes JTable rebuild its columns
      // by default.
      memory.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(memoryColumnRenderer);
      memory.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);
      memory.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(memoryColumnRenderer);
      memory.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(defaultColumnEditor);
      memory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
  }
  
  /* (non-Javadoc)
   * @see ixmetix.Runtime.listener.IMemoryListener#memoryValueChanged(int, int)
   */
  @Override
  public void memoryValueChanged(int memoryAdress, int value) {
    // An address inside the window maps to row memoryAdress - memoryStartAddress; with the window
    // at 0 to 9, address 4 updates row 4.
    if(memoryAdress>=memoryStartAddress && memoryAdress<=memoryEndAddress){
      int address = memoryAdress-memoryStartAddress;
      synchronized(getSyncronizedMonitor()){
        disableEventHandling();
        memory.setValueAt(value, address, GuiConstants.TABLE_VALUE_COLUMN);
        enableEventHandling();
      }
    }else{
      // Outside the window, TABLE_AUTO_SHOW_RANGE addresses on each side are fetched and shown,
      // clamped to 0 and 65535, so an address near 0 gets a window that starts at 0.
      int from = memoryAdress-GuiConstants.TABLE_AUTO_SHOW_RANGE;
      if(from < 0){
        from = 0;
      }
      int to = memoryAdress+GuiConstants.TABLE_AUTO_SHOW_RANGE;
      if(to > 65535){
        to = 65535;
      }
      if(rangeValid(from, to, RuntimeConstants.MEMORY_COUNT)){
        int[] values = getFlowControl().getIxmeTixContext().getMemoryRange(from, to);
        insertMemoryValues(values, from, to);
      }
    }
  }
}
