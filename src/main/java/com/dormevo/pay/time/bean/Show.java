package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object for one optional export column: its header label and whether it is
 * shown.
 */
public class Show implements Parcelable {

    private String field;
    private boolean show;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    //Parcelable
    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>() {
        public Show createFromParcel(Parcel in) {
            return new Show(in);
        }

        public Show[] newArray(int size) {
            return new Show[size];
        }

    };

    public Show() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; keep the two lists in step.
     */
    protected Show(Parcel in) {
        field = in.readString();
        show = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(field);
        dest.writeByte((byte) (show ? 1 : 0));
    }

}
