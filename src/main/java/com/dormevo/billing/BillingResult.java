package com.dormevo.billing;

/**
 * The result of a billing call: a response code (0 is success, any other code an error) and a
 * message that tells what happened.
 */
public final class BillingResult {
    final int response;

    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        // Only code 0 counts as success; every other code, negative ones included, is a failure.
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
