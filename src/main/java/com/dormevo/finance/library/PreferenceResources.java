/*
 * Two int constants are set in a static block, so neither is a compile-time constant.
 */
package com.dormevo.finance.library;

public final class PreferenceResources {
    public static final int preference_data;
    public static final int preference_setting;

    static {
        preference_data = 2131034113;
        preference_setting = 2131034114;
    }
}
