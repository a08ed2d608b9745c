package bridano;

import javax.microedition.lcdui.Font;

/**
 * Text helpers for URL encoding, phone numbers, Jabber IDs, passwords and fonts.
 */
final class Util {

	static String urlEncode(String text) {
		StringBuffer encoded = new StringBuffer();
		try {
			byte[] bytes = text.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				// Encodes every byte, letters included: 'a' is 0x61, 0x161 in hex is 161, and
				// dropping the first digit gives %61.
				encoded.append('%').append(Integer.toHexString(0x100 | bytes[i] & 0xff).substring(1));
			}
		} catch (Exception e) {
		}
		return encoded.toString();
	}

	static String normalizePhone(String phone) {
		StringBuffer digits = new StringBuffer();
		for (int i = 0; i < phone.length(); i++) {
			// Keeps digits, and keeps a plus only as the first kept character.
			if (Character.isDigit(phone.charAt(i)) || phone.charAt(i) == '+' && digits.length() == 0) {
				digits.append(phone.charAt(i));
			}
		}
		String number = digits.toString();
		// Example: 00963 11 234 becomes 0096311234, then +96311234.
		return number.startsWith("00") ? "+" + number.substring(2) : number;
	}

	static String formatPhone(String phone) {
		String code = CountryCodes.getCode(phone);
		// With the code +963, +96311234 becomes +963 11234.
		return code.length() == 0 ? phone : code + " " + phone.substring(code.length());
	}

	static boolean isValidJid(String jid) {
		int at = jid.indexOf('@');
		// Requires exactly one @, not first and not last, and no spaces.
		return at > 0 && at == jid.lastIndexOf('@') && at < jid.length() - 1 && jid.indexOf(' ') < 0;
	}

	static boolean isValidPassword(String password) {
		return password.length() >= 6;
	}

	static Font toStyle(int size) {
		return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
	}
}
