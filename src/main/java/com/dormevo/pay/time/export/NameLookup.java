package com.dormevo.pay.time.export;

import android.content.Context;

import com.dormevo.pay.time.R;

import java.util.Set;

/**
 * A utility class for looking up display names from string array resources.
 */
public final class NameLookup {

	private final Context context;
	private final String[] billMethodNames;
	private final String[] timesheetStatusNames;
	private final String[] exportDataNames;
	private final String[] invoiceDataNames;

	/**
	 * Creates an instance for looking up names from string array resources.
	 * 
	 * @param context
	 *            the application context
	 */
	public NameLookup(final Context context) {

		// All four arrays are loaded once here, so a change of locale after construction is not
		// reflected.
		this.context = context;
		billMethodNames = this.context.getResources().getStringArray(R.array.billMethodList);
		timesheetStatusNames = this.context.getResources().getStringArray(R.array.timesheetStatus);
		exportDataNames = this.context.getResources().getStringArray(R.array.exportDataName);
		invoiceDataNames = this.context.getResources().getStringArray(R.array.invoiceDataName);
	}

	/**
	 * Returns the bill method name for a bill method id.
	 *
	 * @return string of bill method name
	 * @param aBillMethodId
	 *            bill method id
	 */
	public String getBillMethodName(int aBillMethodId) {
		int index = 0;
		// Ids 1 to 5 map straight to indexes 1 to 5, and ids 10 and 11 to 6 and 7; any other id,
		// including 0, uses the name at index 0. The resource array must keep at least 8 entries
		// in this order.
		switch (aBillMethodId) {
		case 1:
			index = 1;
			break;
		case 2:
			index = 2;
			break;
		case 3:
			index = 3;
			break;
		case 4:
			index = 4;
			break;
		case 5:
			index = 5;
			break;
		case 10:
			index = 6;
			break;
		case 11:
			index = 7;
			break;
		default:
			index = 0;
			break;
		}
		return billMethodNames[index];
	}

	/**
	 * Returns the timesheet status name for a status id.
	 *
	 * @return string of timesheet status
	 * @param aTimesheetStatusId
	 *            timesheet status id
	 */
	public String getTimesheetStatusName(int aTimesheetStatusId) {
		// The status id is used directly as the index, so it must be between 0 and the array
		// length minus one or this throws.
		return timesheetStatusNames[aTimesheetStatusId];
	}

	/**
	 * Format data.
	 *
	 * @param aExportDataKeys
	 *            export data set
	 * @return string of export data
	 */
	public String formatExportData(Set<String> aExportDataKeys) {
		String exportData = "";
		int count = 1;
		// Each key must be a decimal index into the export names array; a non-number throws
		// NumberFormatException and an out-of-range index throws. Output order follows the set's
		// iteration order, and an empty set gives an empty string.
		for (String key : aExportDataKeys) {
			int index = Integer.parseInt(key);
			exportData += exportDataNames[index];
			// A separator is added after every name except the last; for three keys, count runs 1,
			// 2, 3 and commas follow only the first two.
			if (count < aExportDataKeys.size()) {
				exportData += ", ";
			}
			count++;
		}
		return exportData;
	}

	/**
	 * Format data.
	 *
	 * @param aInvoiceDataKeys
	 *            invoice data set
	 * @return string of invoice data
	 */
	public String formatInvoiceData(Set<String> aInvoiceDataKeys) {
		String invoiceData = "";
		int count = 1;
		// Same rules as formatExportData, using the invoice names array.
		for (String key : aInvoiceDataKeys) {
			int index = Integer.parseInt(key);
			invoiceData += invoiceDataNames[index];
			if (count < aInvoiceDataKeys.size()) {
				invoiceData += ", ";
			}
			count++;
		}
		return invoiceData;
	}

}
