package bridano;

import java.util.Hashtable;

/**
 * Finds country calling codes at the start of a number, using a table read from the countries
 * resource.
 */
final class CountryCodes {

	private static final Hashtable names = new Hashtable();

	static {
		Resources.readTable("/countries", names);
	}

	static String getCode(String number) {
		// Tries the longest prefix first: for +96311234 it checks 963, then 96, then 9.
		for (int end = 4; end > 1; end--) {
			if (number.startsWith("+") && number.length() >= end && names.containsKey(number.substring(1, end))) {
				return number.substring(0, end);
			}
		}
		return "";
	}

	static String getCountryName(String code) {
		// Strips the leading + before the lookup.
		return (String) names.get(code.substring(1));
	}
}
