package com.dormevo.finance.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.StringResourceIds;
import com.dormevo.finance.library.bean.Currency;

/**
 * Dialog used to edit currency.
 * 
 */
public final class CurrencyEditDialog extends BaseDialog implements View.OnClickListener {

	private Button saveButton, deleteButton, cancelButton;
	private EditText codeField, signField, descField;
	private LinearLayout deleteLayout;

	private Currency currency;
	private final int mode;

	/**
	 * Fills the fields from the given currency, or creates an empty one so save always has an
	 * object to write into.
	 */
	private final void showData() {
		if (currency != null) {
			codeField.setText(currency.getCode());
			signField.setText(currency.getSign());
			descField.setText(currency.getDesc());
		} else {
			// default to empty currency type object.
			currency = new Currency();
		}
	}

	/**
	 * Default constructor.
	 * 
	 * @param ctx
	 *            the parent context.
	 * @param currency
	 *            the currency object to edit.
	 * @param mode
	 *            the dialog mode to display.
	 */
	public CurrencyEditDialog(Context ctx, Currency currency, int mode) {
		super(ctx, LayoutResources.dialog_currency_edit);
		this.mode = mode;
		this.currency = currency;
		// do basic setup
		this.saveButton = (Button) this.findViewById(IdResources.btnSave);
		saveButton.setOnClickListener(this);
		this.deleteButton = (Button) this.findViewById(IdResources.btnDelete);
		this.deleteButton.setOnClickListener(this);
		this.cancelButton = (Button) this.findViewById(IdResources.btnCancel);
		this.cancelButton.setOnClickListener(this);

		this.codeField = (EditText) this.findViewById(IdResources.valCurrencyCode);
		this.codeField.setOnClickListener(this);
		this.signField = (EditText) this.findViewById(IdResources.valCurrencySign);
		this.signField.setOnClickListener(this);
		this.descField = (EditText) this.findViewById(IdResources.valCurrencyDesc);
		descField.setOnClickListener(this);

		this.codeField.setSelectAllOnFocus(true);
		this.signField.setSelectAllOnFocus(true);
		this.descField.setSelectAllOnFocus(true);

		// only show this button if the mode is edit (2)
		this.deleteLayout = (LinearLayout) findViewById(IdResources.layoutDelete);
		// Mode 2 shows the delete row; every other mode keeps the layout's default visibility.
		if (2 == mode) {
			deleteLayout.setVisibility(View.VISIBLE);
		}
		// Runs last because it needs the fields found above.
		this.showData();
	}

	/**
	 * Validate the currency input
	 */
	private boolean validate() {
		boolean valid = true;
		if (TextUtils.isEmpty(this.currency.getCode())) {
			valid = false;
			this.codeField.setError(resources.getString(StringResourceIds.errorEmpty));
			return valid;
		}
		if (TextUtils.isEmpty(this.currency.getSign())) {
			valid = false;
			this.signField.setError(resources.getString(StringResourceIds.errorEmpty));
			return valid;
		}
		if (TextUtils.isEmpty(this.currency.getDesc())) {
			valid = false;
			this.descField.setError(resources.getString(StringResourceIds.errorEmpty));
			return valid;
		}
		return valid;
	}

	/**
	 * On click listener method used to execute the commands for the different buttons used in the
	 * currency dialog.
	 * 
	 * @param v
	 *            view that triggered the listener.
	 */
	public final void onClick(View v) {
		if (v == this.saveButton) {
			// The entered text is copied into the currency before validation, so the object
			// changes even when validation fails.
			this.currency.setCode(this.codeField.getText().toString());
			this.currency.setSign(this.signField.getText().toString());
			this.currency.setDesc(this.descField.getText().toString());

			// in edit mode the edit listener gets the currency, otherwise the save listener
			if (2 == this.mode) {
				// On failure the dialog stays open with the error shown.
				if (this.validate()) {
					if (this.editListener != null) {
						this.editListener.onEdit(this.currency);
					}
					this.dismiss();
				}
			} else {
				if (this.validate()) {
					if (this.saveListener != null) {
						// In every mode other than 2 the save listener receives the currency.
						this.saveListener.onSave(this.currency);
					}
					this.dismiss();
				}
			}
		} else if (v == this.deleteButton) {
			if (this.deleteListener != null) {
				this.deleteListener.onDelete();
			}
			// Delete closes the dialog even with no listener set.
			this.dismiss();
		} else if (v == this.cancelButton) {
			this.dismiss();
		} else if (v == this.codeField) {
			this.codeField.selectAll();
		} else if (v == this.signField) {
			this.signField.selectAll();
		} else if (v == this.descField) {
			this.descField.selectAll();
		}

	}

	/**
	 * Listener used when deleting a currency type object.
	 */
	private DeleteListener deleteListener;

	public final void setDeleteListener(DeleteListener listener) {
		this.deleteListener = listener;
	}

	/**
	 * Listener used when saving a currency object
	 */
	private SaveListener saveListener;

	public final void setSaveListener(SaveListener listener) {
		this.saveListener = listener;
	}

	/**
	 * Listener used when editing a currency type object.
	 */
	private EditListener editListener;

	public final void setEditListener(EditListener listener) {
		this.editListener = listener;
	}
}
