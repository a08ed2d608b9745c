/*
 * Drives start-up and the switches between the wait, login, update and chat screens. It uses
 * numbered timers for delayed steps and numbered screen events for cancel actions. The constructor
 * stores the single instance statically and arms timer 1, whose firing runs startup. startup may
 * then arm timer 2 to open chat, or the repeating timer 3 to poll for an update result. waitScreen
 * must be created in startup before any showWait or hideWait call.
 */
package bridano;

public final class AppController implements TimerListener, EventListener {

	private Display host;
	public static AppState appState;
	private Timer mainTimer = new Timer();
	private Timer loginTimer = new Timer();
	private Timer updateTimer = new Timer();
	public static WaitScreen waitScreen;
	public static ChatScreen chatScreen;

	public static LoginForm loginForm;
	private static AppController instance;
	public static UpdateDialog updateDialog;
	public static String updateInfo = "";
	public static boolean updateChecked = false;

	public AppController(Display d) {
		instance = this;
		host = d;
		appState = new AppState();
		host.setState(appState);
		mainTimer.schedule(this, 1, 200);
	}

	/**
	 * backId is the event this class receives when the wait screen's command is used, and onEvent
	 * acts on it.
	 */
	private static void showWait(String title, String msg, int backId, int labelId) {
		waitScreen.setTitle(title);
		waitScreen.setText(msg);
		waitScreen.setCommand(instance, backId, labelId);
		waitScreen.show(waitScreen);
	}

	private static void hideWait() {
		waitScreen.close();
		waitScreen.setTitle("");
	}

	public final void onTimer(int id) {
		if (id == 1) {
			startup();

		} else if (id == 2) {
			showChat();

		} else if (id == 3) {
			showUpdatePrompt();
		}

	}

	private void startup() {
		Settings.load();
		// An empty setup marker means nothing was stored yet, so defaults are filled and the
		// device name is recorded.
		if (Settings.setupMarker.length() == 0) {
			Settings.appearance = 0;
			Settings.cameraQuality = 0;
			Settings.autostart = 0;
			Settings.sound = 0;
			Settings.deviceInfo = new SystemInfo().getManufacturer() + " "
					+ new SystemInfo().getModel();
		}

		Strings.load(Settings.language);

		waitScreen = new WaitScreen(host, "", "", null, 0);

		// On the first run the clock is only recorded, so the first update check happens on a
		// later start.
		if (Settings.lastUpdate == 0) {

			Settings.lastUpdate = new SystemInfo().getTime();

		} else if (new SystemInfo().getTime() - Settings.lastUpdate >= 86400 * 5) {
			// check for a newer version at most every five days

			Settings.lastUpdate = new SystemInfo().getTime();
			Settings.save();
			AppController.showWait(Strings.get(242), Strings.get(190), 251, 4);
			updateChecked = false;
			new UpdateThread().start();
			updateTimer.scheduleRepeating(this, 3, 500, 500);
			return;

		}
		if (Settings.username.equals("")) {
			AppController.showLogin();
		} else {
			AppController.showWait(Strings.get(238), Strings.get(190), 254, 44);
			loginTimer.schedule(AppController.instance, 2, 3000);
		}

	}

	public static void showChat() {
		if (chatScreen != null) {
			chatScreen.destroy();
			chatScreen = null;
		}
		showWait(Strings.get(196), Strings.get(190), 255, 3);
		chatScreen = new ChatScreen(instance.host);
		chatScreen.start();
	}

	public final void onEvent(int id) {
		if (id == 255) {
			if (chatScreen != null) {
				chatScreen.abort();
			}

			hideWait();
			showLogin();

		} else if (id == 254) {
			// Cancelling timer 2 stops the pending delayed showChat from opening chat after the
			// user went back to login.
			loginTimer.cancel();
			hideWait();
			showLogin();
		} else if (id == 251) {
			updateTimer.cancel();
			hideWait();

			AppController.showChat();
		}
	}

	public static void showLogin() {
		showLoginForm("");
	}

	public static void showLoginForm(String message) {
		loginForm = new LoginForm(instance.host, message, false);
		loginForm.show(loginForm);
	}

	private void showUpdatePrompt() {
		// Runs on each tick of timer 3 and does nothing until checkForUpdate has set
		// updateChecked.
		if (updateChecked) {
			updateTimer.cancel();
			hideWait();
			if (updateInfo.startsWith("need_update")) {
				updateDialog = new UpdateDialog(host, updateInfo, this, 251);
				updateDialog.show(updateDialog);
				return;
			}
			showChat();
		}
	}

	public static String fetchUpdateInfo() {
		return HttpRequest.send("http://www.updates.example:80/needupdate.cgi",
				"username=" + Util.urlEncode(Settings.username) + "&version="
						+ "4.17.74", "POST");
	}

	public static void checkForUpdate() {

		updateInfo = fetchUpdateInfo();

		updateChecked = true;

	}
}
