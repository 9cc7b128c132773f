package ixmetix.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import junit.framework.TestCase;

import org.flexdock.view.View;

/**
 * Job G1: the simulator starts with its menus, toolbar, nine docked views and status bar, in
 * German.
 */
public class MainFrameStartTest extends TestCase {

	public void testMainWindowWithMenusToolbarAndViews() throws Exception {
		MainFrameView frame = GuiTestApp.start();
		assertEquals("ixmetix - Simulator", frame.getTitle());

		JMenuBar menubar = frame.getJMenuBar();
		assertEquals(3, menubar.getMenuCount());
		assertEquals("Datei", menubar.getMenu(0).getText());
		assertEquals("Extras", menubar.getMenu(2).getText());
		assertEquals("Sprache", ((JMenu) menubar.getMenu(2).getMenuComponent(1)).getText());

		JToolBar toolbar = GuiTestApp.find(frame, JToolBar.class);
		int buttons = 0;
		for (Component c : toolbar.getComponents())
			if (c instanceof AbstractButton) {
				assertNotNull(((AbstractButton) c).getAction());
				assertNotNull(((AbstractButton) c).getIcon());
				buttons++;
			}
		assertEquals(11, buttons);

		View[] views = frame.getAllViews();
		assertEquals(9, views.length);
		for (View v : views) {
			assertNotNull(v);
			assertNotNull(v.getParent());
			assertFalse(v.getTitle(), v.getTitle().startsWith("windows."));
		}
		assertEquals("Assembler", frame.getViewByContentName("windows.asmpanel").getTitle());
		assertEquals("Angehalten", ((JLabel) GuiTestApp.find(GuiTestApp.find(frame, ixmetix.gui.util.gui.StatusBar.class),
				JLabel.class)).getText());
		assertNoRawKey(frame);
	}

	/** No label or button shows a language key instead of its text. */
	private static void assertNoRawKey(Component c) {
		String text = c instanceof JLabel ? ((JLabel) c).getText()
				: c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
		if (text != null)
			assertFalse(text, text.matches("[a-z]+(\\.[a-zA-Z0-9]+)+"));
		if (c instanceof JMenu)
			for (Component m : ((JMenu) c).getMenuComponents())
				assertNoRawKey(m);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				assertNoRawKey(child);
	}
}
