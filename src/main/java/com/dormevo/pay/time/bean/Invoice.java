/*
 * Holds one invoice as a mutable bean: its client and company, lists of time, expense and mileage
 * entries, money amounts, dates, status, PDF file details, label strings, preformatted amount
 * strings and display flags. Nothing in the class derives one value from another, so every value
 * stays exactly as a setter supplied it. It implements Android's Parcelable, so writeToParcel can
 * flatten an invoice and CREATOR can rebuild it through the protected Parcel constructor. That
 * constructor must read fields in exactly the order they were written. Only the core data travels
 * through a parcel, and the label, formatted-string, logo and flag fields are not written.
 */
package com.dormevo.pay.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Invoice implements Parcelable {

    /**
     * Identifier, written first in the parcel as a long; it stays zero until setId is called.
     */
    private long id;
    private String invoiceNum;
    /**
     * Client and company start as fresh objects from the no-argument constructor, but their
     * setters can replace them or set them to null; in a parcel both go through writeValue and
     * readValue.
     */
    private Client client;
    private Company company;
    /**
     * The three entry lists are non-null after the no-argument constructor, but the setters and
     * the parcel constructor can leave them null, so code that iterates them must allow for that.
     */
    private List<Time> times;
    private List<Expense> expenses;
    private List<Mileage> mileages;
    /**
     * Money amounts held as independent doubles; changing one, such as subtotal, does not update
     * total or due, because nothing here recomputes them.
     */
    private double subtotal;
    private double timeTotal;
    private double expenseTotal;
    private double mileageTotal;
    private double total;
    private double paid;
    private double due;
    /**
     * clientId and clientName are stored apart from the client object, and this class does not
     * keep them in step with it.
     */
    private long clientId;
    private String clientName;
    private String comments;
    private String createDate;
    private String dueDate;
    /**
     * A plain short; it is boxed to Short when parceled and unboxed again on reading.
     */
    private short status;
    private String pdfFile;
    private String pdfTitle;
    /**
     * Discount and tax each keep an amount and a rate side by side, and neither is computed from
     * the other here.
     */
    private double discountAmt;
    private double discountRate;
    private double taxAmt;
    private double taxRate;
    private String taxName;
    private String taxNum;
    /**
     * Parceled as a single byte, 1 for true and 0 for false.
     */
    private boolean taxDeduction;

    /**
     * Label text fields; none of these, nor the lb fields below, are written to a parcel, so an
     * invoice rebuilt from one has them all null.
     */
    private String lbInvoice;
    private String lbBillTo;
    private String lbCreateDate;
    private String lbInvoiceNo;
    private String lbDueDate;
    private String lbTimeIn;
    private String lbTimeOut;
    private String lbProject;
    private String lbNote;
    private String lbHours;
    private String lbOt;
    private String lbBreak;
    private String lbRate;
    private String lbAmount;
    private String lbSubTotal;
    private String lbDiscount;
    private String lbTaxName;
    private String lbTaxRate;
    private String lbTaxNum;
    private String lbTotal;
    private String lbPaid;
    private String lbDue;
    private String lbComment;
    private String lbReferenceNum;

    private String lbDate;
    private String lbCategory;
    private String lbMileage;
    private String lbStartMileage;
    private String lbEndMileage;
    private String lbMlRate;
    private String lbMlNote;

    /**
     * Like the labels, this string is not parceled and comes back null after a parcel round trip.
     */
    private String logoString;

    /**
     * Amounts already formatted as text, held beside the numeric fields; they are set
     * independently of those numbers and are not parceled.
     */
    private String strDiscountRate;
    private String strDiscountAmt;
    private String strTaxRate;
    private String strTaxAmt;
    private String strTotal;
    private String strPaid;
    private String strDue;
    private String strSubTotal;
    private String strExpenseAmt;
    private String strMileageAmt;
    private String strTimeAmt;

    private String strTimeHour;
    private String strTimeOt;
    private String strTimeBreak;

    /**
     * These flags default to false and are not parceled, so a rebuilt invoice has each of them
     * false whatever it held before.
     */
    private boolean hasDiscount;
    private boolean hasTax;

    /**
     * Display toggles, also false by default and dropped when the invoice is parceled.
     */
    private boolean showAmount;
    private boolean showBreak;
    private boolean showOt;
    private boolean showRate;
    private boolean showProject;
    private boolean showNotes;

    /**
     * Presets client, company and the three lists with new empty instances so a fresh invoice can
     * be filled without null checks; the numbers start at zero and the strings at null.
     */
    public Invoice() {
        client = new Client();
        company = new Company();
        times = new ArrayList<>();
        expenses = new ArrayList<>();
        mileages = new ArrayList<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public double getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(double timeTotal) {
        this.timeTotal = timeTotal;
    }

    public double getExpenseTotal() {
        return expenseTotal;
    }

    public void setExpenseTotal(double expenseTotal) {
        this.expenseTotal = expenseTotal;
    }

    public double getMileageTotal() {
        return mileageTotal;
    }

    public void setMileageTotal(double mileageTotal) {
        this.mileageTotal = mileageTotal;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public boolean isTaxDeduction() {
        return taxDeduction;
    }

    public void setTaxDeduction(boolean taxDeduction) {
        this.taxDeduction = taxDeduction;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public double getTaxAmt() {
        return taxAmt;
    }

    public void setTaxAmt(double taxAmt) {
        this.taxAmt = taxAmt;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getStrExpenseAmt() {
        return strExpenseAmt;
    }

    public void setStrExpenseAmt(String strExpenseAmt) {
        this.strExpenseAmt = strExpenseAmt;
    }

    public String getStrMileageAmt() {
        return strMileageAmt;
    }

    public void setStrMileageAmt(String strMileageAmt) {
        this.strMileageAmt = strMileageAmt;
    }

    public String getStrTimeAmt() {
        return strTimeAmt;
    }

    public void setStrTimeAmt(String strTimeAmt) {
        this.strTimeAmt = strTimeAmt;
    }

    /**
     * Returns the live list rather than a copy, so adding to or removing from the result changes
     * this invoice directly.
     */
    public List<Expense> getExpenses() {
        return expenses;
    }

    /**
     * Stores the caller's reference as is; later changes the caller makes to that list show
     * through here, and null is accepted.
     */
    public void setExpenses(List<Expense> expenses) {
        this.expenses = expenses;
    }

    public List<Mileage> getMileages() {
        return mileages;
    }

    public void setMileages(List<Mileage> mileages) {
        this.mileages = mileages;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public List<Time> getTimes() {
        return times;
    }

    /**
     * Same reference semantics as setExpenses: the list is kept as given, including null.
     */
    public void setTimes(List<Time> times) {
        this.times = times;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * The class attaches no meaning to status values; it stores and parcels whatever short it
     * receives.
     */
    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public boolean isShowAmount() {
        return showAmount;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    public boolean isShowBreak() {
        return showBreak;
    }

    public void setShowBreak(boolean showBreak) {
        this.showBreak = showBreak;
    }

    public boolean isShowOt() {
        return showOt;
    }

    public void setShowOt(boolean showOt) {
        this.showOt = showOt;
    }

    public boolean isShowRate() {
        return showRate;
    }

    public void setShowRate(boolean showRate) {
        this.showRate = showRate;
    }

    public boolean isShowProject() {
        return showProject;
    }

    public void setShowProject(boolean showProject) {
        this.showProject = showProject;
    }

    public boolean isShowNotes() {
        return showNotes;
    }

    public void setShowNotes(boolean showNotes) {
        this.showNotes = showNotes;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public String getLbInvoice() {
        return lbInvoice;
    }

    public void setLbInvoice(String lbInvoice) {
        this.lbInvoice = lbInvoice;
    }

    public String getLbBillTo() {
        return lbBillTo;
    }

    public void setLbBillTo(String lbBillTo) {
        this.lbBillTo = lbBillTo;
    }

    public String getLbCreateDate() {
        return lbCreateDate;
    }

    public void setLbCreateDate(String lbCreateDate) {
        this.lbCreateDate = lbCreateDate;
    }

    public String getLbInvoiceNo() {
        return lbInvoiceNo;
    }

    public void setLbInvoiceNo(String lbInvoiceNo) {
        this.lbInvoiceNo = lbInvoiceNo;
    }

    public String getLbDueDate() {
        return lbDueDate;
    }

    public void setLbDueDate(String lbDueDate) {
        this.lbDueDate = lbDueDate;
    }

    public String getLbTimeIn() {
        return lbTimeIn;
    }

    public void setLbTimeIn(String lbTimeIn) {
        this.lbTimeIn = lbTimeIn;
    }

    public String getLbTimeOut() {
        return lbTimeOut;
    }

    public void setLbTimeOut(String lbTimeOut) {
        this.lbTimeOut = lbTimeOut;
    }

    public String getLbProject() {
        return lbProject;
    }

    public void setLbProject(String lbProject) {
        this.lbProject = lbProject;
    }

    public String getLbNote() {
        return lbNote;
    }

    public void setLbNote(String lbNote) {
        this.lbNote = lbNote;
    }

    public String getLbHours() {
        return lbHours;
    }

    public void setLbHours(String lbHours) {
        this.lbHours = lbHours;
    }

    public String getLbBreak() {
        return lbBreak;
    }

    public void setLbBreak(String lbBreak) {
        this.lbBreak = lbBreak;
    }

    public String getLbRate() {
        return lbRate;
    }

    public void setLbRate(String lbRate) {
        this.lbRate = lbRate;
    }

    public String getLbAmount() {
        return lbAmount;
    }

    public void setLbAmount(String lbAmount) {
        this.lbAmount = lbAmount;
    }

    public String getLbSubTotal() {
        return lbSubTotal;
    }

    public void setLbSubTotal(String lbSubTotal) {
        this.lbSubTotal = lbSubTotal;
    }

    public String getLbDiscount() {
        return lbDiscount;
    }

    public void setLbDiscount(String lbDiscount) {
        this.lbDiscount = lbDiscount;
    }

    public String getLbTaxName() {
        return lbTaxName;
    }

    public void setLbTaxName(String lbTaxName) {
        this.lbTaxName = lbTaxName;
    }

    public String getLbTaxRate() {
        return lbTaxRate;
    }

    public void setLbTaxRate(String lbTaxRate) {
        this.lbTaxRate = lbTaxRate;
    }

    public String getLbTaxNum() {
        return lbTaxNum;
    }

    public void setLbTaxNum(String lbTaxNum) {
        this.lbTaxNum = lbTaxNum;
    }

    public String getStrDiscountRate() {
        return strDiscountRate;
    }

    public void setStrDiscountRate(String strDiscountRate) {
        this.strDiscountRate = strDiscountRate;
    }

    public String getStrDiscountAmt() {
        return strDiscountAmt;
    }

    public void setStrDiscountAmt(String strDiscountAmt) {
        this.strDiscountAmt = strDiscountAmt;
    }

    public String getStrTaxRate() {
        return strTaxRate;
    }

    public void setStrTaxRate(String strTaxRate) {
        this.strTaxRate = strTaxRate;
    }

    public String getLbTotal() {
        return lbTotal;
    }

    public void setLbTotal(String lbTotal) {
        this.lbTotal = lbTotal;
    }

    public String getLbPaid() {
        return lbPaid;
    }

    public void setLbPaid(String lbPaid) {
        this.lbPaid = lbPaid;
    }

    public String getLbDue() {
        return lbDue;
    }

    public void setLbDue(String lbDue) {
        this.lbDue = lbDue;
    }

    public String getLbOt() {
        return lbOt;
    }

    public void setLbOt(String lbOt) {
        this.lbOt = lbOt;
    }

    public double getDue() {
        return due;
    }

    public void setDue(double due) {
        this.due = due;
    }

    public String getStrTaxAmt() {
        return strTaxAmt;
    }

    public void setStrTaxAmt(String strTaxAmt) {
        this.strTaxAmt = strTaxAmt;
    }

    public String getStrTotal() {
        return strTotal;
    }

    public void setStrTotal(String strTotal) {
        this.strTotal = strTotal;
    }

    public String getStrPaid() {
        return strPaid;
    }

    public void setStrPaid(String strPaid) {
        this.strPaid = strPaid;
    }

    public String getStrDue() {
        return strDue;
    }

    public void setStrDue(String strDue) {
        this.strDue = strDue;
    }

    public String getStrSubTotal() {
        return strSubTotal;
    }

    public void setStrSubTotal(String strSubTotal) {
        this.strSubTotal = strSubTotal;
    }

    public String getLbDate() {
        return lbDate;
    }

    public void setLbDate(String lbDate) {
        this.lbDate = lbDate;
    }

    public String getLbCategory() {
        return lbCategory;
    }

    public void setLbCategory(String lbCategory) {
        this.lbCategory = lbCategory;
    }

    public String getLbMileage() {
        return lbMileage;
    }

    public void setLbMileage(String lbMileage) {
        this.lbMileage = lbMileage;
    }

    public String getLbMlRate() {
        return lbMlRate;
    }

    public void setLbMlRate(String lbMlRate) {
        this.lbMlRate = lbMlRate;
    }

    public String getLbComment() {
        return lbComment;
    }

    public void setLbComment(String lbComment) {
        this.lbComment = lbComment;
    }

    public String getStrTimeHour() {
        return strTimeHour;
    }

    public void setStrTimeHour(String strTimeHour) {
        this.strTimeHour = strTimeHour;
    }

    public String getStrTimeOt() {
        return strTimeOt;
    }

    public void setStrTimeOt(String strTimeOt) {
        this.strTimeOt = strTimeOt;
    }

    public String getStrTimeBreak() {
        return strTimeBreak;
    }

    public void setStrTimeBreak(String strTimeBreak) {
        this.strTimeBreak = strTimeBreak;
    }

    public String getLogoString() {
        return logoString;
    }

    public void setLogoString(String logoString) {
        this.logoString = logoString;
    }

    public boolean isHasDiscount() {
        return hasDiscount;
    }

    public void setHasDiscount(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }

    public boolean isHasTax() {
        return hasTax;
    }

    public void setHasTax(boolean hasTax) {
        this.hasTax = hasTax;
    }

    public String getLbReferenceNum() {
        return lbReferenceNum;
    }

    public void setLbReferenceNum(String lbReferenceNum) {
        this.lbReferenceNum = lbReferenceNum;
    }

    public String getLbStartMileage() {
        return lbStartMileage;
    }

    public void setLbStartMileage(String lbStartMileage) {
        this.lbStartMileage = lbStartMileage;
    }

    public String getLbEndMileage() {
        return lbEndMileage;
    }

    public void setLbEndMileage(String lbEndMileage) {
        this.lbEndMileage = lbEndMileage;
    }

    public String getLbMlNote() {
        return lbMlNote;
    }

    public void setLbMlNote(String lbMlNote) {
        this.lbMlNote = lbMlNote;
    }

    @Override
    public final String toString() {
        // Concatenates every field, including the lists and nested objects, which appear through
        // their own toString; null fields print as the word null, and the method is final so
        // subclasses cannot change this output.
        return "Invoice [id=" + id + ", invoiceNum=" + invoiceNum + ", client=" + client + ", company=" + company
                + ", times=" + times + ", expenses=" + expenses + ", mileages=" + mileages + ", subtotal=" + subtotal
                + ", timeTotal=" + timeTotal + ", expenseTotal=" + expenseTotal + ", mileageTotal=" + mileageTotal
                + ", total=" + total + ", paid=" + paid + ", due=" + due + ", clientId=" + clientId + ", clientName="
                + clientName + ", comments=" + comments + ", createDate=" + createDate + ", dueDate=" + dueDate
                + ", status=" + status + ", pdfFile=" + pdfFile + ", pdfTitle=" + pdfTitle + ", discountAmt="
                + discountAmt + ", discountRate=" + discountRate + ", taxAmt=" + taxAmt + ", taxRate=" + taxRate
                + ", taxName=" + taxName + ", taxNum=" + taxNum + ", taxDeduction=" + taxDeduction + ", lbInvoice="
                + lbInvoice + ", lbBillTo=" + lbBillTo + ", lbCreateDate=" + lbCreateDate + ", lbInvoiceNo="
                + lbInvoiceNo + ", lbDueDate=" + lbDueDate + ", lbTimeIn=" + lbTimeIn + ", lbTimeOut=" + lbTimeOut
                + ", lbProject=" + lbProject + ", lbNote=" + lbNote + ", lbHours=" + lbHours + ", lbOt=" + lbOt
                + ", lbBreak=" + lbBreak + ", lbRate=" + lbRate + ", lbAmount=" + lbAmount + ", lbSubTotal="
                + lbSubTotal + ", lbDiscount=" + lbDiscount + ", lbTaxName=" + lbTaxName + ", lbTaxRate=" + lbTaxRate
                + ", lbTaxNum=" + lbTaxNum + ", lbTotal=" + lbTotal + ", lbPaid=" + lbPaid + ", lbDue=" + lbDue
                + ", lbComment=" + lbComment + ", lbReferenceNum=" + lbReferenceNum + ", lbDate=" + lbDate
                + ", lbCategory=" + lbCategory + ", lbMileage=" + lbMileage + ", lbStartMileage=" + lbStartMileage
                + ", lbEndMileage=" + lbEndMileage + ", lbMlRate=" + lbMlRate + ", lbMlNote=" + lbMlNote
                + ", logoString=" + logoString + ", strDiscountRate=" + strDiscountRate + ", strDiscountAmt="
                + strDiscountAmt + ", strTaxRate=" + strTaxRate + ", strTaxAmt=" + strTaxAmt + ", strTotal=" + strTotal
                + ", strPaid=" + strPaid + ", strDue=" + strDue + ", strSubTotal=" + strSubTotal + ", strExpenseAmt="
                + strExpenseAmt + ", strMileageAmt=" + strMileageAmt + ", strTimeAmt=" + strTimeAmt + ", strTimeHour="
                + strTimeHour + ", strTimeOt=" + strTimeOt + ", strTimeBreak=" + strTimeBreak + ", hasDiscount="
                + hasDiscount + ", hasTax=" + hasTax + ", showAmount=" + showAmount + ", showBreak=" + showBreak
                + ", showOt=" + showOt + ", showRate=" + showRate + ", showProject=" + showProject + ", showNotes="
                + showNotes + "]";
    }

    //-------Parcelable methods---------------

    @Override
    public int describeContents() {
        // Zero signals that the flattened form holds no file descriptors needing special handling.
        return 0;
    }

    /**
     * Android looks up this static field by name when unparceling; it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<Invoice> CREATOR = new Parcelable.Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the parcel from its current
            // position.
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            // Returns an array of the requested length whose elements are all null.
            return new Invoice[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or moving a
     * field on only one side shifts every later read and corrupts the rest of the object.
     */
    protected Invoice(Parcel in) {
        id = in.readLong();
        invoiceNum = in.readString();
        client = (Client) in.readValue(Client.class.getClassLoader());
        company = (Company) in.readValue(Company.class.getClassLoader());
        // Each list is preceded by a presence byte, where 1 means a list follows and 0 means the
        // field was null. For example, null times and empty expenses are written as 0, then 1 and
        // an empty list; reading gives null times and a new empty expenses list.
        if (in.readByte() == 0x01) {
            times = new ArrayList<Time>();
            in.readList(times, Time.class.getClassLoader());
        } else {
            times = null;
        }
        if (in.readByte() == 0x01) {
            expenses = new ArrayList<Expense>();
            in.readList(expenses, Expense.class.getClassLoader());
        } else {
            expenses = null;
        }
        if (in.readByte() == 0x01) {
            mileages = new ArrayList<Mileage>();
            in.readList(mileages, Mileage.class.getClassLoader());
        } else {
            mileages = null;
        }
        // Doubles come back in writing order, which differs from declaration order: paid,
        // discountAmt, discountRate and due come before taxRate and taxAmt.
        subtotal = in.readDouble();
        timeTotal = in.readDouble();
        expenseTotal = in.readDouble();
        mileageTotal = in.readDouble();
        total = in.readDouble();
        paid = in.readDouble();
        discountAmt = in.readDouble();
        discountRate = in.readDouble();
        due = in.readDouble();
        taxRate = in.readDouble();
        taxAmt = in.readDouble();
        taxName = in.readString();
        taxNum = in.readString();
        // Any nonzero byte counts as true, which matches the 1 written for true.
        taxDeduction = in.readByte() != 0x00;
        comments = in.readString();
        createDate = in.readString();
        dueDate = in.readString();
        // readValue returns an Object; the cast to Short and the unboxing to short depend on
        // writeToParcel having written a boxed Short here.
        status = (Short) in.readValue(Short.class.getClassLoader());
        pdfTitle = in.readString();
        pdfFile = in.readString();
        clientName = in.readString();
        // Unlike the no-argument constructor, this one presets nothing, so client, company and the
        // lists hold exactly what was written, possibly null, and unparceled fields keep their
        // Java defaults.
        clientId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract for the Parcel constructor; any change must be mirrored
        // there at the same position.
        dest.writeLong(id);
        dest.writeString(invoiceNum);
        // writeValue writes a type tag before the value, which lets readValue pick how to rebuild
        // it, and it also accepts null.
        dest.writeValue(client);
        dest.writeValue(company);
        // The presence byte lets the reader tell a null list from an empty one, which writeList
        // alone would not mark in this format.
        if (times == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(times);
        }
        if (expenses == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(expenses);
        }
        if (mileages == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(mileages);
        }
        // Doubles are written in this fixed order, which the constructor repeats read for read.
        dest.writeDouble(subtotal);
        dest.writeDouble(timeTotal);
        dest.writeDouble(expenseTotal);
        dest.writeDouble(mileageTotal);
        dest.writeDouble(total);
        dest.writeDouble(paid);
        dest.writeDouble(discountAmt);
        dest.writeDouble(discountRate);
        dest.writeDouble(due);
        dest.writeDouble(taxRate);
        dest.writeDouble(taxAmt);
        dest.writeString(taxName);
        dest.writeString(taxNum);
        // Booleans travel as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (taxDeduction ? 0x01 : 0x00));
        dest.writeString(comments);
        dest.writeString(createDate);
        dest.writeString(dueDate);
        // The short is autoboxed to Short here, so readValue yields a Short on the reading side.
        dest.writeValue(status);
        dest.writeString(pdfTitle);
        dest.writeString(pdfFile);
        dest.writeString(clientName);
        // clientId is the last value written; the label, formatted-string, logo and flag fields
        // are not written at all.
        dest.writeLong(clientId);
    }
}
