// Stand-in for the premium helper's settings configuration (under the name the app calls): only the
// support e-mail addresses are kept, handed to PHSettingsActivity as a Bundle.
package com.zipoapps.premiumhelper.ui.settings;

import android.os.Bundle;

public final class a_2 {
    private final String supportEmail;
    private final String supportEmailVip;

    public a_2(String supportEmail, String supportEmailVip, String s3, String s4, String s5, String s6,
               String s7, String s8, String s9, String s10, String s11, String s12, String s13,
               String s14, String s15, String s16, String s17, String s18, String s19, String s20,
               String s21, String s22, String s23, String s24, String s25, String s26, String s27,
               String s28, boolean showPremium, String s30) {
        this.supportEmail = supportEmail;
        this.supportEmailVip = supportEmailVip;
    }

    public Bundle a() {
        Bundle bundle = new Bundle();
        bundle.putString("support_email", supportEmail);
        bundle.putString("support_email_vip", supportEmailVip);
        return bundle;
    }
}
