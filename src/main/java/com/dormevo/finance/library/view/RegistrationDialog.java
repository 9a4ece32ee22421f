/*
 * Shows the registration number and lets the user enter a license key or open the store page to
 * buy one. Given a non-empty existing key, the constructor switches to a read-only view: it hides
 * the register section, disables and fills the key field, and swaps the title and text. A register
 * click with a non-empty key goes to the LicenseListener and closes the dialog. An empty key marks
 * the field with an error and keeps the dialog open.
 */
package com.dormevo.finance.library.view;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StringResourceIds;
import com.bugsense.trace.BugSenseHandler;

/**
 * This class is to show registration dialog.
 */
public final class RegistrationDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private final Resources resources;
	private final EditText licenseField;
	private Button buyButton;
	private Button registerButton;
	private String enteredKey;
	private final String existingKey;
	private final long registrationNumber;
	private LicenseListener licenseListener;
	private BackListener backListener;
	private final TextView lbLicenseKey;
	private final TextView titleView;
	private LinearLayout registerLayout;

	public RegistrationDialog(Context context, long registrationNumber,
			String existingKey) {

		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		this.context = context;
		setContentView(LayoutResources.dialog_registration);

		this.registrationNumber = registrationNumber;
		this.existingKey = existingKey;
		this.resources = context.getResources();
		lbLicenseKey = (TextView) findViewById(IdResources.lbLicenseKey);
		String content = resources.getString(StringResourceIds.registerContent);
		// registerContent is a format pattern whose argument is the long registration number, so
		// its placeholder must accept a long.
		lbLicenseKey.setText(String.format(content, registrationNumber));
		licenseField = (EditText) findViewById(IdResources.valLicenseKey);

		titleView = (TextView) findViewById(IdResources.dlgTitle);

		licenseField.setSelectAllOnFocus(true);
		licenseField.setOnClickListener(this);

		registerButton = (Button) findViewById(IdResources.btnRegister);
		registerButton.setOnClickListener(this);

		buyButton = (Button) findViewById(IdResources.btnBuy);
		buyButton.setOnClickListener(this);

		registerLayout = (LinearLayout) findViewById(IdResources.lyRegister);

		// Null and "" both keep the dialog in entry mode.
		if (this.existingKey != null && !this.existingKey.equals("")) {

			registerLayout.setVisibility(View.GONE);
			licenseField.setEnabled(false);
			licenseField.setText(this.existingKey);

			TextView title = (TextView) findViewById(IdResources.dlgTitle);
			title.setText(StringResourceIds.dlgTitleRegisted);

			content = resources.getString(StringResourceIds.registedContent);
			lbLicenseKey.setText(String.format(content, this.registrationNumber));

		}
	}

	@Override
	public final void onClick(View v) {

		if (v == registerButton) {
			// The key is passed on as typed, with no trimming, so a key of only spaces counts as
			// entered.
			enteredKey = licenseField.getText().toString();
			boolean errored = false;
			if (enteredKey == null || "".equals(enteredKey)) {
				licenseField.setError(resources.getString(StringResourceIds.errorKey));
				errored = true;
			}

			if (!errored) {
				if (licenseListener != null) {
					licenseListener.onLicenseEntered(enteredKey);
				}
				dismiss();
			}
		} else if (v == buyButton) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://" + resources.getString(StringResourceIds.payUrl)));
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				BugSenseHandler.sendException(e);
				// No app can handle market:// links
				e.printStackTrace();
			}

		} else if (v == licenseField) {
			// setSelectAllOnFocus only acts when focus arrives, so a tap on an already focused
			// field selects all here.
			licenseField.selectAll();
		}
	}

	@Override
	public final void onBackPressed() {
		this.dismiss();
		if (backListener != null) {
			BackListener listener = backListener;
		}
	}

	public final void setTitleText(String title) {
		titleView.setText(title);
	}

	/**
	 * With the window title feature removed, setTitle is routed to the layout's own title view.
	 */
	@Override
	public final void setTitle(int resid) {
		titleView.setText(resid);
	}

	public final void setLicenseListener(LicenseListener licenseListener) {
		this.licenseListener = licenseListener;
	}
}
