/*
 * Posts, replaces and cancels the app's status-bar notification and can bring MainActivity to the
 * front, using the Context held by the MailIntents base class. Both show methods build the same
 * notification, titled by the caller and stamped with the given time, whose tap opens MainActivity
 * over its parent stack; only showNotification adds a ticker. Every post uses id 1, the id
 * cancelNotification removes, so each post replaces whatever notification of this class is
 * showing.
 */
package com.dormevo.pay.time.export;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.dormevo.finance.library.util.MailIntents;
import com.dormevo.pay.time.MainActivity;
import com.dormevo.pay.time.R;

public final class Notifier extends MailIntents {

    public Notifier(Context context) {
        super(context);
    }

    /**
     * Open the main activity.
     */
    public final void openMainActivity() {
        Intent i = new Intent();
        i.setClass(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in its task instead of
        // stacking a second copy on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    public final void showNotification(String title, long time) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(context.getString(R.string.app_name));
        builder.setWhen(time);
        builder.setTicker(context.getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.app);
        Intent resultIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Puts MainActivity's declared parent activities beneath it, so Back from the screen
        // opened by the notification walks up that hierarchy.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras; IMMUTABLE keeps the receiver from altering it.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }


    /**
     * Matches showNotification except for the ticker, which suits the once-a-second refreshes sent
     * from the widget service.
     */
    public final void showPlainNotification(String title, long time) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(context.getString(R.string.app_name));
        builder.setWhen(time);
        builder.setSmallIcon(R.drawable.app);
        Intent resultIntent = new Intent(context, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, builder.build());
    }

    public final void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1);
    }
}
