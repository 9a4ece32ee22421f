/*
 * Lets the user edit a Project's two biweekly overtime tiers, each an hours value and a rate. The
 * constructor may first fill empty values from saved preferences, then shows the Project's values.
 * onClick writes the fields back into that same Project, checks them, and calls the inherited
 * callback only when every check passes. The caller's Project carries the result back, and onDone
 * signals that it is ready.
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

public final class BiweeklyOtDialog extends BaseTimeDialog implements
		View.OnClickListener {

	private Button saveButton;
	private Button cancelButton;
	private EditText otHr1Field;
	private EditText otRate1Field;
	private EditText otHr2Field;
	private EditText otRate2Field;

	/**
	 * The reference is kept as given, so every setter call here, including the default filling,
	 * changes the caller's Project directly.
	 */
	private final Project project;
	private final Context dialogContext;

	/**
	 * calcMode 1 together with reuseLastValues turns on filling in values from saved preferences.
	 */
	public BiweeklyOtDialog(Context context, Project p, int calcMode) {
		super(context, R.layout.dialog_ot);

		dialogContext = context;
		setTitle(R.string.dlgTitleBiweekly);
		project = p;

		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);

		otHr1Field = (EditText) findViewById(R.id.valOtHr1);
		otRate1Field = (EditText) findViewById(R.id.valOtRate1);
		otHr2Field = (EditText) findViewById(R.id.valOtHr2);
		otRate2Field = (EditText) findViewById(R.id.valOtRate2);

		// Select-all on focus lets a typed value replace the old one. The click listeners cover
		// taps on a field that already has focus, since no focus change happens then.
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
			// A value already on the Project always wins over the preference. When the key is
			// missing, 0.0f comes back and the field stays zero.
			if (project.getBiweeklyOtHr1() == 0.0f) {
				project.setBiweeklyOtHr1(prefs.getFloat(Project.prefBiweeklyOtHr1, 0.0f));
			}
			if (project.getBiweeklyOtRate1() == 0.0f) {
				project.setBiweeklyOtRate1(prefs.getFloat(Project.prefBiweeklyOtRate1, 0.0f));
			}
			if (project.getBiweeklyOtHr2() == 0.0f) {
				project.setBiweeklyOtHr2(prefs.getFloat(Project.prefBiweeklyOtHr2, 0.0f));
			}
			if (project.getBiweeklyOtRate2() == 0.0f) {
				project.setBiweeklyOtRate2(prefs.getFloat(Project.prefBiweeklyOtRate2, 0.0f));
			}
		}

		otHr1Field.setHint(R.string.hintBiweeklyOtHr1);
		otRate1Field.setHint(R.string.hintBiweeklyOtRate1);
		otHr2Field.setHint(R.string.hintBiweeklyOtHr2);
		otRate2Field.setHint(R.string.hintBiweeklyOtRate2);

		otHr1Field.setText(FormatUtils.formatOrEmpty(project.getBiweeklyOtHr1()));
		otRate1Field.setText(FormatUtils.formatOrEmpty(project.getBiweeklyOtRate1()));
		otHr2Field.setText(FormatUtils.formatOrEmpty(project.getBiweeklyOtHr2()));
		otRate2Field.setText(FormatUtils.formatOrEmpty(project.getBiweeklyOtRate2()));

	}

	@Override
	public final void onClick(View v) {
		if (v == saveButton) {

			// All four values are stored before any check runs. On a rejected save the Project
			// already holds the entered numbers while the dialog stays open.
			project.setBiweeklyOtHr1(FormatUtils.parseFloat(otHr1Field.getText().toString()));
			project.setBiweeklyOtRate1(FormatUtils.parseFloat(otRate1Field.getText().toString()));
			project.setBiweeklyOtHr2(FormatUtils.parseFloat(otHr2Field.getText().toString()));
			project.setBiweeklyOtRate2(FormatUtils.parseFloat(otRate2Field.getText().toString()));
			
			// Tier 1 must be a complete pair, with hours and rate both zero or both non-zero. For
			// example, hours 8 with rate 0 shows msgOt1 and ends the save.
			if (((project.getBiweeklyOtHr1() != 0.0f)
					&& (project.getBiweeklyOtRate1() == 0.0f))
					|| ((project.getBiweeklyOtHr1() == 0.0f)
					&& (project.getBiweeklyOtRate1() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt1);
				dialog.show();
			}else
			if (((project.getBiweeklyOtHr2() != 0.0f)
					&& (project.getBiweeklyOtRate2() == 0.0f))
					|| ((project.getBiweeklyOtHr2() == 0.0f)
					&& (project.getBiweeklyOtRate2() != 0.0f))) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt2);
				dialog.show();
			}else
			if (((project.getBiweeklyOtHr2() != 0.0f))
					&& (project.getBiweeklyOtHr1() > project.getBiweeklyOtHr2())) {
				MessageDialog dialog = new MessageDialog(dialogContext);
				dialog.setMessageRes(R.string.msgOt);
				dialog.show();
			} else{
				// With no callback set, a valid save neither notifies nor closes the dialog.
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
