/*
 * Holds one time entry as a mutable bean: its client and project, hourly and bonus rates, start
 * and end date and time strings, notes, money amounts, integer durations, a method id, a status
 * and a picked flag. A second group of string fields holds display text that
 * InvoiceBuilder.buildInvoice fills in just before PDF output. Equality and hashing use the id
 * alone. Instances move between Android components as a Parcelable, and the parcel write and read
 * methods must keep the same field order. The static pref key strings are shared by the whole
 * process and can be replaced through their static setters.
 */
package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Time implements Parcelable {

    /**
     * Only field that equals and hashCode compare, so two entries with the same id count as the
     * same entry even when every other field differs; a new Time starts at 0.
     */
    private long id;
    private String clientName;
    private long projectId;
    private String projectName;
    private double amountPerhour;
    private double bonusRate;
    /**
     * Start of the entry: buildInvoice formats date1 and time1 separately and joins them with one
     * space into pdfFromTime.
     */
    private String date1;
	private String time1;
	/**
	 * End of the entry, joined the same way into pdfToTime.
	 */
	private String date2;
	private String time2;
	private String notes;
	/**
	 * Per-entry money amount; buildInvoice shows it formatted as pdfAmount and adds it into the
	 * invoice's time total.
	 */
	private double amount;
	private double expenseAmount;
    private double mileageAmount;

    /**
     * The three durations are passed to FormatUtils.formatDuration for display and are summed
     * separately into the invoice totals.
     */
    private int working;
    private int overTime;
	private int breaks;
	private int methodId;
	private int status;
	/**
	 * Sent through the parcel as a single byte, 1 for true and 0 for false.
	 */
	private boolean isPicked;

    /**
     * following are PDF output format
     */
    private String pdfWorking;
	private String pdfBreaks;
    private String pdfOverTime;
	private String pdfRate;
	private String pdfAmount;
	/**
	 * The pdf strings stay null until buildInvoice sets them, and they are written to and read
	 * from the parcel like the other fields.
	 */
	private String pdfFromTime;
	private String pdfToTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public double getAmountPerhour() {
        return amountPerhour;
    }

    public void setAmountPerhour(double amountPerhour) {
        this.amountPerhour = amountPerhour;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getBreaks() {
        return breaks;
    }

    public void setBreaks(int breaks) {
        this.breaks = breaks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMethodId() {
        return methodId;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean isPicked) {
        this.isPicked = isPicked;
    }

    public int getWorking() {
        return working;
    }

    public void setWorking(int working) {
        this.working = working;
    }

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public double getBonusRate() {
        return bonusRate;
    }

    public void setBonusRate(double bonusRate) {
        this.bonusRate = bonusRate;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }


    @Override
    public final boolean equals(Object obj) {
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain Time even with the same id. Two unsaved entries that both still have id 0 compare
        // equal, and a hash set keeps only one of them.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Time other = (Time) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public String getPdfWorking() {
        return pdfWorking;
    }

    public void setPdfWorking(String pdfWorking) {
        this.pdfWorking = pdfWorking;
    }

    public String getPdfBreaks() {
        return pdfBreaks;
    }

    public void setPdfBreaks(String pdfBreaks) {
        this.pdfBreaks = pdfBreaks;
    }

    public String getPdfOverTime() {
        return pdfOverTime;
    }

    public void setPdfOverTime(String pdfOverTime) {
        this.pdfOverTime = pdfOverTime;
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

    public String getPdfFromTime() {
        return pdfFromTime;
    }

    public void setPdfFromTime(String pdfFromTime) {
        this.pdfFromTime = pdfFromTime;
    }

    public String getPdfToTime() {
        return pdfToTime;
    }

    public void setPdfToTime(String pdfToTime) {
        this.pdfToTime = pdfToTime;
    }

    public double getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(double expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public double getMileageAmount() {
        return mileageAmount;
    }

    public void setMileageAmount(double mileageAmount) {
        this.mileageAmount = mileageAmount;
    }

    @Override
    public final String toString() {
        // Prints every instance field, including the pdf display strings, and prints null for any
        // string not yet set.
        return "Time [id=" + id + ", clientName=" + clientName + ", projectId=" + projectId + ", projectName="
                + projectName + ", amountPerhour=" + amountPerhour + ", bonusRate=" + bonusRate + ", date1=" + date1
                + ", time1=" + time1 + ", date2=" + date2 + ", time2=" + time2 + ", notes=" + notes + ", amount="
                + amount + ", expenseAmount=" + expenseAmount + ", mileageAmount=" + mileageAmount+ ", working=" + working + ", overTime="
                + overTime + ", breaks=" + breaks + ", methodId=" + methodId + ", status=" + status + ", isPicked="
                + isPicked + ", pdfWorking=" + pdfWorking + ", pdfBreaks=" + pdfBreaks + ", pdfOverTime="
                + pdfOverTime + ", pdfRate=" + pdfRate + ", pdfAmount=" + pdfAmount + ", pdfFromTime=" + pdfFromTime
                + ", pdfToTime=" + pdfToTime + "]";
    }


    /*shared preferences key names*/
	public static String prefProjectId = "prefProjectId";
	/**
	 * These keys are public, static and not final, so a setter call changes the key for every
	 * caller in the process. Each value matches its field name except prefBonusRate, whose text is
	 * "bonusRate", so code reading stored preferences must use that exact text.
	 */
	public static String prefAmountPerhour = "prefAmountPerhour";
	public static String prefBonusRate = "bonusRate";
	public static String prefFlatRate = "prefFlatRate";
    public static String prefNotes = "prefNotes";
	public static String prefAmount = "prefAmount";
	public static String prefClient = "prefClient";
	public static String prefBreaks = "prefBreaks";
	public static String prefMethodId = "prefMethodId";
    public static String prefStartTime = "prefStartTime";
    public static String prefEndTime = "prefEndTime";

    public static String getPrefProjectId() {
        return prefProjectId;
    }

    public static void setPrefProjectId(String prefProjectId) {
        // After a change, values already stored under the old key text are no longer found through
        // this key.
        Time.prefProjectId = prefProjectId;
    }

    public static String getPrefAmountPerhour() {
        return prefAmountPerhour;
    }

    public static void setPrefAmountPerhour(String prefAmountPerhour) {
        Time.prefAmountPerhour = prefAmountPerhour;
    }

    public static String getPrefBonusRate() {
        return prefBonusRate;
    }

    public static void setPrefBonusRate(String prefBonusRate) {
        Time.prefBonusRate = prefBonusRate;
    }

    public static String getPrefFlatRate() {
        return prefFlatRate;
    }

    public static void setPrefFlatRate(String prefFlatRate) {
        Time.prefFlatRate = prefFlatRate;
    }

    public static String getPrefNotes() {
        return prefNotes;
    }

    public static void setPrefNotes(String prefNotes) {
        Time.prefNotes = prefNotes;
    }

    public static String getPrefAmount() {
        return prefAmount;
    }

    public static void setPrefAmount(String prefAmount) {
        Time.prefAmount = prefAmount;
    }

    public static String getPrefClient() {
        return prefClient;
    }

    public static void setPrefClient(String prefClient) {
        Time.prefClient = prefClient;
    }

    public static String getPrefBreaks() {
        return prefBreaks;
    }

    public static void setPrefBreaks(String prefBreaks) {
        Time.prefBreaks = prefBreaks;
    }

    public static String getPrefMethodId() {
        return prefMethodId;
    }

    public static void setPrefMethodId(String prefMethodId) {
        Time.prefMethodId = prefMethodId;
    }

    public static String getPrefStartTime() {
        return prefStartTime;
    }

    public static void setPrefStartTime(String prefStartTime) {
        Time.prefStartTime = prefStartTime;
    }

    public static String getPrefEndTime() {
        return prefEndTime;
    }

    public static void setPrefEndTime(String prefEndTime) {
        Time.prefEndTime = prefEndTime;
    }

    /**
     * Returns the same CREATOR instance that Android uses to rebuild parcelled entries.
     */
    public static Parcelable.Creator<Time> getCreator() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is a contract with the Parcel constructor below: each field is read back in
        // the same position and with the same type. Adding a field means adding it at the same
        // place in both methods, or every later value is read into the wrong field.
        dest.writeLong(this.id);
        dest.writeString(this.clientName);
        dest.writeLong(this.projectId);
        dest.writeString(this.projectName);
        dest.writeDouble(this.amountPerhour);
        dest.writeDouble(this.bonusRate);
        dest.writeString(this.date1);
        dest.writeString(this.time1);
        dest.writeString(this.date2);
        dest.writeString(this.time2);
        dest.writeString(this.notes);
        dest.writeDouble(this.amount);
        dest.writeDouble(this.expenseAmount);
        dest.writeDouble(this.mileageAmount);
        dest.writeInt(this.working);
        dest.writeInt(this.overTime);
        dest.writeInt(this.breaks);
        dest.writeInt(this.methodId);
        dest.writeInt(this.status);
        // Parcel gets no boolean write here, so the flag is encoded as a byte.
        dest.writeByte(isPicked ? (byte) 1 : (byte) 0);
        dest.writeString(this.pdfWorking);
        dest.writeString(this.pdfBreaks);
        dest.writeString(this.pdfOverTime);
        dest.writeString(this.pdfRate);
        dest.writeString(this.pdfAmount);
        dest.writeString(this.pdfFromTime);
        dest.writeString(this.pdfToTime);
    }

    /**
     * Leaves numbers at 0, the flag false and every string null; callers then fill the entry
     * through the setters.
     */
    public Time() {}

    protected Time(Parcel in) {
        // Reads the values back in exactly the order writeToParcel wrote them.
        this.id = in.readLong();
        this.clientName = in.readString();
        this.projectId = in.readLong();
        this.projectName = in.readString();
        this.amountPerhour = in.readDouble();
        this.bonusRate = in.readDouble();
        this.date1 = in.readString();
        this.time1 = in.readString();
        this.date2 = in.readString();
        this.time2 = in.readString();
        this.notes = in.readString();
        this.amount = in.readDouble();
        this.expenseAmount = in.readDouble();
        this.mileageAmount = in.readDouble();
        this.working = in.readInt();
        this.overTime = in.readInt();
        this.breaks = in.readInt();
        this.methodId = in.readInt();
        this.status = in.readInt();
        // Any nonzero byte becomes true, which matches the 1 that writeToParcel writes for true.
        this.isPicked = in.readByte() != 0;
        this.pdfWorking = in.readString();
        this.pdfBreaks = in.readString();
        this.pdfOverTime = in.readString();
        this.pdfRate = in.readString();
        this.pdfAmount = in.readString();
        this.pdfFromTime = in.readString();
        this.pdfToTime = in.readString();
    }

    /**
     * Android looks up this public static field by its name when unparcelling; newArray supplies
     * typed arrays for parcelled arrays of entries.
     */
    public static final Creator<Time> CREATOR = new Creator<Time>() {
        @Override
        public Time createFromParcel(Parcel source) {
            return new Time(source);
        }

        @Override
        public Time[] newArray(int size) {
            return new Time[size];
        }
    };
}
