package com.dormevo.finance.library.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the number of decimal digits of a value in an EditText.
 * 
 */
public final class DecimalDigitsFilter implements InputFilter {

	private final int maxDecimalDigits;

	public DecimalDigitsFilter() {
		this.maxDecimalDigits = 2;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {
		int dotPos = -1;
		int len = dest.length();
		for (int i = 0; i < len; i++) {
			char c = dest.charAt(i);
			if (c == '.' || c == ',') {
				dotPos = i;
				break;
			}
		}
		// Reject input after the separator once the decimal digits are full
		if (dotPos >= 0 && dend > dotPos && len - dotPos > maxDecimalDigits) {
			return "";
		}
		// Null keeps the source text unchanged.
		return null;
	}
}
