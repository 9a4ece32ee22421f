/*
 * Mirrors each check-box toggle of a multi-choice dialog into the preference's checkedStates
 * array.
 */
package com.dormevo.finance.library.view;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final FixedMultiSelectListPreference preference;

    MultiChoiceListener(final FixedMultiSelectListPreference preference) {
        this.preference = preference;
    }

    public final void onClick(final DialogInterface dialog, final int which,
            final boolean isChecked) {
        // which is the toggled item's index, so checkedStates must hold an entry for every item.
        this.preference.checkedStates[which] = isChecked;
    }
}
