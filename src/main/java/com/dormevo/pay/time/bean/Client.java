/*
 * Holds one client's contact details as plain fields with getters and setters, and moves them
 * between Android components as a Parcelable. writeToParcel flattens the fields, and CREATOR
 * rebuilds an instance by handing the Parcel to the protected constructor. An instance made with
 * the no-argument constructor starts with id 0 and every string null until the setters fill it.
 */
package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value object for one row of the CLIENT table (name is column client, address1-3 are
 * addr1-3, id is the rowid). Gson also writes it inside an Invoice for the PDF server, so the field
 * names are JSON keys and must not be renamed.
 */
public class Client implements Parcelable {

    /**
     * Row id. It is the only non-string field and the first value in the parcel order.
     */
    private long id;
    private String name;
    private String address1;
    private String address2;
    private String address3;
    private String phone;
    private String fax;
    private String web;
    private String email;
    private String referenceNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferenceNum() {
        return referenceNum;
    }

    public void setReferenceNum(String referenceNum) {
        this.referenceNum = referenceNum;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as the text null. Gson builds its JSON from the
        // fields, not from this text.
        return "Client [id=" + id + ", name=" + name + ", address1=" + address1 
                + ", address2=" + address2 + ", address3=" + address3 + ", phone=" + phone 
                + ", fax=" + fax + ", web=" + web + ", email=" + email 
                + ", referenceNum=" + referenceNum + "]";
    }

    //Parcelable
    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        // The platform calls this when unparcelling. It delegates to the Parcel constructor, so
        // rebuilding follows the read order kept there.
        public Client createFromParcel(Parcel in) {
            return new Client(in);
        }

        // Only allocates the array; its slots stay null.
        public Client[] newArray(int size) {
            return new Client[size];
        }

    };

    /**
     * Used by callers that fill the object through the setters, and also needed by Gson when it
     * reads JSON back.
     */
    public Client() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; keep the two lists in step.
     */
    protected Client(Parcel in) {
        id = in.readLong();
        name = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        phone = in.readString();
        fax = in.readString();
        web = in.readString();
        email = in.readString();
        referenceNum = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the long id first, then the nine strings in declaration order. Inserting a field
        // anywhere but the end shifts every value read after it.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(phone);
        dest.writeString(fax);
        dest.writeString(web);
        dest.writeString(email);
        dest.writeString(referenceNum);
    }

}
