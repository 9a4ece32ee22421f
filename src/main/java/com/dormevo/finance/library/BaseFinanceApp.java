package com.dormevo.finance.library;

import android.app.Application;
import android.content.res.Configuration;

public abstract class BaseFinanceApp extends Application {
    /**
     * This starts out true.
     */
    public static boolean initialized = true;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Settings are reloaded before the new configuration is passed on to the superclass.
        reloadSettings();
        super.onConfigurationChanged(newConfig);
    }

    public abstract void reloadSettings();

}
