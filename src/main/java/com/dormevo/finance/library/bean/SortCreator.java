/*
 * Rebuilds Sort objects from a Parcel and makes Sort arrays for Sort.CREATOR.
 */
package com.dormevo.finance.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SortCreator implements Parcelable.Creator<Sort> {
    public Sort createFromParcel(Parcel in) {
        return new Sort(in);
    }

    public Sort[] newArray(int size) {
        return new Sort[size];
    }
}
