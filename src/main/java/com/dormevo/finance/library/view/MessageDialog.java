package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * Dialog with Message and Ok button.
 * 
 */
public final class MessageDialog extends Dialog implements View.OnClickListener {

	// The message view view
	private TextView titleView;
	private Button okButton;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the activity context.
	 */
	public MessageDialog(Context context) {
		super(context);
		// Must precede setContentView, or the window feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);
		setContentView(LayoutResources.dialog_message);

		titleView = (TextView) findViewById(IdResources.msgTitle);
		okButton = (Button) findViewById(IdResources.btnOk);
		okButton.setOnClickListener(this);
	}

	/**
	 * set Ok listener.
	 * 
	 * @param listener
	 *            Button.OnClickListener.
	 */
	public final void setOkListener(View.OnClickListener listener) {
		// Replaces the default dismiss handler, so the given listener must close the dialog itself
		// if needed.
		okButton.setOnClickListener(listener);
	}

	/**
	 * set message.
	 * 
	 * @param message
	 *            message string.
	 */
	public final void setMessage(String message) {
		// The message is shown in the layout's title view.
		titleView.setText(message);
	}

	/**
	 * set message.
	 * 
	 * @param message
	 *            id of string resource for message.
	 */
	public final void setMessageRes(int message) {
		titleView.setText(message);
	}

	/** {@inheritDoc} */

	public final void onClick(View v) {
		this.dismiss();
	}
}
