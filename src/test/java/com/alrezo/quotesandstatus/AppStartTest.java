/*
 * Drives the app's launch path under Robolectric and checks what each stage leaves behind. It
 * covers the splash screen's timed hand-off to Dashboard, an offline hand-off held back until the
 * splash is visible again, how the purchases found at start set App.s and the is_in_app_purchased
 * preference, the Dashboard buttons that open premium and settings screens or log an analytics
 * event, and an app-open ad on return to the foreground. Tests advance fake time by idling the
 * main looper, then read started intents, preferences and log lines; startApp is shared by the
 * tests that need a running Dashboard.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.Dashboard;
import com.alrezo.quotesandstatus.Activities.SplashScreen;
import com.alrezo.quotesandstatus.Ads.App;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.truelove.romanticquotes.statusfree.R;
import com.zipoapps.premiumhelper.ui.premium.PremiumOfferActivity;
import com.zipoapps.premiumhelper.ui.settings.PHSettingsActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import prefs.BooleanPreference;

/**
 * The app's start: App -> SplashScreen -> Dashboard. Run alone (see the README) it also prints the
 * screen reached with its visible texts and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs after every test, even one that failed before reaching its own b_2.clearPurchases call.
     */
    @After
    public void tearDown() {
        b_2.clearPurchases();
    }

    /**
     * Sets up the splash screen, then idles the main looper through seven seconds of fake time so
     * its delayed work runs. The intent it started must target Dashboard with isAdShow true, and
     * the splash must be finishing. That same intent builds the Dashboard, so the Dashboard
     * receives the splash screen's extras.
     */
    private Dashboard startApp() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertTrue("the countdown saw the startup ad", next.getBooleanExtra("isAdShow", false));
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(Dashboard.class, next).setup().get();
    }

    @Test
    public void startOpensDashboardWithTheCategories() throws Exception {
        Dashboard dashboard = startApp();
        RecyclerView list = dashboard.findViewById(R.id.recycler_id_dashboard);
        InputStream in = dashboard.getResources().openRawResource(R.raw.main_categories);
        // The \A delimiter matches only at the start of input, so next() returns the whole raw
        // file as one token. The adapter must hold one item per element of that JSON array.
        int categories = new JSONArray(new Scanner(in).useDelimiter("\\A").next()).length();
        assertEquals(categories, list.getAdapter().getItemCount());
        // After one start, the mpPref counter ratingDialogFirstTimeCounter must read exactly 1.
        assertEquals(1, dashboard.getSharedPreferences("mpPref", 0).getInt("ratingDialogFirstTimeCounter", 0));

        View root = dashboard.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw() paint
        // real pixels, so the saved PNG shows the rendered screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen reached: " + dashboard.getClass().getSimpleName() + "\n" + texts
                + "Screenshot: " + png.getAbsolutePath());
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group drops
        // its whole subtree from the printout.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void offlineSplashOpensTheDashboardOnceAndOnlyWhileShown() {
        ConnectivityManager network = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash screen takes its offline path.
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Pausing and stopping before any time passes lets the countdown run out while the splash
        // is hidden, and nothing may start then.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Back in the foreground, the held-back hand-off must run once. Dashboard starts with
        // isAdShow present and false; the default of true makes a missing extra fail. A second
        // read returning null proves there was only one start.
        splash.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isAdShow", true));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void purchaseOfTheRemoveAdsProductTurnsAdsOffAndNoneTurnsThemOn() throws Exception {
        // The purchase names App.r as its product and starts unacknowledged. Setting up the splash
        // screen and idling lets it be processed before the checks.
        Purchase purchase = new Purchase("{\"productId\":\"" + App.r + "\",\"purchaseToken\":\"t1\",\"acknowledged\":false}");
        b_2.addPurchase(purchase);
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(App.s);
        assertTrue(new BooleanPreference(App.instance, "is_in_app_purchased").get());
        // The acknowledged key, false in the JSON above, must read true once the splash has run.
        assertTrue("acknowledged", purchase.c.getBoolean("acknowledged"));

        // Second pass: the only purchase is for another product, so both flags must come back
        // false.
        b_2.clearPurchases();
        b_2.addPurchase(new Purchase("{\"productId\":\"other\",\"purchaseToken\":\"t2\"}"));
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(App.s);
        assertFalse(new BooleanPreference(App.instance, "is_in_app_purchased").get());
    }

    @Test
    public void premiumSettingsAndAnalyticsFromTheDashboard() throws Exception {
        Dashboard dashboard = startApp();
        dashboard.findViewById(R.id.btn_more).performClick();
        assertEquals(PremiumOfferActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        dashboard.findViewById(R.id.drawerBtn4).performClick();
        Intent settings = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PHSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(dashboard.getString(R.string.ph_support_email), settings.getStringExtra("support_email"));

        // Clearing the log first limits the search to lines the wallpaper click writes. The |=
        // keeps logged true once any line matches.
        ShadowLog.clear();
        dashboard.findViewById(R.id.wallpaperBtn).performClick();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.equals("WallpaperListActivity_TAG WallpaperListActivity_TAG_value_1=true");
        }
        assertTrue(logged);
    }

    @Test
    public void appOpenAdShowsWhenTheAppReturnsToTheForeground() throws Exception {
        assertFalse(App.s);
        // Robolectric doesn't create the manifest's providers as a device does at start; this one
        // starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        // Setup plus an idle brings the app to the foreground for the first time, which must load
        // an app-open ad.
        org.robolectric.android.controller.ActivityController<Dashboard> controller =
                Robolectric.buildActivity(Dashboard.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("loaded on the first foreground", App.instance.appOpenManager.appOpenAd);
        // Stopping the only activity and idling two seconds moves the process to the background.
        // The log is then cleared, so only the return is counted.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowLog.clear();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppOpenAd")) {
            // A show is a line under the AppOpenAd tag that ends with " over " and the resumed
            // Dashboard's toString. Exactly one such line must appear.
            shown += item.msg.endsWith(" over " + controller.get()) ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
