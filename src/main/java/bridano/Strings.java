package bridano;

import java.util.Hashtable;

/**
 * Localized strings keyed by decimal id and read from /lang/<language>; an id that is not present
 * gives an empty string.
 */
final class Strings {

	private static final Hashtable table = new Hashtable();

	static String get(int id) {
		String text = (String) table.get(String.valueOf(id));
		return text == null ? "" : text;
	}

	static void load(String language) {
		Resources.readTable("/lang/" + language, table);
	}
}
