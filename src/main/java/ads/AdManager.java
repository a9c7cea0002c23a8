package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.alrezo.quotesandstatus.Ads.App;

/**
 * The full-screen ad kept in App.startupAd: loaded ahead of time, shown after a save unless ads
 * were removed by a purchase.
 */
public final class AdManager {
    /**
     * Loads only when no ad is held. App.instance is null until the application's onCreate has
     * run, and then nothing is loaded.
     */
    public static void prepareAd() {
        if (App.startupAd == null && App.instance != null) {
            App.instance.loadStartupAd();
        }
    }

    public static void showAd(final Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AppOpenAd ad = App.startupAd;
            // These checks run when the delay ends, not at call time. If ads were removed or the
            // activity is finishing, the held ad is kept for later.
            if (ad != null && !App.s && !activity.isFinishing()) {
                // The ad is cleared before it is shown, so it can never be shown twice; prepareAd
                // then loads its replacement.
                App.startupAd = null;
                ad.show(activity);
                prepareAd();
            }
        }, delayMillis);
    }
}
