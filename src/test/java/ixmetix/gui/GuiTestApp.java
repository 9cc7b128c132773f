package ixmetix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ixmetix.Application;
import ixmetix.ChildJvm;
import ixmetix.gui.util.ActionManager;
import junit.framework.Assert;

/**
 * Test helper: one simulator per test JVM, started as Application starts it, on a copy of misc/ in
 * a temporary folder (the program rewrites settings.xml on exit). Dialogs are found among the
 * showing windows and answered by pressing their buttons.
 */
public class GuiTestApp {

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
	public static File copyMisc() throws Exception {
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
		if (type.isInstance(root))
			return type.cast(root);
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents()) {
				T t = find(c, type);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Presses the button with the given text inside root, on the event thread. */
	public static void press(final Component root, final String text) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				button(root, text).doClick();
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
