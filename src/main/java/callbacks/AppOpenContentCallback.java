package callbacks;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.alrezo.quotesandstatus.Ads.AppOpenManager;

/**
 * Tracks the app-open ad on screen: while shown no other is shown; once dismissed it is dropped and
 * the next one is loaded.
 */
public final class AppOpenContentCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The flag is static, so it is shared by every manager.
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The shown ad is dropped before the next load is requested, so a dismissed ad is never
        // shown again.
        manager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        manager.loadAd();
    }
}
