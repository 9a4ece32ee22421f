/*
 * Orders invoices by client name with String.compareTo, ascending when sortOrder is 0 and
 * descending for any other value.
 */
package com.dormevo.pay.time;

import com.dormevo.pay.time.bean.Invoice;

import java.util.Comparator;

final class InvoiceClientNameComparator implements Comparator<Invoice> {
    final InvoiceListActivity activity;
    final int sortOrder;

    InvoiceClientNameComparator(InvoiceListActivity invoiceListActivity, int sortOrder) {
        this.activity = invoiceListActivity;
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compare(Invoice invoice, Invoice invoice2) {
        String clientName = invoice.getClientName();
        String clientName2 = invoice2.getClientName();
        // The comparison is case-sensitive, so "b" sorts after "Z" in ascending order.
        return this.sortOrder == 0 ? clientName.compareTo(clientName2) : clientName2.compareTo(clientName);
    }
}
