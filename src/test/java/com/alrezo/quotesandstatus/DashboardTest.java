/*
 * Checks the Dashboard and the screens it leads to under Robolectric: the category grid and its
 * taps, the daily alarm and the notification permission request, the quote of the day, the four
 * feature buttons, the three screens that forward straight to a quote list, the dare spinner, and
 * the notification the daily receiver posts. Each test builds fresh activities and reads the
 * intents they start from their shadows.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrezo.quotesandstatus.Activities.Dashboard;
import com.alrezo.quotesandstatus.Activities.DareSpinActivity;
import com.alrezo.quotesandstatus.Activities.GiftIdeasActivity;
import com.alrezo.quotesandstatus.Activities.LoveGoalsActivity;
import com.alrezo.quotesandstatus.Activities.LoveLettersActivity;
import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.alrezo.quotesandstatus.Activities.ViewItemsActivity;
import com.alrezo.quotesandstatus.Notification.DailyAlarmReceiver;
import com.truelove.romanticquotes.statusfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/**
 * Dashboard: categories, quote of the day, alarm, feature buttons and the four screens they open;
 * the daily notification.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * setup runs create, start and resume. Idling the main looper afterwards runs any work those
     * steps posted before the test reads views.
     */
    private Dashboard startDashboard() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    @Test
    public void categoryTapOpensThatCategorysQuotes() {
        Dashboard dashboard = startDashboard();
        RecyclerView grid = dashboard.findViewById(R.id.recycler_id_dashboard);
        // The grid must hold 5 categories. Position 2, the third, is Missing You, which is passed
        // on as catName.
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ViewItemsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Missing You", started.getStringExtra("catName"));

        // The daily alarm fires the receiver.
        AlarmManager alarms = (AlarmManager) dashboard.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is read back through its shadow to find the component it would
        // fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(DailyAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Android 13+: the notification permission is asked with request 0x70.
        assertEquals(0x70, shadowOf(dashboard).getLastRequestedPermission().requestCode);
    }

    @Test
    public void quoteOfTheDayStaysTheSameAllDay() {
        // Five fresh Dashboards must show the same text as the first. That text must come from the
        // Motivational array, at an index above 0.
        String first = ((TextView) startDashboard().findViewById(R.id.tvQod)).getText().toString();
        List<String> quotes = Arrays.asList(RuntimeEnvironment.getApplication()
                .getResources().getStringArray(R.array.Motivational));
        assertTrue(quotes.indexOf(first) > 0);
        for (int i = 0; i < 5; i++) {
            assertEquals(first, ((TextView) startDashboard().findViewById(R.id.tvQod)).getText().toString());
        }
    }

    @Test
    public void noPermissionRequestWhenGranted() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // With POST_NOTIFICATIONS already granted, starting the Dashboard must not ask for any
        // permission.
        assertEquals(null, shadowOf(startDashboard()).getLastRequestedPermission());
    }

    @Test
    public void featureButtonsOpenTheirScreens() {
        Dashboard dashboard = startDashboard();
        // The two arrays pair up by index. getNextStartedActivity removes each intent it returns,
        // so every click is checked against its own start.
        int[] buttons = {R.id.dsh_btn_2, R.id.dsh_btn_3, R.id.dsh_btn_4, R.id.dsh_btn_5};
        Class<?>[] screens = {LoveLettersActivity.class, DareSpinActivity.class, LoveGoalsActivity.class,
                GiftIdeasActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboard.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void categoryScreensOpenTheirQuotesAndClose() {
        // During its own setup, each of these screens must start ViewItemsActivity with its
        // category name and then finish itself. The raw array forces an unchecked generic cast.
        Class<? extends MainActivity>[] screens = new Class[]{LoveLettersActivity.class, LoveGoalsActivity.class, GiftIdeasActivity.class};
        String[] names = {"Love Letters", "Love Goals", "Gift Ideas"};
        for (int i = 0; i < screens.length; i++) {
            MainActivity screen = Robolectric.buildActivity(screens[i]).setup().get();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(ViewItemsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(names[i], started.getStringExtra("catName"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void eachSpinShowsADare() {
        DareSpinActivity spin = Robolectric.buildActivity(DareSpinActivity.class).setup().get();
        TextView dare = spin.findViewById(R.id.tv_dare);
        List<String> dares = Arrays.asList(spin.getResources().getStringArray(R.array.dares));
        // Before any spin, the dare text is not an entry of the dares array. Each of three spins
        // must replace it with one of those entries.
        assertFalse(dares.contains(dare.getText().toString()));
        for (int i = 0; i < 3; i++) {
            spin.findViewById(R.id.btn_spin).performClick();
            assertTrue(dares.contains(dare.getText().toString()));
        }
    }

    @Test
    public void receiverPostsTodaysQuoteOpeningQuoteOfTheDay() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the receiver reads Today's quote when onReceive runs
        // right after.
        context.getSharedPreferences("qod", Context.MODE_PRIVATE).edit().putString("qod", "Today's quote").commit();
        new DailyAlarmReceiver().onReceive(context, new Intent(context, DailyAlarmReceiver.class));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // There must be exactly one notification, on the DailyAlarmReceiver channel, carrying the
        // stored quote as its text. Tapping it must open QodActivity with isNoti true.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertNotNull(manager.getNotificationChannel(DailyAlarmReceiver.CHANNEL_ID));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Today's quote", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(QodActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isNoti", false));
    }
}
