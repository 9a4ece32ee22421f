/*
 * Callbacks through which the week calendar reports taps and month changes and asks for cell text.
 */
package com.dormevo.calendar;

public interface CalendarListener {

	public void onDaySelected(String date);
	
	public String getHeaderText(String start, String end);
	
	public String getDayRecord(String date);
	
	public void onDayDoubleClicked(String date);
	
	public void onMonthChanged(String firstDayStr);

}
