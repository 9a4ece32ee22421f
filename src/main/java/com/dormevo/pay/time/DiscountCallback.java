/*
 * Applies a discount percentage typed by the user to the invoice being edited. It then recomputes
 * the dependent amounts in order (discount amount, tax amount, total, due) and updates the
 * discount, due and tax labels.
 */
package com.dormevo.pay.time;

import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.export.InvoiceBuilder;

final class DiscountCallback implements ResultListener {
    final InvoiceAddActivity activity;

    DiscountCallback(InvoiceAddActivity invoiceAddActivity) {
        this.activity = invoiceAddActivity;
    }

    @Override
    public final void onResult(Object obj) {
        double rate = FormatUtils.parseDouble((String) obj);
        // The discount is taken from getTimeTotal(), while tax below is taken from the subtotal
        // less the discount, so the two use different bases.
        double discountAmt = InvoiceBuilder.applyPercent(this.activity.invoice.getTimeTotal(), rate);
        this.activity.invoice.setDiscountRate(rate);
        this.activity.invoice.setDiscountAmt(discountAmt);
        this.activity.discountText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getDiscountAmt(), this.activity.currencySign) + "(" + this.activity.invoice.getDiscountRate() + "%)");
        // Tax has to be recomputed here because its base is subtotal minus discount; leaving it
        // would keep a tax amount built on the old discount.
        double taxAmt = InvoiceBuilder.applyPercent(this.activity.invoice.getSubtotal() - this.activity.invoice.getDiscountAmt(), this.activity.invoice.getTaxRate());
        this.activity.invoice.setTaxAmt(taxAmt);
        // The total is subtotal plus tax minus discount, rounded. Due is the total less what was
        // paid, so it must be computed after the total.
        this.activity.invoice.setTotal(InvoiceBuilder.roundAmount((this.activity.invoice.getSubtotal() + taxAmt) - discountAmt));
        this.activity.invoice.setDue(InvoiceBuilder.subtractAmounts(this.activity.invoice.getTotal(), this.activity.invoice.getPaid()));
        this.activity.dueText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getDue(), this.activity.currencySign));
        this.activity.taxAmountText.setText(FormatUtils.formatWithLiteral(taxAmt, this.activity.currencySign) + "(" + this.activity.invoice.getTaxRate() + "%)");
    }
}
