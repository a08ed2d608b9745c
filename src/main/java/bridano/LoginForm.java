/*
 * Builds the account form that picks a chat service and collects user name, password, an optional
 * confirmation and a phone number. It then validates them and stores them in Settings before
 * handing off to AppController.showChat. updateFields rebuilds the layout from cached values that
 * readFields captures, so changing the service (event 245) redraws the form without losing typed
 * input. onEvent is the single dispatcher for commands, menu items and field triggers. Its
 * validation checks run in a fixed order and stop at the first failure, marking that field with a
 * red hint and focusing it.
 */
package bridano;

import javax.microedition.lcdui.*;

final class LoginForm extends BaseForm {

	private TextInput usernameField;
	private TextInput passwordField;
	private TextInput confirmField;
	private TextInput phoneField;
	private ChoiceList serviceChoice;
	private String message;
	private String username;
	private String password;
	private String phone;
	private ConnectForm connectForm = null;
	private AboutForm aboutForm = null;
	String selectedService;

	private TextField infoLabel;

	/**
	 * When fromLogin is true and a user name is stored, only commands 253 and 254 are added; they
	 * continue with the saved settings or validate and save. Otherwise the form offers 252 and
	 * 255, plus menu items 247, 246 and 249 for the connection form, the about screen and
	 * quitting. AppController passes false here.
	 */
	public LoginForm(Display host, String message, boolean fromLogin) {
		super(host);
		setTitle(Strings.get(112));
		if (fromLogin && Settings.username.length() != 0) {
			addCommand(253, 4, 3);
			addCommand(254, 6, 1);
		} else {
			addCommand(252, 109, 2);
			addCommand(255, 43, 1);
			menu.addItem(247, 110, false, 50);
			menu.addItem(246, 9, false, 53);
			menu.addItem(249, 45, false, 57);
		}
		this.message = message;
		username = Settings.username;
		password = Settings.password;

		phone = Util.formatPhone(Settings.phone);
		// With no stored service the register-new choice is preselected, so a first run shows the
		// confirmation field.
		selectedService = Settings.service.length() == 0 ? "Register new SyriaTalk account"
				: Settings.service;

		infoLabel = new TextField(this, "", getContentWidth(), Font.STYLE_BOLD);
		infoLabel.setColor(0xff0000);
		serviceChoice = new ChoiceList(this, Strings.get(113));
		serviceChoice.addOption("Gizmo Project", Resources.getImage(32));
		serviceChoice.addOption("Google Talk", Resources.getImage(32));
		serviceChoice.addOption("Jabber", Resources.getImage(32));
		serviceChoice.addOption("SyriaTalk", Resources.getImage(32));
		serviceChoice.addOption("Register new SyriaTalk account", Resources.getImage(32));
		// Changing the service raises event 245, and editing the phone raises 251; onEvent handles
		// both.
		serviceChoice.setTrigger(12, 245);
		serviceChoice.select(Settings.service.length() == 0 ? "Register new SyriaTalk account"
				: Settings.service);
		usernameField = new TextInput(this, Strings.get(39), "", javax.microedition.lcdui.TextField.URL);
		passwordField = new TextInput(this, Strings.get(114), "", javax.microedition.lcdui.TextField.PASSWORD);
		confirmField = new TextInput(this, Strings.get(115), "", javax.microedition.lcdui.TextField.PASSWORD);
		phoneField = new TextInput(this, Strings.get(116), "", javax.microedition.lcdui.TextField.PHONENUMBER);
		phoneField.setTrigger(12, 251);

		updateFields();

	}

	/**
	 * Appends items in a fixed order, which sets the focus indices used in onEvent. These are info
	 * 0, service 1, user name 2 and password 3, then confirmation 4 and phone 5 for register-new,
	 * or phone 4 otherwise.
	 */
	private void updateFields() {
		infoLabel.setText(message);
		append(infoLabel);
		serviceChoice.select(selectedService);
		append(serviceChoice);
		usernameField.setText(username);
		if (selectedService.equals("Google Talk")) {
			usernameField.setLabel(Strings.get(127));
		} else if (selectedService.equals("Gizmo Project")) {
			usernameField.setLabel(Strings.get(39));
		} else if (selectedService.equals("Jabber")) {
			usernameField.setLabel(Strings.get(106));
		} else if (selectedService.equals("SyriaTalk")
				|| selectedService.equals("Register new SyriaTalk account")) {
			usernameField.setLabel(Strings.get(128));
		}

		passwordField.setText(password);
		confirmField.setText(password);
		phoneField.setText(phone);
		// Runs the phone check at once so a stored number shows its country hint without waiting
		// for an edit.
		if (phone.length() > 0) {
			onEvent(251);
		}
		append(usernameField);
		append(passwordField);
		if (selectedService.equals("Register new SyriaTalk account")) {
			append(confirmField);
		}
		append(phoneField);

	}

