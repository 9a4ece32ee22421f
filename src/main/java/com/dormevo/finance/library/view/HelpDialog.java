package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * The HELP dialog.
 * 
 */
public final class HelpDialog extends Dialog implements View.OnClickListener {

	// The message view view
	private final TextView titleView;
	private final WebView webView;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the activity context.
	 */
	public HelpDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setCancelable(true);
		setContentView(LayoutResources.dialog_help);

		titleView = (TextView) findViewById(IdResources.msgTitle);
		webView = (WebView) findViewById(IdResources.msgContent);
		// A transparent background lets the dialog background show behind the HTML.
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * set message.
	 * 
	 * @param message
	 *            message string.
	 */
	public final void setContent(String message) {
		// The content is shown as HTML; a null base URL leaves relative links unresolved.
		webView.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
	}

	/**
	 * set Title.
	 * 
	 * @param title
	 *            id of string resource for the title.
	 */
	public final void setTitleRes(int title) {
		titleView.setText(title);
	}

	/** {@inheritDoc} */
	public final void onClick(View v) {
		// do nothing
	}
}
