// Stand-in for Play Billing's BillingResult: field a is the response code (0 = OK).
package com.android.billingclient.api;

public class BillingResult {
    public final int a;

    public BillingResult(int responseCode) {
        this.a = responseCode;
    }
}
