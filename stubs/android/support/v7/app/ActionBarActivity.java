/*
 * Stand-in for appcompat-v7's ActionBarActivity (not served by any registry).
 * It hands on to support-v4's FragmentActivity and to the framework's own action bar and action
 * modes.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.view.ActionMode;

public class ActionBarActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    public ActionBar getSupportActionBar() {
        // Never null here, even with no framework bar, unlike appcompat, which returns null when
        // the activity has no action bar.
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(getActionBar());
        }
        return supportActionBar;
    }

    /** Starts an action mode on the framework's action bar; null when the callback refuses it. */
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        ActionMode mode = new ActionMode(callback);
        return startActionMode(mode) != null ? mode : null;
    }
}
