/*
 * Shows one sticker pack described by intent extras (identifier, name, size, icon file, data
 * type), loads its icon with Glide from the external cache, and starts a LoadTask whose result
 * goes to StickerDetailResultCallback. Pack identifiers that were added are kept as a string set
 * under key "stk" in the "installedStk" preferences. The add button is disabled when the
 * identifier is already in that set. onActivityResult for request code 200 records a non-cancelled
 * result in the set and disables the button. onDestroy cancels the load task.
 */
package com.alrezo.quotesandstatus.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import listeners.BackClickListener;
import handlers.AddStickerClickListener;
import handlers.StickerDetailResultCallback;

import tasks.LoadTask;

public class StickerDetailActivity extends MainActivity {
    /**
     * activity and context both point to this instance.
     */
    public final StickerDetailActivity activity = this;
    public final StickerDetailActivity context = this;
    public LoadTask loadTask;

    public ArrayList<String> installedIds;
    public String identifier;
    public String packName;
    public String packSize;
    public static final int DEFAULT_DATA_TYPE = 0;
    public int dataType;
    public String packIcon;
    public ImageView iconView, iconView2;
    public TextView titleView, subtitleView;
    public ArrayList items;
    public Button addButton;
    public RecyclerView recyclerView;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_detail);

        // Get the identifier from the intent
        Intent intent = getIntent();
        identifier = intent.getStringExtra("identifier");
        packName = intent.getStringExtra("packName");
        packSize = intent.getStringExtra("packSize");
        packIcon = intent.getStringExtra("packIcon");
        // A missing dataType extra defaults to 1; only the value 2 changes the icon path and view
        // below.
        dataType = intent.getIntExtra("dataType", 1);

        prefs = activity.getSharedPreferences("installedStk", MODE_PRIVATE);
        SharedPreferences mPref2 = context.getSharedPreferences("count2", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = mPref2.edit();
        int pr2 = mPref2.getInt("pr2", 0);

        // Retrieve the Set<String> from SharedPreferences and convert to ArrayList<String>
        Set<String> idSet = prefs.getStringSet("stk", null);
        if (idSet != null) {
            installedIds = new ArrayList<>(idSet);
        }else{
            installedIds = new ArrayList<>();
        }

        System.out.println("bbbbbbbbop001-=" + installedIds.toString()+
                " "+dataType+" "+identifier+" : "+packName);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        items = new ArrayList();
        addButton = findViewById(R.id.addButton);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        iconView = findViewById(R.id.iv_icon);
        iconView2 = findViewById(R.id.iv_icon2);
        recyclerView = findViewById(R.id.recyclerView);
        // Check if the identifier is in the list of installed stickers
        if (installedIds != null && installedIds.contains(String.valueOf(identifier))) {
            addButton.setText("Already Added");
            addButton.setEnabled(false);
        } else {
            addButton.setText("Add to Whatsapp");
            addButton.setEnabled(true);
        }
        if (packName != null) {
            titleView.setText(packName);
        }
        if (packSize != null) {
            subtitleView.setText(packSize);
        }
        String imgUri = "";
        // For a dataType other than 2 the icon sits in a per-pack folder and goes to iconView2
        // with iconView hidden; for example identifier "7" and packIcon "tray.png" give
        // "<cache>/data/7/tray.png". For dataType 2 the path is "<cache>/data/tray.png" and
        // iconView is shown.
        if(dataType!=2){
            imgUri = getExternalCacheDir() + "/data/" + identifier+"/"+packIcon;
            iconView.setVisibility(View.GONE);
            if(packIcon!=null) {
                Glide.with(context)
                        .asBitmap().load(imgUri)
                        .into(iconView2);
            }
        }else{
            imgUri = getExternalCacheDir() + "/data/" + packIcon;
            iconView.setVisibility(View.VISIBLE);
            if(packIcon!=null) {
                Glide.with(context)
                        .asBitmap().load(imgUri)
                        .into(iconView);
            }
        }
        // Logs the computed path, which stays "" only if neither branch ran.
        Log.d("imgUri_001", imgUri);
        // Mode 1 here, while the pack list screen uses mode 0, with the same dataType read from
        // the intent.
        loadTask = new LoadTask(activity, 1, dataType, new StickerDetailResultCallback());
        loadTask.execute();
        addButton.setOnClickListener(new AddStickerClickListener(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 is handled; RESULT_CANCELED just logs any validation_error extra,
        // and every other result code counts as added.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    final String validationError = data.getStringExtra("validation_error");
                    if (validationError != null) {
                        Log.e("AddStickerPackActivity", "Validation failed:" + validationError);
                    }
                }
            } else {
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();

                    // The identifier is added only once, and the whole list is written back as a
                    // new HashSet.
                    if (installedIds != null && !installedIds.contains(String.valueOf(identifier))) {
                        installedIds.add(String.valueOf(identifier));
                        editor.putStringSet("stk", new HashSet<>(installedIds));
                        editor.apply();
                    }
                }
                // The button is disabled even when prefs is null and nothing was saved.
                addButton.setText("Already Added");
                addButton.setEnabled(false);


            }
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // cancel(true) also interrupts the task's thread if it is running, so it stops when the
        // screen goes away.
        if(loadTask!=null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }
}
