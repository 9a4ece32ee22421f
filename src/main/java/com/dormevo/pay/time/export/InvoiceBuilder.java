/*
 * Rounds money to two decimal places using decimal BigDecimal arithmetic with HALF_UP, and builds
 * a display-ready Invoice for PDF export. buildInvoice copies values from an existing Invoice,
 * reads company details, the logo file name and the hour format from default shared preferences,
 * and loads localized labels from string resources. It then walks the time, expense and mileage
 * lists and writes formatted text onto those same objects. At the same time it sums each section's
 * amounts and durations into totals, and these totals are formatted onto the new invoice.
 */
package com.dormevo.pay.time.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.bean.Company;
import com.dormevo.pay.time.bean.Expense;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Mileage;
import com.dormevo.pay.time.bean.Time;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;

/**
 * Amount rounding and building of invoices for PDF output.
 */
public final class InvoiceBuilder extends FormatUtils {

	/**
	 * Round the input number to 2 decimals.
	 *
	 * @param aInputNum
	 *            the input number
	 * @return return rounded value
	 */
	public static double roundAmount(double aInputNum) {
		BigDecimal originalBigDec, roundedBigDec;
		// BigDecimal.valueOf takes the double's decimal text, so 2.675, stored just below it in
		// binary, rounds to 2.68.
		originalBigDec = BigDecimal.valueOf(aInputNum);
		// HALF_UP rounds exact ties away from zero, so 1.005 gives 1.01 and -1.005 gives -1.01;
		// doubleValue then converts the two-decimal result back to the nearest double.
		roundedBigDec = originalBigDec.setScale(2, BigDecimal.ROUND_HALF_UP);
		return roundedBigDec.doubleValue();
	}

	/**
	 * two digits after subtract.
	 * 
	 * @param aNum1
	 *            number1
	 * @param aNum2
	 *            number2
	 * @return subtracted result
	 */
	public static double subtractAmounts(double aNum1, double aNum2) {
		// Subtracts in decimal and rounds once at the end, so 0.3 minus 0.1 returns 0.2 instead of
		// the 0.19999999999999998 that plain double subtraction gives.
		BigDecimal bdNum1 = BigDecimal.valueOf(aNum1);
		BigDecimal bdNum2 = BigDecimal.valueOf(aNum2);
		BigDecimal roundedBigDec = bdNum1.subtract(bdNum2).setScale(2, BigDecimal.ROUND_HALF_UP);
		return roundedBigDec.doubleValue();
	}

	/**
	 * apply rate to the two digits total amount.
	 * 
	 * @param aNum
	 *            total
	 * @param aRate
	 *            rate
	 * @return result
	 */
	public static double applyPercent(double aNum, double aRate) {
		BigDecimal bdTotal = BigDecimal.valueOf(aNum);
		BigDecimal bdRate = BigDecimal.valueOf(aRate);
		// Multiplies first and rounds only during the division by 100. For 19.99 at a rate of
		// 8.25, the product is 164.9175, dividing gives 1.649175, and HALF_UP at scale 2 returns
		// 1.65; 200 at 7.5 gives 15.0.
		BigDecimal roundedBigDec = bdTotal.multiply(bdRate).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
		return roundedBigDec.doubleValue();
	}

