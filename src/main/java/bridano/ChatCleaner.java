/*
 * MIDlet entry point that keeps a static handle to the running instance, builds the controller on
 * first start, and reports platform and memory figures.
 */
package bridano;

import javax.microedition.midlet.MIDlet;

public final class ChatCleaner extends MIDlet {

	static ChatCleaner instance;

	protected void startApp() {
		// startApp also runs on resume, and this check stops a second controller being built.
		if (instance != this) {
			instance = this;
			new AppController(new Display(this));
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	static String getPlatform() {
		return System.getProperty("microedition.platform");
	}

	static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}

	static long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
	}

	static void quit() {
		instance.notifyDestroyed();
	}
}
