package ixmetix;

import java.awt.Image;

import javax.swing.JFrame;

import ixmetix.Runtime.FlowControl;
import ixmetix.gui.IMainFrameModel;
import ixmetix.gui.MainFrameContext;
import ixmetix.gui.MainFrameModel;
import ixmetix.gui.MainFrameView;
import ixmetix.gui.trace.Trace;
import ixmetix.gui.util.ImageManager;
import ixmetix.gui.util.gui.SplashScreen;

/**
 * Das Interne Herz der Anwendung
 * 
 * diese Klasse verbirgt sich hinter der Anwendung, sie stellt die Applikation
 * und ihre Hauptsteuerung dar.
 * 
 */
public class Application {

	/**
	 * Default StartUp der Anwendung.
	 * 
	 * Hier geht es los
	 * 
	 * @param args
	 *            optional genau ein Parameter: der Pfad für die Anwendung
	 *            (Standard ".")
	 * 
	 */
	public static void main(String[] args) {

		String param = ".";
		// Any argument count other than exactly one, including none, keeps the default path ".".
		if (args.length == 1)
			param = args[0];

		new Application(param);
	}

	/**
	 * Konstruktor der Anwendung
	 * 
	 * Die Hauptanwendung wird erzeugt, die Start parameter geliefert und das
	 * mainFrameModel generiert die Anwendung.
	 * 
	 */
	public Application(String pa) {
		// Any exception during start-up is only traced here. The constructor then returns
		// normally, and main ends without rethrowing it.
		try {
			IMainFrameModel mainFrameModel = new MainFrameModel(pa);
			FlowControl flowControl = new FlowControl();
			mainFrameModel.setFlowControl(flowControl);

			JFrame.setDefaultLookAndFeelDecorated(false);

			MainFrameView mainFrameView = new MainFrameView(mainFrameModel,
					"mainframe");

			// The setting is cast to Boolean and unboxed, so it must hold a Boolean value.
			boolean showSplash = (Boolean) MainFrameContext.getInstance()
					.getSetting("application.splash", true);
			if (showSplash) {

				// The splash is made visible before showApplication is called.
				Image img = ImageManager.getInstance().getImage("about_full",
						"png");
				SplashScreen screen = new SplashScreen(img, mainFrameView,
						3000, 2000);
				screen.setVisible(true);
			}


			// Start the main application
			mainFrameModel.showApplication();
		} catch (Exception e) {
			// There is no possibility for the asynchronous handling anymore.
			// The best we can do now is to escape without user interaction
			Trace.out().printmsg(Trace.TRACE_ERROR,
					"Exception in main thread.", "Application");
		}
	}

}
