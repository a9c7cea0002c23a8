/*
 * Shows a splash layout, then opens Dashboard and finishes, passing an isAdShow flag that says
 * whether App.startupAd was ready. onCreate bumps a launch counter in shared preferences and
 * registers a billing listener that rewrites App.s and the stored "is_in_app_purchased" flag from
 * the purchase list. onStart reads App.s as it stands when it runs: true, or no active network,
 * gives a fixed 3.5 second delay, otherwise countdownTask polls once a second. Every exit goes
 * through navigateToDashboard, and onStop clears all pending posts so a later onStart must queue
 * them again.
 */
package com.alrezo.quotesandstatus.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import billing.AcknowledgeListener;
import billing.PurchaseUpdateListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.alrezo.quotesandstatus.Ads.App;
import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.util.List;

import org.json.JSONObject;

import prefs.BooleanPreference;

/**
 * Splash activity that waits briefly for App.startupAd before opening Dashboard, and refreshes the
 * stored purchase flag from Play Billing on launch.
 */
public class SplashScreen extends MainActivity {
    /**
     * Default for the launch counter when no count has been saved yet, so the first launch stores
     * 0 + 1 = 1.
     */
    public static final int DEFAULT_VALUE = 0;

    public TextView statusText;
    public ProgressBar progressBar;
    public BooleanPreference purchaseStore;

    public Handler handler = new Handler();
    /**
     * Delay before the first countdown run and between later runs.
     */
    public final int retryDelayMillis = 1000; // 1 second interval

    /**
     * Never reset, so after onStop and onStart the countdown carries on from the count it had
     * reached.
     */
    public int attempts = 1;


    /**
     * Checked against attempts; at 7 the countdown gives up and navigates with isAdShow false.
     */
    public final int maxAttempts = 7;

    /**
     * First run is posted by onStart after retryDelayMillis. Each run with App.startupAd still null
     * bumps attempts and reposts itself. On the run where attempts goes from 6 to 7, the second check
     * fires in the same pass, so the skip comes about 6 seconds after onStart.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Polling happens only below the limit; the check below handles the limit itself.
            if (attempts < maxAttempts) {
                if (App.startupAd != null) {

                    // Drops the run that is already queued, so the countdown cannot fire again
                    // after navigating.
                    handler.removeCallbacks(this);
                    statusText.setText("Ad Showing");
                    progressBar.setVisibility(View.GONE);
                    navigateToDashboard(true);

                } else {
                    attempts++;
                    // On the pass that raises attempts to 7, this run is queued and then removed
                    // by the check below.
                    handler.postDelayed(countdownTask, retryDelayMillis);
                }
            }

            if (attempts == maxAttempts) {
                handler.removeCallbacks(this);
                statusText.setText("Ad Skipped");
                progressBar.setVisibility(View.GONE);
                navigateToDashboard(false);
            }
            System.out.println("vvvvcr-="+attempts);
        }
    };

    public b_2 billingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        if (handler == null) {
            handler = new Handler();
        }
        purchaseStore = new BooleanPreference(this, "is_in_app_purchased");

        // Adds one on each onCreate, including recreations, e.g. a stored 4 becomes 5.
        int counter = getSharedPreferences("mpPref", MODE_PRIVATE).getInt("ratingDialogFirstTimeCounter", DEFAULT_VALUE)+1;
        SharedPreferences.Editor editor = getSharedPreferences("mpPref", MODE_PRIVATE).edit();
        editor.putInt("ratingDialogFirstTimeCounter", counter);
        // commit writes synchronously, so the new count is saved before the billing work starts.
        editor.commit();

        statusText = findViewById(R.id.textView);
        progressBar = findViewById(R.id.progressBar);

        PurchaseUpdateListener listener = new PurchaseUpdateListener();

        billingClient = new b_2(true, this,listener);

        billingClient.d(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Purchases are read only when the result's a is 0; otherwise App.s and the stored
                // flag keep their earlier values.
                if (billingResult.a == 0) {
                    List<Purchase> purchases = billingClient.c().a;

                    // A null list leaves both flags as they were; only a non-null list can clear
                    // them.
                    if (purchases != null) {
                        boolean purchaseDetected = false;
                        int purchaseState;
                        for (Purchase purchase : purchases) {
                            purchase.b();
                            // Only the first entry of b() is compared with App.r; a purchase whose
                            // first entry is null is skipped.
                            if (purchase.b().get(0)!=null && purchase.b().get(0).equals(App.r)) {
                                JSONObject jsonPurchase = purchase.c; // Accessing the underlying JSON object
                                // A stored purchaseState of 4 maps to 2 and any other value maps
                                // to 1, including a missing key, which defaults to 1.
                                purchaseState = jsonPurchase.optInt("purchaseState", 1) == 4 ? 2 : 1;
                                if (purchaseState == 1) {
                                    App.s = true;
                                    purchaseStore.set(true);
                                    // A missing "acknowledged" key counts as true, so no
                                    // acknowledge call is made.
                                    if (!jsonPurchase.optBoolean("acknowledged", true)) {
                                        AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder = new AcknowledgePurchaseParams.Builder();
                                        String purchaseToken = purchase.a();
                                        if (purchaseToken == null) {
                                            throw new IllegalArgumentException("Purchase token must be set");
                                        }


                                        AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams();
                                        acknowledgePurchaseParams.a = purchaseToken;
                                        AcknowledgeListener listener = new AcknowledgeListener();
                                        // Result handling is left to AcknowledgeListener; App.s
                                        // and the stored flag are already true whatever it
                                        // reports.
                                        billingClient.a(acknowledgePurchaseParams, listener);



                                    }
                                } else {
                                    App.s = false;
                                    purchaseStore.set(false);
                                }

                                // When several purchases match, the last one checked decides the
                                // flags.
                                purchaseDetected = true;
                            }
                        }
                        // A non-null list with no matching purchase, including an empty one,
                        // clears both flags.
                        if (!purchaseDetected) {
                            App.s = false;
                            purchaseStore.set(false);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onStart(){
        super.onStart();

        if (App.s) {
            // The delay keeps the splash visible; onStop removes this post too.
            handler.postDelayed(() -> {
                navigateToDashboard(false);
            }, 3500);

        } else {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network skips the ad wait, since waiting for App.startupAd would run the
            // full countdown.
            boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            if (!isConnected) {
                handler.postDelayed(() -> {
                    navigateToDashboard(false); // Navigate without showing ad
                }, 3500);

            } else {
                if (handler != null && countdownTask != null) {
                    handler.postDelayed(countdownTask, retryDelayMillis);
                }
            }
        }

    }



    /**
     * Cancels the countdown first, so a queued poll cannot call this a second time, then starts
     * Dashboard and closes the splash.
     */
    public void navigateToDashboard(boolean showAds) {
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        Intent intent = new Intent(this, Dashboard.class);
        intent.putExtra("isAdShow", showAds);
        startActivity(intent);
        finish();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Stops the countdown and the delayed navigation while hidden, so neither can navigate from
     * the background; onStart posts them again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (handler != null && countdownTask != null) {
            // Passing null removes every pending post on this handler, including the 3.5 second
            // navigation lambdas, not only countdownTask.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
