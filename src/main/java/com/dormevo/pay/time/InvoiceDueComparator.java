package com.dormevo.pay.time;

import com.dormevo.pay.time.bean.Invoice;

import java.util.Comparator;

final class InvoiceDueComparator implements Comparator {
    final InvoiceListActivity activity;
    final int sortOrder;

    InvoiceDueComparator(InvoiceListActivity invoiceListActivity, int i) {
        this.activity = invoiceListActivity;
        this.sortOrder = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Invoice invoice = (Invoice) obj;
        Invoice invoice2 = (Invoice) obj2;
        double due = invoice.getDue();
        double due2 = invoice2.getDue();
        return this.sortOrder == 0 ? Double.compare(due, due2) : Double.compare(due2, due);
    }
}