	/**
	 * Captures the on-screen values into the cached fields that updateFields reads back, so a
	 * rebuild keeps the user's input.
	 */
	private void readFields() {

		message = infoLabel.getText();
		selectedService = serviceChoice.getSelected();
		username = usernameField.getString();
		password = passwordField.getString();
		phone = phoneField.getString();

	}

	private boolean isValidAccount() {

		// Splits at the first @; with no @ the whole input is the user part and the domain starts
		// empty.
		int atSign = usernameField.getString().indexOf("@");
		String domain = "";
		String user;
		if (atSign != -1) {
			user = usernameField.getString().substring(0, atSign);
			domain = usernameField.getString().substring(atSign + 1);
		} else {
			user = usernameField.getString();
		}

		// accounts of the own service must use its domain
		if (domain.length() > 0 && !domain.equals("im.example")
				&& (serviceChoice.getSelected().equals("SyriaTalk") || serviceChoice.getSelected()
						.equals("Register new SyriaTalk account"))) {
			return false;
		}

		// fill in the default domain of the chosen service
		if (domain.length() == 0 && serviceChoice.getSelected().equals("Google Talk")) {
			domain = "gmail.com";
		} else if (domain.length() == 0
				&& (serviceChoice.getSelected().equals("SyriaTalk") || serviceChoice.getSelected()
						.equals("Register new SyriaTalk account"))) {
			domain = "im.example";
		} else if (domain.length() == 0 && serviceChoice.getSelected().equals("Gizmo Project")) {
			domain = "chat.gizmoproject.com";
		}

		return Util.isValidJid(user + "@" + domain);

	}

