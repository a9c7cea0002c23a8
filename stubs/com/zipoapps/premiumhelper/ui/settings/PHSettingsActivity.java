// Stand-in for the premium helper's settings screen: shows the support e-mail address, which opens
// a mail to it.
package com.zipoapps.premiumhelper.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PHSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Settings");
        title.setTextSize(24);
        layout.addView(title);
        final String email = getIntent().getStringExtra("support_email");
        TextView support = new TextView(this);
        support.setText("Contact support: " + email);
        support.setPadding(0, 32, 0, 0);
        support.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
        layout.addView(support);
        setContentView(layout);
    }
}
