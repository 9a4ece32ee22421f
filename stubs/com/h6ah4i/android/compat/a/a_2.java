/*
 * Stand-in for the shrunk string-set helper of com.h6ah4i.android.compat (not served by any
 * registry): a(preferences, key) reads a string set from the preferences.
 */
package com.h6ah4i.android.compat.a;

import android.content.SharedPreferences;

import java.util.Set;

public final class a_2 {

    private a_2() {
    }

    public static Set<String> a(SharedPreferences preferences, String key) {
        return preferences.getStringSet(key, null);
    }
}
