/*
 * Home-screen widget provider. Each update starts WidgetUpdateService, whatever the widget ids,
 * and removal of the last widget starts AlarmService with an alarmState extra.
 */
package com.dormevo.pay.time.view;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.dormevo.pay.time.service.AlarmService;
import com.dormevo.pay.time.service.WidgetUpdateService;

public class TimeWidget extends AppWidgetProvider{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	        int[] appWidgetIds) {
		Intent intent = new Intent(context, WidgetUpdateService.class);
		context.startService(intent);
	}
	
	@Override
	public void onDisabled(Context context){
		Intent serviceIntent = new Intent(context, AlarmService.class);
		// AlarmService receives the value 2 under the key alarmState.
		serviceIntent.putExtra("alarmState", 2);
		context.startService(serviceIntent);
		super.onDisabled(context);
	}

}
