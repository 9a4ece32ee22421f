/*
 * Applies a chosen tax to the invoice being edited. It stores the tax name, number and deduction
 * flag and sets the rate, then recomputes tax amount, total and due and refreshes the tax name,
 * due and tax amount labels.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.export.InvoiceBuilder;

final class TaxSelectedCallback implements ResultListener {
    final InvoiceAddActivity activity;

    TaxSelectedCallback(InvoiceAddActivity invoiceAddActivity) {
        this.activity = invoiceAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        // values: rate, name, number, deduction flag
        String[] values = (String[]) obj;
        this.activity.invoice.setTaxName(values[1]);
        this.activity.invoice.setTaxNum(values[2]);
        // Boolean.parseBoolean yields true only for the text "true" in any letter case; anything
        // else, null included, gives false.
        this.activity.invoice.setTaxDeduction(Boolean.parseBoolean(values[3]));
        // A deduction is stored as a negative rate, so the tax amount below comes out negative and
        // lowers the total. For example, a rate of 5 with the flag set is kept as -5.
        if (this.activity.invoice.isTaxDeduction()) {
            this.activity.invoice.setTaxRate(-FormatUtils.parseDouble(values[0]));
        } else {
            this.activity.invoice.setTaxRate(FormatUtils.parseDouble(values[0]));
        }
        // Tax is charged on the subtotal less the discount, the same base the discount callback
        // uses, so both paths reach the same total.
        double taxAmt = InvoiceBuilder.applyPercent(this.activity.invoice.getSubtotal() - this.activity.invoice.getDiscountAmt(), this.activity.invoice.getTaxRate());
        this.activity.invoice.setTaxAmt(taxAmt);
        this.activity.invoice.setTotal(InvoiceBuilder.roundAmount((this.activity.invoice.getSubtotal() + taxAmt) - this.activity.invoice.getDiscountAmt()));
        // Due follows the new total, less what has already been paid.
        this.activity.invoice.setDue(InvoiceBuilder.subtractAmounts(this.activity.invoice.getTotal(), this.activity.invoice.getPaid()));
        this.activity.taxNameText.setText(this.activity.invoice.getTaxName());
        this.activity.dueText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getDue(), this.activity.currencySign));
        this.activity.taxAmountText.setText(FormatUtils.formatWithLiteral(taxAmt, this.activity.currencySign) + "(" + this.activity.invoice.getTaxRate() + "%)");
    }
}
