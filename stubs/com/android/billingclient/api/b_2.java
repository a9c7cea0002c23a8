// Stand-in for Play Billing's BillingClient (under the name the app calls): no store is reachable
// here, so it answers unpaid. It owns no purchases unless a test puts one in with addPurchase.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final List<Purchase> owned = new ArrayList<>();

    public final PurchasesUpdatedListener listener;

    public b_2(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store then reports this purchase as owned. */
    public static void addPurchase(Purchase purchase) {
        owned.add(purchase);
    }

    public static void clearPurchases() {
        owned.clear();
    }

    /** startConnection: the setup answers OK on the main thread, as the real client does. */
    public void d(final BillingClientStateListener stateListener) {
        // Always answers OK and never reports a disconnect; Play Billing can answer with an error
        // code.
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(new BillingResult(0)));
    }

    /** queryPurchases: the owned purchases. */
    public PurchasesResult c() {
        return new PurchasesResult(new BillingResult(0), new ArrayList<>(owned));
    }

    /** acknowledgePurchase: marks the purchase with that token acknowledged. */
    public void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (params.a.equals(purchase.a())) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(0));
    }
}
