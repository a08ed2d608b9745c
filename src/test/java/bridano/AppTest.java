/*
 * End-to-end tests that run the MIDlet in headless MicroEmulator against a local Gateway HTTP
 * server started once per class. JVM proxy properties route requests for the default chat host to
 * that server. Each test resets settings, relaunches the MIDlet and waits for the sign-in form,
 * then drives screens through onEvent, keyPressed and direct field edits. Helpers join a row's
 * text with its color, so 16711680 (0xff0000) marks red messages.
 */
package bridano;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.*;

public class AppTest {

	static final String PORT = "18734";
	static Process gateway;

	@BeforeClass
	public static void startGateway() throws Exception {
		// Latest version is 5.0 and no accounts are preset. Polling needupdate.cgi until it
		// answers proves the server is up.
		gateway = new ProcessBuilder("java", "stubs/Gateway.java", PORT, "5.0").start();
		waitFor(() -> HttpRequest.send("http://localhost:" + PORT + "/needupdate.cgi", "version=1", "POST").length() > 0);
		// Together with http.proxyHost set in start, requests to other hosts go through localhost
		// on this port.
		System.setProperty("http.proxyPort", PORT);
	}

	@AfterClass
	public static void stopGateway() {
		gateway.destroy();
	}

	@Before
	public void start() {
		System.setProperty("http.proxyHost", "localhost");
		Settings.username = Settings.service = "";
		Settings.chatServer = "im.example:80";
		Settings.lastUpdate = 0;
		AppController.loginForm = null;
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "bridano.ChatCleaner" });
		// Ready once the sign-in form exists and is on screen.
		waitFor(() -> form() != null && current() == form());
	}

	static void waitFor(java.util.function.BooleanSupplier condition) {
		// Polls up to 99 times at 99 ms intervals, about 10 seconds, then asserts once more.
		for (int i = 0; i < 99 && !condition.getAsBoolean(); i++) {
			java.util.concurrent.locks.LockSupport.parkNanos(99000000);
		}
		assertTrue(condition.getAsBoolean());
	}

	static Object current() {
		return javax.microedition.lcdui.Display.getDisplay(ChatCleaner.instance).getCurrent();
	}

	static BaseForm form() {
		return AppController.loginForm;
	}

	static TextInput input(int index) {
		return (TextInput) form().items.elementAt(index);
	}

	static String shown(int index) {
		TextField text = (TextField) ((BaseForm) current()).items.elementAt(index);
		// Joins text and color, so one assert checks both.
		return text.getText() + text.color;
	}

	static void restart(String title) {
		new AppController(new Display(ChatCleaner.instance));
		// Builds a fresh controller and waits for its wait screen with the given title.
		waitFor(() -> current() == AppController.waitScreen && title.equals(AppController.waitScreen.getTitle()));
	}

	static void signIn(String name, String message) {
		BaseForm form = form();
		waitFor(() -> current() == form);
		for (int i = 2; i < form.items.size(); i++) {
			// Fills inputs from index 2: the name first, the phone number last, and secret1 in
			// between.
			input(i).setText(i == 2 ? name : i == form.items.size() - 1 ? "00963 11 234" : "secret1");
		}
		form.onEvent(252);
		// Ends either on the chat screen or on a newly built sign-in form.
		waitFor(() -> current() instanceof ChatScreen || form() != form && current() == form());
		assertEquals(message == null ? "Signed in as " + name + 0 : message + 0xff0000, shown(0));
	}

	@Test
	public void startShowsTheSignInFormThenAboutAndCloseEndsIt() {
		String labels = "";
		for (Object command : form().commands.keySet()) {
			labels += ((Command) command).getLabel();
		}
		assertEquals(31, labels.length());
		// Start is expected to record the update check time, within 5 seconds.
		assertEquals(System.currentTimeMillis() / 1000, Settings.lastUpdate, 5);
		BaseForm form = form();
		form.onEvent(246);
		waitFor(() -> current() instanceof AboutForm);
		assertTrue(shown(1).contains("MicroEmulator-2.0\nTotal memory: "));
		BaseForm about = (BaseForm) current();
		// Key code -2 is expected to scroll the about form down.
		about.keyPressed(-2);
		assertTrue(about.scroll > 0);
		about.onEvent(242);
		waitFor(() -> current() == form);
		form.onEvent(255);
		// After event 255 the emulator no longer holds a context for the MIDlet.
		assertNull(org.microemu.MIDletBridge.getMIDletContext(ChatCleaner.instance));
	}

	@Test
	public void theFormShowsHintsFollowsTheServiceAndWhatIsTypedAndCancelDropsTheReply() throws Exception {
		// Each case gives name, password, repeated password and phone, then the expected focused
		// field index and the start of its hint, which must be red.
		for (String c : new String[] { ",,,,2Ent", "a@b.org,,,,2Not", "a,,,,3Ent", "a,abc,,,3At", "a,abcdef,x,,4The",
				"a,abcdef,abcdef,,5Ent", "a,abcdef,abcdef,+999,5Unk" }) {
			String[] values = c.split(",", 5);
			for (int i = 0; i < 4; i++) {
				input(i + 2).setText(values[i]);
			}
			form().onEvent(252);
			int field = form().getFocusIndex();
			assertTrue(c, (field + input(field).hint + input(field).hintColor).matches(values[4] + ".*16711680"));
		}
		input(5).setText("00963 11 234");
		form().onEvent(252);
		// The phone is normalized before being stored: 00963 11 234 becomes +96311234.
		assertEquals("a+96311234Connecting", Settings.username + Settings.phone + AppController.waitScreen.getTitle());
		AppController.waitScreen.onEvent(255);
		BaseForm form = form();
		// Event 255 cancels the sign-in, so its reply must not replace the form.
		Thread.sleep(999);
		assertSame(form, current());
		assertFalse(Util.isValidJid("ali@") || Util.isValidJid("a li@b.c"));
		input(2).setText("ali");
		form().focus(1);
		form().keyPressed(-3);
		assertEquals("Name5", input(2).label + form().items.size());
		form().keyPressed(-3);
		assertEquals("Jabber IDali", input(2).label + input(2).getString());
		form().focus(4);
		form().keyPressed(-5);
		waitFor(() -> current() instanceof TextBox);
		TextBox box = (TextBox) current();
		box.setString("00961 1 234");
		input(4).commandAction(null, box);
		waitFor(() -> current() == form());
		// 3 is TextField.PHONENUMBER, and the hint names the country in black.
		assertEquals("3Country (+961) Lebanon0", box.getConstraints() + input(4).hint + input(4).hintColor);
	}

	@Test
	public void startChecksForUpdatesOrSignsInAndTheServersAnswerComesBackInRed() {
		// A stored nonzero lastUpdate makes the restart check for updates, and Gateway offers 5.0.
		Settings.lastUpdate = 1;
		Settings.save();
		restart("Checking for updates");
		waitFor(() -> current() instanceof UpdateDialog);
		assertEquals("Version 5.0 is out.0", shown(0));
		((BaseForm) current()).onEvent(251);
		waitFor(() -> current() == form());
		assertEquals("Wrong name or password" + 0xff0000, shown(0));
		Settings.lastUpdate = 1;
		Settings.save();
		restart("Checking for updates");
		// The JVM's default nonProxyHosts skips the proxy for localhost, so port 1 refuses and the
		// empty reply shows the no-connection text.
		Settings.chatServer = "localhost:1";
		AppController.waitScreen.onEvent(251);
		waitFor(() -> current() == form());
		assertEquals("No connection to the server" + 0xff0000, shown(0));
		// Without a proxy host, requests go straight to the address saved by the connect form.
		System.clearProperty("http.proxyHost");
		form().onEvent(247);
		waitFor(() -> current() instanceof ConnectForm);
		BaseForm connect = (BaseForm) current();
		((TextInput) connect.items.elementAt(0)).setText("localhost:" + PORT);
		connect.onEvent(1);
		signIn("bo", null);
		Settings.chatServer = Settings.username = "";
		// Only memory is blanked, so the restart is expected to reload bo and the session from the
		// record store.
		restart("Signing in");
		waitFor(() -> current() instanceof ChatScreen && "bo".equals(Settings.username));
		restart("Signing in");
		// Event 254 is expected to return to the sign-in form, where signing up bo again gets the
		// taken-name reply.
		AppController.waitScreen.onEvent(254);
		signIn("bo", "Name already taken");
	}
}
