/*
 * Shows a window of the simulator's IO cells as an address/value table that the user can edit and
 * jump around in by address. insertIoValues is the one place that replaces the table contents, and
 * it records the window bounds in ioStartAddress and ioEndAddress. ioButtonPressed feeds it from
 * the two address fields. ioValueChanged either patches one row inside the window or recenters the
 * window on a changed address outside it. Edits in the table go back to the runtime through the
 * table-model listener, which is muted while the code itself writes into the model so runtime
 * values are not echoed back.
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
import ixmetix.Runtime.listener.IIOListener;
import ixmetix.gui.GuiConstants;
import ixmetix.gui.util.DefaultView;
import ixmetix.gui.util.lang.LanguageManager;
import ixmetix.gui.util.lang.LanguageSupportPolicy;
import ixmetix.gui.util.renderers.DefaultColumnTableCellEditor;
import ixmetix.gui.util.renderers.IoColumnTableCellRenderer;
import ixmetix.gui.util.renderers.NotEditableTableCellEditor;

public class IoView extends DefaultView implements IIOListener{

  private static final long serialVersionUID = 1L;
  public static final String LAST_IO_ADDRESS = "1023";
  private final IoColumnTableCellRenderer ioColumnRenderer  = new IoColumnTableCellRenderer();
  private final NotEditableTableCellEditor notEditableTableCellEditor = new NotEditableTableCellEditor();
  private final DefaultColumnTableCellEditor defaultColumnEditor = new DefaultColumnTableCellEditor();
  
  private final JTable io = new JTable();
  
  private final JTextField ioFromAddress = new JTextField(6);
  private final JTextField ioToAddress = new JTextField(6);
  
  /**
   * Inclusive bounds of the addresses currently shown; both stay 0 until insertIoValues first
   * succeeds.
   */
  private int ioStartAddress;
  private int ioEndAddress;
  
  @Override
  public void init(){
    // Add the listener
    getContext().getFlowControl().getHandlerInterface().addIOListener(this);
    
    // Panel
    JPanel iopanel = new JPanel(new BorderLayout()); //iopanel  region
    JPanel ionorth = new JPanel(new FlowLayout()); //iopanel north region
    ionorth.add(ioFromAddress);
    // Pressing Enter in either address field works like the show button.
    ioFromAddress.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        ioButtonPressed();
      }
    });
    ionorth.add(ioToAddress);
    ioToAddress.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        ioButtonPressed();
      }
    });
    JButton ioshow = new JButton();
    LanguageManager.getInstance().registerComponent(ioshow, new LanguageSupportPolicy(GuiConstants.GLOBAL_SHOW_BUTTON ,false,true,false,true));
    ioshow.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent event) {
        ioButtonPressed();
      }
    });
    ionorth.add(ioshow);
    iopanel.add(ionorth,BorderLayout.NORTH);
    
    // Reads the address from the index column of the changed row and writes that row's value
    // column to the runtime IO; row numbers are positions in the window, not addresses.
    io.getModel().addTableModelListener(new TableModelListener(){
      @Override
      public void tableChanged(TableModelEvent event) {
        if(isEventHandlingEnabled()){
          int row = event.getFirstRow();
          int adress = (Integer) ((TableModel)event.getSource()).getValueAt(row, GuiConstants.TABLE_INDEX_COLUMN);
          int value = (Integer) ((TableModel)event.getSource()).getValueAt(row, GuiConstants.TABLE_VALUE_COLUMN);
          getFlowControl().getIxmeTixContext().writeIO(adress, value);
        }
        io.repaint();
      }
    });
    // The initial window spans addresses 0 through 1023, the largest range the check accepts.
    int[] iovalues = getFlowControl().getIxmeTixContext().getAllIO();
    insertIoValues(iovalues, 0, 1023);
    
    LanguageManager.getInstance().registerComponent(io, new LanguageSupportPolicy(getViewName()+".ioview", LanguageSupportPolicy.TABLE));
    iopanel.add(new JScrollPane(io),BorderLayout.CENTER); //iopanel center region
      
    // Layout
    setLayout(new BorderLayout());
    add(iopanel,BorderLayout.CENTER);
  }
  
  private void ioButtonPressed(){
    String fromInput = ioFromAddress.getText();
    String toInput = ioToAddress.getText();
    // Only an empty start field defaults to 0; the end field is passed on as typed, and any failed
    // check leaves the table unchanged.
    if(fromInput.equals("")){
      fromInput = "0";
    }
    boolean validFrom = getContext().getMainFrameModel().isValidFormatedString(fromInput);
    if(validFrom){
      boolean validTo = getContext().getMainFrameModel().isValidFormatedString(toInput);
      if(validTo){
        int fromAddr = getContext().getMainFrameModel().formatedStringToInt(fromInput);
        int toAddr = getContext().getMainFrameModel().formatedStringToInt(toInput);
        // IO_COUNT is exclusive, so 1023 is the highest accepted end address.
        if(rangeValid(fromAddr, toAddr, RuntimeConstants.IO_COUNT)){
          int[] values = getContext().getMainFrameModel().getFlowControl().getIxmeTixContext().getAllIO();
          insertIoValues(values,fromAddr, toAddr);
        }
      }
    }
  }
  
  /**
   * Accepts only 0 <= start <= end < max; for example, start 5 with end 3 fails because the end
   * comes before the start.
   */
  private boolean rangeValid(int start, int end, int max){
    if(start<0 || end>=max || end<start){
      return false;
    }
    return true;
  }
  
  // values holds the whole IO area, indexed by address
  private void insertIoValues(int[] values, int start, int end){
    if(rangeValid(start, end, RuntimeConstants.IO_COUNT)){
      ioStartAddress = start;
      ioEndAddress = end;
      // For start 10 and end 12 this gives three rows: (10, values[10]), (11, values[11]) and (12,
      // values[12]).
      int range = end-start+1;
      Object value[][] = new Object[range][2];
      for(int i=0; i<value.length; i++){
        value[i][0] = start+i;
        value[i][1] = values[start+i];
      }
      synchronized(getSyncronizedMonitor()){
      // Muting event handling keeps the table-model listener from writing the freshly loaded
      // values back to the runtime.
      disableEventHandling();
      ((DefaultTableModel) io.getModel()).setDataVector(value, DUMMY_HEADERS);
      LanguageManager.getInstance().notifyComponent(io);
      enableEventHandling();
      }
      // setDataVector fires a structure change, after which JTable by default rebuilds its columns
      // and drops their renderers and editors, so they are set again after every fill.
      io.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellRenderer(ioColumnRenderer);
      io.getColumnModel().getColumn(GuiConstants.TABLE_INDEX_COLUMN).setCellEditor(notEditableTableCellEditor);
      io.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellRenderer(ioColumnRenderer);
      io.getColumnModel().getColumn(GuiConstants.TABLE_VALUE_COLUMN).setCellEditor(defaultColumnEditor);
      io.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
  }
  
  /* (non-Javadoc)
   * @see ixmetix.Runtime.listener.IIOListener#ioValueChanged(int, int)
   */
  @Override
  public void ioValueChanged(int ioAdress, int value) {
    // An address inside the window maps to row ioAdress - ioStartAddress; with the window starting
    // at 100, address 105 updates row 5.
    if(ioAdress>=ioStartAddress && ioAdress<=ioEndAddress){
      int address = ioAdress-ioStartAddress;
      synchronized(getSyncronizedMonitor()){
        disableEventHandling();
        io.setValueAt(value, address, GuiConstants.TABLE_VALUE_COLUMN);
        enableEventHandling();
      }
    }else{
      // Outside the window, a new window of TABLE_AUTO_SHOW_RANGE addresses on each side is
      // loaded, clamped to 0 and 1023 at the edges.
      int from = ioAdress-GuiConstants.TABLE_AUTO_SHOW_RANGE;
      if(from < 0){
        from = 0;
      }
      int to = ioAdress+GuiConstants.TABLE_AUTO_SHOW_RANGE;
      if(to > 1023){
        to = 1023;
      }
      if(rangeValid(from, to, RuntimeConstants.IO_COUNT)){
        int[] values = getFlowControl().getIxmeTixContext().getAllIO();
        insertIoValues(values, from, to);
      }
    }
  }
  
}
