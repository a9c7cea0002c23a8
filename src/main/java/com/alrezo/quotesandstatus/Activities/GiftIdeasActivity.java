package com.alrezo.quotesandstatus.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.alrezo.quotesandstatus.MainActivity;

/**
 * Opens the quotes list of the "Gift Ideas" category, where all the quote actions work, and closes.
 */
public class GiftIdeasActivity extends MainActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish keeps this screen off the back stack, so Back from the list skips it.
        startActivity(new Intent(this, ViewItemsActivity.class).putExtra("catName", "Gift Ideas"));
        finish();
    }
}
