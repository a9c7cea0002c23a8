/*
 * Shows how long a couple has been together, counting from a start date kept in a preference file,
 * and lets the user set that date, both names and both photos. onCreate loads the stored values
 * and calls updateLoveTime, which fills the year, month, week and day totals and sizes the heart
 * wave. Once a full day has passed, it also starts a ticker that reposts itself on the main looper
 * and shows the current time of day every second. Taps on the heart, wave or time area open a date
 * picker, whose listener saves the date and recomputes. Taps on a name open a dialog; taps on a
 * photo set pickTarget, which onActivityResult reads when an image comes back.
 */
package com.alrezo.quotesandstatus.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.alrezo.quotesandstatus.CustomViews.HeartWaveView;
import com.alrezo.quotesandstatus.MainActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.truelove.romanticquotes.statusfree.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;


import data.PreferenceStore;

public class LoveRelationsActivity extends MainActivity implements View.OnClickListener
{

    /**
     * Backed by the "loveCounter" file, which holds the keys year, month, day, nameBoy, nameGirl,
     * male_img_str and female_img_str.
     */
    public PreferenceStore prefs;
    public final LoveRelationsActivity self = this;
    public final LoveRelationsActivity context = this;
    public TextView monthsText, daysText, yearsText, weeksText, hoursText, minutesText, secondsText;
    public ImageView maleImage, femaleImage, heartView;
    public Button maleButton, femaleButton;
    public HeartWaveView waveView;
    /**
     * Records which photo a pick is for: 2 for the male image and 4 for the female image.
     * onActivityResult ignores any other value.
     */
    public int pickTarget = 0;
    public ConstraintLayout loveTimeLayout;
    /**
     * Bound to the main looper, so the ticker's text updates run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run passes the wall-clock time to updateClock, and updateClock posts this same Runnable
     * again, so a single post keeps it repeating until removeCallbacks is called.
     */
    public final Runnable clockTicker = new Runnable()
    {
        @Override
        public void run()
        {
            long endTime = System.currentTimeMillis();
            updateClock(endTime);
        }
    };
    public final Calendar today = Calendar.getInstance();
    public final Calendar startDate = Calendar.getInstance();

    public static final int ZERO = 0;
    /**
     * Set once in the constructor from today, so the date picker always opens on the day this
     * activity was created, not on the stored date.
     */
    public final int year, month, day;


    // Constructor
    public LoveRelationsActivity() {
        // Field initialisers run before the constructor body, so today is already created when it
        // is read here.
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_relations);
        ImmersionBar barStyle = ImmersionBar.with(this);
        barStyle.statusBarColor(R.color.love_bar_color);
        barStyle.navigationBarColor(R.color.love_bar_color);
        barStyle.fitsSystemWindows(true);
        barStyle.statusBarDarkFont(true);
        barStyle.init();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        heartView = findViewById(R.id.heartPulse);
        maleImage = findViewById(R.id.iv_left_male);
        femaleImage = findViewById(R.id.iv_right_female);
        loveTimeLayout = findViewById(R.id.ll_love_time_view);
        waveView = findViewById(R.id.waveHeart);

        maleButton = findViewById(R.id.maleBtn);
        femaleButton = findViewById(R.id.femaleBtn);
        yearsText = findViewById(R.id.tv1_years);
        monthsText = findViewById(R.id.tv2_months);
        weeksText = findViewById(R.id.tv3_weeks);
        daysText = findViewById(R.id.tv4_days);
        hoursText = findViewById(R.id.tv5_hours);
        minutesText = findViewById(R.id.tv6_mins);
        secondsText = findViewById(R.id.tv7_secs);

