/*
 * Orders invoices by amount due with Double.compare, ascending when sortOrder is 0 and descending
 * otherwise.
 */
package com.dormevo.pay.time;

import com.dormevo.pay.time.bean.Invoice;

import java.util.Comparator;

final class InvoiceDueComparator implements Comparator<Invoice> {
    final InvoiceListActivity activity;
    final int sortOrder;

    InvoiceDueComparator(InvoiceListActivity invoiceListActivity, int sortOrder) {
        this.activity = invoiceListActivity;
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compare(Invoice invoice, Invoice invoice2) {
        double due = invoice.getDue();
        double due2 = invoice2.getDue();
        // Double.compare gives a total order: equal dues return 0, and NaN sorts above every
        // number.
        return this.sortOrder == 0 ? Double.compare(due, due2) : Double.compare(due2, due);
    }
}
