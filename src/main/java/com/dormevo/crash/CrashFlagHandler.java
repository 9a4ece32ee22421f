package com.dormevo.crash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Exception handler that is called when an uncaught exception is reached. Main
 * functionality here is to store a flag to shared preferences that an exception
 * occurred.
 */
public final class CrashFlagHandler implements
        Thread.UncaughtExceptionHandler {

    /**
     * Must be non-null, because uncaughtException always delegates to it.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;
    SharedPreferences prefs;

    public CrashFlagHandler(Thread.UncaughtExceptionHandler previousHandler, Context ctx) {
        prefs = ctx.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
        this.previousHandler = previousHandler;
    }

    /**
     * Uses commit() rather than apply() so the flag is written synchronously before the previous
     * handler lets the process die.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Store an exception flag inside the private shared preferences file
        prefs.edit().putBoolean("pref_app_has_crashed", true).commit();

        // Delegate the original handler to handle the exception
        previousHandler.uncaughtException(thread, ex);
    }
}
