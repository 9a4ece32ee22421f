/*
 * Sort choice, made of an id, a descending flag and query text, that can be passed through a
 * Parcel. writeToParcel writes id, flag and query in that order, and the package-private Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package com.dormevo.finance.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sort entity bean.
 */
public class Sort implements Parcelable {
    private int id;
    private boolean desc;
    private String query;

    public Sort() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isDesc() {
        return desc;
    }

    public void setDesc(boolean desc) {
        this.desc = desc;
    }

    /**
     * The ORDER BY text of the time list, e.g. " date1 desc ".
     */
    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        // The flag is written as a single byte, 1 for true and 0 for false.
        out.writeByte((byte) (desc ? 1 : 0));
        out.writeString(query);
    }

    public static final Parcelable.Creator<Sort> CREATOR = new SortCreator();

    /**
     * Must read in exactly the order writeToParcel writes, or values land in the wrong fields; a
     * byte of 1 gives true and any other value false.
     */
    Sort(Parcel in) {
        id = in.readInt();
        desc = in.readByte() == 1;
        query = in.readString();
    }

    @Override
    public String toString() {
        return "Sort [id=" + id + ", desc=" + desc + ", query="
                + query + "]";
    }
}
