package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.util.AppPreferences;

/**
 * Dialog base.
 * 
 */
public class BaseTimeDialog extends Dialog {

	/**
	 * The done listener.
	 * 
	 */
	public DoneListener callback;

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

	public BaseTimeDialog(final Context ctx, final int layoutId) {
		super(ctx);
		context = ctx;
		resources = ctx.getResources();
		// Preferences and settings are loaded before setContentView so subclasses can use them
		// while building views.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		settings = new AppPreferences(context);
		currencySign = settings.getCurrencySign();
		currencyCode = settings.getCurrencyCode();
		datePattern = settings.getDateFormat();
		// The format stays "HH:mm" unless the setting says otherwise, then becomes the 12-hour
		// "h:mm a".
		if (!settings.isTimeFormat()) {
			timeFormat = "h:mm a";
		}
		firstDayOfWeek = settings.getFirstDayOfWeek();
		password = settings.getPassword();
		reuseLastValues = settings.isDefault();

		// Must precede setContentView, or the window feature request is rejected.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		setContentView(layoutId);
		titleView = (TextView) findViewById(IdResources.dlgTitle);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Titles go to the layout's title view, which the layout must contain.
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		titleView.setText(titleId);
	}

	/**
	 * Sets the done listener.
	 * 
	 * @param listener
	 *            the done listener.
	 */

	public final void setCallback(final DoneListener listener) {
		this.callback = listener;
	}

	// The preferences
	public SharedPreferences prefs;

	/**
	 * Context of the dialog.
	 * 
	 */
	public Context context;
	public Resources resources;
	public String timeFormat = "HH:mm";
	public int firstDayOfWeek;
	public boolean reuseLastValues;
	// The app settings
	public AppPreferences settings;

	// Values read from the app settings
	public String currencySign;
	public String currencyCode;
	public String datePattern;
	public String password;
}
