/*
 * Holds a project's pay settings: name, price, bonus rate, a method id, and start and end times as
 * strings. It also holds overtime hour and rate values for daily, weekend, weekly, biweekly and
 * monthly periods, and an overtime type, client id, breaks and rate type. Static fields name the
 * preference keys for the overtime values. As a Parcelable, writeToParcel writes every instance
 * field and the Parcel constructor reads them back in the same order, so the two must change
 * together; toString also lists every instance field.
 */
package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Project implements Parcelable {

    // preference keys
    public static String prefDailyOtHr1 = "prefDailyOtHr1";
    public static String prefDailyOtRate1 = "prefDailyOtRate1";
    public static String prefDailyOtHr2 = "prefDailyOtHr2";
    public static String prefDailyOtRate2 = "prefDailyOtRate2";
    public static String prefWeekendOtRate = "prefWeekendOtRate";
    public static String prefWeeklyOtHr1 = "prefWeeklyOtHr1";
    public static String prefWeeklyOtRate1 = "prefWeeklyOtRate1";
    public static String prefWeeklyOtHr2 = "prefWeeklyOtHr2";
    public static String prefWeeklyOtRate2 = "prefWeeklyOtRate2";
    public static String prefBiweeklyOtHr1 = "prefBiweeklyOtHr1";
    public static String prefBiweeklyOtRate1 = "prefBiweeklyOtRate1";
    public static String prefBiweeklyOtHr2 = "prefBiweeklyOtHr2";
    public static String prefBiweeklyOtRate2 = "prefBiweeklyOtRate2";
    public static String prefMonthlyOtHr1 = "prefMonthlyOtHr1";
    public static String prefMonthlyOtRate1 = "prefMonthlyOtRate1";
    public static String prefMonthlyOtHr2 = "prefMonthlyOtHr2";
    public static String prefMonthlyOtRate2 = "prefMonthlyOtRate2";

    private long id;
    private String name;
    /**
     * Money values use double while the overtime fields below use float; each parcel call matches
     * its field's width, so changing a field's type means changing both parcel methods.
     */
    private double price;
    private double bonusRate;
    private int methodId;
    private String startTime;
    private String endTime;

    /**
     * Two tiers per period, each an Hr value paired with a Rate value; the same
     * Hr1/Rate1/Hr2/Rate2 layout repeats for the weekly, biweekly and monthly periods, and all
     * default to zero.
     */
    private float dailyOtHr1;
    private float dailyOtRate1;
    private float dailyOtHr2;
    private float dailyOtRate2;

    /**
     * The weekend has only a rate, with no hour value paired to it.
     */
    private float weekendOtRate;

    private float weeklyOtHr1;
    private float weeklyOtRate1;
    private float weeklyOtHr2;
    private float weeklyOtRate2;

    private float biweeklyOtHr1;
    private float biweeklyOtRate1;
    private float biweeklyOtHr2;
    private float biweeklyOtRate2;

    private float monthlyOtHr1;
    private float monthlyOtRate1;
    private float monthlyOtHr2;
    private float monthlyOtRate2;

    /**
     * otType, breaks and rateType are stored as given; no range is checked on them anywhere in
     * this class.
     */
    private int otType;
    private long clientId;
    private int breaks;
    /**
     * Unlike the other primitives, rateType goes through writeValue and readValue as a boxed Short
     * rather than through a typed primitive call.
     */
    private short rateType;

    /**
     * The getters and setters pass values straight through, with no checks or conversions.
     */
    public float getWeekendOtRate() {
        return weekendOtRate;
    }

    public void setWeekendOtRate(float weekendOtRate) {
        this.weekendOtRate = weekendOtRate;
    }

    public float getBiweeklyOtHr1() {
        return biweeklyOtHr1;
    }

    public void setBiweeklyOtHr1(float biweeklyOtHr1) {
        this.biweeklyOtHr1 = biweeklyOtHr1;
    }

    public float getBiweeklyOtRate1() {
        return biweeklyOtRate1;
    }

    public void setBiweeklyOtRate1(float biweeklyOtRate1) {
        this.biweeklyOtRate1 = biweeklyOtRate1;
    }

    public float getBiweeklyOtHr2() {
        return biweeklyOtHr2;
    }

    public void setBiweeklyOtHr2(float biweeklyOtHr2) {
        this.biweeklyOtHr2 = biweeklyOtHr2;
    }

    public float getBiweeklyOtRate2() {
        return biweeklyOtRate2;
    }

    public void setBiweeklyOtRate2(float biweeklyOtRate2) {
        this.biweeklyOtRate2 = biweeklyOtRate2;
    }

    public float getMonthlyOtHr1() {
        return monthlyOtHr1;
    }

    public void setMonthlyOtHr1(float monthlyOtHr1) {
        this.monthlyOtHr1 = monthlyOtHr1;
    }

    public float getMonthlyOtRate1() {
        return monthlyOtRate1;
    }

    public void setMonthlyOtRate1(float monthlyOtRate1) {
        this.monthlyOtRate1 = monthlyOtRate1;
    }

    public float getMonthlyOtHr2() {
        return monthlyOtHr2;
    }

    public void setMonthlyOtHr2(float monthlyOtHr2) {
        this.monthlyOtHr2 = monthlyOtHr2;
    }

    public float getMonthlyOtRate2() {
        return monthlyOtRate2;
    }

    public void setMonthlyOtRate2(float monthlyOtRate2) {
        this.monthlyOtRate2 = monthlyOtRate2;
    }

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public float getDailyOtHr1() {
        return dailyOtHr1;
    }

    public void setDailyOtHr1(float dailyOtHr1) {
        this.dailyOtHr1 = dailyOtHr1;
    }

    public float getDailyOtRate1() {
        return dailyOtRate1;
    }

    public void setDailyOtRate1(float dailyOtRate1) {
        this.dailyOtRate1 = dailyOtRate1;
    }

    public float getDailyOtHr2() {
        return dailyOtHr2;
    }

    public void setDailyOtHr2(float dailyOtHr2) {
        this.dailyOtHr2 = dailyOtHr2;
    }

    public float getDailyOtRate2() {
        return dailyOtRate2;
    }

    public void setDailyOtRate2(float dailyOtRate2) {
        this.dailyOtRate2 = dailyOtRate2;
    }

    public float getWeeklyOtHr1() {
        return weeklyOtHr1;
    }

    public void setWeeklyOtHr1(float weeklyOtHr1) {
        this.weeklyOtHr1 = weeklyOtHr1;
    }

    public float getWeeklyOtRate1() {
        return weeklyOtRate1;
    }

    public void setWeeklyOtRate1(float weeklyOtRate1) {
        this.weeklyOtRate1 = weeklyOtRate1;
    }

    public float getWeeklyOtHr2() {
        return weeklyOtHr2;
    }

    public void setWeeklyOtHr2(float weeklyOtHr2) {
        this.weeklyOtHr2 = weeklyOtHr2;
    }

    public float getWeeklyOtRate2() {
        return weeklyOtRate2;
    }

    public void setWeeklyOtRate2(float weeklyOtRate2) {
        this.weeklyOtRate2 = weeklyOtRate2;
    }

    public int getOtType() {
        return otType;
    }

    public void setOtType(int otType) {
        this.otType = otType;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public int getBreaks() {
        return breaks;
    }

    public void setBreaks(int breaks) {
        this.breaks = breaks;
    }

    public short getRateType() {
        return rateType;
    }

    public void setRateType(short rateType) {
        this.rateType = rateType;
    }

    public double getBonusRate() {
        return bonusRate;
    }

    public void setBonusRate(double bonusRate) {
        this.bonusRate = bonusRate;
    }

    @Override
    public String toString() {
        return "Project [id=" + id + ", name=" + name + ", price=" + price + ", bonusRate="
                + bonusRate + ", methodId=" + methodId + ", startTime=" + startTime + ", endTime="
                + endTime + ", dailyOtHr1=" + dailyOtHr1 + ", dailyOtRate1=" + dailyOtRate1
                + ", dailyOtHr2=" + dailyOtHr2 + ", dailyOtRate2=" + dailyOtRate2
                + ", weekendOtRate=" + weekendOtRate + ", weeklyOtHr1=" + weeklyOtHr1
                + ", weeklyOtRate1=" + weeklyOtRate1 + ", weeklyOtHr2=" + weeklyOtHr2
                + ", weeklyOtRate2=" + weeklyOtRate2 + ", biweeklyOtHr1=" + biweeklyOtHr1
                + ", biweeklyOtRate1=" + biweeklyOtRate1 + ", biweeklyOtHr2=" + biweeklyOtHr2
                + ", biweeklyOtRate2=" + biweeklyOtRate2 + ", monthlyOtHr1=" + monthlyOtHr1
                + ", monthlyOtRate1=" + monthlyOtRate1 + ", monthlyOtHr2=" + monthlyOtHr2
                + ", monthlyOtRate2=" + monthlyOtRate2 + ", otType=" + otType + ", clientId="
                + clientId + ", breaks=" + breaks + ", rateType=" + rateType + "]";
    }

    // Parcelable
    public static final Parcelable.Creator<Project> CREATOR = new Parcelable.Creator<Project>() {
        // createFromParcel hands off to the Parcel constructor; newArray returns an array of nulls
        // of the requested size.
        public Project createFromParcel(Parcel parcel) {
            return new Project(parcel);
        }

        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    /**
     * Builds an empty instance to fill through setters; every number starts at zero, and name,
     * startTime and endTime start at null.
     */
    public Project() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, name, price, bonusRate, methodId,
     * the two time strings, then the seventeen float overtime values in daily, weekend, weekly,
     * biweekly, monthly order, then otType, clientId and breaks. Any mismatch in order or type
     * shifts every later read.
     */
    protected Project(Parcel in) {
        id = in.readLong();
        name = in.readString();
        price = in.readDouble();
        bonusRate = in.readDouble();
        methodId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        dailyOtHr1 = in.readFloat();
        dailyOtRate1 = in.readFloat();
        dailyOtHr2 = in.readFloat();
        dailyOtRate2 = in.readFloat();
        weekendOtRate = in.readFloat();
        weeklyOtHr1 = in.readFloat();
        weeklyOtRate1 = in.readFloat();
        weeklyOtHr2 = in.readFloat();
        weeklyOtRate2 = in.readFloat();
        biweeklyOtHr1 = in.readFloat();
        biweeklyOtRate1 = in.readFloat();
        biweeklyOtHr2 = in.readFloat();
        biweeklyOtRate2 = in.readFloat();
        monthlyOtHr1 = in.readFloat();
        monthlyOtRate1 = in.readFloat();
        monthlyOtHr2 = in.readFloat();
        monthlyOtRate2 = in.readFloat();
        otType = in.readInt();
        clientId = in.readLong();
        breaks = in.readInt();
        // readValue returns an Object that is cast to Short and then unboxed into the short field.
        // writeValue stored a type tag with the value, so the cast matches what writeToParcel
        // wrote. A null would throw on unboxing, but a boxed primitive short is never null.
        rateType = (Short) in.readValue(Short.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor exactly; the flags argument is
        // ignored.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeDouble(bonusRate);
        dest.writeInt(methodId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeFloat(dailyOtHr1);
        dest.writeFloat(dailyOtRate1);
        dest.writeFloat(dailyOtHr2);
        dest.writeFloat(dailyOtRate2);
        dest.writeFloat(weekendOtRate);
        dest.writeFloat(weeklyOtHr1);
        dest.writeFloat(weeklyOtRate1);
        dest.writeFloat(weeklyOtHr2);
        dest.writeFloat(weeklyOtRate2);
        dest.writeFloat(biweeklyOtHr1);
        dest.writeFloat(biweeklyOtRate1);
        dest.writeFloat(biweeklyOtHr2);
        dest.writeFloat(biweeklyOtRate2);
        dest.writeFloat(monthlyOtHr1);
        dest.writeFloat(monthlyOtRate1);
        dest.writeFloat(monthlyOtHr2);
        dest.writeFloat(monthlyOtRate2);
        dest.writeInt(otType);
        dest.writeLong(clientId);
        dest.writeInt(breaks);
        // The primitive rateType is auto-boxed to Short for writeValue, which writes a type tag
        // before the value; as the last item written, it matches the constructor's final read.
        dest.writeValue(rateType);
    }

}
