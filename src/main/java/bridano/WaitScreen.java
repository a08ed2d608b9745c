package bridano;

/**
 * Progress form with a single message line. setCommand installs a back-slot command and a
 * listener, and close returns to the previous screen without quitting.
 */
final class WaitScreen extends BaseForm {

	private final TextField text;

	WaitScreen(Display display, String title, String message, EventListener listener, int eventId) {
		super(display);
		setTitle(title);
		setListener(listener);
		text = new TextField(this, message, 0, false);
		append(text);
	}

	void setText(String message) {
		text.setText(message);
	}

	void setCommand(EventListener listener, int eventId, int labelId) {
		setListener(listener);
		addCommand(eventId, labelId, 1);
	}

	void close() {
		dismiss(false, 0);
	}
}
