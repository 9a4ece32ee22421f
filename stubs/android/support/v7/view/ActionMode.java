/*
 * Stand-in for appcompat-v7's ActionMode (not served by any registry).
 * It hands on to the framework's android.view.ActionMode: ActionBarActivity.startSupportActionMode
 * starts a framework mode with this object as its callback, and each framework call is passed to
 * the app's Callback with this mode.
 */
package android.support.v7.view;

import android.view.Menu;
import android.view.MenuItem;

public class ActionMode implements android.view.ActionMode.Callback {

    public interface Callback {
        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    private final Callback callback;

    private android.view.ActionMode frameworkMode;

    public ActionMode(Callback callback) {
        this.callback = callback;
    }

    /**
     * Only finish is passed on; appcompat's ActionMode also offers setTitle, setSubtitle,
     * invalidate and getMenu.
     */
    public void finish() {
        frameworkMode.finish();
    }

    @Override
    public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
        frameworkMode = mode;
        return callback.onCreateActionMode(this, menu);
    }

    @Override
    public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
        return callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onDestroyActionMode(android.view.ActionMode mode) {
        callback.onDestroyActionMode(this);
    }
}
