/*
 * Lets the user pick a date and reports it as a year-month-day string with two-digit month and
 * day. The picker starts at the date parsed from the given value, or today when the value is null
 * or empty. Confirm builds the string from the picker; both buttons dismiss.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StringResourceIds;
import com.dormevo.finance.library.util.DateUtils;
import com.bugsense.trace.BugSenseHandler;

import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * Date Dialog.
 *
 */
public final class DateDialog extends BaseDialog implements View.OnClickListener {

	private final Button confirmButton;
	private final Button cancelButton;
	private DatePicker datePicker;

	/**
	 * Default constructor.
	 * 
	 * @param context
	 *            the parent context.
	 */
	public DateDialog(Context context, String value) {
		super(context, LayoutResources.dialog_date_field);

		setTitle(StringResourceIds.dlgTitleDate);

		confirmButton = (Button) findViewById(IdResources.btnConfirm);
		cancelButton = (Button) findViewById(IdResources.btnCancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		datePicker = (DatePicker) findViewById(IdResources.datePicker);
		// Hide the calendar if we can (i.e. we have API level 11)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Reflection avoids a direct call to a method absent before API level 11; any failure
			// is reported and the picker keeps its calendar.
			try {
				Method m = datePicker.getClass().getMethod("setCalendarViewShown", boolean.class);
				m.invoke(datePicker, false);
			} catch (Exception e) {
				BugSenseHandler.sendException(e);
				e.printStackTrace();
			}
		}

		Calendar calendar = Calendar.getInstance();
		if (value != null && !"".equals(value)) {
			calendar = DateUtils.parseStartOfDay(value);
		}

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);

		// Calendar.MONTH is zero-based like DatePicker.init expects, so no adjustment is made
		// here.
		this.datePicker.init(year, month, day, null);
	}

	/** {@inheritDoc} */
	public final void onClick(View v) {
		if (v == this.confirmButton) {
			if (resultListener != null) {
				// clearFocus commits any text still being typed into the picker fields before the
				// values are read.
				datePicker.clearFocus();
				// The picker's month is zero-based, hence +1; month index 2 gives "03" and day 5
				// gives "05".
				int month = datePicker.getMonth() + 1;
				String m;
				if (month >= 10) {
					m = month + "";
				} else {
					m = "0" + month;
				}

				int day = datePicker.getDayOfMonth();
				String d;
				if (day >= 10) {
					d = day + "";
				} else {
					d = "0" + day;
				}

				String result = this.datePicker.getYear() + "-" + m + "-" + d;
				resultListener.onResult(result);
			}
		}
		this.dismiss();
	}

}
