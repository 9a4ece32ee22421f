package com.dormevo.finance.library.view;

/**
 * Callback interface for when the dialog gets entered license.
 */
public interface LicenseListener {

	/**
	 * Receives the non-empty key text exactly as typed.
	 */
	public void onLicenseEntered(String license);
}
