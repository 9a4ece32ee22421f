/*
 * Stores and loads invoices in the INVOICE table and the time entries they bill, kept in TIMES and
 * linked through INVOICE_TIME. Each write runs inside a transaction, so a failure part way rolls
 * back status changes, deletions and inserts together. Saving first returns previously linked
 * times to status 0 and removes the old invoice and its links, then inserts a fresh invoice row
 * and relinks the bill's times. Reads map cursor columns by position into Invoice, Time and Client
 * beans: getInvoice loads a full invoice with its times and client, while listInvoices loads a
 * summary.
 */
package com.dormevo.pay.time.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.bean.Invoice;
import com.dormevo.pay.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

public final class InvoiceDao {

    private final SQLiteDatabase db;
    /**
     * getInvoice reads these by position, so index 10 is taxDeduction and index 23 is invoiceId;
     * adding or moving a name here means updating every index there.
     */
    private static final String[] columns = { "invoiceNum", "clientId","clientName", "timeTotal",
            "expenseTotal","mileageTotal", "subtotal", "taxName", "taxRate", "taxNum", 
            "taxDeduction", "paid", "due","taxAmt", "discountRate", "discountAmt",
            "total", "createDate", "dueDate","comments", "status","pdfTitle","pdfFile",
            "invoiceId"};
    /**
     * Constructor with database.
     * @param database SQLiteDatabase
     */
    public InvoiceDao(SQLiteDatabase database) {
        this.db = database;
    }


    /**
     * insert or update invoice.
     * @param bill the bean
     */
    public final void saveInvoice(Invoice bill) {
        // Unless setTransactionSuccessful is reached before endTransaction, everything below is
        // rolled back, so an exception in any step leaves the old invoice, links and time statuses
        // as they were.
        db.beginTransaction();
        try {
        
            // This must run before the INVOICE_TIME delete below, because it reads the old links
            // to find which times to reset to status 0; for a bill with no links the cursor is
            // empty and nothing changes.
            String sql = "select timeId from INVOICE_TIME where invoiceId==" + bill.getId();  
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues timeValue = new ContentValues();
                    timeValue.put("status", (short) 0);
                    db.update("TIMES", timeValue, "rowid=" + cursor.getLong(0), null);
                } while (cursor.moveToNext());
            }
            cursor.close();
        
            //delete old invoice
            db.delete("INVOICE", "invoiceId=" + bill.getId(), null);
            db.delete("INVOICE_TIME", "invoiceId=" + bill.getId(), null);
        
            ContentValues invoiceValues = new ContentValues();
            invoiceValues.put("invoiceNum", bill.getInvoiceNum());
            // bill.getClient() must not be null here; only the client's id and name are copied
            // into the invoice row.
            invoiceValues.put("clientId", bill.getClient().getId());
            invoiceValues.put("clientName", bill.getClient().getName());
            invoiceValues.put("subtotal", bill.getSubtotal());
            invoiceValues.put("taxName", bill.getTaxName());
            invoiceValues.put("taxRate", bill.getTaxRate());
            invoiceValues.put("taxNum", bill.getTaxNum());
            // ContentValues stores the boolean as 1 or 0, which getInvoice turns back with
            // getInt(10) == 1.
            invoiceValues.put("taxDeduction", bill.isTaxDeduction());
            invoiceValues.put("taxAmt", bill.getTaxAmt());
            invoiceValues.put("discountRate", bill.getDiscountRate());
            invoiceValues.put("discountAmt", bill.getDiscountAmt());
            invoiceValues.put("timeTotal", bill.getTimeTotal());
            invoiceValues.put("expenseTotal", bill.getExpenseTotal());
            invoiceValues.put("mileageTotal", bill.getMileageTotal());
            invoiceValues.put("paid", bill.getPaid());
            invoiceValues.put("due", bill.getDue());
            invoiceValues.put("total", bill.getTotal());
            invoiceValues.put("createDate", bill.getCreateDate());
            invoiceValues.put("dueDate", bill.getDueDate());
            invoiceValues.put("comments", bill.getComments());
            invoiceValues.put("status", bill.getStatus());
            invoiceValues.put("pdfTitle", bill.getPdfTitle());
            invoiceValues.put("pdfFile", bill.getPdfFile());

