/*
 * Application entry. On start it stores itself in instance, restores s from the
 * is_in_app_purchased preference, requests the startup app-open ad and creates an AppOpenManager.
 * loadStartupAd keeps the loaded ad in the static startupAd, or null on failure, where AdManager
 * picks it up.
 */
package com.alrezo.quotesandstatus.Ads;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.truelove.romanticquotes.statusfree.R;

import prefs.BooleanPreference;

/**
 * The application: loads the startup ad and starts the app-open ads; s tells whether the
 * remove-ads product (r) was purchased.
 */
public class App extends Application {
    public static App instance;
    public static AppOpenAd startupAd;
    public static String r = "remove_ads";
    public static boolean s;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the loads below, so AdManager.prepareAd, which checks App.instance,
        // finds it set.
        instance = this;
        // s is read before the first ad is requested, so a stored purchase counts from the first
        // screen.
        s = new BooleanPreference(this, "is_in_app_purchased").get();
        loadStartupAd();
        appOpenManager = new AppOpenManager(this);
    }

    public void loadStartupAd() {
        AppOpenAd.load(this, getString(R.string.admob_startup), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        startupAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        startupAd = null;
                    }
                });
    }
}
