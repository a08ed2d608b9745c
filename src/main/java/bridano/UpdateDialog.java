package bridano;

/**
 * Shows update info with the leading need_update stripped and trimmed, plus one command that sends
 * eventId to the listener.
 */
final class UpdateDialog extends BaseForm {

	UpdateDialog(Display display, String info, EventListener listener, int eventId) {
		super(display);
		setTitle(Strings.get(401));
		setListener(listener);
		addCommand(eventId, 402, 2);
		append(new TextField(this, info.substring("need_update".length()).trim(), 0, false));
	}
}
