/*
 * Drives the home-screen time widget through start, pause, resume, pause and stop, and checks the
 * notification, alarm, button visibility and stored times along the way. Button clicks only queue
 * service intents, so press() runs each queued service by hand. Passing time is faked by
 * advance(), which moves every stored timestamp back instead of moving the clock. The WidgetHost
 * shadow forwards provider-wide updates to the widget ids, so getViewFor shows the latest views.
 * At stop the test checks the intent handed to the entry editor and that the timer state is
 * cleared.
 */
package com.dormevo.pay.time.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RemoteViews;

import com.dormevo.pay.time.MainActivity;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.TranxAddActivity;
import com.dormevo.pay.time.view.TimeWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetUpdateServiceTest.WidgetHost.class)
public class WidgetUpdateServiceTest {
    /**
     * Milliseconds in a minute.
     */
    private static final long MIN = 60000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    /**
     * Set when the test creates the widget; button() reads that widget's views.
     */
    private int widgetId;

    @Test
    public void startPauseResumeStopHandsTheEntryToTheEditor() throws Exception {
        widgetId = widgets.createWidget(TimeWidget.class, R.layout.time_widget);
        // Runs whatever the widget creation queued, so the widget has its first views before Stop
        // is checked.
        runStartedServices();
        assertEquals(View.GONE, button(R.id.btnStop).getVisibility());

        press(R.id.btnStart);
        // Notification id 1 marks the running timer; its tap opens the main screen.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(View.GONE, button(R.id.btnStart).getVisibility());
        // 120 minutes of work before the first pause.
        advance(120 * MIN);
        press(R.id.btnPause);
        assertEquals(View.VISIBLE, button(R.id.btnStart).getVisibility());
        // A 30-minute break, then 60 more minutes of work, then 15 minutes into a second pause.
        advance(30 * MIN);
        press(R.id.btnStart);
        advance(60 * MIN);
        press(R.id.btnPause);
        advance(15 * MIN);
        // The process dies while paused: the alarm outlives AlarmService's static fields.
        for (String name : new String[] {"alarmManager", "alarmPending"}) {
            Field field = AlarmService.class.getDeclaredField(name);
            field.setAccessible(true);
            // With both static fields nulled, stop has nothing cached from start, yet the alarm
            // list below must end up empty.
            field.set(null, null);
        }
        // Read after the last advance, so stop - 15 minutes is when the second pause began.
        long stop = System.currentTimeMillis();
        press(R.id.btnStop);

        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(TranxAddActivity.class.getName(), editor.getComponent().getClassName());
        Bundle entry = editor.getExtras();
        // The widget hands the entry over with action_type 5.
        assertEquals(5, entry.getInt("action_type"));
        // Stopped 15 minutes into a pause: the entry ends at the pause, with only the first break.
        long end = entry.getLong("endTime");
        // The 5 s tolerance covers real time passing while the test runs.
        assertTrue(Math.abs(stop - 15 * MIN - end) < 5000);
        // Start to end is 120 worked + 30 break + 60 worked = 210 minutes; the last 15 paused
        // minutes fall outside the entry.
        assertTrue(Math.abs(end - entry.getLong("startTime") - 210 * MIN) < 5000);
        // Only the finished 30-minute break counts.
        assertEquals(30, entry.getInt("breakTime"));
        TranxAddActivity tranx = Robolectric.buildActivity(TranxAddActivity.class, editor).setup().get();
        // The editor shows the handed-over break in its breaks field.
        assertEquals("30", ((EditText) tranx.findViewById(R.id.breaksValue)).getText().toString());
        assertNull(shadowOf(notifications).getNotification(1));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, button(R.id.btnStart).getVisibility());
        assertEquals(View.GONE, button(R.id.btnStop).getVisibility());
        // The first start time is cleared, leaving the widget ready for a new entry.
        assertEquals(0, prefs.getLong("firstStartTime", 0));

        button(R.id.btnMain).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home screen: an update sent for the provider reaches its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        /**
         * Forwards to the id overload with every widget registered for the provider, so an update
         * by provider name lands on each widget's views.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private View button(int id) {
        // Reads the views the widget last received.
        return widgets.getViewFor(widgetId).findViewById(id);
    }

    /** Clicks a widget button and runs the services it starts, as the system would. */
    private void press(int id) throws Exception {
        button(id).performClick();
        runStartedServices();
    }

    private void runStartedServices() throws Exception {
        Intent intent;
        // Drains the started-service queue; services started while one runs are picked up by later
        // rounds of the loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> service =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            // create() then a start command with flags 0 and start id 1, as a system start would
            // deliver it.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Lets the clock run on: every stored instant moves back by the given time. */
    private void advance(long millis) {
        SharedPreferences.Editor edit = prefs.edit();
        // Only keys already stored are shifted, so absent ones stay absent; advance(120 * MIN)
        // subtracts 7,200,000 ms from each.
        for (String key : new String[] {"firstStartTime", "startTime", "endTime", "breakStartTime"}) {
            if (prefs.contains(key)) {
                edit.putLong(key, prefs.getLong(key, 0) - millis);
            }
        }
        edit.commit();
    }
}
