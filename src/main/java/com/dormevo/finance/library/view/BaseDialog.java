package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;

/**
 * Dialog base.
 * 
 */
public class BaseDialog extends Dialog {

	/**
	 * The result listener.
	 * 
	 */
	public ResultListener resultListener;

	/**
	 * The dialog title view.
	 */

	public TextView titleView;

	/**
	 * Default constructor.
	 * 
	 * @param ctx
	 *            the parent context.
	 * @param layoutId
	 *            the id of the layout to display.
	 */
	public BaseDialog(final Context ctx, final int layoutId) {
		// The parent dialog is created before the fields that later setters and subclasses read.
		super(ctx);
		context = ctx;
		resources = ctx.getResources();
		// The title bar must be removed before setContentView, or the window feature request is
		// rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		setContentView(layoutId);
		// The layout must contain the title view, since both setTitle overloads write to it
		// without a null check.
		titleView = (TextView) findViewById(IdResources.dlgTitle);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overridden so titles go to the layout's own title view instead of the removed window
		// title.
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	/**
	 * Sets the result listener, notified when the dialog produces a result.
	 * 
	 * @param listener
	 *            the result listener.
	 */

	public final void setResultListener(final ResultListener listener) {
		this.resultListener = listener;
	}

	/**
	 * Context of the dialog.
	 * 
	 */
	public Context context;
	public Resources resources;

}
