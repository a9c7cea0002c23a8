/*
 * Tests the love match calculator and the relationship screen under Robolectric. match fills both
 * name fields and taps calculate. The relationship tests name the two partners through dialogs,
 * pick a start date, feed updateLoveTime pairs of dates, and check the years, months, weeks and
 * days shown, the wave's maximum and the clock ticker. Several tests rebuild the activity to prove
 * that names, date and photo stay stored across visits.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alrezo.quotesandstatus.Activities.LoveMatchActivity;
import com.alrezo.quotesandstatus.Activities.LoveRelationsActivity;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;
import com.truelove.romanticquotes.statusfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LoveTest {

    /**
     * Builds a fresh activity per call, so two calls with the same names can be compared.
     */
    private static LoveMatchActivity match(String one, String two) {
        LoveMatchActivity activity = Robolectric.buildActivity(LoveMatchActivity.class).setup().get();
        activity.nameOneInput.setText(one);
        activity.nameTwoInput.setText(two);
        activity.findViewById(R.id.calculateBtn).performClick();
        return activity;
    }

    private static String text(LoveRelationsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -days);
        return date;
    }

    @Test
    public void loveMatchShowsTheSamePercentageForTheSameNames() {
        LoveMatchActivity first = match("Anna", "Tom");
        // The score must lie in 0 to 100 and percentage must be the score followed by %. The
        // result view must show that same string.
        assertTrue(first.score >= 0 && first.score <= 100);
        assertEquals(first.score + "%", first.percentage);
        assertEquals(first.percentage, ((TextView) first.findViewById(R.id.tvResult)).getText().toString());
        // A second calculation for the same pair, on a new activity, must give the same score.
        assertEquals(first.score, match("Anna", "Tom").score);
    }

    @Test
    public void loveMatchRefusesAnEmptyName() {
        // Two spaces count as an empty name: a toast warns, nothing is calculated, and the result
        // stays 0%.
        LoveMatchActivity activity = match("Anna", "  ");
        assertEquals("Please enter both names", ShadowToast.getTextOfLatestToast());
        assertEquals("0%", ((TextView) activity.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(0, activity.score);
    }

    @Test
    public void loveRelationsNamesRefuseEmptyAndAreKept() {
        LoveRelationsActivity activity = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        activity.maleButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter Your Name", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // Saving with the field empty must warn and leave the dialog open. Entering a name and
        // saving again closes it.
        dialog.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please Enter a Valid Name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Sam");
        dialog.findViewById(R.id.saveBtn).performClick();
        assertFalse(dialog.isShowing());

        activity.femaleButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter Your Partner Name", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Eve");
        dialog.findViewById(R.id.saveBtn).performClick();

        // A new activity must show both names on its buttons, so they are stored beyond the first
        // activity.
        LoveRelationsActivity again = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        assertEquals("Sam", again.maleButton.getText().toString());
        assertEquals("Eve", again.femaleButton.getText().toString());
    }

    @Test
    public void startDate400DaysAgoShowsTheTimeTogether() {
        LoveRelationsActivity activity = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        // Tapping the wave opens a date picker. The date is set to 400 days back and confirmed,
        // then an idle runs the posted updates.
        activity.waveView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar start = daysAgo(400);
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Worked case: 400 days gives 400/365 = 1 year, 400/30 = 13 months, 400/7 = 57 weeks, and
        // a wave max of (1 + 1) x 365 = 730.
        assertEquals("1", text(activity, R.id.tv1_years));
        assertEquals("13", text(activity, R.id.tv2_months));
        assertEquals("57", text(activity, R.id.tv3_weeks));
        assertEquals("400", text(activity, R.id.tv4_days));
        assertEquals(730, activity.waveView.getMax());
        // the clock ticks: it shows the hour and posts its next tick
        assertEquals("" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY), text(activity, R.id.tv5_hours));
        assertTrue(activity.handler.hasCallbacks(activity.clockTicker));

        // the picked date is kept for the next visit
        LoveRelationsActivity again = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        assertEquals("400", text(again, R.id.tv4_days));
    }

    @Test
    public void elapsedTimeRules() {
        LoveRelationsActivity activity = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        // months count 30 days, weeks 7, years 365; the wave's max is the next whole year
        Calendar today = Calendar.getInstance();
        Calendar start = (Calendar) today.clone();
        // Going back 40 days in milliseconds gives 40/365 = 0 years, 40/30 = 1 month, 40/7 = 5
        // weeks, and a max of (0 + 1) x 365 = 365.
        start.setTimeInMillis(today.getTimeInMillis() - 40L * 24 * 60 * 60 * 1000);
        activity.updateLoveTime(today, start);
        assertEquals("0", text(activity, R.id.tv1_years));
        assertEquals("1", text(activity, R.id.tv2_months));
        assertEquals("5", text(activity, R.id.tv3_weeks));
        assertEquals("40", text(activity, R.id.tv4_days));
        assertEquals(365, activity.waveView.getMax());
        assertTrue(activity.handler.hasCallbacks(activity.clockTicker));

        // less than a day: the clock stops at zero
        activity.updateLoveTime(Calendar.getInstance(), Calendar.getInstance());
        assertEquals("0", text(activity, R.id.tv4_days));
        assertEquals("0", text(activity, R.id.tv7_secs));
        assertFalse(activity.handler.hasCallbacks(activity.clockTicker));

        // a January start date (month 0) is read back like any other
        Calendar january = Calendar.getInstance();
        january.set(january.get(Calendar.YEAR) - 1, Calendar.JANUARY, 15);
        // Month 0 is written straight into the stored prefs. A fresh activity must read it as
        // January and show the whole days since, computed here by integer division of the
        // millisecond gap.
        activity.prefs.editor.putInt("year", january.get(Calendar.YEAR)).putInt("month", 0)
                .putInt("day", 15).commit();
        long days = (System.currentTimeMillis() - january.getTimeInMillis()) / (24 * 60 * 60 * 1000);
        LoveRelationsActivity again = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        assertEquals("" + days, text(again, R.id.tv4_days));
    }

    @Test
    public void photoIsPickedThroughThePicker() throws Exception {
        LoveRelationsActivity activity = Robolectric.buildActivity(LoveRelationsActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With camera and storage granted, the photo tap shows an options dialog. Item 1 must
        // start ImagePickerActivity for result with request code 100.
        activity.maleImage.performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(100, pick.requestCode);

        File file = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        Uri uri = Uri.fromFile(file);
        // The file holds only three bytes. The picker's result is faked with its Uri in the path
        // extra, and the check reads back only that Uri's string, saved under male_img_str.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", uri));
        assertEquals(uri.toString(), activity.prefs.preferences.getString("male_img_str", null));
    }
}
