/*
 * Stand-in for appcompat-v7's ActionBar (not served by any registry): hands on to the
 * framework's android.app.ActionBar. a(boolean) is the shrunk name of
 * setDisplayHomeAsUpEnabled(boolean) that the base activities call.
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

    public void a(boolean showHomeAsUp) {
        setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
