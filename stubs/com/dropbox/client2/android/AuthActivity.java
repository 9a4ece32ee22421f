/*
 * Stand-in for the Dropbox Android SDK's sign-in screen (com.dropbox.client2, not served; the
 * Dropbox service is gone): it closes at once, so the screen that opened it resumes and finishes
 * the link (see AndroidAuthSession).
 */
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This closes without showing any sign-in, unlike the SDK's screen.
        finish();
    }
}
