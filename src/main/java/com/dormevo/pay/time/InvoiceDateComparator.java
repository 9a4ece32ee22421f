/*
 * Orders invoices by create date, ascending when sortOrder is 0 and descending otherwise. Each
 * create date string is parsed with the yyyy-MM-dd pattern and the resulting Date values are
 * compared.
 */
package com.dormevo.pay.time;

import com.dormevo.pay.time.bean.Invoice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

final class InvoiceDateComparator implements Comparator<Invoice> {
    final InvoiceListActivity activity;
    final int sortOrder;

    InvoiceDateComparator(InvoiceListActivity invoiceListActivity, int sortOrder) {
        this.activity = invoiceListActivity;
        this.sortOrder = sortOrder;
    }

    @Override
    public final int compare(Invoice invoice, Invoice invoice2) {
        return compareByDate(invoice, invoice2);
    }

    private int compareByDate(Invoice invoice, Invoice invoice2) {
        Date date;
        // A new SimpleDateFormat is built for each comparison, so no formatter state is shared
        // between comparisons.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = null;
        try {
            // A parse failure is printed and leaves that date null.
            date = simpleDateFormat.parse(invoice.getCreateDate());
            try {
                date2 = simpleDateFormat.parse(invoice2.getCreateDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (ParseException e2) {
            e2.printStackTrace();
            date = null;
        }
        // Comparing parsed Date values rather than the raw strings orders by time down to the day.
        return this.sortOrder == 0 ? date.compareTo(date2) : date2.compareTo(date);
    }
}
