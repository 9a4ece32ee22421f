/*
 * Runs a punch clock shown on a home-screen widget. The nested Start, Pause and Stop services
 * write timestamps and a punchState into the default SharedPreferences, then start
 * WidgetUpdateService, which reads that state and redraws every TimeWidget and the status
 * notification. While an entry is running or paused, each redraw asks AlarmService to repeat it
 * every second. Once idle, it cancels that alarm, passes a just-stopped entry to TranxAddActivity
 * and deletes the stored times. The services share no fields, only preference keys such as
 * punchState, startTime, duringTime and breakTime.
 */
package com.dormevo.pay.time.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.dormevo.finance.library.util.AppPreferences;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.pay.time.MainActivity;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.TranxAddActivity;
import com.dormevo.pay.time.export.Notifier;
import com.dormevo.pay.time.view.TimeWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class WidgetUpdateService extends Service {
	private static final String TAG = "WidgetUpdateService";

	/**
	 * Read from the punchAction extra only when the start intent has extras; StopTimeService sends
	 * 1 to have the finished entry handed to TranxAddActivity.
	 */
	private int punchAction;
	private String timeFormat = "HH:mm";
	/**
	 * H:mm:ss in GMT renders a millisecond count as elapsed time: 3,723,000 ms formats as 1:02:03,
	 * because a zero offset makes the clock reading equal the span.
	 */
	private DateFormat durationFormat;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				punchAction = bundle.getInt("punchAction");
			}
			AppPreferences prefs = new AppPreferences(this);
			// When isTimeFormat is false, start times show in 12-hour form, such as 9:05 AM rather
			// than 09:05.
			if (!prefs.isTimeFormat()) {
				timeFormat = "h:mm a";
			}
			durationFormat = new SimpleDateFormat("H:mm:ss");
			durationFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

			// buildUpdate reads timeFormat and durationFormat, so both must be set before this
			// call.
			RemoteViews updateView = buildUpdate();
			ComponentName widgetComponent = new ComponentName(this,
					TimeWidget.class);
			AppWidgetManager widgetManager = AppWidgetManager
					.getInstance(this);
			// Applies the same view to every placed instance of TimeWidget.
			widgetManager.updateAppWidget(widgetComponent, updateView);
		}
	}

	/**
	 * Builds the widget view for the stored punchState. As side effects it refreshes the
	 * notification, starts or stops the one-second alarm, and when idle consumes and clears the
	 * stored entry.
	 */
	public RemoteViews buildUpdate() {

		RemoteViews updateView;
		updateView = new RemoteViews(getPackageName(), R.layout.time_widget);

		// Each button targets a different component, so all of them can share request code 0
		// without one PendingIntent replacing another.
		Intent appIntent = new Intent(this, MainActivity.class);
		PendingIntent appPendingIntent = PendingIntent.getActivity(this, 0,
				appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		updateView.setOnClickPendingIntent(R.id.btnMain, appPendingIntent);

		Intent startIntent = new Intent(this, StartTimeService.class);
		PendingIntent startPendingIntent = PendingIntent.getService(this, 0,
				startIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		updateView.setOnClickPendingIntent(R.id.btnStart, startPendingIntent);

		Intent pauseIntent = new Intent(this, PauseTimeService.class);
		PendingIntent pausePendingIntent = PendingIntent.getService(this, 0,
				pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		updateView.setOnClickPendingIntent(R.id.btnPause, pausePendingIntent);

		Intent stopIntent = new Intent(this, StopTimeService.class);
		PendingIntent stopPendingIntent = PendingIntent.getService(this, 0,
				stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		updateView.setOnClickPendingIntent(R.id.btnStop, stopPendingIntent);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// 0 is idle (start button only), 1 is running (pause and stop), 2 is paused (start and
		// stop); an absent key counts as idle.
		int punchState = prefs.getInt("punchState", 0);
		if (punchState == 1) {
			updateView.setViewVisibility(R.id.btnStart, View.GONE);
			updateView.setViewVisibility(R.id.btnPause, View.VISIBLE);
			updateView.setViewVisibility(R.id.btnStop, View.VISIBLE);
			updateView.setViewVisibility(R.id.tvPunchTime, View.VISIBLE);

			long firstStartTime = prefs.getLong("firstStartTime", 0);
			long startTime = prefs.getLong("startTime", 0);
			long duringTime = prefs.getLong("duringTime", 0);
			long breakTime = prefs.getLong("breakTime", 0);
			String note = prefs.getString("punchNote", "");

			updateView.setTextViewText(R.id.tvPunchTime,
					DateUtils.formatMillis(firstStartTime, timeFormat));
			if (!TextUtils.isEmpty(note)) {
				updateView.setViewVisibility(R.id.tvNote, View.VISIBLE);
				updateView.setTextViewText(R.id.tvNote, note);
			}

			// Worked time is the closed segments in duringTime plus the open one since startTime:
			// 600,000 ms already counted and a segment begun 300,000 ms ago show 0:15:00.
			long workedTime = Calendar.getInstance().getTimeInMillis() - startTime
					+ duringTime;
			updateView.setTextViewText(R.id.tvDuration,
					durationFormat.format(workedTime));
			if (breakTime > 0) {
				updateView.setTextViewText(R.id.tvBreak,
						durationFormat.format(breakTime));
				updateView.setViewVisibility(R.id.tvBreak, View.VISIBLE);
			} else {
				updateView.setViewVisibility(R.id.tvBreak, View.GONE);
			}

			Notifier notifier = new Notifier(this);
			// The notification title gives worked time and then break, such as 0:15:00 0:02:00,
			// and its timestamp is the entry's first start.
			String timeString = durationFormat.format(workedTime);
			if (breakTime > 0) {
				timeString = timeString + " "
						+ durationFormat.format(breakTime);
			}
			notifier.showPlainNotification(timeString, firstStartTime);

			// Sent on every refresh; AlarmService ignores it while its alarm is set, so only the
			// first one starts the ticking.
			Intent alarmIntent = new Intent(this, AlarmService.class);
			alarmIntent.putExtra("alarmState", 1);
			startService(alarmIntent);

		} else if (punchState == 2) {
			updateView.setViewVisibility(R.id.btnStart, View.VISIBLE);
			updateView.setViewVisibility(R.id.btnPause, View.GONE);
			updateView.setViewVisibility(R.id.btnStop, View.VISIBLE);
			updateView.setViewVisibility(R.id.tvPunchTime, View.VISIBLE);

			long firstStartTime = prefs.getLong("firstStartTime", 0);
			long duringTime = prefs.getLong("duringTime", 0);
			long breakTime = prefs.getLong("breakTime", 0);
			long breakStartTime = prefs.getLong("breakStartTime", 0);
			String note = prefs.getString("punchNote", "");

			updateView.setTextViewText(R.id.tvPunchTime,
					DateUtils.formatMillis(firstStartTime, timeFormat));
			if (!TextUtils.isEmpty(note)) {
				updateView.setViewVisibility(R.id.tvNote, View.VISIBLE);
				updateView.setTextViewText(R.id.tvNote, note);
			}

			updateView.setTextViewText(R.id.tvPunchTime,
					DateUtils.formatMillis(firstStartTime, timeFormat));
			// While paused, worked time stays at duringTime, the total PauseTimeService stored
			// when the pause began.
			updateView.setTextViewText(R.id.tvDuration,
					durationFormat.format(duringTime));

			Calendar cal = Calendar.getInstance();
			long nowTime = cal.getTimeInMillis();
			// The open pause is added for display only and not saved; StartTimeService adds the
			// same span to breakTime on resume.
			breakTime = breakTime + (nowTime - breakStartTime);

			if (breakTime > 0) {
				updateView.setTextViewText(R.id.tvBreak,
						durationFormat.format(breakTime));
				updateView.setViewVisibility(R.id.tvBreak, View.VISIBLE);
			} else {
				updateView.setViewVisibility(R.id.tvBreak, View.GONE);
			}

			Notifier notifier = new Notifier(this);
			String timeString = durationFormat.format(duringTime);
			if (breakTime > 0) {
				timeString = timeString + " "
						+ durationFormat.format(breakTime);
			}
			notifier.showPlainNotification(timeString, firstStartTime);

			Intent alarmIntent = new Intent(this, AlarmService.class);
			alarmIntent.putExtra("alarmState", 1);
			startService(alarmIntent);
		} else if (punchState == 0) {

			// StopTimeService asks for this with punchAction 1; the entry is read here, before the
			// removals below erase it.
			if (this.punchAction == 1) {
				prefs = PreferenceManager.getDefaultSharedPreferences(this);
				long firstStartTime = prefs.getLong("firstStartTime", 0);
				long breakTime = prefs.getLong("breakTime", 0);
				long endTime = prefs.getLong("endTime", 0);
				String note = prefs.getString("punchNote", "");

				Intent tranxIntent = new Intent();
				tranxIntent.setClass(this, TranxAddActivity.class);

				Bundle bundle = new Bundle();
				bundle.putInt("action_type", 5);
				bundle.putLong("startTime", firstStartTime);
				bundle.putLong("endTime", endTime);
				// The break is passed as whole minutes by integer division: 150,000 ms becomes 2.
				bundle.putInt("breakTime", (int) (breakTime / 60000));
				bundle.putString("note", note);
				tranxIntent.putExtras(bundle);
				// Intents are delivered to a new task
				// or existing active task with their "root" activity
				tranxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(tranxIntent);

				// stopSelf does not end this call; the idle view below is still built and
				// returned.
				stopSelf();
			}

			updateView.setViewVisibility(R.id.btnStart, View.VISIBLE);
			updateView.setViewVisibility(R.id.btnPause, View.GONE);
			updateView.setViewVisibility(R.id.btnStop, View.GONE);
			updateView.setViewVisibility(R.id.tvPunchTime, View.GONE);
			updateView.setViewVisibility(R.id.tvNote, View.GONE);
			updateView.setViewVisibility(R.id.tvBreak, View.GONE);
			updateView.setTextViewText(R.id.tvDuration,
					durationFormat.format(0));

			Intent alarmIntent = new Intent(this, AlarmService.class);
			alarmIntent.putExtra("alarmState", 2);
			// State 2 stops the one-second refresh while the clock is idle.
			startService(alarmIntent);

			// The entry is cleared on every idle build, not only after a stop, so the next start
			// begins with no worked or break time; punchState itself stays stored as 0.
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("firstStartTime");
			editor.remove("startTime");
			editor.remove("endTime");
			editor.remove("duringTime");
			editor.remove("breakTime");
			editor.remove("breakStartTime");
			editor.remove("punchNote");
			editor.commit();

		}

		return updateView;
	}

	/**
	 * Closes the running segment: adds now minus startTime to duringTime, stores now as both
	 * endTime and breakStartTime, sets state 2, then asks for a redraw. For example, a segment
	 * from 10:00 to 10:30 with duringTime 0 leaves duringTime at 1,800,000 ms.
	 */
	public static class PauseTimeService  extends Service {
		private static final String TAG = "PauseTimeService";
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onStart(Intent intent, int startId) {
			if(intent!=null){
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				long startTime = prefs.getLong("startTime", 0);
				long duringTime = prefs.getLong("duringTime", 0);
				SharedPreferences.Editor editor = prefs.edit();

				Calendar cal = Calendar.getInstance();
				long nowTime = cal.getTimeInMillis();
				editor.putLong("duringTime", duringTime+(nowTime-startTime));
				editor.putLong("endTime", nowTime);
				editor.putLong("breakStartTime", nowTime);
				editor.putInt("punchState", 2);
				editor.commit();

				Intent widgetIntent = new Intent(this, WidgetUpdateService.class);
				startService(widgetIntent);
			}
		}
	}

	/**
	 * From idle it stamps firstStartTime and startTime with now; from paused it adds now minus
	 * breakStartTime to breakTime and sets startTime to now. In both cases punchState becomes 1
	 * and a redraw is requested, and the plain notification from that redraw replaces the
	 * empty-titled one posted here through the shared id.
	 */
	public static class StartTimeService extends Service {
		private static final String TAG = "StartTimeService";

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onStart(Intent intent, int startId) {

			if (intent != null) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);
				int punchState = prefs.getInt("punchState", 0);
				SharedPreferences.Editor editor = prefs.edit();

				long nowTime = 0;
				long startTime = 0;

				if (punchState == 0) {
					Calendar cal = Calendar.getInstance();
					startTime = cal.getTimeInMillis();
					editor.putLong("firstStartTime", startTime);
					nowTime = startTime;
				} else if (punchState == 2) {
					Calendar cal = Calendar.getInstance();
					nowTime = cal.getTimeInMillis();
					long breakStartTime = prefs.getLong("breakStartTime", 0);
					long breakTime = prefs.getLong("breakTime", 0);
					// For example, a pause from 12:00 to 12:20 adds 1,200,000 ms.
					breakTime += (nowTime - breakStartTime);
					editor.putLong("breakTime", breakTime);
				}
				editor.putLong("startTime", nowTime);
				editor.putInt("punchState", 1);

				editor.commit();

				Notifier notifier = new Notifier(this);
				notifier.showNotification("", startTime);

				Intent widgetIntent = new Intent(this, WidgetUpdateService.class);
				startService(widgetIntent);
			}

		}
	}

	/**
	 * Ends the entry: stores endTime if it was running, sets state 0, removes the notification,
	 * then asks WidgetUpdateService, with punchAction 1, to hand the entry to TranxAddActivity and
	 * clear it.
	 */
	public static class StopTimeService extends Service {
		private static final String TAG = "StopTimeService";

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

		@Override
		public void onStart(Intent intent, int startId) {
			if (intent != null) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = prefs.edit();

				Calendar cal = Calendar.getInstance();
				long nowTime = cal.getTimeInMillis();
				int punchState = prefs.getInt("punchState", 0);


				if (punchState == 1) {
					editor.putLong("endTime", Calendar.getInstance().getTimeInMillis());
				}
				// Stopped while paused: the entry ends at the pause (endTime written by
				// PauseTimeService), so the open pause is not counted as a break after the end.

				editor.putInt("punchState", 0);
				editor.commit();

				Notifier notifier = new Notifier(this);
				notifier.cancelNotification();

				Intent widgetIntent = new Intent(this, WidgetUpdateService.class);
				widgetIntent.putExtra("punchAction", 1);
				startService(widgetIntent);
			}
		}

	}

}
