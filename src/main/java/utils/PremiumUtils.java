package utils;

import android.app.Activity;

/**
 * Opens the premium offer of the premium helper.
 */
public final class PremiumUtils {
    /**
     * Every call passes the same "main" argument; callers cannot choose another.
     */
    public static void showPremium(Activity activity) {
        com.zipoapps.premiumhelper.d_2.a().showPremiumOffering(activity, "main");
    }
}
