/*
 * Shows a change log as HTML in a translucent dialog with rate and cancel buttons. The rate button
 * opens the app's store page and sets a flag in the "apprate_prefs" file; that flag, or a recorded
 * crash flag in the same file, hides the rate button whenever the dialog is built again. Both
 * buttons dismiss the dialog.
 */
package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.util.MailIntents;
import com.bugsense.trace.BugSenseHandler;

/**
 * The change log dialog with a rate button.
 * 
 */
public final class ChangeLogDialog extends Dialog implements View.OnClickListener {

    // The mail helper, whose context opens the store page
    private final MailIntents mailIntents;

    private final TextView messageTitle;
    private final WebView messageView;
    private final Button rateButton;
    private final Button cancelButton;

    /**
     * Default constructor.
     * 
     * @param context the activity context.
     */
    public ChangeLogDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setCancelable(true);
        setContentView(LayoutResources.dialog_change_log);
        mailIntents = new MailIntents(context);

        messageTitle = (TextView) findViewById(IdResources.msgTitle);
        messageView = (WebView) findViewById(IdResources.msgContent);
        rateButton = (Button) findViewById(IdResources.btnRate);
        cancelButton = (Button) findViewById(IdResources.btnCancel);

        rateButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The rate button is not offered again once the user rated, nor after the app crashed.
        SharedPreferences rate = context.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE);
        if (rate.getBoolean("dont_show_again", false) || rate.getBoolean("pref_app_has_crashed", false)) {
            rateButton.setVisibility(View.GONE);
        }

        // A transparent WebView background lets the translucent dialog theme show through behind
        // the HTML.
        messageView.setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * Renders the string as UTF-8 HTML; with a null base URL, relative links in it have nothing to
     * resolve against.
     */
    public final void loadContent(String message) {
        this.messageView.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
    }

    public final void setMessageTitle(String title) {
        this.messageTitle.setText(title);
    }

    /** {@inheritDoc} */
    public void onClick(View v) {
        if (v == rateButton) {
            // open the store page and stop asking for a rating
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs an installed store app; without one startActivity throws
                // ActivityNotFoundException, which is reported and otherwise ignored.
                intent.setData(Uri.parse("market://details?id=" + mailIntents.context.getPackageName()));
                mailIntents.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                BugSenseHandler.sendException(e);
                e.printStackTrace();
            }
            // The flag is written even when the store could not be opened, so the rate button
            // stays hidden from then on; commit writes synchronously.
            SharedPreferences.Editor editor = mailIntents.context.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE).edit();
            editor.putBoolean("dont_show_again", true);
            editor.commit();
        } else if (v == cancelButton) {
            // do nothing
        }
        // Every click, rate or cancel, ends by dismissing the dialog.
        this.dismiss();
    }

}
