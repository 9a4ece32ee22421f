/*
 * Lets the user edit a Project's two weekly overtime tiers, each hours and a rate. Construction
 * may fill unset values from preferences, then shows them. onClick copies the fields back into the
 * caller's Project in place, validates tier 1, tier 2 and their order, and fires the inherited
 * callback and closes only when all pass.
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

public final class WeeklyOtDialog extends BaseTimeDialog implements
		View.OnClickListener {

	private Button saveButton;
	private Button cancelButton;
	private EditText otHr1Field;
	private EditText otRate1Field;
	private EditText otHr2Field;
	private EditText otRate2Field;

	/**
	 * The Project is the caller's own instance, so the default filling and saves both change it
	 * directly.
	 */
	private final Project project;
	private final Context dialogContext;

	/**
	 * calcMode 1 with reuseLastValues fills zero fields from the saved weekly defaults.
	 */
	public WeeklyOtDialog(Context context, Project p, int calcMode) {
		super(context, R.layout.dialog_ot);

		dialogContext = context;
		setTitle(R.string.dlgTitleWeekly);
		project = p;

		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		otHr1Field = (EditText) findViewById(R.id.valOtHr1);
		otRate1Field = (EditText) findViewById(R.id.valOtRate1);
		otHr2Field = (EditText) findViewById(R.id.valOtHr2);
		otRate2Field = (EditText) findViewById(R.id.valOtRate2);

		// Select-all on focus lets typing replace a value. The click handlers in onClick re-select
		// when a tap lands on a field that already has focus.
		otHr1Field.setSelectAllOnFocus(true);
		otHr1Field.setOnClickListener(this);
		
		otRate1Field.setSelectAllOnFocus(true);
		otRate1Field.setOnClickListener(this);
		
		otHr2Field.setSelectAllOnFocus(true);
		otHr2Field.setOnClickListener(this);
		
		otRate2Field.setSelectAllOnFocus(true);
		otRate2Field.setOnClickListener(this);
		
		// fill unset overtime values from the saved defaults
		if (reuseLastValues && (1 == calcMode)) {
			// Values already set on the Project are kept. An absent preference key gives 0.0f, so
			// that field stays zero.
			if (project.getWeeklyOtHr1() == 0.0f) {
				project.setWeeklyOtHr1(prefs.getFloat(Project.prefWeeklyOtHr1, 0.0f));
			}
			if (project.getWeeklyOtRate1() == 0.0f) {
				project.setWeeklyOtRate1(prefs.getFloat(Project.prefWeeklyOtRate1, 0.0f));
			}
			if (project.getWeeklyOtHr2() == 0.0f) {
				project.setWeeklyOtHr2(prefs.getFloat(Project.prefWeeklyOtHr2, 0.0f));
			}
			if (project.getWeeklyOtRate2() == 0.0f) {
				project.setWeeklyOtRate2(prefs.getFloat(Project.prefWeeklyOtRate2, 0.0f));
			}
		}

		otHr1Field.setHint(R.string.hintWeeklyOtHr1);
		otRate1Field.setHint(R.string.hintWeeklyOtRate1);
		otHr2Field.setHint(R.string.hintWeeklyOtHr2);
		otRate2Field.setHint(R.string.hintWeeklyOtRate2);

		// The text is set after the default filling, so the loaded defaults appear in the fields.
		otHr1Field.setText(FormatUtils.formatOrEmpty(project.getWeeklyOtHr1()));
		otRate1Field.setText(FormatUtils.formatOrEmpty(project.getWeeklyOtRate1()));
		otHr2Field.setText(FormatUtils.formatOrEmpty(project.getWeeklyOtHr2()));
		otRate2Field.setText(FormatUtils.formatOrEmpty(project.getWeeklyOtRate2()));

	}

	@Override
	public final void onClick(View v) {
		if (v == saveButton) {

			// Storing happens before the checks, so a rejected save leaves the typed numbers on
			// the Project while the dialog stays open.
			project.setWeeklyOtHr1(FormatUtils.parseFloat(otHr1Field.getText().toString()));
			project.setWeeklyOtRate1(FormatUtils.parseFloat(otRate1Field.getText().toString()));
			project.setWeeklyOtHr2(FormatUtils.parseFloat(otHr2Field.getText().toString()));
			project.setWeeklyOtRate2(FormatUtils.parseFloat(otRate2Field.getText().toString()));
			
			// Tier 1 is accepted only when hours and rate are both zero or both non-zero. For
			// example, hours 40 with rate 0 shows msgOt1.
			if (((project.getWeeklyOtHr1() != 0.0f)
					&& (project.getWeeklyOtRate1() == 0.0f))
					|| ((project.getWeeklyOtHr1() == 0.0f)
					&& (project.getWeeklyOtRate1() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt1);
				dialog.show();
			}else
			if (((project.getWeeklyOtHr2() != 0.0f)
					&& (project.getWeeklyOtRate2() == 0.0f))
					|| ((project.getWeeklyOtHr2() == 0.0f)
					&& (project.getWeeklyOtRate2() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt2);
				dialog.show();
			}else
			if (((project.getWeeklyOtHr2() != 0.0f))
					&& (project.getWeeklyOtHr1() > project.getWeeklyOtHr2())) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt);
				dialog.show();
			} else{
				// If no callback is set, a valid save does not close the dialog.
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
		}

	}

}
