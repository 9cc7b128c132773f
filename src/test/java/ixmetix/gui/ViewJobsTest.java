/*
 * Checks that the register, memory, I/O and stack views read the machine context and write cell
 * edits back into it. It also checks that a click near the visualisation's lower right corner
 * opens a full-screen window, and that the same click on that window closes it. A last test checks
 * how LocalizedText scales a right-aligned x. Each test uses the context taken from the running
 * application's flow control in setUp; tearDown calls init on it and flushes, so values written by
 * one test do not reach the next.
 */
package ixmetix.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import junit.framework.TestCase;

import ixmetix.Runtime.IIxmeTixContext;
import ixmetix.gui.util.graphics.LocalizedText;
import ixmetix.gui.util.gui.FullScreen;

/**
 * The register, memory, I/O and stack views show the machine and write
 * edits into it; the visualisation opens full screen.
 */
public class ViewJobsTest extends TestCase {

	private IIxmeTixContext vm;

	protected void setUp() throws Exception {
		GuiTestApp.start();
		vm = GuiTestApp.flowControl().getIxmeTixContext();
	}

	protected void tearDown() throws Exception {
		vm.init();
		GuiTestApp.flush();
	}

	/** Edits a value cell as the user does: open the editor, type, press Enter. */
	private static void edit(final JTable table, final int row, final String text) throws Exception {
		GuiTestApp.onEdt(new Runnable() {
			public void run() {
				// The editor opens on column 1, the value column, and stopCellEditing commits the
				// typed text through the table's model.
				table.editCellAt(row, 1);
				((JTextField) table.getEditorComponent()).setText(text);
				table.getCellEditor().stopCellEditing();
			}
		});
	}

	private static JTable table(String view, int index) {
		// The index picks among a view's tables; in the register view 0 holds registers, 1 flags,
		// 2 the program counter and 3 the stack pointer, as the edits below show.
		return GuiTestApp.find(GuiTestApp.view(view), JTable.class, index);
	}

	/** Enters a range into the from and to fields of a view and presses its show button. */
	private static void show(String view, final String from, final String to) throws Exception {
		final Component panel = GuiTestApp.view(view);
		GuiTestApp.onEdt(new Runnable() {
			public void run() {
				GuiTestApp.find(panel, JTextField.class, 0).setText(from);
				GuiTestApp.find(panel, JTextField.class, 1).setText(to);
				// The first button found in the panel is taken as its show button.
				GuiTestApp.find(panel, JButton.class).doClick();
			}
		});
	}

	public void testRegisterViewShowsAndWritesRegistersFlagsAndCounters() throws Exception {
		vm.writeRegister(3, 33);
		GuiTestApp.flush();
		JTable registers = table("registerpanel", 0);
		assertEquals(33, registers.getValueAt(3, 1));
		// Column 0 of row 2 renders the register number as the text 2.
		assertEquals("2", ((JLabel) registers.prepareRenderer(registers.getCellRenderer(2, 0), 2, 0)).getText());

		edit(registers, 2, "7");
		assertEquals(7, vm.readRegister(2));
		edit(table("registerpanel", 1), 1, "1");
		assertEquals(1, vm.readCarryFlag());
		edit(table("registerpanel", 2), 0, "5");
		assertEquals(5, vm.readProgramCounter());
		edit(table("registerpanel", 3), 0, "90");
		assertEquals(90, vm.readStackPointer());
		// a flag takes 0 or 1 only
		edit(table("registerpanel", 1), 0, "2");
		// Writing 2 to flag row 0 leaves the zero flag at 0.
		assertEquals(0, vm.readZeroFlag());
	}

	public void testMemoryViewShowsARangeAndWritesCells() throws Exception {
		vm.writeMemory(18, 44);
		// The range 16 to 20 is inclusive, giving 5 rows, so row 2 is address 18 and row 1 is
		// address 17.
		show("memorypanel", "16", "20");
		JTable memory = table("memorypanel", 0);
		assertEquals(5, memory.getRowCount());
		assertEquals(18, memory.getValueAt(2, 0));
		assertEquals(44, memory.getValueAt(2, 1));
		edit(memory, 1, "99");
		assertEquals(99, vm.readMemory(17));
		// an end below the start is refused and the table is kept
		show("memorypanel", "30", "20");
		assertEquals(5, memory.getRowCount());
	}

	public void testIoViewShowsAndWritesPorts() throws Exception {
		vm.writeIO(2, 12);
		// The range 0 to 3 gives 4 rows.
		show("iopanel", "0", "3");
		JTable io = table("iopanel", 0);
		assertEquals(4, io.getRowCount());
		assertEquals(12, io.getValueAt(2, 1));
		edit(io, 3, "77");
		assertEquals(77, vm.readIO(3));
	}

	public void testStackViewShowsValuesAndThePointer() throws Exception {
		vm.push(5);
		vm.push(6);
		GuiTestApp.flush();
		JTable stack = table("stackpanel", 0);
		// After two pushes the first row shows address 99 with 5, the second row shows 6, and only
		// the second row carries the pointer icon.
		assertEquals(99, stack.getValueAt(0, 0));
		assertEquals(5, stack.getValueAt(0, 1));
		assertEquals(6, stack.getValueAt(1, 1));
		assertNotNull(((JLabel) stack.prepareRenderer(stack.getCellRenderer(1, 0), 1, 0)).getIcon());
		assertNull(((JLabel) stack.prepareRenderer(stack.getCellRenderer(0, 0), 0, 0)).getIcon());
	}

	public void testVisualisationOpensAndClosesFullScreen() throws Exception {
		final Component visu = GuiTestApp.view("visupanel");
		clickCorner(visu);
		FullScreen full = GuiTestApp.waitForWindow(FullScreen.class);
		// The full-screen window's first content component takes the same corner click to close.
		clickCorner(full.getContentPane().getComponent(0));
		GuiTestApp.flush();
		assertFalse(full.isShowing());
	}

	/** A right-aligned text of the visualisation ends at its x scaled to the view's width. */
	public void testRightAlignedTextScalesWithTheWidth() throws Exception {
		BufferedImage image = new BufferedImage(300, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 300, 50);
		// The scale of 2 takes the x of 100 to 200, where the right-aligned text should end.
		new LocalizedText("AB", LocalizedText.RIGHT_ALIGNMENT, 100, 30, false).draw(g, 2f, 1f);
		// left starts at the image width, so an image with no drawn pixel leaves it at 300 and
		// fails.
		int left = 300;
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 50; y++)
				if (image.getRGB(x, y) != Color.WHITE.getRGB())
					left = Math.min(left, x);
		// twice 100, less about two characters of size 12
		assertTrue("text starts at " + left, left >= 150 && left < 200);
	}

	private static void clickCorner(final Component c) throws Exception {
		GuiTestApp.onEdt(new Runnable() {
			public void run() {
				// The single click lands 5 pixels in from the component's lower right corner.
				c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						c.getWidth() - 5, c.getHeight() - 5, 1, false));
			}
		});
	}
}
