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
        double parseDouble = FormatUtils.parseDouble((String) obj);
        double applyPercent = InvoiceBuilder.applyPercent(this.activity.invoice.getTimeTotal(), parseDouble);
        this.activity.invoice.setDiscountRate(parseDouble);
        this.activity.invoice.setDiscountAmt(applyPercent);
        this.activity.discountText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getDiscountAmt(), this.activity.currencySign) + "(" + this.activity.invoice.getDiscountRate() + "%)");
        double applyPercent2 = InvoiceBuilder.applyPercent(this.activity.invoice.getSubtotal() - this.activity.invoice.getDiscountAmt(), this.activity.invoice.getTaxRate());
        this.activity.invoice.setTaxAmt(applyPercent2);
        this.activity.invoice.setTotal(InvoiceBuilder.roundAmount((this.activity.invoice.getSubtotal() + applyPercent2) - applyPercent));
        this.activity.invoice.setDue(InvoiceBuilder.subtractAmounts(this.activity.invoice.getTotal(), this.activity.invoice.getPaid()));
        this.activity.dueText.setText(FormatUtils.formatWithLiteral(this.activity.invoice.getDue(), this.activity.currencySign));
        this.activity.taxAmountText.setText(FormatUtils.formatWithLiteral(applyPercent2, this.activity.currencySign) + "(" + this.activity.invoice.getTaxRate() + "%)");
    }
}
