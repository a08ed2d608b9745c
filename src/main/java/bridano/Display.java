package bridano;

import javax.microedition.lcdui.Displayable;

/**
 * Wraps the MIDlet's MIDP display so that forms and states are shown through one object.
 */
final class Display {

	private final javax.microedition.lcdui.Display display;

	Display(ChatCleaner midlet) {
		display = javax.microedition.lcdui.Display.getDisplay(midlet);
	}

	void setCurrent(Displayable screen) {
		display.setCurrent(screen);
	}

	void setState(AppState state) {
		setCurrent(state);
	}
}
