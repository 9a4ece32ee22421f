package com.dormevo.finance.library.view;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**
 * List preference whose dialog checks several entries; the entry values of the checked rows are
 * saved as a string set under the key, the form the compat string-set reader returns.
 */
public class FixedMultiSelectListPreference extends ListPreference {

	/** One flag per list row, kept up to date by MultiChoiceListener while the dialog is open. */
	boolean[] checkedStates;

	public FixedMultiSelectListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		CharSequence[] values = getEntryValues();
		// A missing key reads as an empty set, so no row starts checked.
		Set<String> saved = getSharedPreferences().getStringSet(getKey(), new HashSet<String>());
		// Rebuilt every time the dialog opens, so checks from a cancelled dialog are dropped.
		checkedStates = new boolean[values.length];
		for (int i = 0; i < values.length; i++) {
			checkedStates[i] = saved.contains(values[i].toString());
		}
		builder.setMultiChoiceItems(getEntries(), checkedStates, new MultiChoiceListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			CharSequence[] values = getEntryValues();
			// Only checked rows are saved; with none checked, an empty set is stored.
			Set<String> checked = new HashSet<String>();
			for (int i = 0; i < values.length; i++) {
				if (checkedStates[i]) {
					checked.add(values[i].toString());
				}
			}
			// If the change listener returns false, the stored set stays unchanged.
			if (callChangeListener(checked)) {
				getEditor().putStringSet(getKey(), checked).commit();
			}
		}
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// The stored value is a string set, which the single-choice string value cannot hold.
	}
}
