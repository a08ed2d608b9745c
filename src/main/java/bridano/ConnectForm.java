/*
 * Single-field form for the chat server address; any command saves it to Settings and returns to
 * the previous screen without quitting.
 */
package bridano;

final class ConnectForm extends BaseForm {

	private final TextInput address = new TextInput(this, Strings.get(400), Settings.chatServer, javax.microedition.lcdui.TextField.URL);

	ConnectForm(Display display) {
		super(display);
		setTitle(Strings.get(110));
		append(address);
		addCommand(1, 6, 2);
	}

	public void onEvent(int id) {
		Settings.chatServer = address.getString();
		Settings.save();
		dismiss(false, 0);
	}
}
