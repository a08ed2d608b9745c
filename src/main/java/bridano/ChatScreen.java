/*
 * Signs in on a background thread by posting the stored credentials and session to the chat
 * server's login.cgi. It then either shows a welcome line or returns to the login form with the
 * server's reply.
 */
package bridano;

final class ChatScreen extends BaseForm implements Runnable {

	private boolean aborted;

	ChatScreen(Display display) {
		super(display);
		setTitle(Strings.get(403));
		addCommand(249, 45, 1);
	}

	void start() {
		new Thread(this).start();
	}

	public void run() {
		String reply = HttpRequest.send("http://" + Settings.chatServer + "/login.cgi", "username="
				+ Util.urlEncode(Settings.username) + "&password=" + Util.urlEncode(Settings.password) + "&service="
				+ Util.urlEncode(Settings.service) + "&phone=" + Util.urlEncode(Settings.phone) + "&device="
				+ Util.urlEncode(Settings.deviceInfo) + "&session=" + Util.urlEncode(Settings.sessionId), "POST");
		// A reply that arrives after abort is discarded.
		if (aborted) {
			return;
		}
		// A reply such as ok 1a2b stores 1a2b as the session id and persists it.
		if (reply.startsWith("ok ")) {
			Settings.sessionId = reply.substring(3);
			Settings.save();
			AppController.waitScreen.close();
			append(new TextField(this, Strings.get(404) + " " + Settings.username, javax.microedition.lcdui.Font.STYLE_BOLD, false));
			// show(this) makes back equal this form, so dismiss from any command quits the app.
			show(this);
		} else {
			// An empty reply means the request failed and shows text 405 instead.
			AppController.showLoginForm(reply.length() == 0 ? Strings.get(405) : reply);
		}
	}

	void abort() {
		aborted = true;
	}

	void destroy() {
		abort();
	}

	public void onEvent(int id) {
		dismiss(true, 0);
	}
}
