package com.dormevo.finance.library.util;

/**
 * This class is contains util method which operates on strings.
 */
public final class StringUtils {

	/**
	 * @param text
	 *            {@link String}
	 * @return The {@link String} with non-word characters removed.
	 */
	public static String removeNonWordChars(String text) {
		// \W matches any character other than letters, digits and underscore, so "a-b c_1" becomes
		// "ab_c1".
		return text.replaceAll("[\\W]", "");
	}

	public static String nullToEmpty(String text) {
		if (text == null) {
			return "";
		} else {
			return text;
		}
	}

	public static String escapeQuotes(String text) {
		// Doubles single quotes, so O'Brien becomes O''Brien for use inside quoted SQL string
		// literals.
		return text.replaceAll("'", "''");
	}
}
