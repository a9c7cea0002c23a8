/*
 * Shows a spin button and a text view; each press picks one entry of R.array.dares at random and
 * shows it.
 */
package com.alrezo.quotesandstatus.Activities;

import android.os.Bundle;
import android.widget.TextView;

import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.util.Random;

/**
 * Each spin shows a random dare from array/dares.
 */
public class DareSpinActivity extends MainActivity {
    public final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dare_spin);
        final TextView dareText = findViewById(R.id.tv_dare);
        final String[] dares = getResources().getStringArray(R.array.dares);
        // nextInt(dares.length) returns 0 to length-1, so with 20 dares any index from 0 to 19 can
        // come up and repeats are possible; an empty array makes nextInt throw.
        findViewById(R.id.btn_spin).setOnClickListener(view -> dareText.setText(dares[random.nextInt(dares.length)]));
    }
}
