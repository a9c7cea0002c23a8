// Stand-in for the premium helper library's main object: its configuration (i), its rate dialog (o)
// and its premium offer, which answers unpaid.
package com.zipoapps.premiumhelper;

import android.app.Activity;
import android.content.Intent;

import com.zipoapps.premiumhelper.ui.premium.PremiumOfferActivity;
import com.zipoapps.premiumhelper.ui.rate.RateHelper;

public final class e_2 {
    public final Configuration i = new Configuration();
    public final RateHelper o = new RateHelper();

    public static final class a_2 {
        private static e_2 instance;

        public static synchronized e_2 a() {
            if (instance == null) {
                instance = new e_2();
            }
            return instance;
        }
    }

    public void showPremiumOffering(Activity activity, String source) {
        activity.startActivity(new Intent(activity, PremiumOfferActivity.class).putExtra("source", source));
    }
}
