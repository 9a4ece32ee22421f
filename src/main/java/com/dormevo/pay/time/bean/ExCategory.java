package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object for one row of the EXPENSE_CATEGORY table: a named default amount.
 */
public class ExCategory implements Parcelable {

    private long id;
    private String name;
    private double amount;

    /**
     * This constructor is the only way to set the fields; there are no setters.
     */
    public ExCategory(long id, String name, double amount) {
        this.id = id;
        this.name = name;
        this.amount = amount;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    //Parcelable
    public static final Parcelable.Creator<ExCategory> CREATOR = new Parcelable.Creator<ExCategory>() {
        public ExCategory createFromParcel(Parcel in) {
            return new ExCategory(in);
        }

        public ExCategory[] newArray(int size) {
            return new ExCategory[size];
        }

    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; keep the two lists in step.
     */
    protected ExCategory(Parcel in) {
        // The order must match writeToParcel: long id, then name, then amount as a double.
        id = in.readLong();
        name = in.readString();
        amount = in.readDouble();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the parcel constructor; reordering the three fields corrupts the read.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(amount);
    }

}
