/*
 * Static helpers that turn numbers into display strings and parse user text back, plus small null,
 * empty and boolean conversions. Most formatters use DecimalFormat with the device's default
 * locale symbols. formatUS, formatOrEmpty and both parse methods pin Locale.US, so the dot is the
 * decimal separator.
 */
package com.dormevo.finance.library.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * This class contains format algorithm for individual fields.
 */
public class FormatUtils {

	public static String formatWithLiteral(double value, String literal) {
		// Quotes are doubled so the literal stays a DecimalFormat prefix. For example, 1234.5 with
		// "$" gives "$1,234.50", and "it's" becomes the prefix 'it''s'.
		String p = "'" + literal.replace("'", "''") + "'#,###,##0.00";
		DecimalFormat v = new DecimalFormat(p);
		v.setMaximumFractionDigits(2);
		return v.format(value);
	}

	public static String formatAmount(double value) {
		DecimalFormat v = new DecimalFormat("#,###,##0.#");
		// Overrides the single # fraction digit in the pattern: 1234.567 gives "1,234.57", 1234.5
		// gives "1,234.5" and 1234.0 gives "1,234".
		v.setMaximumFractionDigits(2);
		return v.format(value);
	}

	public static String formatOneDecimal(double value) {
		DecimalFormat v = new DecimalFormat("##0.#");
		v.setMaximumFractionDigits(1);
		return v.format(value);
	}

	public static String formatOrDash(double value) {
		String r = "-";
		// Zero shows as "-" instead of "0"; other values keep up to two decimals, so 12.5 gives
		// "12.5".
		if (value != 0) {
			DecimalFormat v = new DecimalFormat("##0.#");
			v.setMaximumFractionDigits(2);
			r = v.format(value);
		}
		return r;
	}

	public static String formatOrEmpty(double value) {
		String r = "";
		if (value != 0) {
			r = formatUS(value);
		}
		return r;
	}

	public static String formatUS(double value) {
		// Casts the US NumberFormat to apply a pattern with no grouping, so 1234.5 gives "1234.5"
		// on any device locale.
		DecimalFormat v = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
		v.applyPattern("##0.#");
		v.setMaximumFractionDigits(2);
		return v.format(value);
	}

	public static String formatTwoDecimals(double value) {
		DecimalFormat v = new DecimalFormat("#,###,##0.00");
		v.setMaximumFractionDigits(2);
		return v.format(value);
	}

	public static String intToText(int num) {
		String r = "";
		if (num != 0) {
			r = num + "";
		}
		return r;
	}

	public static double parseDouble(String num) {
		double n = 0;
		try {
			if (num != null && !num.equals("")) {
				DecimalFormat v = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
				// parse reads the longest valid prefix, so "12abc" gives 12 and "1,234.5" gives
				// 1234.5. Text with no leading number throws ParseException, which leaves 0.
				n = v.parse(num).doubleValue();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		return n;
	}

	public static float parseFloat(String num) {
		float n = 0;
		try {
			if (num != null && !num.equals("")) {
				DecimalFormat v = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
				n = v.parse(num).floatValue();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return n;
	}

	public static String formatDuration(boolean isClockTime, int duration) {
		String r;
		if (isClockTime) {
			// Clock mode splits minutes into h:mm, so 125 gives "2:05". The other branch gives
			// hours with two decimals, so 125 gives "2.08".
			int hour = duration / 60;
			int minute = duration % 60;
			if (minute < 10) {
				r = hour + ":0" + minute;
			} else {
				r = hour + ":" + minute;
			}
		} else {
			DecimalFormat v = new DecimalFormat("##0.00");
			v.setMaximumFractionDigits(2);
			r = v.format(duration / 60.0);
		}
		return r;
	}

	public static int parseInt(String s) {
		int n = 0;
		if (s != null && !"".equals(s)) {
			// Only null and "" map to 0; any other non-integer text throws NumberFormatException.
			n = Integer.parseInt(s);
		}
		return n;
	}

	public static short booleanToShort(boolean b) {
		return (short) (b ? 1 : 0);
	}

	public static String nullToEmpty(String text) {
		if (text == null) {
			return "";
		} else {
			return text;
		}
	}

	public static String emptyToHtmlSpace(String text) {
		if (TextUtils.isEmpty(text)) {
			return "&nbsp";
		} else {
			return text;
		}
	}
}
