/*
 * Builds a scrollable, centred screen with two bold text blocks: a fixed banner followed by
 * contact lines, then device details (platform name, total and free memory in kilobytes). The back
 * command raises the id the caller passes in and reports it to the given listener, which decides
 * how to leave the screen.
 */
package bridano;

import javax.microedition.lcdui.*;

final class AboutForm extends BaseForm {

	private TextField contactsText;
	private TextField infoText;

	/**
	 * backId is the event id raised by the back command; LoginForm passes 242, which its onEvent
	 * handles by redisplaying the login form.
	 */
	public AboutForm(Display host, EventListener listener, int backId) {
		super(host);

		setListener(listener);
		setScrollable(true);
		setAlignment(Graphics.HCENTER);

		setTitle(Strings.get(9));
		addCommand(backId, 1, 2);
		String messageText = "";

		messageText = messageText + "\n\u0640\u0640\u2665\u0309\u0640\u0640\n";
		messageText = messageText
				+ "\u0633\u0640\u0640\u0640\u0640\u2665\u0309\u062a\u0627\u0644\u0643\u2665\u0309\u0640\u0640\u0640\u0640\u0640\u064a\u0631\u064a\u0627\n";
		messageText = messageText
				+ "\u0623\u062d\u0640\u0640\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\u0640\u0640\u0644\u0627\u0634\u0628\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\u0627\u0628\n";
		messageText = messageText
				+ "\u0648\u0623\u0631\u0642\u0640\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\u0649 \u0628\u0640\u0646\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\u0627\u062a\n";
		messageText = messageText + "\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\n";
		messageText = messageText
				+ "\u0627\u062c\u0645\u0640\u2665\u0309\u0640\u0644 \u0628\u0640\u2665\u0309\u0640\u0631\u0646\u0627\u0645\u0640\u2665\u0309\u0640\u062c\n";
		messageText = messageText + "\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\n";
		messageText = messageText + "\u0640\u0640\u0640\u2665\u0309\u0640\u0640\u0640\n";
		messageText = messageText + "\u0640\u0640\u2665\u0309\u0640\u0640\n";
		messageText = messageText + "\u0640\u0640\u2665\u0309\u0640\u0640\n";

		messageText = messageText + "\nadmin@im.example\n";

		messageText = messageText + "\nowner@im.example\n";

		contactsText = new TextField(this, messageText, Font.STYLE_BOLD, false);
		append(contactsText);

		// Starts with a blank line so the device details sit apart from the contact block.
		String info = " " + "\n";

		info = info + ChatCleaner.getPlatform() + "\n";
		// Memory uses integer division, so 2,097,152 bytes prints as 2048 KB and any remainder
		// below 1024 bytes is dropped.
		info = info + Strings.get(370) + " "
				+ ChatCleaner.getTotalMemory() / 1024L + " KB"
				+ "\n";
		info = info + Strings.get(369) + " "
				+ ChatCleaner.getFreeMemory() / 1024L + " KB"
				+ "\n";

		infoText = new TextField(this, info, Font.STYLE_BOLD, false);
		append(infoText);

		focus(0);

	}
}
