/*
 * On each broadcast, posts one notification showing the quote stored under qod in the qod
 * preferences, or KeepCalm if none is stored. It creates the channel on Android 8 and later, then
 * builds a tap action that opens QodActivity with isNoti set.
 */
package com.alrezo.quotesandstatus.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.truelove.romanticquotes.statusfree.R;

/**
 * Fired daily by the alarm the Dashboard registers: posts today's quote; a tap opens the quote of
 * the day screen.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_quote";
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8 (O) on; creating one with an existing id does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.daily_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent qodIntent = new Intent(context, QodActivity.class);
        qodIntent.putExtra("isNoti", true);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP brings back
        // an existing QodActivity in the task instead of stacking another.
        qodIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // IMMUTABLE is required for PendingIntents on newer Android versions; UPDATE_CURRENT
        // refreshes the extras of the existing one with request code 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, qodIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String quote = context.getSharedPreferences("qod", Context.MODE_PRIVATE).getString("qod", "KeepCalm");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.daily_notification_title))
                .setContentText(quote)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(quote))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id replaces the previous notification if it is still showing, instead of
        // adding another.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
