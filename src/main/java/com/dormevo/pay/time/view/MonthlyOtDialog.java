/*
 * Edits a Project's two monthly overtime tiers, each hours and a rate. The constructor can copy
 * saved defaults into unset values before showing them. onClick saves every field into the
 * caller's Project in place, then validates tier 1, tier 2 and their order. Only a fully valid
 * save fires the inherited callback and closes.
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

public final class MonthlyOtDialog extends BaseTimeDialog implements View.OnClickListener {

	private Button saveButton;
	private Button cancelButton;
	private EditText otHr1Field;
	private EditText otRate1Field;
	private EditText otHr2Field;
	private EditText otRate2Field;

	/**
	 * The caller's instance is held by reference, so every change here, even during construction,
	 * is visible to the caller.
	 */
	private final Project project;
	private final Context dialogContext;

	/**
	 * Only calcMode 1 with reuseLastValues loads saved defaults into the zero fields.
	 */
	public MonthlyOtDialog(Context context, Project p, int calcMode) {
		super(context, R.layout.dialog_ot);

		dialogContext = context;
		setTitle(R.string.dlgTitleMonthly);
		project = p;

		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		otHr1Field = (EditText) findViewById(R.id.valOtHr1);
		otRate1Field = (EditText) findViewById(R.id.valOtRate1);
		otHr2Field = (EditText) findViewById(R.id.valOtHr2);
		otRate2Field = (EditText) findViewById(R.id.valOtRate2);

		// Select-all on focus plus the click handlers keep a field's whole content selected,
		// whether it gains focus or is tapped again while focused.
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
			// Preference values only replace zeros. A missing key returns 0.0f, which leaves the
			// field as it was.
			if (project.getMonthlyOtHr1() == 0.0f) {
				project.setMonthlyOtHr1(prefs.getFloat(Project.prefMonthlyOtHr1, 0.0f));
			}
			if (project.getMonthlyOtRate1() == 0.0f) {
				project.setMonthlyOtRate1(prefs.getFloat(Project.prefMonthlyOtRate1, 0.0f));
			}
			if (project.getMonthlyOtHr2() == 0.0f) {
				project.setMonthlyOtHr2(prefs.getFloat(Project.prefMonthlyOtHr2, 0.0f));
			}
			if (project.getMonthlyOtRate2() == 0.0f) {
				project.setMonthlyOtRate2(prefs.getFloat(Project.prefMonthlyOtRate2, 0.0f));
			}
		}

		otHr1Field.setHint(R.string.hintMonthlyOtHr1);
		otRate1Field.setHint(R.string.hintMonthlyOtRate1);
		otHr2Field.setHint(R.string.hintMonthlyOtHr2);
		otRate2Field.setHint(R.string.hintMonthlyOtRate2);

		// The fields are filled after the default loading so that they show the merged values.
		otHr1Field.setText(FormatUtils.formatOrEmpty(project.getMonthlyOtHr1()));
		otRate1Field.setText(FormatUtils.formatOrEmpty(project.getMonthlyOtRate1()));
		otHr2Field.setText(FormatUtils.formatOrEmpty(project.getMonthlyOtHr2()));
		otRate2Field.setText(FormatUtils.formatOrEmpty(project.getMonthlyOtRate2()));

	}

	@Override
	public final void onClick(View v) {
		if (v == saveButton) {

			// Writing happens before validation, so a rejected save keeps the typed values on the
			// Project while the dialog remains open.
			project.setMonthlyOtHr1(FormatUtils.parseFloat(otHr1Field.getText().toString()));
			project.setMonthlyOtRate1(FormatUtils.parseFloat(otRate1Field.getText().toString()));
			project.setMonthlyOtHr2(FormatUtils.parseFloat(otHr2Field.getText().toString()));
			project.setMonthlyOtRate2(FormatUtils.parseFloat(otRate2Field.getText().toString()));
			
			// Tier 1 passes only when hours and rate are both zero or both non-zero. For example,
			// rate 1.5 with hours 0 shows msgOt1.
			if (((project.getMonthlyOtHr1() != 0.0f)
					&& (project.getMonthlyOtRate1() == 0.0f))
					|| ((project.getMonthlyOtHr1() == 0.0f)
					&& (project.getMonthlyOtRate1() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt1);
				dialog.show();
			}else
			if (((project.getMonthlyOtHr2() != 0.0f)
					&& (project.getMonthlyOtRate2() == 0.0f))
					|| ((project.getMonthlyOtHr2() == 0.0f)
					&& (project.getMonthlyOtRate2() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt2);
				dialog.show();
			}else
			if (((project.getMonthlyOtHr2() != 0.0f))
					&& (project.getMonthlyOtHr1() > project.getMonthlyOtHr2())) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt);
				dialog.show();
			} else{
				// If no callback is set, a passing save has no effect beyond the values already
				// written.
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