            // insert returns the new row's id, or -1 if it fails; that value is written back to
            // the bean and used for every link row below.
            long invoiceId = db.insert("INVOICE", null, invoiceValues);
            bill.setId(invoiceId);
        
        
            // Each time gets a link row and a status update; times dropped from the bill keep the
            // status 0 set above.
            for (Time time : bill.getTimes()) {
                //insert invoice time mapping table.
                ContentValues linkValues = new ContentValues();
                linkValues.put("invoiceId", invoiceId);
                linkValues.put("timeId", time.getId());
                db.insert("INVOICE_TIME", null, linkValues);
            
              //update time status.
                ContentValues timeValues = new ContentValues();
            
                // The time status follows the invoice status: 3 when the invoice status is 1,
                // otherwise 2.
                if (bill.getStatus() == 1) {
                    timeValues.put("status", (short) 3);
                } else {
                    timeValues.put("status", (short) 2);
                }
            
                db.update("TIMES", timeValues, "rowid=" + time.getId(), null);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * delete invoice by id.
     * @param invoiceId id
     */
    public final void deleteInvoice(long invoiceId) {
        //reset times status to Unpaid and delete invoiceId reference.
        
        db.beginTransaction();
        try {
            // Same steps as the first half of saveInvoice: links are read before being deleted so
            // their times can return to status 0; an id with no invoice or links changes nothing
            // but still commits.
            String sql = "select timeId from INVOICE_TIME where invoiceId=" + invoiceId;  
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {
                    ContentValues timeValue = new ContentValues();
                    timeValue.put("status", (short) 0);
                    db.update("TIMES", timeValue, "rowid=" + cursor.getLong(0), null);
                } while (cursor.moveToNext());
            }
            cursor.close();
        
            //delete old invoice
            db.delete("INVOICE", "invoiceId=" + invoiceId, null);
            db.delete("INVOICE_TIME", "invoiceId=" + invoiceId, null);
        
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * update payment.
     * @param bill invoice bean
     */
    public final void updatePayment(Invoice bill) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("paid", bill.getPaid());
            values.put("due", bill.getDue());
            values.put("status", bill.getStatus());
            // Only paid, due and status change; totals, dates and links stay as stored.
            db.update("INVOICE", values, "invoiceId=" + bill.getId(), null);
            //update status from invoiced to paid if invoice fully paid.
            for (Time time : bill.getTimes()) {
                // Times move to status 3 only when the invoice status is 1; any other status
                // leaves their current statuses as they are, and an empty times list touches no
                // time.
                if (bill.getStatus() == 1 ) {
                    ContentValues timeValues = new ContentValues();
                    timeValues.put("status", (short) 3);
                    db.update("TIMES", timeValues, "rowid=" + time.getId(), null);
                }
            }
        
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * list invoice.
     * @return invoice list
     */
    public final List<Invoice> listInvoices() {
        List<Invoice> invoiceList = new ArrayList<Invoice>();
        // Only these twelve columns are read, so each invoice carries no times, tax or total
        // breakdown and no Client object, just clientId and clientName; rows are ordered by the
        // stored createDate values, descending. Indexes in the loop follow this select list, not
        // the columns array.
        String sql = "select invoiceId, invoiceNum, total, paid, due, createDate, dueDate, status, pdfTitle, pdfFile, clientId, clientName from invoice  order by createDate desc";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Invoice invoice = new Invoice();
                invoice.setId(cursor.getLong(0));
                invoice.setInvoiceNum(cursor.getString(1));
                invoice.setTotal(cursor.getDouble(2));
                invoice.setPaid(cursor.getDouble(3));
                invoice.setDue(cursor.getDouble(4));
                invoice.setCreateDate(cursor.getString(5));
                invoice.setDueDate(cursor.getString(6));
                invoice.setStatus(cursor.getShort(7));

                invoice.setPdfTitle(cursor.getString(8));
                invoice.setPdfFile(cursor.getString(9));
                invoice.setClientId(cursor.getLong(10));
                invoice.setClientName(cursor.getString(11));
                
                invoiceList.add(invoice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return invoiceList;
    }

    /**
     * count invoice.
     * @return invoice count
     */
    public final int countInvoices() {
        int count = 0;
        // SQLite's count() with no argument counts every row and always yields one row, so the 0
        // default applies only if moveToFirst fails.
        String[] countColumns = { "count()" };
        Cursor cursor = db.query(false, "INVOICE", countColumns, null, null, null, null,
                null, null);

        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * get invoice by id.
     * @param invoiceId id
     * @return invoice
     */
    public final Invoice getInvoice(long invoiceId) {
        // Stays null when no invoice row matches; when one does, its times and client are loaded
        // with separate queries before the cursor closes.
        Invoice invoice = null;
        Cursor cursor = db.query(false, "INVOICE", columns, " invoiceId=" + invoiceId,
                null, null, null, null, null);

        if (cursor.moveToFirst()) {
            invoice = new Invoice();
            invoice.setInvoiceNum(cursor.getString(0));
            invoice.setClientId(cursor.getLong(1));
            invoice.setClientName(cursor.getString(2));
            invoice.setTimeTotal(cursor.getDouble(3));
            invoice.setExpenseTotal(cursor.getDouble(4));
            invoice.setMileageTotal(cursor.getDouble(5));
            invoice.setSubtotal(cursor.getDouble(6));
            invoice.setTaxName(cursor.getString(7));
            invoice.setTaxRate(cursor.getDouble(8));
            invoice.setTaxNum(cursor.getString(9));
            invoice.setTaxDeduction(cursor.getInt(10) == 1);
            invoice.setPaid(cursor.getDouble(11));
            invoice.setDue(cursor.getDouble(12));
            invoice.setTaxAmt(cursor.getDouble(13));
            invoice.setDiscountRate(cursor.getDouble(14));
            invoice.setDiscountAmt(cursor.getDouble(15));
            invoice.setTotal(cursor.getDouble(16));
            invoice.setCreateDate(cursor.getString(17));
            invoice.setDueDate(cursor.getString(18));
            invoice.setComments(cursor.getString(19));
            invoice.setStatus(cursor.getShort(20));
            
            invoice.setPdfTitle(cursor.getString(21));
            invoice.setPdfFile(cursor.getString(22));
            invoice.setId(cursor.getLong(23));
            List<Time> timeList = new ArrayList<Time>();
          //query time bill.
            String timeSql = "select times.rowid as _id, projectName, amountPerhour, amount, expenseAmount, mileageAmount, date1, date2, breaks, working, overTime, methodId, notes "
                    + " from times, invoice_time where times.rowid=invoice_time.timeId and invoice_time.invoiceId=? order by date1 asc";
            Cursor timeCursor = db.rawQuery(timeSql, new String[]{invoiceId+""});
            if (timeCursor.moveToFirst()) {
                do {
                    Time time = new Time();
                    time.setId(timeCursor.getLong(0));
                    String projectName = timeCursor.getString(1);
                    double amountPerhour = timeCursor.getDouble(2);
                    double amount = timeCursor.getDouble(3);
                    double expenseAmount = timeCursor.getDouble(4);
                    double mileageAmount = timeCursor.getDouble(5);
                    String date1 = timeCursor.getString(6);
                    String date2 = timeCursor.getString(7);
                    int breaks = timeCursor.getInt(8);
                    int working = timeCursor.getInt(9);
                    int overTime = timeCursor.getInt(10);
                    int methodId = timeCursor.getInt(11);
                    String notes = timeCursor.getString(12);
                    
                    // date1 and date2 must hold a date and a time separated by a space: the part
                    // before the first space becomes the date and the rest, trimmed, the time, so
                    // "D  T" gives "D" and "T". A value with no space makes indexOf return -1 and
                    // substring throw.
                    int index1 = date1.indexOf(" ");
                    String localDate1 = date1.substring(0, index1);
                    String localTime1 = date1.substring(index1).trim();

                    int index2 = date2.indexOf(" ");
                    String localDate2 = date2.substring(0, index2);
                    String localTime2 = date2.substring(index2).trim();
                    
                    time.setDate1(localDate1);
                    time.setTime1(localTime1);
                    time.setDate2(localDate2);
                    time.setTime2(localTime2);
                    time.setAmountPerhour(amountPerhour);
                    time.setAmount(amount);
                    time.setExpenseAmount(expenseAmount);
                    time.setMileageAmount(mileageAmount);
                    time.setProjectName(projectName);
                    
                    time.setBreaks(breaks);
                    time.setMethodId(methodId);
                    // Times loaded here are marked picked, since each is linked to this invoice.
                    time.setPicked(true);
                    time.setNotes(notes);
                    time.setWorking(working);
                    time.setOverTime(overTime);
                    timeList.add(time);
                } while (timeCursor.moveToNext());
            }
            timeCursor.close();
            
            invoice.setTimes(timeList);
            
            
          //query client.
            Client client = null;
            String[] clientColumns = { "rowid as _id", "client", "addr1", "addr2", "addr3",
                    "phone", "fax", "web", "email", "referenceNum" };
            // Looks the client up by the clientId stored on the invoice; ordering by client has no
            // effect on a single rowid match. If no client row matches, the invoice's client stays
            // null while clientId and clientName keep their stored values.
            Cursor clientCursor = db.query(false, "CLIENT", clientColumns, "rowid=" + invoice.getClientId(),
                    null, null, null, "client", null);
            if (clientCursor.moveToFirst()) {
                client = new Client();
                client.setId(clientCursor.getLong(0));
                client.setName(clientCursor.getString(1));
                client.setAddress1(clientCursor.getString(2));
                client.setAddress2(clientCursor.getString(3));
                client.setAddress3(clientCursor.getString(4));
                client.setPhone(clientCursor.getString(5));
                client.setFax(clientCursor.getString(6));
                client.setWeb(clientCursor.getString(7));
                client.setEmail(clientCursor.getString(8));
                client.setReferenceNum(clientCursor.getString(9));
            }
            clientCursor.close();
            
            //set the client to invoice.
            invoice.setClient(client);

        }
        cursor.close();
        return invoice;
    }

    
    /**
     * get max invoice number.
     * @return max invoice number
     */
    public final String getMaxInvoiceNum() {
        String invoiceNum = "";
        // The numbers are compared as integers, so "10" ranks above "9"; with no invoices the
        // single row holds null, returned instead of the empty default.
        String sql = "select max(cast(invoiceNum as integer)) from INVOICE";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            // getString on the integer max returns its decimal text, so stored numbers "007" and
            // "12" give "12", and a top value of "007" comes back as "7".
            invoiceNum = cursor.getString(0);
        }
        cursor.close();
        return invoiceNum;
    }
    
    
    /**
     * check if the pdf file used by other invoice.
     * @param id the invoice id.
     * @param pdfFile pdf file
     * @return true if used by other invoice, otherwise false.
     */
    public final boolean isPdfFileUsed(long id, String pdfFile){
        // The invoice itself is excluded by id, so a file name counts as used only when another
        // invoice holds it; pdfFile is bound as a parameter while id is appended as a number.
        String sql = "select invoiceId from INVOICE where pdfFile=? and invoiceId !=" + id;
        // String.valueOf turns a null pdfFile into the text "null", so a null name matches only
        // rows storing that text.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(pdfFile)});
        // getCount runs the query; any matching row means true.
        boolean isUsed = cursor.getCount()>0;
        cursor.close();
        return isUsed;
    }

}
