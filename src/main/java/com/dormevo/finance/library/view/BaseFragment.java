/*
 * Base fragment that takes its activity as refresh listener when the activity implements
 * RefreshListener, and reads its page position from the fragment arguments.
 */
package com.dormevo.finance.library.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

public abstract class BaseFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    public String title, tag;
    public int pagePosition;
    public RefreshListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // listener stays null for any other activity, so code that uses it needs a null check.
        if (activity instanceof RefreshListener) {
            listener = (RefreshListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments pagePosition stays 1000; with them the stored value minus 1000 is
        // used, so a stored 1003 gives page 3 and a missing key, read as 0, gives -1000.
        pagePosition = 1000;
        if (getArguments() != null) {
            // the stored page position carries an offset of 1000
            pagePosition = getArguments().getInt("page_position") - 1000;
        }

    }
}
