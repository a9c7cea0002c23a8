// Stand-in for the premium helper's premium offer: no store is reachable here, so the purchase
// answers that it can't be made and the user stays unpaid.
package com.zipoapps.premiumhelper.ui.premium;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PremiumOfferActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(this);
        title.setText("Go Premium: no ads, all wallpapers and whole novels");
        title.setTextSize(22);
        layout.addView(title);
        Button buy = new Button(this);
        buy.setText("Buy");
        buy.setOnClickListener(v -> Toast.makeText(this, "Purchase is not available", Toast.LENGTH_SHORT).show());
        layout.addView(buy);
        setContentView(layout);
    }
}
