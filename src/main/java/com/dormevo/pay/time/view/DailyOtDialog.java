/*
 * Edits a Project's two daily overtime tiers and a weekend overtime rate. The constructor binds
 * five fields and shows the Project's current values, with no preference filling. On save, onClick
 * writes every field into the caller's Project in place, checks the two tiers in order, and calls
 * the inherited callback only when all checks pass.
 */
package com.dormevo.pay.time.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.BaseTimeDialog;
import com.dormevo.finance.library.view.MessageDialog;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.bean.Project;

public final class DailyOtDialog extends BaseTimeDialog implements View.OnClickListener {

	private Button saveButton;
	private Button cancelButton;
	private EditText otHr1Field;
	private EditText otRate1Field;
	private EditText otHr2Field;
	private EditText otRate2Field;
	private EditText weekendOtRateField;

	private final Project project;
	private final Context dialogContext;

	public DailyOtDialog(Context context, Project p) {
		super(context, R.layout.dialog_ot_daily);
		
		dialogContext = context;
		setTitle(R.string.dlgTitleDaily);
		project = p;

		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		otHr1Field = (EditText) findViewById(R.id.valOtHr1);
		otRate1Field = (EditText) findViewById(R.id.valOtRate1);
		otHr2Field = (EditText) findViewById(R.id.valOtHr2);
		otRate2Field = (EditText) findViewById(R.id.valOtRate2);
		// The weekend rate field is bound to the view id valOtHr3.
		weekendOtRateField = (EditText) findViewById(R.id.valOtHr3);
		
		// Select-all on focus lets typing replace a value. The onClick branches re-select when a
		// field that already has focus is tapped.
		otHr1Field.setSelectAllOnFocus(true);
		otHr1Field.setOnClickListener(this);
		
		otRate1Field.setSelectAllOnFocus(true);
		otRate1Field.setOnClickListener(this);
		
		otHr2Field.setSelectAllOnFocus(true);
		otHr2Field.setOnClickListener(this);
		
		otRate2Field.setSelectAllOnFocus(true);
		otRate2Field.setOnClickListener(this);
		
		weekendOtRateField.setSelectAllOnFocus(true);
		weekendOtRateField.setOnClickListener(this);
		
		otHr1Field.setText(FormatUtils.formatOrEmpty(project.getDailyOtHr1()));
		otRate1Field.setText(FormatUtils.formatOrEmpty(project.getDailyOtRate1()));
		otHr2Field.setText(FormatUtils.formatOrEmpty(project.getDailyOtHr2()));
		otRate2Field.setText(FormatUtils.formatOrEmpty(project.getDailyOtRate2()));
		weekendOtRateField.setText(FormatUtils.formatOrEmpty(project.getWeekendOtRate()));

	}

	@Override
	public final void onClick(View v) {
		if (v == saveButton) {
			
			// Values, including the weekend rate, are stored before validation. After a rejected
			// save the Project still holds them. The weekend rate takes no part in the checks
			// below.
			project.setDailyOtHr1(FormatUtils.parseFloat(otHr1Field.getText().toString()));
			project.setDailyOtRate1(FormatUtils.parseFloat(otRate1Field.getText().toString()));
			project.setDailyOtHr2(FormatUtils.parseFloat(otHr2Field.getText().toString()));
			project.setDailyOtRate2(FormatUtils.parseFloat(otRate2Field.getText().toString()));
			project.setWeekendOtRate(FormatUtils.parseFloat(weekendOtRateField.getText().toString()));
			
			// Each tier needs hours and rate both set or both zero. For example, hours 2 with rate
			// 0 shows msgOt1.
			if (((project.getDailyOtHr1()!= 0.0f)
					&& (project.getDailyOtRate1() == 0.0f))
					|| ((project.getDailyOtHr1() == 0.0f)
					&& (project.getDailyOtRate1() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt1);
				dialog.show();
			}else
			if (((project.getDailyOtHr2() != 0.0f)
					&& (project.getDailyOtRate2() == 0.0f))
					|| ((project.getDailyOtHr2() == 0.0f)
					&& (project.getDailyOtRate2() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt2);
				dialog.show();
			}else
			if (((project.getDailyOtHr2() != 0.0f))
					&& (project.getDailyOtHr1() > project.getDailyOtHr2())) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt);
				dialog.show();
			} else{
				// Without a callback, a valid save leaves the dialog open.
				if (callback != null) {
					callback.onDone();
					this.dismiss();
				}
			}
				
		} else if (cancelButton == v) {
			this.dismiss();
		} else if (v == otHr1Field) {
			otHr1Field.selectAll();
		} else if (v == otRate1Field) {
			otRate1Field.selectAll();
		} else if (v == otHr2Field) {
			otHr2Field.selectAll();
		} else if (v == otRate2Field) {
			otRate2Field.selectAll();
		} else if (v == weekendOtRateField) {
			weekendOtRateField.selectAll();
		}

	}

}
