// Stand-in for Play Billing's AcknowledgePurchaseParams: field a is the purchase token.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    public String a;

    /**
     * Empty here, whereas Play Billing's Builder sets the purchase token and builds.
     */
    public static class Builder {
    }
}
