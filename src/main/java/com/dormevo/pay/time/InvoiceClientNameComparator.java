package com.dormevo.pay.time;

import com.dormevo.pay.time.bean.Invoice;

import java.util.Comparator;

final class InvoiceClientNameComparator implements Comparator {
    final InvoiceListActivity activity;
    final int sortOrder;

    InvoiceClientNameComparator(InvoiceListActivity invoiceListActivity, int i) {
        this.activity = invoiceListActivity;
        this.sortOrder = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Invoice invoice = (Invoice) obj;
        Invoice invoice2 = (Invoice) obj2;
        String clientName = invoice.getClientName();
        String clientName2 = invoice2.getClientName();
        return this.sortOrder == 0 ? clientName.compareTo(clientName2) : clientName2.compareTo(clientName);
    }
}
