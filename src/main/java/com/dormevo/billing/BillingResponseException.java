package com.dormevo.billing;

/**
 * Exception thrown when something went wrong with in-app billing. A
 * BillingResponseException has an associated BillingResult (an error). To get
 * the result that caused this exception to be thrown, call {@link #getResult()}.
 */
@SuppressWarnings("serial")
public final class BillingResponseException extends Exception {

    /**
     * Never null, because every constructor path reads r.message before storing r.
     */
    BillingResult result;

    /**
     * The private constructors wrap a ready BillingResult. The public ones build one from a
     * response code and message. The cause may be null.
     */
    private BillingResponseException(BillingResult r) {
        this(r, null);
    }

    public BillingResponseException(int response, String message) {
        this(new BillingResult(response, message));
    }

    private BillingResponseException(BillingResult r, Exception cause) {
        super(r.message, cause);
        result = r;
    }

    public BillingResponseException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    /** Returns the BillingResult (error) that this exception signals. */
    public BillingResult getResult() {
        return result;
    }
}
