/*
 * Loads an app-open ad with the admob_startup unit and shows it when the process comes to the
 * foreground. It registers itself both for each activity's lifecycle, to track currentActivity,
 * and for the process lifecycle, whose ON_START triggers onStart. A loaded ad is cached with its
 * load time and counts as usable for under 14,400,000 ms, which is 4 hours. Foregrounding onto
 * SplashScreen never shows or loads an ad; otherwise a usable ad is shown unless App.s is true,
 * and a missing or stale one starts a new load.
 */
package com.alrezo.quotesandstatus.Ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callbacks.AppOpenContentCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alrezo.quotesandstatus.Activities.SplashScreen;
import com.truelove.romanticquotes.statusfree.R;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it; onActivityStopped resets it to false whenever any
     * activity stops.
     */
    public static boolean isAdShowing = false;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public final App app;
    /**
     * Starts at 0, but isAdAvailable also needs a loaded ad, so the initial value alone never
     * makes one usable.
     */
    public long loadTime =0L;

    public AppOpenManager(App app) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // A fresh cached ad stops a second load, while a stale one is replaced by the next load.
        if (isAdAvailable()) return;

        AppOpenAd.AppOpenAdLoadCallback loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                app,app.getString(R.string.admob_startup), request,
                loadCallback);
    }

    public boolean isAdAvailable() {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long maxAdAgeMillis = 14400000;
        // For example, an ad loaded 5 hours ago gives 18,000,000 ms, which is not below the limit,
        // so it counts as unavailable.
        return appOpenAd != null && dateDifference < (maxAdAgeMillis);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if(!(this.currentActivity instanceof SplashScreen)){
            if (!isAdShowing && isAdAvailable()) {
                Log.d("appOpenManager_1", "Will show ad.");

                AppOpenContentCallback fullScreenContentCallback =
                        new AppOpenContentCallback(this);
                // With App.s true a usable ad is neither shown nor replaced.
                if (!App.s) {
                    appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                    appOpenAd.show(currentActivity);
                }

            } else {
                Log.d("appOpenManager_1", "Can not show ad.");
                loadAd();
            }
        }
        Log.d("appOpenManager_1", "onStart");

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set on both start and resume, so the activity that is showing is the one passed to show.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        isAdShowing = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity is destroyed; the next start or resume sets it
        // again.
        currentActivity = null;
    }
}