        maleImage.setOnClickListener(this);
        femaleImage.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);
        waveView.setOnClickListener(this);
        heartView.setOnClickListener(this);
        loveTimeLayout.setOnClickListener(this);


        // Shared Prefs
        prefs = new PreferenceStore(context, "loveCounter");
        // A stored year of 0 is how a missing date shows up; the check below depends on that
        // default.
        int selectedYear = prefs.preferences.getInt("year", 0);
        int selectedMonth = prefs.preferences.getInt("month", 0);
        int selectedDay = prefs.preferences.getInt("day", 0);
        String nameBoy = prefs.preferences.getString("nameBoy", "Name");
        String nameGirl = prefs.preferences.getString("nameGirl", "Name");
        maleButton.setText(nameBoy);
        femaleButton.setText(nameGirl);

        // The stored date is applied when a year was stored (months are zero-based, so January
        // is 0). Otherwise startDate stays "now", so the elapsed time is about zero and the
        // clock is not started. "Now" is read after startDate, so whole days are not cut short.
        if (selectedYear != 0) //if user had picked a date before
            startDate.set(selectedYear, selectedMonth, selectedDay);
        // The current time is passed in as a fresh Calendar, so the difference is measured against
        // now and not against the today field.
        updateLoveTime(Calendar.getInstance(), startDate);

        // A missing key falls back to the literal text "null", which is why the checks below
        // reject both that text and an empty string before loading with Glide.
        String femaleImageStr = prefs.preferences.getString("female_img_str", "null");
        String maleImageStr = prefs.preferences.getString("male_img_str","null");

        if (!femaleImageStr.isEmpty() && !femaleImageStr.equals("null"))
            Glide.with(context).load(femaleImageStr).into(femaleImage);
        if (!maleImageStr.isEmpty() && !maleImageStr.equals("null"))
            Glide.with(context).load(maleImageStr).into(maleImage);
    }

    /**
     * Shows the hour (0–23), minute and second of the given time of day, not elapsed time, without
     * zero padding. For example, 14:05:09 shows as "14", "5" and "9".
     */
    private void updateClock(long endTime) {
        Calendar mCalendar = Calendar.getInstance();
        Date currentDate = new Date(endTime);
        mCalendar.setTime(currentDate);
        int hours = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = mCalendar.get(Calendar.MINUTE);
        int seconds = mCalendar.get(Calendar.SECOND);
        this.hoursText.setText("" + hours);
        this.minutesText.setText("" + minutes);
        this.secondsText.setText("" + seconds);

        // Rescheduling here keeps the loop running once a second; removing clockTicker from the
        // handler is the only way to stop it.
        handler.postDelayed(clockTicker, 1000);
    }

    /**
     * Saves the picked date with commit(), which writes synchronously, so the next onCreate reads
     * it back. It then recomputes from the picked date, using a Calendar built here rather than
     * the startDate field.
     */
    public final DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener()
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            prefs.preferences.edit()
                    .putInt("year", year)
                    .putInt("month", monthOfYear)
                    .putInt("day", dayOfMonth)
                    .commit();
            Calendar mSelectedDate = Calendar.getInstance();
            mSelectedDate.set(year, monthOfYear, dayOfMonth);
            updateLoveTime(Calendar.getInstance(), mSelectedDate);
        }
    };
    @Override
    public void onClick(View v)
    {
        // The wave, the heart and the time area fall through to one shared branch, so all three
        // open the same date picker.
        switch (v.getId())
        {
            case R.id.maleBtn:
                showNameDialog(maleButton, 1);
                break;
            case R.id.femaleBtn:
                showNameDialog(femaleButton, 2);
                break;
            case R.id.iv_left_male:
                this.pickTarget = 2; // left male imageview
                requestCameraPermission(self);
                break;
            case R.id.iv_right_female:
                this.pickTarget = 4; // right female imageview
                requestCameraPermission(self);
                break;
            case R.id.waveHeart:
            case R.id.heartPulse:
            case R.id.ll_love_time_view:
                DatePickerDialog picker = new DatePickerDialog(this, dateListener, year, month, day);
                picker.show();
                break;
            default:
                break;
        }

    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. The image URI arrives in the "path"
        // extra and is decoded to a bitmap before anything is saved.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
        {
            Uri uri = data.getParcelableExtra("path");
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                switch (this.pickTarget) {
                    case 2:
                        // The URI text is stored, not the bitmap, so onCreate can reload the photo
                        // through Glide. If decoding throws IOException, nothing is stored or
                        // shown.
                        this.prefs.editor.putString("male_img_str", uri.toString()).commit();
                        this.maleImage.setImageBitmap(bitmap);
                        break;
                    case 4:
                        this.prefs.editor.putString("female_img_str", uri.toString()).commit();
                        this.femaleImage.setImageBitmap(bitmap);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Display a dialog and enter name for (M or F)
     * @param button male or female button
     * @param requestCode 1 for the user's name, 2 for the partner's name
     */

    public final void showNameDialog(Button button, int requestCode)
    {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_dialog_update_name);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        EditText etGetName = dialog.findViewById(R.id.et_name);
        Button btnCancel = dialog.findViewById(R.id.cancelBtn);
        Button btnSave = dialog.findViewById(R.id.saveBtn);
        // The title defaults to the partner prompt; only request code 1 replaces it, so code 2 and
        // any other code keep the default.
        String title = "Enter Your Partner Name";
        switch (requestCode)
        {
            case 1:
                title = "Enter Your Name";
                break;
            case 2:
                break;
        }
        tvTitle.setText(title);
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        btnSave.setOnClickListener(view -> {
            String enteredName = etGetName.getText().toString();
            // An empty entry shows a toast and leaves the dialog open. Only a non-empty name is
            // saved and shown on the button.
            if (enteredName == null || enteredName.isEmpty())
                Toast.makeText(context, "Please Enter a Valid Name", Toast.LENGTH_SHORT).show();
            else {
                // Code 1 is saved under "nameBoy" and code 2 under "nameGirl"; these are the keys
                // onCreate reads back into the two buttons. Any other code updates the button text
                // without saving.
                switch (requestCode) {
                    case 1:
                        this.prefs.preferences.edit()
                                .putString("nameBoy", enteredName)
                                .commit();
                        break;
                    case 2:
                        this.prefs.preferences.edit()
                                .putString("nameGirl", enteredName)
                                .commit();
                        break;
                }
                button.setText(enteredName);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Each unit is the whole difference divided by that unit, not what is left over after the
     * larger unit, and integer division truncates. For example, 400 days gives 400 days, 57 weeks,
     * 13 months (30-day) and 1 year (365-day). If the date is in the future, the difference is
     * negative and the totals are zero or negative.
     */
    public final void updateLoveTime(Calendar today, Calendar date)
    {
        try
        {

            long millis1 = date.getTimeInMillis();
            long millis2 = today.getTimeInMillis ();
            long diff = millis2 - millis1;
            long diffSeconds = diff / 1000;
            long diffMinutes = diff / (60 * 1000);
            long diffHours = diff / (60 * 60 * 1000);
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // The L suffix keeps the multiplication in long. The 30-day and 365-day products in
            // milliseconds exceed the int range, while the one-day and seven-day products still
            // fit in int.
            long diffMonth = diff / (1000L * 60 * 60 * 24 * 30);
            long diffWeeks = diff / (1000 * 60 * 60 * 24 * 7);
            long diffYears = diff / (1000L * 60 * 60 * 24 * 365);
            System.out.println("In milliseconds: " + diff + " milliseconds.");
            System.out.println("In seconds: " + diffSeconds + " seconds.");
            System.out.println("In minutes: " + diffMinutes + " minutes.");
            System.out.println("In hours: " + diffHours + " hours.");
            System.out.println("In days: " + diffDays + " days.");
            System.out.println("In months: " + diffMonth + " months.");
            System.out.println("In weeks: " + diffWeeks + " weeks.");
            System.out.println("In Years: " + diffYears + " Years.");
            yearsText.setText(diffYears + "");
            monthsText.setText(diffMonth + "");
            weeksText.setText(diffWeeks +"");
            daysText.setText(diffDays + "");
            // start clock
            try
            {
                // The ticker starts only after at least one whole day. Less than a day, or a
                // future date, makes diffDays zero or negative, so the ticker is removed and the
                // time fields are reset to "0".
                if (diffDays > 0) {
                    // our live clock, text view will be tick ticking every second
                    handler.postDelayed(clockTicker, 0);
                }
                else {
                    // stop our tick tick
                    handler.removeCallbacks(clockTicker);
                    hoursText.setText("0");
                    minutesText.setText("0");
                    secondsText.setText("0");
                }
                int max = 0;

                // The wave maximum is the next whole 365-day year boundary above diffDays.
                if (diffDays < 365)
                {
                    this.waveView.setMax(365);
                    max = this.waveView.getMax();
                }
                else if (diffDays >= 365 && diffDays < 730) {
                    this.waveView.setMax(730);
                    max = this.waveView.getMax();
                }
                else if (diffDays >= 730 && diffDays < 1095) {
                    this.waveView.setMax(1095);
                    max = this.waveView.getMax();
                }
                else if (diffDays >= 1095 && diffDays < 1460) {
                    this.waveView.setMax(1460);
                    max = this.waveView.getMax();
                }
                else if (diffDays >= 1460 && diffDays < 1825) {
                    this.waveView.setMax(1825);
                    max = this.waveView.getMax();
                }
                else {
                    // Example: 2000 days gives 2000 / 365 = 5, plus 1 is 6, times 365 makes a
                    // maximum of 2190. The cast applies before the multiplication by 365.
                    this.waveView.setMax((int) (diffDays / 365 + 1) * 365);
                    max = this.waveView.getMax();
                }

                System.out.println("bbbbbbbbbblove--="+max);
                // The progress is the day count on the same scale as the maximum chosen above, so
                // the wave shows how far the couple is through the current 365-day block.
                this.waveView.setProgress((int) diffDays);
                this.waveView.startWave();
                this.waveView.invalidate();
            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy()
    {
        // Removing the ticker here stops it from posting again once the activity is gone.
        super.onDestroy();
        // stop the clock
        handler.removeCallbacks(clockTicker);
    }
}