	public final void onEvent(int id) {
		if (id == 255) {

			dismiss(true, 0);

		} else if (id == 242) {
			redisplay();
		} else if (id == 247) {

			connectForm = new ConnectForm(getDisplay());
			connectForm.show(this);
		} else if (id == 246) {
			System.gc();
			aboutForm = new AboutForm(getDisplay(), this, 242);
			aboutForm.show(this);
		} else if (id == 252 || id == 254) {
			usernameField.setHint("");
			passwordField.setHint("");
			confirmField.setHint("");
			if (serviceChoice.getSelected().equals("Jabber")
					&& usernameField.getString().length() == 0) {
				usernameField.setHint(Strings.get(117));
				usernameField.setHintColor(0xff0000);
				focus(2);
				return;
			} else if (usernameField.getString().length() == 0) {
				usernameField.setHint(Strings.get(118));
				usernameField.setHintColor(0xff0000);
				focus(2);
				return;
			}

			// Each service choice has its own error hint, but all of them use isValidAccount for
			// the format check.
			if (serviceChoice.getSelected().equals("Jabber") && !isValidAccount()) {
				usernameField.setHint(Strings.get(119));
				usernameField.setHintColor(0xff0000);
				focus(2);
				return;
			}
			if ((serviceChoice.getSelected().equals("SyriaTalk") || serviceChoice.getSelected()
					.equals("Register new SyriaTalk account"))
					&& !isValidAccount()) {
				usernameField.setHint(Strings.get(120));
				usernameField.setHintColor(0xff0000);
				focus(2);
				return;
			}

			if (serviceChoice.getSelected().equals("Google Talk") && !isValidAccount()) {
				usernameField.setHint(Strings.get(121));
				usernameField.setHintColor(0xff0000);
				focus(2);
				return;
			}

			if (serviceChoice.getSelected().equals("Gizmo Project") && !isValidAccount()) {
				usernameField.setHint(Strings.get(260));
				usernameField.setHintColor(0xff0000);
				focus(2);
				return;
			}

			// password field validation
			if (passwordField.getString().length() == 0) {
				passwordField.setHint(Strings.get(122));
				passwordField.setHintColor(0xff0000);
				focus(3);
				return;
			}

			if (!Util.isValidPassword(passwordField.getString())) {
				passwordField.setHint(Strings.get(123));
				passwordField.setHintColor(0xff0000);
				focus(3);
				return;
			}

			// user chose register new

			if (serviceChoice.getSelected().equals("Register new SyriaTalk account")
					&& !passwordField.getString().equals(confirmField.getString())) {
				confirmField.setHint(Strings.get(124));
				confirmField.setHintColor(0xff0000);
				focus(4);
				return;
			}
			// phone field validation
			if (phoneField.getString().length() == 0) {
				phoneField.setHint(Strings.get(125));
				phoneField.setHintColor(0xff0000);
				focus(serviceChoice.getSelected().equals(
						"Register new SyriaTalk account") ? 5 : 4);
				return;
			}
			// A number that normalizes to no known country code is rejected with the same hint the
			// phone trigger shows.
			if (CountryCodes.getCode(Util.normalizePhone(phoneField.getString()))
					.length() == 0) {
				phoneField.setHint(Strings.get(126));
				phoneField.setHintColor(0xff0000);
				focus(serviceChoice.getSelected().equals(
						"Register new SyriaTalk account") ? 5 : 4);
				return;
			}

			// OK, all information is accurate, store values:
			infoLabel.setText("");
			// readFields runs only after validation, so the values copied into Settings have
			// passed every check above.
			readFields();
			Settings.username = username;
			Settings.password = password;
			Settings.service = selectedService;
			Settings.phone = Util.normalizePhone(phone);
			// When allowed, a +7 country code switches the language and string table to Russian
			// before chat opens.
			if (Settings.russianAllowed
					&& CountryCodes.getCode(Settings.phone).equals("+7")) {
				Settings.language = "ru";
				Strings.load("ru");
			}
			// 252 clears the stored session id before saving and opening chat, while 254 saves and
			// proceeds keeping it.
			if (id == 252) {

				openChatSession();
				return;

			} else {
				Settings.save();
				proceed();
			}
		} else if (id == 253) {

			proceed();

		} else if (id == 249) {
			ChatCleaner.quit();
		} else if (id == 251) {
			if (phoneField.getString().length() > 0) {
				String number = Util.normalizePhone(phoneField.getString());

				String countryCode = CountryCodes.getCode(number);
				if (countryCode.length() > 0) {
					String countryName = CountryCodes.getCountryName(countryCode);

					phoneField.setHint(Strings.get(27) + " (" + countryCode
							+ ") " + countryName);
					phoneField.setHintColor(0);

				} else {
					phoneField.setHint(Strings.get(126));
					phoneField.setHintColor(0xff0000);

				}
			}
		} else if (id == 245) {

			readFields();

			// The item count can shrink when the confirmation field disappears, so the old focus
			// index is restored only if it is still in range.
			int selected = getFocusIndex();
			clear();
			updateFields();
			if (selected >= 0 && selected < items.size())
				focus(selected);
		} else if (id == 244) {
			closeWait();
			redisplay();
		} else {
			super.onEvent(id);
		}

	}

	public final void applyStyle() {
		serviceChoice.setStyle(Util.toStyle(Settings.fontSize));
		usernameField.setStyle(Util.toStyle(Settings.fontSize));
		passwordField.setStyle(Util.toStyle(Settings.fontSize));
		confirmField.setStyle(Util.toStyle(Settings.fontSize));
		phoneField.setStyle(Util.toStyle(Settings.fontSize));
		super.applyStyle();
	}

	public final void checkPending() {
		// Command 253 is added with third argument 3 only in the fromLogin branch of the
		// constructor, so only that variant goes straight to chat here.
		if (commandBar.getCommandId(3) == 253)
			proceed();

	}

	private static void proceed() {
		AppController.showChat();
	}

	private static void closeWait() {
		AppController.waitScreen.close();
	}

	private static void openChatSession() {
		Settings.sessionId = "";
		Settings.save();

		AppController.showChat();
	}

}
