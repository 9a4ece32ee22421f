/*
 * Lets the user pick a time of day and reports it as an HH:mm string with zero-padded hour and
 * minute. The picker starts at the time parsed from the value, or the current time when the value
 * is null or empty, and shows 12- or 24-hour mode as asked. The result is always in 24-hour form.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StringResourceIds;
import com.dormevo.finance.library.util.DateUtils;

import java.util.Calendar;

/**
 * Time Dialog.
 */
public final class TimeDialog extends BaseDialog implements View.OnClickListener {

	private final TimePicker timePicker;
	private final Button confirmButton;
	private final Button cancelButton;

	public TimeDialog(Context context, String value, boolean use24Hour) {
		super(context, LayoutResources.dialog_time_field);

		setTitle(StringResourceIds.dlgTitleTime);

		confirmButton = (Button) findViewById(IdResources.btnConfirm);
		cancelButton = (Button) findViewById(IdResources.btnCancel);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		timePicker = (TimePicker) findViewById(IdResources.timePicker);

		Calendar time = Calendar.getInstance();
		if (value != null && !"".equals(value)) {
			time = DateUtils.parseTimeOfDay(value);
		}

		// HOUR_OF_DAY gives 0 to 23, the range setCurrentHour expects in either display mode.
		int hour = time.get(Calendar.HOUR_OF_DAY);
		int minute = time.get(Calendar.MINUTE);

		this.timePicker.setIs24HourView(use24Hour);
		this.timePicker.setCurrentHour(hour);
		this.timePicker.setCurrentMinute(minute);
	}

	/** {@inheritDoc} */
	public final void onClick(View v) {
		if (v == confirmButton) {
			if (resultListener != null) {
				// clearFocus commits a value still being typed before it is read.
				timePicker.clearFocus();
				int hour = timePicker.getCurrentHour();
				String h;
				// Hour 9 and minute 5 give "09:05".
				if (hour >= 10) {
					h = hour + "";
				} else {
					h = "0" + hour;
				}

				int minute = timePicker.getCurrentMinute();
				String m;
				if (minute >= 10) {
					m = minute + "";
				} else {
					m = "0" + minute;
				}

				String result = h + ":" + m;
				resultListener.onResult(result);
			}
		}
		this.dismiss();
	}
}
