/*
 * Starts and stops a repeating alarm that re-runs WidgetUpdateService once a second, driven by the
 * integer extra alarmState: 1 schedules it, 2 cancels it, and any other value or a missing bundle
 * does nothing. The static alarmManager doubles as a scheduled flag for the whole process, so the
 * state-1 request WidgetUpdateService sends on each refresh does not reschedule.
 */
package com.dormevo.pay.time.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

public class AlarmService extends Service {
    private static final String TAG = "AlarmService";

    private static AlarmManager alarmManager;
    private static PendingIntent alarmPending;
    private int state;

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                state = bundle.getInt("alarmState");
                if (state == 1) {
                    if(alarmManager == null){
                        // Refresh the widget every second
                        Intent widgetIntent = new Intent(this, WidgetUpdateService.class);
                        alarmPending = PendingIntent.getService(
                                this, 0, widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device;
                        // the first run is due at once, then every 1000 ms.
                        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                                SystemClock.elapsedRealtime(), 1000, alarmPending);

                    }
                } else if (state == 2) {
                    if(alarmManager == null){
                        // The fields die with the process, the alarm does not: look its intent up again
                        alarmPending = PendingIntent.getService(this, 0, new Intent(this, WidgetUpdateService.class),
                                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, and a
                        // match needs request code 0 and the same WidgetUpdateService target as
                        // the scheduling call above.
                        if (alarmPending != null) {
                            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                        }
                    }
                    if(alarmManager != null){
                        alarmManager.cancel(alarmPending);
                        // Clearing the flag lets the next state-1 start schedule the alarm again.
                        alarmManager = null;
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