	/**
	 * The for-each loops below need the old invoice's time list, oldExpense and oldMileage to be
	 * non-null, or they throw NullPointerException. An empty list simply gives a zero total for
	 * that section.
	 */
	public static Invoice buildInvoice(Context context, Invoice oldInvoice, List<Expense> oldExpense,
			List<Mileage> oldMileage, String aDateFormat, String aTimeFormat, String formatAmountType) {
		Invoice invoice = new Invoice();
		invoice.setClient(oldInvoice.getClient());
		invoice.setTimes(oldInvoice.getTimes());
		invoice.setExpenses(oldExpense);
		invoice.setMileages(oldMileage);

		invoice.setInvoiceNum(oldInvoice.getInvoiceNum());
		invoice.setTaxName(oldInvoice.getTaxName());
		invoice.setTaxNum(oldInvoice.getTaxNum());
		invoice.setComments(oldInvoice.getComments());

		Company company = new Company();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing preference key yields an empty string, so unset company details show up blank
		// instead of null.
		company.setName(preferences.getString("companyName", ""));
		company.setAddress1(preferences.getString("compAdd1", ""));
		company.setAddress2(preferences.getString("compAdd2", ""));
		company.setAddress3(preferences.getString("compAdd3", ""));
		company.setPhone(preferences.getString("compPhone", ""));
		company.setFax(preferences.getString("compFax", ""));
		company.setWeb(preferences.getString("compWeb", ""));
		company.setEmail(preferences.getString("compEmail", ""));
		invoice.setCompany(company);

		String logoName = preferences.getString("prefLogoName", "");
		if (!TextUtils.isEmpty(logoName)) {
			// decodeFile returns null when the file is missing or cannot be decoded, and in that
			// case the logo string is simply left unset.
			Bitmap bitmap = BitmapFactory.decodeFile(StoragePaths.appDirectory + "/" + logoName);
			if (bitmap != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 has no effect here; Base64.DEFAULT
				// breaks the encoded text into lines.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
				String stringBitmap = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
				invoice.setLogoString(stringBitmap);
			}
		}

		invoice.setStrDue(FormatUtils.formatWithLiteral(oldInvoice.getDue(), formatAmountType));
		invoice.setStrPaid(FormatUtils.formatWithLiteral(oldInvoice.getPaid(), formatAmountType));
		invoice.setStrSubTotal(FormatUtils.formatWithLiteral(oldInvoice.getSubtotal(), formatAmountType));

		// The discount row depends on the discount amount being positive. The tax row depends on a
		// nonzero tax rate, so a nonzero rate with a zero tax amount still shows tax.
		invoice.setHasDiscount(oldInvoice.getDiscountAmt() > 0);
		invoice.setStrDiscountAmt(FormatUtils.formatWithLiteral(oldInvoice.getDiscountAmt(), formatAmountType));
		invoice.setStrDiscountRate(FormatUtils.formatOneDecimal(oldInvoice.getDiscountRate()));

		invoice.setHasTax(oldInvoice.getTaxRate() != 0);
		invoice.setStrTaxAmt(FormatUtils.formatWithLiteral(oldInvoice.getTaxAmt(), formatAmountType));
		invoice.setStrTaxRate(FormatUtils.formatOneDecimal(oldInvoice.getTaxRate()));
		invoice.setStrTotal(FormatUtils.formatWithLiteral(oldInvoice.getTotal(), formatAmountType));

		invoice.setDueDate(DateUtils.formatDate(oldInvoice.getDueDate(), aDateFormat));
		invoice.setCreateDate(DateUtils.formatDate(oldInvoice.getCreateDate(), aDateFormat));

		// The invoice title comes from the old invoice; every other label comes from string
		// resources in the context's locale.
		invoice.setLbInvoice(oldInvoice.getPdfTitle());
		invoice.setLbBillTo(context.getString(R.string.lbBillTo));
		invoice.setLbCreateDate(context.getString(R.string.lbInvoiceDate));
		invoice.setLbInvoiceNo(context.getString(R.string.lbInvoiceNum));
		invoice.setLbDueDate(context.getString(R.string.lbDueDate));

		invoice.setLbTimeIn(context.getString(R.string.lbTimeIn));
		invoice.setLbTimeOut(context.getString(R.string.lbTimeOut));
		invoice.setLbProject(context.getString(R.string.lbProject));
		invoice.setLbNote(context.getString(R.string.lbNote));
		invoice.setLbComment(context.getString(R.string.lbComments));
		invoice.setLbHours(context.getString(R.string.lbHours));
		invoice.setLbOt(context.getString(R.string.lbOt));
		invoice.setLbBreak(context.getString(R.string.lbBreak));
		invoice.setLbRate(context.getString(R.string.lbRate));
		invoice.setLbAmount(context.getString(R.string.lbAmount));
		invoice.setLbSubTotal(context.getString(R.string.lbSubtotal));
		invoice.setLbTotal(context.getString(R.string.lbTotal));
		invoice.setLbPaid(context.getString(R.string.lbPaid));
		invoice.setLbDue(context.getString(R.string.lbDue));

		invoice.setLbDiscount(context.getString(R.string.lbDiscount));
		invoice.setLbTaxNum(context.getString(R.string.lbTaxNum));
		invoice.setLbReferenceNum(context.getString(R.string.lbReferenceNum));

		invoice.setLbDate(context.getString(R.string.lbDate));
		invoice.setLbCategory(context.getString(R.string.exCategory));

		invoice.setLbMileage(context.getString(R.string.lbMileage));
		invoice.setLbStartMileage(context.getString(R.string.lbStartMileage));
		invoice.setLbEndMileage(context.getString(R.string.lbEndMileage));
		invoice.setLbMlRate(context.getString(R.string.mlRate));

		// These totals are summed from the individual entries, not taken from the old invoice's
		// subtotal, so they reflect exactly the entries in the lists.
		double tTotal = 0;

		int tWorkingTotal = 0, tOvertimeTotal = 0, tBreakTotal = 0;
		// Defaults to false when the preference is unset; the same flag formats each entry
		// duration and the three duration totals.
		boolean hour24Format = preferences.getBoolean("prefHourFormat", false);
		for (Time t : invoice.getTimes()) {
			t.setPdfWorking(FormatUtils.formatDuration(hour24Format, t.getWorking()));
			t.setPdfBreaks(FormatUtils.formatDuration(hour24Format, t.getBreaks()));
			t.setPdfOverTime(FormatUtils.formatDuration(hour24Format, t.getOverTime()));

			t.setPdfFromTime(DateUtils.formatDate(t.getDate1(), aDateFormat) + " "
					+ DateUtils.formatTime(t.getTime1(), aTimeFormat));
			t.setPdfToTime(DateUtils.formatDate(t.getDate2(), aDateFormat) + " "
					+ DateUtils.formatTime(t.getTime2(), aTimeFormat));

			t.setPdfRate(FormatUtils.formatWithLiteral(t.getAmountPerhour(), formatAmountType));
			t.setPdfAmount(FormatUtils.formatWithLiteral(t.getAmount(), formatAmountType));
			// Totals are summed from the raw numbers, not from the formatted strings just set.
			tTotal += t.getAmount();
			tWorkingTotal += t.getWorking();
			tOvertimeTotal += t.getOverTime();
			tBreakTotal += t.getBreaks();
		}

		double exTotal = 0;
		for (Expense e : invoice.getExpenses()) {
			// Replaces the stored date and time with their formatted text in place, so these
			// Expense objects no longer hold the raw values afterwards.
			e.setExpenseDate(DateUtils.formatDate(e.getExpenseDate(), aDateFormat));
			e.setExpenseTime(DateUtils.formatTime(e.getExpenseTime(), aTimeFormat));
			e.setPdfAmount(FormatUtils.formatWithLiteral(e.getAmount(), formatAmountType));
			exTotal += e.getAmount();
		}

		double mlTotal = 0;
		// Set when any mileage has non-null, non-empty notes; otherwise the mileage note label is
		// left unset.
		boolean showNote = false;
		for (Mileage m : invoice.getMileages()) {
			m.setMileageDate(DateUtils.formatDate(m.getMileageDate(), aDateFormat));
			m.setMileageTime(DateUtils.formatTime(m.getMileageTime(), aTimeFormat));
			m.setPdfRate(FormatUtils.formatWithLiteral(m.getRate(), formatAmountType));
			m.setPdfMileage(FormatUtils.formatUS(m.getMileage()));
			m.setPdfStartMileage(FormatUtils.formatUS(m.getStartMileage()));
			m.setPdfEndMileage(FormatUtils.formatUS(m.getEndMileage()));
			m.setPdfAmount(FormatUtils.formatWithLiteral(m.getAmount(), formatAmountType));
			mlTotal += m.getAmount();
			if (!TextUtils.isEmpty(m.getNotes())) {
				showNote = true;
			}
		}
		if (showNote) {
			invoice.setLbMlNote(context.getString(R.string.lbNote));
		}

		// Durations are summed as ints before formatting, so one formatDuration call renders each
		// total.
		invoice.setStrTimeAmt(FormatUtils.formatWithLiteral(tTotal, formatAmountType));
		invoice.setStrTimeHour(FormatUtils.formatDuration(hour24Format, tWorkingTotal));
		invoice.setStrTimeOt(FormatUtils.formatDuration(hour24Format, tOvertimeTotal));
		invoice.setStrTimeBreak(FormatUtils.formatDuration(hour24Format, tBreakTotal));

		invoice.setStrExpenseAmt(FormatUtils.formatWithLiteral(exTotal, formatAmountType));

		invoice.setStrMileageAmt(FormatUtils.formatWithLiteral(mlTotal, formatAmountType));

		return invoice;
	}

}
