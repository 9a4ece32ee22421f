package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object for one row of the EXPENSE table. Only the stored fields travel through
 * a Parcel; pdfAmount does not. Gson writes it inside an Invoice for the PDF server, so the field
 * names are JSON keys and must not be renamed.
 */
public class Expense implements Parcelable {

    /** save and restore preference **/
    public static String exCategoryName = "exCategoryName";
    public static String exAmount = "exAmount";
    public static String exNote = "exNote";

    private long id;
    /**
     * The id of the time entry this expense belongs to.
     */
    private long timeId;
    private String categoryName;
    private double amount;
    /** yyyy-MM-dd as stored; InvoiceBuilder overwrites it with display text for the PDF. */
    private String expenseDate;
    /** HH:mm as stored; InvoiceBuilder overwrites it with display text for the PDF. */
    private String expenseTime;
    private String notes;

    /**
     * Preformatted amount for PDF output. It is not parcelled, so it is null on any copy made by
     * createFromParcel.
     */
    private String pdfAmount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public String getExpenseTime() {
        return expenseTime;
    }

    public void setExpenseTime(String expenseTime) {
        this.expenseTime = expenseTime;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPdfAmount() {
        return pdfAmount;
    }

    public void setPdfAmount(String pdfAmount) {
        this.pdfAmount = pdfAmount;
    }

    @Override
    public String toString() {
        return "Expense [id=" + id + ", timeId=" + timeId + ", categoryName=" + categoryName 
                + ", amount=" + amount + ", expenseDate=" + expenseDate 
                + ", expenseTime=" + expenseTime + ", notes=" + notes 
                + ", pdfAmount=" + pdfAmount + "]";
    }

    //Parcelable
    public static final Parcelable.Creator<Expense> CREATOR = new Parcelable.Creator<Expense>() {
        public Expense createFromParcel(Parcel in) {
            return new Expense(in);
        }

        public Expense[] newArray(int size) {
            return new Expense[size];
        }

    };

    /**
     * Leaves ids 0, amount 0.0, and every string null.
     */
    public Expense() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; keep the two lists in step.
     */
    protected Expense(Parcel in) {
        // pdfAmount is not read here, so a parcelled copy always comes back with it null.
        id = in.readLong();
        timeId = in.readLong();
        categoryName = in.readString();
        amount = in.readDouble();
        expenseDate = in.readString();
        expenseTime = in.readString();
        notes = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the parcel constructor field for field; pdfAmount stays out of both.
        dest.writeLong(id);
        dest.writeLong(timeId);
        dest.writeString(categoryName);
        dest.writeDouble(amount);
        dest.writeString(expenseDate);
        dest.writeString(expenseTime);
        dest.writeString(notes);
    }

}
