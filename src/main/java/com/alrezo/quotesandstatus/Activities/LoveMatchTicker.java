/*
 * Reads the device uptime, turns it into whole seconds and then into the seconds within the
 * current minute, and writes a debug log line each time it runs.
 */
package com.alrezo.quotesandstatus.Activities;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

/**
 * Periodic ticker task for {@link LoveMatchActivity}.
 */
public final class LoveMatchTicker implements Runnable {
    public final LoveMatchActivity activity;
    public LoveMatchTicker(LoveMatchActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public final void run() {
            long endTime = SystemClock.uptimeMillis();

        final int SECONDS_PER_MINUTE = 60;
        final long MS_PER_SECOND = DateUtils.SECOND_IN_MILLIS;
        // Example: an uptime of 125,400 ms gives 125 total seconds, and 125 % 60 leaves 5 seconds
        // within the minute.
        final long total_seconds = endTime / MS_PER_SECOND;
        int seconds = (int) total_seconds % SECONDS_PER_MINUTE;
            Log.d("HAN", "RUNNNING");
            // Always ends with a NullPointerException
            throw null;

        }
    }
