// Stand-in for Play Billing's purchases query result: field a is the list of owned purchases.
package com.android.billingclient.api;

import java.util.List;

public class PurchasesResult {
    public final BillingResult b;
    public final List<Purchase> a;

    public PurchasesResult(BillingResult result, List<Purchase> purchases) {
        this.b = result;
        this.a = purchases;
    }
}
