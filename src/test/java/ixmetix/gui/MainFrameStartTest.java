/*
 * Checks the assembled main window after GuiTestApp.start: its title, menu bar, toolbar buttons
 * with actions and icons, the nine docked views with translated titles, and the German status
 * text. A second test builds a menu bar and a toolbar from hand-made JDOM elements, covering the
 * CheckBox item type and disabling a toolbar item by its name. The third test starts this class's
 * main in a child JVM. That child strips the layoutcorrection entry from a copied settings.xml,
 * starts Application on its own thread and waits for the main window to show. It then prints
 * SHOWN, which the parent looks for in the child's output.
 */
package ixmetix.gui;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import junit.framework.TestCase;

import org.flexdock.view.View;
import org.jdom.Element;

import ixmetix.Application;
import ixmetix.ChildJvm;
import ixmetix.gui.navigation.MenuManager;
import ixmetix.gui.navigation.ToolbarManager;

/**
 * The simulator starts with its menus, toolbar, nine docked views and status bar, in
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
		// Sprache is read as the second entry of the third menu, so that entry must be a submenu
		// for the cast to hold.
		assertEquals("Sprache", ((JMenu) menubar.getMenu(2).getMenuComponent(1)).getText());

		JToolBar toolbar = GuiTestApp.find(frame, JToolBar.class);
		// Only AbstractButton children are counted, so separators and other toolbar components are
		// skipped; each counted button must carry both an action and an icon.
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
			// A non-null parent shows the view sits in the component tree and is not only held in
			// the frame's list.
			assertNotNull(v.getParent());
			// A title still starting with windows. would be an untranslated key; the title doubles
			// as the failure message.
			assertFalse(v.getTitle(), v.getTitle().startsWith("windows."));
		}
		assertEquals("Assembler", frame.getViewByContentName("windows.asmpanel").getTitle());
		assertEquals("Angehalten", GuiTestApp.find(GuiTestApp.find(frame, ixmetix.gui.util.gui.StatusBar.class),
				JLabel.class).getText());
		assertNoRawKey(frame);
	}

	/** A menu item of type CheckBox is made, and toolbar items are found by their name. */
	public void testCheckBoxMenuItemAndToolbarItemByName() throws Exception {
		GuiTestApp.start();
		// The inner element is named menu but carries an action and type CheckBox, and it must
		// come out as the single item of menu x, made as a JCheckBoxMenuItem.
		JMenuBar bar = new MenuManager().createMenu(new Element("menubar").addContent(new Element("menu")
				.setAttribute("name", "x").addContent(new Element("menu").setAttribute("name", "about")
						.setAttribute("action", "aboutaction").setAttribute("type", "CheckBox"))));
		assertEquals(1, bar.getMenu(0).getItemCount());
		assertTrue(bar.getMenu(0).getItem(0) instanceof JCheckBoxMenuItem);

		ToolbarManager manager = new ToolbarManager();
		JToolBar toolbar = manager.createToolbar(new Element("toolbar").addContent(new Element("item")
				.setAttribute("name", "about").setAttribute("action", "aboutaction")));
		// The item is addressed by its name attribute; component 0 is the toolbar's only item.
		manager.enableToolbarItem("about", false);
		assertFalse(toolbar.getComponent(0).isEnabled());
	}

	/** In the child: starts on settings without mainframe.layoutcorrection. */
	public static void main(String[] args) throws Exception {
		final File dir = GuiTestApp.copyMisc();
		File settings = new File(dir, "misc/settings.xml");
		// The pattern removes only the opening tag of the set element named layoutcorrection,
		// whatever its attributes; the rest of the file is written back unchanged.
		Files.write(settings.toPath(), new String(Files.readAllBytes(settings.toPath()))
				.replaceAll("<set name=\"layoutcorrection\"[^>]*>", "").getBytes());
		// Application runs on its own thread, so the main thread stays free to poll for the
		// window.
		new Thread(new Runnable() {
			public void run() {
				new Application(dir.getPath());
			}
		}).start();
		try {
			GuiTestApp.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					IMainFrameView view = MainFrameContext.getInstance().getMainFrameView();
					return view != null && ((Component) view).isShowing();
				}
			}, "the main window");
			System.out.println("SHOWN");
		} finally {
			// Exiting in finally ends the child even when the wait fails, so the parent's read
			// reaches end of stream; SHOWN is printed only after the window was seen.
			System.exit(0);
		}
	}

	public void testStartsWithoutTheLayoutCorrectionSetting() throws Exception {
		Process p = ChildJvm.start(new File("."), MainFrameStartTest.class.getName());
		try {
			// readAllBytes returns once the child closes its output, which happens when it exits;
			// the output is the failure message.
			String out = new String(p.getInputStream().readAllBytes());
			assertTrue(out, out.contains("SHOWN"));
		} finally {
			p.destroyForcibly();
		}
	}

	/** No label or button shows a language key instead of its text. */
	private static void assertNoRawKey(Component c) {
		// Only labels and buttons (menu items included) have their text checked; other components
		// give null and are just descended into.
		String text = c instanceof JLabel ? ((JLabel) c).getText()
				: c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
		if (text != null)
			assertFalse(text, text.matches("[a-z]+(\\.[a-zA-Z0-9]+)+"));
		// A JMenu's items sit in its popup menu, not among its own components, so they are walked
		// separately.
		if (c instanceof JMenu)
			for (Component m : ((JMenu) c).getMenuComponents())
				assertNoRawKey(m);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				assertNoRawKey(child);
	}
}
