/*
 * Sets up a screen with two name inputs and a calculate button, colours the status and navigation
 * bars with ImmersionBar, and makes the toolbar's navigation icon go back. Clicks are handled by
 * CalculateClickListener, which receives this activity, so the name fields, score, percentage and
 * holder arrays are public for code outside the class to reach.
 */
package com.alrezo.quotesandstatus.Activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.alrezo.quotesandstatus.MainActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.truelove.romanticquotes.statusfree.R;

import listeners.CalculateClickListener;


public class LoveMatchActivity extends MainActivity {
    public final static int ZERO = 0;

    public EditText nameOneInput;
    public EditText nameTwoInput;
    public final LoveMatchActivity self = this;

    /**
     * Starts as "0%", and the score starts at zero; nothing in this class changes either of them.
     */
    public String percentage = "0" + "%";
    public int score = ZERO;
    public final String[] resultHolder = new String[1];
    public final int []counterHolder = new int[1];
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_match);
        // The colour and font settings below are only collected by the builder and take effect
        // when init() is called, so init() must stay last.
        ImmersionBar barStyle = ImmersionBar.with(this);
        barStyle.statusBarColor(R.color.love_bar_color);
        barStyle.navigationBarColor(R.color.love_bar_color);
        barStyle.fitsSystemWindows(true);
        barStyle.statusBarDarkFont(true);
        barStyle.init();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        nameOneInput = findViewById(R.id.et1_name);
        nameTwoInput = findViewById(R.id.et2_name);

        Button calculateBtn = findViewById(R.id.calculateBtn);
        // The two input fields are looked up before the listener is attached, so they are already
        // set when any click arrives.
        calculateBtn.setOnClickListener(new CalculateClickListener(this));

    }
    @Override
    public final void onPause() {
        super.onPause();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    @Override
    public final void onStop() {
        super.onStop();
    }

}
