/*
 * Holds one mileage entry linked by timeId to a time record. It stores the date and time as
 * strings, start and end readings, distance, rate, notes and amount, plus separate text copies
 * named pdf. It is a Parcelable: writeToParcel writes ten fields and the Parcel constructor reads
 * them back in the same order. The five pdf strings are not written to the parcel, so an instance
 * rebuilt through CREATOR has them null until they are set again.
 */
package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Mileage implements Parcelable {

    /** save and restore preference **/
    public static String preMlStartMileage = "mlStartMileage";
    public static String preMlEndMileage = "mlEndMileage";
    public static String preMlMileage = "mlMileage";
    public static String preMlRate = "mlRate";
    public static String preMlNote = "mlNote";

    private long id;
    /**
     * Id of the time record this entry belongs to; it is a plain long and stays zero until set.
     */
    private long timeId;
    private String mileageDate;
    private String mileageTime;
    private double startMileage;
    private double endMileage;
    private double mileage;
    private double rate;
    private String notes;
    private double amount;

    /**
     * Text copies kept apart from the doubles above; setting a double does not fill in its pdf
     * string, so each must be set separately.
     */
    private String pdfMileage;
    private String pdfRate;
    private String pdfAmount;
    private String pdfStartMileage;
    private String pdfEndMileage;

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

    public String getMileageDate() {
        return mileageDate;
    }

    public void setMileageDate(String mileageDate) {
        this.mileageDate = mileageDate;
    }

    public String getMileageTime() {
        return mileageTime;
    }

    public void setMileageTime(String mileageTime) {
        this.mileageTime = mileageTime;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }
    
    public double getStartMileage() {
        return startMileage;
    }

    public void setStartMileage(double startMileage) {
        this.startMileage = startMileage;
    }

    public double getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(double endMileage) {
        this.endMileage = endMileage;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPdfMileage() {
        return pdfMileage;
    }

    public void setPdfMileage(String pdfMileage) {
        this.pdfMileage = pdfMileage;
    }

    public String getPdfRate() {
        return pdfRate;
    }

    public void setPdfRate(String pdfRate) {
        this.pdfRate = pdfRate;
    }

    public String getPdfAmount() {
        return pdfAmount;
    }

    public void setPdfAmount(String pdfAmount) {
        this.pdfAmount = pdfAmount;
    }

    public String getPdfStartMileage() {
        return pdfStartMileage;
    }

    public void setPdfStartMileage(String pdfStartMileage) {
        this.pdfStartMileage = pdfStartMileage;
    }

    public String getPdfEndMileage() {
        return pdfEndMileage;
    }

    public void setPdfEndMileage(String pdfEndMileage) {
        this.pdfEndMileage = pdfEndMileage;
    }

    @Override
    public String toString() {
        return "Mileage [id=" + id + ", timeId=" + timeId + ", mileageDate=" + mileageDate 
                + ", mileageTime=" + mileageTime + ", startMileage=" + startMileage 
                + ", endMileage=" + endMileage + ", mileage=" + mileage + ", rate=" + rate 
                + ", notes=" + notes + ", amount=" + amount + ", pdfMileage=" + pdfMileage 
                + ", pdfStartMileage=" + pdfStartMileage + ", pdfEndMileage=" + pdfEndMileage 
                + ", pdfRate=" + pdfRate + ", pdfAmount=" + pdfAmount + "]";
    }

    //Parcelable
    public static final Parcelable.Creator<Mileage> CREATOR = new Parcelable.Creator<Mileage>() {
        public Mileage createFromParcel(Parcel in) {
            return new Mileage(in);
        }

        public Mileage[] newArray(int size) {
            return new Mileage[size];
        }

    };
    
    /**
     * Builds an empty entry to fill through setters; numeric fields start at zero and strings at
     * null.
     */
    public Mileage() {
    }

    /**
     * Reads in exactly the sequence writeToParcel writes: two longs, two strings, then mileage
     * before startMileage and endMileage, then rate, notes and amount. Reordering either side
     * alone would shift every later value into the wrong field.
     */
    protected Mileage(Parcel in) {
        id = in.readLong();
        timeId = in.readLong();
        mileageDate = in.readString();
        mileageTime = in.readString();
        mileage = in.readDouble();
        startMileage = in.readDouble();
        endMileage = in.readDouble();
        rate = in.readDouble();
        notes = in.readString();
        amount = in.readDouble();
    }
    
    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor; the flags argument is
        // never consulted.
        dest.writeLong(id);
        dest.writeLong(timeId);
        dest.writeString(mileageDate);
        dest.writeString(mileageTime);
        dest.writeDouble(mileage);
        dest.writeDouble(startMileage);
        dest.writeDouble(endMileage);
        dest.writeDouble(rate);
        dest.writeString(notes);
        dest.writeDouble(amount);
    }

}
