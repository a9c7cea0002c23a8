/*
 * Logs, under the "billing" tag, the field a of the BillingResult passed back when a purchase is
 * acknowledged, and does nothing else with the result.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Result of acknowledging a purchase found at start.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("billing", "acknowledge result " + billingResult.a);
    }
}
