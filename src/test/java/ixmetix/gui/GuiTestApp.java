package ixmetix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ixmetix.Application;
import ixmetix.ChildJvm;
import ixmetix.Runtime.IStepControl;
import ixmetix.Runtime.InterpretThreadStates;
import ixmetix.gui.util.ActionManager;
import ixmetix.gui.util.DefaultView;
import junit.framework.Assert;

/**
 * Test helper: one simulator per test JVM, started as Application starts it, on a copy of misc/ in
 * a temporary folder (the program rewrites settings.xml on exit). Dialogs are found among the
 * showing windows and answered by pressing their buttons.
 */
public class GuiTestApp {

	/** The program most GUI tests run: lines 2 to 9 hold the operations. */
	public static final String PROGRAM = "; 20 + 22 nach Speicher 16\n"
			+ "LDL R[2],20\n"
			+ "LDL R[3],22\n"
			+ "ADD R[4],R[2],R[3]\n"
			+ "LDL R[5],16\n"
			+ "STO R[5],R[4]\n"
			+ "OUT R[5],R[4]\n"
			+ "PSH R[4]\n"
			+ "HLT\n";

	private static File dir;

	/** Starts the simulator once and returns its main window. */
	public static synchronized MainFrameView start() throws Exception {
		if (dir == null) {
			dir = copyMisc();
			Thread main = new Thread(new Runnable() {
				public void run() {
					new Application(dir.getPath());
				}
			}, "main");
			main.setDaemon(true);
			main.start();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					IMainFrameView view = MainFrameContext.getInstance().getMainFrameView();
					return view != null && ((Component) view).isShowing();
				}
			}, "the main window");
		}
		flush();
		return (MainFrameView) MainFrameContext.getInstance().getMainFrameView();
	}

	/** A new folder holding a copy of the project's misc/. */
	static File copyMisc() throws Exception {
		final Path from = new File(ChildJvm.BASEDIR, "misc").toPath();
		final Path to = Files.createTempDirectory("ixmetix");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, to.resolve("misc").resolve(from.relativize(p).toString()),
						StandardCopyOption.REPLACE_EXISTING);
		}
		return to.toFile();
	}

	public static File dir() {
		return dir;
	}

	/** Runs the action through the ActionManager on the event thread, without waiting for it. */
	public static void invoke(final String action) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ActionManager.getInstance().invokeAction(MainFrameContext.getInstance().getMainFrameView(), action);
			}
		});
	}

	/** Runs the action and waits until it has returned. */
	public static void invokeAndWait(String action) throws Exception {
		invoke(action);
		flush();
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits until every event queued so far, the runtime's included, is handled. */
	public static void flush() throws Exception {
		onEdt(new Runnable() {
			public void run() {
			}
		});
	}

	public static void waitFor(Callable<Boolean> condition, String what) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				Assert.fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	/** Waits for a showing window that holds a component of the given type and returns that. */
	public static <T> T waitForComponent(final Class<T> type) throws Exception {
		final Object[] found = new Object[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && (found[0] = find(w, type)) != null)
						return true;
				return false;
			}
		}, type.getSimpleName());
		return type.cast(found[0]);
	}

	/** Waits for a showing window of the given type. */
	public static <T extends Window> T waitForWindow(final Class<T> type) throws Exception {
		final Object[] found = new Object[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Window w : Window.getWindows())
					if (w.isShowing() && type.isInstance(w))
						return (found[0] = w) != null;
				return false;
			}
		}, type.getSimpleName());
		return type.cast(found[0]);
	}

	/** The first component of the given type in the tree below root, or null. */
	public static <T> T find(Component root, Class<T> type) {
		return find(root, type, 0);
	}

	/** The component of the given type with that index, in tree order, below root, or null. */
	public static <T> T find(Component root, Class<T> type, int index) {
		java.util.List<T> found = new java.util.ArrayList<T>();
		collect(root, type, found);
		return index < found.size() ? found.get(index) : null;
	}

	private static <T> void collect(Component root, Class<T> type, java.util.List<T> found) {
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				collect(c, type, found);
	}

	/**
	 * Presses the button with the given text inside root, on the event thread. Returns when the
	 * press has been handled, or when it has opened a modal dialog.
	 */
	public static void press(final Component root, final String text) throws Exception {
		final AbstractButton button = button(root, text);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		flush();
	}

	/** Waits for a question or message box, presses the button with the given text, returns the message. */
	public static String answer(String buttonText) throws Exception {
		JOptionPane pane = waitForComponent(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		press(pane, buttonText);
		waitClosed(pane);
		return message;
	}

	/** Opens the file through the open action and its file chooser. */
	public static void open(final File file) throws Exception {
		invoke("openfileaction");
		choose(file);
	}

	/** Waits for the file chooser and approves the given file. */
	public static void choose(final File file) throws Exception {
		final JFileChooser chooser = waitForComponent(JFileChooser.class);
		onEdt(new Runnable() {
			public void run() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
			}
		});
		waitClosed(chooser);
	}

	/** Waits until the modal dialog holding c is closed and the action that opened it has ended. */
	public static void waitClosed(final Component c) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !c.isShowing();
			}
		}, "the dialog to close");
		flush();
		flush();
	}

	/** Writes the text into a file in the test folder. */
	public static File write(String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/** The panel of a docked view, e.g. "asmpanel". */
	public static DefaultView view(String name) {
		return (DefaultView) ((MainFrameView) MainFrameContext.getInstance().getMainFrameView())
				.getViewByContentName("windows." + name).getContentPane();
	}

	public static IStepControl flowControl() {
		return MainFrameContext.getInstance().getFlowControl();
	}

	/** Waits until the simulation has reached the state, events included. */
	public static void waitForState(final InterpretThreadStates state) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return flowControl().getState() == state;
			}
		}, state.toString());
		flush();
	}

	/** Types a key into the component as the keyboard does. */
	public static void type(final Component c, final char key) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						KeyEvent.VK_UNDEFINED, key));
			}
		});
	}

	static AbstractButton button(Component root, String text) {
		if (root instanceof AbstractButton && text.equals(((AbstractButton) root).getText()))
			return (AbstractButton) root;
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents()) {
				AbstractButton b = button(c, text);
				if (b != null)
					return b;
			}
		return null;
	}
}
