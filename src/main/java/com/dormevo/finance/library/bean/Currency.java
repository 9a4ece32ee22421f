/*
 * Mutable bean for one currency: its code, sign, description and default flag. CurrencyDao maps
 * these four properties to the currency table's columns and CurrencyAdapter shows them in list
 * rows.
 */
package com.dormevo.finance.library.bean;

/** Currency entity bean */
public final class Currency {

	private String code;
	private String sign;
	private String desc;
	/**
	 * True for the currency that CurrencyAdapter marks with its default icon.
	 */
	private boolean isDefault;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public String toString() {
		return "Currency [code=" + code + ", sign=" + sign + ", desc=" + desc
				+ ", isDefault=" + isDefault + "]";
	}



}
