/*
 * Receives purchase updates from the billing library. For each purchase whose b() list contains
 * App.r, it sets App.s and stores the flag as is_in_app_purchased, which App.onCreate reads back
 * at the next start.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.alrezo.quotesandstatus.Ads.App;

import java.util.List;

import prefs.BooleanPreference;

/**
 * A completed purchase of the remove-ads product (App.r) turns ads off and is stored.
 */
public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any a other than 0, or a null list, ends the call with nothing changed.
        if (billingResult.a != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.b().contains(App.r)) {
                App.s = true;
                new BooleanPreference(App.instance, "is_in_app_purchased").set(true);
            }
        }
    }
}
