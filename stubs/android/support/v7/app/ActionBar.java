/*
 * Stand-in for appcompat-v7's ActionBar (not served by any registry): hands on to the
 * framework's android.app.ActionBar.
 */
package android.support.v7.app;

public class ActionBar {

    private final android.app.ActionBar frameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) {
        this.frameworkBar = frameworkBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (frameworkBar != null) {
            frameworkBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }
}
