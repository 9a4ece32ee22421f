package com.dormevo.finance.library.util;

import com.bugsense.trace.BugSenseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class to provide some more utility methods on
 * {@link java.util.Date} and {@link java.util.Calendar}.
 * 
 */
public final class DateUtils {

	/**
	 * Get the week of year of the specified day in year.
	 * 
	 * @param yyyy_MM_dd_dateStr a date string in format: yyyy-MM-dd
	 * @return the week of year of the specified day in year
	 */
	public static int getWeekOfYear(final String yyyy_MM_dd_dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(yyyy_MM_dd_dateStr));
		} catch (ParseException e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		// If parsing fails the calendar still holds the current time, so this returns the week of
		// today rather than failing.
		return cal.get(Calendar.WEEK_OF_YEAR);
	}

	/**
	 * Get the day of week of the specified day in year.
	 * 
	 * @param yyyy_MM_dd_dateStr a date string in format: yyyy-MM-dd
	 * @return the day of week of the specified day
	 */
	public static int getDayOfWeek(final String yyyy_MM_dd_dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(yyyy_MM_dd_dateStr));
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		// Result follows Calendar constants, from SUNDAY (1) to SATURDAY (7); a parse failure
		// yields today's day of week.
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Get start and end date of month by specified date. The return value is a
	 * 2-cells array. 1st cell value is start day and 2nd cell value is the end
	 * day.
	 * 
	 * @param yyyy_MM_dd_dateStr date string in format: yyyy-MM-dd
	 * @return start and end date of month in format: yyyy-MM-dd
	 */
	public static String[] getMonthRange(final String yyyy_MM_dd_dateStr) {
		String dateRange[] = new String[2];

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(yyyy_MM_dd_dateStr));
			// Calendar months are zero-based, so one is added; a date of 2012-02-10 gives "02".
			String monthStr = padTwoDigits(cal.get(Calendar.MONTH) + 1);

			dateRange[0] = cal.get(Calendar.YEAR) + "-" + monthStr + "-01";
			// The actual maximum covers leap years, so 2012-02-10 gives the range 2012-02-01 to
			// 2012-02-29.
			dateRange[1] = cal.get(Calendar.YEAR) + "-" + monthStr + "-"
					+ cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		// On a parse failure both cells stay null.
		return dateRange;
	}

	/**
	 * Get a date period, given the period type and an offset. The return value
	 * is a 2-cells array. 1st cell value is start day and 2nd cell value is the
	 * end day.
	 * 
	 * @param periodType the period type: 1 for year, 2 for month, 4 for day
	 * @param offset the offset
	 * @return the string array
	 */
	public static String[] getPeriodRange(final int periodType, final int offset) {
		String[] dateRange = new String[2];

		Calendar cal = Calendar.getInstance();
		// Any period type other than 1, 2 or 4 leaves both cells null.
		if (1 == periodType) {
			cal.add(Calendar.YEAR, offset);
			dateRange[0] = cal.get(Calendar.YEAR) + "-" + "01-01";
			dateRange[1] = cal.get(Calendar.YEAR) + "-" + "12-31";

		} else if (2 == periodType) {
			// Adding months rolls the year over, so an offset of -1 in January gives December of
			// the previous year.
			cal.add(Calendar.MONTH, offset);
			String monthStr = padTwoDigits(cal.get(Calendar.MONTH) + 1);

			dateRange[0] = cal.get(Calendar.YEAR) + "-" + monthStr + "-01";
			dateRange[1] = cal.get(Calendar.YEAR) + "-" + monthStr + "-"
					+ cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		} else if (4 == periodType) {
			cal = Calendar.getInstance();
			cal.add(Calendar.DATE, offset);
			// For a day period the start and end are the same date.
			dateRange[0] = dateRange[1] = new SimpleDateFormat("yyyy-MM-dd")
					.format(cal.getTime());
		}

		return dateRange;
	}

	/**
	 * Get the month-long range starting at the given day of the month, with
	 * the month shifted by an offset from the current one.
	 * 
	 * @param dayStr a day represented in integer
	 * @param offset the offset of month
	 * @return start and end date in format: yyyy-MM-dd
	 */
	public static String[] getDayOfMonthRangeByOffset(final String dayStr, int offset) {

		String dateRange[] = new String[2];

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// The month is shifted before the target date is built, so the year follows the shifted
		// month.
		cal.add(Calendar.MONTH, offset);

		try {
			int month = cal.get(Calendar.MONTH);
			String targetDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-"
					+ padTwoDigits(Integer.parseInt(dayStr));
			// The formatter is lenient, so a day beyond the month's length rolls into the next
			// month; day 31 in a 30-day month becomes the 1st of the following month.
			cal.setTime(formatter.parse(targetDate));
			dateRange[0] = formatter.format(cal.getTime());
			cal.add(Calendar.MONTH, 1);
			// The end is one day before the same day next month, e.g. a start of 2012-01-15 gives
			// an end of 2012-02-14.
			cal.add(Calendar.DATE, -1);
			dateRange[1] = formatter.format(cal.getTime());
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		return dateRange;
	}

	/**
	 * Get the half-month date range, given an offset.
	 * 
	 * @param offset the number of half-month periods to offset
	 * @return a array of dates, first element is start date, second is end date
	 */
	public static String[] getHalfMonthPeriod(int offset) {
		String[] result = new String[2];
		String startDate = null, endDate;
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Counts steps; the loop runs abs(offset)+1 times, with the first pass picking the half
		// month that contains today.
		int i = 0; // How many iterations?
		try {
			do {
				if (startDate != null) {
					// Each later step re-reads the previous start date, so it moves one half month
					// from the period already chosen.
					cal.setTime(formatter.parse(startDate));
				}
				int dayInt = cal.get(Calendar.DAY_OF_MONTH);
				// A half month is the 1st to the 15th, or the 16th to the last day of the month.
				if (i == 0) {
					// First iteration: the half month containing today
					int month = cal.get(Calendar.MONTH);
					if (dayInt < 16) {
						startDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1)
								+ "-01";
						endDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-15";
					} else {
						startDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1)
								+ "-16";
						endDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-"
								+ cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					}
				} else {
					// With offset 0 only the first pass runs, so the direction checks below only
					// apply for non-zero offsets.
					if (dayInt < 16) {
						// It's first-half of the month, move to a second half:
						// of the previous month when going backwards.
						if (offset < 0)
							cal.add(Calendar.MONTH, -1);
						int month = cal.get(Calendar.MONTH);
						startDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-16";
						endDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-"
								+ cal.getActualMaximum(Calendar.DAY_OF_MONTH);
					} else {
						// It's second-half of the month, move to a first half:
						// of the next month when going forwards.
						if (offset > 0)
							cal.add(Calendar.MONTH, 1);
						int month = cal.get(Calendar.MONTH);
						startDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-01";
						endDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-15";
					}
				}
				i++;
			} while (i <= Math.abs(offset));

			// On a parse failure the result cells stay null.
			result[0] = startDate;
			result[1] = endDate;
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Get the current year shifted by an offset.
	 * 
	 * @param offset offset in years
	 * @return the resulting year
	 */
	public static int getYearOffset(final int offset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, offset);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Get start and end date of the week containing the specified day. The
	 * returning array is 2 cell array, first cell is the start day of the week,
	 * and second cell is the last day of the week. The week starts on the
	 * given day of week.
	 * 
	 * @param refDateStr referring date in string, format: yyyy-MM-dd
	 * @param dayOfWeek day of week
	 * @return String date string in format: yyyy-MM-dd
	 */
	public static String[] getWeekRangeByDay(final String refDateStr, int dayOfWeek) {
		String[] dateRange = new String[2];

		Calendar calStart = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			calStart.setTime(formatter.parse(refDateStr));
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		// Steps back to the most recent given weekday, which may be the date itself; dayOfWeek
		// must be a Calendar weekday constant (1..7), or this never ends.
		while (dayOfWeek != calStart.get(Calendar.DAY_OF_WEEK)) {
			calStart.add(Calendar.DATE, -1);
		}

		String firstDay = padTwoDigits(calStart.get(Calendar.DAY_OF_MONTH));
		String firstMonth = padTwoDigits(calStart.get(Calendar.MONTH) + 1);

		// The end is built on a separate calendar so the start date stays unchanged.
		Calendar calEnd = Calendar.getInstance(calStart.getTimeZone());
		calEnd.setTime(calStart.getTime());
		// Six days after the start closes a seven-day week.
		calEnd.add(Calendar.DATE, 6);

		String lastDay = padTwoDigits(calEnd.get(Calendar.DAY_OF_MONTH));
		String lastMonth = padTwoDigits(calEnd.get(Calendar.MONTH) + 1);

		dateRange[0] = calStart.get(Calendar.YEAR) + "-" + firstMonth + "-" + firstDay;
		dateRange[1] = calEnd.get(Calendar.YEAR) + "-" + lastMonth + "-" + lastDay;

		return dateRange;
	}

	/**
	 * Get the end date of the week starting on the specified day, i.e. six
	 * days later.
	 * 
	 * @param refDateStr referring date in string, format: yyyy-MM-dd
	 * @return String date string in format: yyyy-MM-dd
	 */
	public static String getWeekEndDate(final String refDateStr) {
		Calendar calStart = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			calStart.setTime(formatter.parse(refDateStr));
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		calStart.add(Calendar.DATE, 6);

		return formatter.format(calStart.getTime());
	}

	/**
	 * Get start and end date of an offset week given a day of the week. The
	 * returning array is a 2-cell array, first cell is the start day of the
	 * week, and second cell is the last day of the week. The week starts on
	 * the given day of week.
	 * 
	 * @param weekOffset index of the offset week
	 * @param dayOfWeek day of week
	 * @return String date string in format: yyyy-MM-dd
	 */
	public static String[] getWeekRangeByIndex(final int weekOffset, int dayOfWeek) {
		String[] dateRange = new String[2];

		Calendar calStart = Calendar.getInstance();
		// Shifts today by whole weeks before going back to the week's start day.
		calStart.add(Calendar.DATE, weekOffset * 7);

		// As above, dayOfWeek outside 1..7 keeps this loop from ending.
		while (dayOfWeek != calStart.get(Calendar.DAY_OF_WEEK)) {
			calStart.add(Calendar.DATE, -1);
		}

		String firstDay = padTwoDigits(calStart.get(Calendar.DAY_OF_MONTH));
		String firstMonth = padTwoDigits(calStart.get(Calendar.MONTH) + 1);

		Calendar calEnd = Calendar.getInstance(calStart.getTimeZone());
		calEnd.setTime(calStart.getTime());
		calEnd.add(Calendar.DATE, 6);

		String lastDay = padTwoDigits(calEnd.get(Calendar.DAY_OF_MONTH));
		String lastMonth = padTwoDigits(calEnd.get(Calendar.MONTH) + 1);

		dateRange[0] = calStart.get(Calendar.YEAR) + "-" + firstMonth + "-" + firstDay;
		dateRange[1] = calEnd.get(Calendar.YEAR) + "-" + lastMonth + "-" + lastDay;

		return dateRange;
	}

	/**
	 * Advances the given date in steps of 14 days until it is less than 14
	 * days before today.
	 * 
	 * @param inDate the date string in the format: yyyy-MM-dd
	 * @return date string in the format: yyyy-MM-dd
	 */
	public static String getNextBiweekDate(String inDate) {
		Calendar today = Calendar.getInstance();
		// The threshold is two weeks before today; the input advances until it is on or after it.
		today.add(Calendar.DAY_OF_MONTH, -14);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar indate = Calendar.getInstance();
		try {
			indate.setTime(formatter.parse(inDate));
			// The threshold keeps the time of day, so a date exactly 14 days ago moves on to today
			// and the 14 days from the result hold today, as the time sheet's current page needs;
			// e.g. with today 2012-03-20 an input of 2012-03-01 becomes 2012-03-15.
			while (today.compareTo(indate) > 0) {
				indate.add(Calendar.DATE, 14);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatter.format(indate.getTime());
	}

	/**
	 * Get start and end date in bi-week period given the target date and
	 * period's index. The end date is 13 days after the start date.
	 * 
	 * @param weekNo the bi-week index
	 * @param tarDateStr the target date string
	 * @return returned date string in format: yyyy-MM-dd
	 */
	public static String[] getBiweekRange(final int weekNo, final String tarDateStr) {
		String[] dateRange = new String[2];
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(tarDateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Each index moves one 14-day period; a negative weekNo moves backwards.
		cal.add(Calendar.DATE, weekNo * 2 * 7);

		Calendar calEnd = Calendar.getInstance(cal.getTimeZone());
		calEnd.setTime(cal.getTime());
		// 2 * 7 - 1 = 13 days after the start, so the range covers 14 days inclusive.
		calEnd.add(Calendar.DATE, 2 * 7 - 1);

		dateRange[0] = formatter.format(cal.getTime());
		dateRange[1] = formatter.format(calEnd.getTime());

		return dateRange;
	}

	/**
	 * Get the month index of the specified day in year.
	 * 
	 * @param refDateStr date string in the format: yyyy-MM-dd
	 * @return the month index of the specified day in year
	 */
	public static int getMonth(final String refDateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(refDateStr));
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		// Zero-based: January is 0.
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Get the year of the specified day in year.
	 * 
	 * @param refDateStr date string in the format: yyyy-MM-dd
	 * @return the year of the specified day in year
	 */
	public static int getYear(final String refDateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(refDateStr));
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}

		return cal.get(Calendar.YEAR);
	}

	/**
	 * Get current date.
	 * 
	 * @return current date
	 */
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Format a time string in '18:30' format to a new format.
	 * 
	 * @param timeStr the time input in format: '18:30'
	 * @param format a time format
	 * @return a new time format
	 */
	public static String formatTime(String timeStr, String format) {
		// Null, empty or unparsable input all give an empty string.
		String formatTime = "";

		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		if (timeStr != null && !timeStr.equals("")) {

			try {
				Date date = formatter.parse(timeStr);
				formatTime = new SimpleDateFormat(format).format(date);
			} catch (ParseException e) {
				BugSenseHandler.sendException(e);
				e.printStackTrace();
			}
		}
		return formatTime;
	}

	/**
	 * Format a date string in "yyyy-mm-dd" format to a new format.
	 * 
	 * @param dateString the date input in format: 'yyyy-mm-dd'
	 * @param format a date format
	 * @return a new date format
	 */
	public static String formatDate(String dateString, String format) {
		String formatTime = "";
		if (dateString != null && !dateString.equals("")) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
				formatTime = new SimpleDateFormat(format).format(date);
			} catch (ParseException pe) {
				BugSenseHandler.sendException(pe);
				pe.printStackTrace();
			}
		}
		return formatTime;
	}

	/**
	 * Format milliseconds to date format.
	 *
	 * @param millis a long value in milliseconds
	 * @param format a date format
	 * @return a new date format
	 */
	public static String formatMillis(long millis, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Both format helpers render the millis in the device's default time zone.
		return sdf.format(millis);
	}

	/**
	 * Format epoch milliseconds to date format.
	 *
	 * @param millis a long value in milliseconds
	 * @param format a date format
	 * @return a new date format
	 */
	public static String formatEpochMillis(long millis, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(millis);
	}


	/**
	 * Format a date string in "yyyy-mm-dd" format to a new format in average
	 * format, for example: Jan 5, 2012.
	 * 
	 * @param dateString date in format: yyyy-mm-dd
	 * @return convert yyyy-mm-dd to a medium format, such as Jan 5, 2012
	 */
	public static String formatDateMedium(String dateString) {
		final String INPUT_FORMAT = "yyyy-MM-dd";
		final String OUTPUT_FORMAT = "MMM d, yyyy";

		SimpleDateFormat formatter = new SimpleDateFormat(INPUT_FORMAT);
		String formatTime = "";
		if (dateString != null && !dateString.equals("")) {

			try {
				Date pd = formatter.parse(dateString);
				formatTime = new SimpleDateFormat(OUTPUT_FORMAT).format(pd);
			} catch (ParseException pe) {
				BugSenseHandler.sendException(pe);
				pe.printStackTrace();
			}
		}
		return formatTime;
	}

	/**
	 * Format a date string in "yyyy-mm-dd" format to a new format in month and
	 * year format, for example: January 2012.
	 * 
	 * @param dateString date string in the format: yyyy-mm-dd
	 * @return convert yyyy-mm-dd to a month-year format, such as January 2012
	 */
	public static String formatDateMonthYear(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String formatTime = "";
		if (dateString != null && !dateString.equals("")) {

			try {
				Date pd = formatter.parse(dateString);
				formatTime = new SimpleDateFormat("MMMM yyyy").format(pd);
			} catch (ParseException pe) {
				BugSenseHandler.sendException(pe);
				pe.printStackTrace();
			}
		}
		return formatTime;
	}

	/**
	 * Format a date string in "yyyy-mm-dd" format to a just year format. Like
	 * 2013.
	 * 
	 * @param dateString the date string in format: yyyy-mm-dd
	 * @return year format, such as 2013
	 */
	public static String formatYear(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String formatTime = "";
		if (dateString != null && !dateString.equals("")) {

			try {
				Date pd = formatter.parse(dateString);
				formatTime = new SimpleDateFormat("yyyy").format(pd);
			} catch (ParseException pe) {
				BugSenseHandler.sendException(pe);
				pe.printStackTrace();
			}
		}
		return formatTime;
	}

	/**
	 * Get a string date representation based on year month and day.
	 * 
	 * @param year the year to format
	 * @param month the month to format
	 * @param day the day to format
	 * @return formatted string date in 'yyyy-MM-dd' format
	 */
	public static String formatYmd(final int year, final int month, final int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// The month is zero-based, as in Calendar; 0 is January.
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Fields not set here keep the current time; out-of-range day values roll over leniently,
		// e.g. day 32 in January gives February 1.
		return sdf.format(calendar.getTime());
	}

	/**
	 * Parse a date string in yyyy-MM-dd format to a calendar object date.
	 * 
	 * @param dateString string in yyyy-MM-dd format
	 * @return a Calendar date which is the start of the day
	 */
	public static Calendar parseStartOfDay(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		try {
			// The explicit midnight makes the result the start of that day in the default time
			// zone.
			cal.setTime(formatter.parse(dateString + " 00:00:00"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Parse the date string into a Calendar object.
	 * 
	 * @param yyyy_MM_dd_dateStr a date string in format: yyyy-MM-dd
	 * @return the parsed date as a Calendar
	 */
	private static Calendar parseDate(String yyyy_MM_dd_dateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(formatter.parse(yyyy_MM_dd_dateStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Parse a date string in 'HH:mm' format to a time. Only the hour and minute
	 * of the 'date' are set.
	 * 
	 * @param timeStr string in 'HH:mm' format
	 * @return a Calendar time (hour:minute)
	 */
	public static Calendar parseTimeOfDay(String timeStr) {
		Calendar cal = Calendar.getInstance();
		try {
			int colonIdx = timeStr.indexOf(":");
			// Only the hour and minute change; seconds and milliseconds keep the current time's
			// values. Input with no colon fails here and leaves the current time.
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeStr.substring(0, colonIdx)));
			cal.set(Calendar.MINUTE, Integer.parseInt(timeStr.substring(colonIdx + 1)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cal;
	}

	/**
	 * Check if the date falls on weekend.
	 * 
	 * @param yyyy_mm_dd date string in format: yyyy-MM-dd
	 * @return true if it is weekend, false if it is not
	 */
	public static boolean isWeekend(String yyyy_mm_dd) {
		boolean isWeekend = false;
		// An unparsable date falls back to today, so the result then reflects today.
		Calendar date = parseDate(yyyy_mm_dd);
		int dow = date.get(Calendar.DAY_OF_WEEK);
		switch (dow) {
		case Calendar.MONDAY:
			isWeekend = false;
			break;
		case Calendar.TUESDAY:
			isWeekend = false;
			break;
		case Calendar.WEDNESDAY:
			isWeekend = false;
			break;
		case Calendar.THURSDAY:
			isWeekend = false;
			break;
		case Calendar.FRIDAY:
			isWeekend = false;
			break;
		case Calendar.SATURDAY:
			isWeekend = true;
			break;
		case Calendar.SUNDAY:
			isWeekend = true;
			break;
		default:
			isWeekend = false;
		}
		return isWeekend;

	}

	/**
	 * Get a period of 2 weeks relative to a reference date. Starting from the
	 * given date, steps by 14 days to the period that contains the reference
	 * date; the period ends 13 days after its start.
	 * 
	 * @param tarDate date string in format: yyyy-MM-dd
	 * @param refDateStr reference date in string format: yyyy-MM-dd
	 * @return start and end date of the two-week period
	 */
	public static String[] getBiweekRangeContaining(String tarDate, String refDateStr) {
		String[] dateRange = new String[2];

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calStart = Calendar.getInstance();
		Calendar calEnd = Calendar.getInstance();
		try {
			calEnd.setTime(formatter.parse(refDateStr));
			// The period start must be no earlier than 13 days before the reference date.
			calEnd.add(Calendar.DATE, -13);
			Calendar calTop = Calendar.getInstance();
			calTop.setTime(formatter.parse(tarDate));
			while (calTop.compareTo(calEnd) < 0) {
				calTop.add(Calendar.DATE, 14);
			}
			// A start after the reference date steps back to the period that contains it.
			calEnd.add(Calendar.DATE, 13);
			while (calTop.compareTo(calEnd) > 0) {
				calTop.add(Calendar.DATE, -14);
			}
			calStart.setTime(calTop.getTime());
			// calStart holds the end date, 13 days after the period start.
			calStart.add(Calendar.DATE, 13);

			dateRange[0] = formatter.format(calTop.getTime());
			dateRange[1] = formatter.format(calStart.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateRange;
	}

	/**
	 * Get the month-long range starting at the specified day of the month of
	 * the given date, in string format of "yyyy-mm-dd".
	 * 
	 * @param dayStr a day value in string
	 * @param dateStr the date string
	 * @return start and end date in string format of "yyyy-mm-dd"
	 */
	public static String[] getDayOfMonthRangeForDate(String dayStr, String dateStr) {

		String dateRange[] = new String[2];

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();

		try {
			cal.setTime(formatter.parse(dateStr));
			int month = cal.get(Calendar.MONTH);
			String targetDate = cal.get(Calendar.YEAR) + "-" + padTwoDigits(month + 1) + "-"
					+ padTwoDigits(Integer.parseInt(dayStr));
			// As with the offset variant, a day past the month's end rolls over into the next
			// month.
			cal.setTime(formatter.parse(targetDate));
			// A date before the start day belongs to the period that began the month before.
			if (cal.getTime().after(formatter.parse(dateStr))) {
				cal.add(Calendar.MONTH, -1);
			}

			dateRange[0] = formatter.format(cal.getTime());

			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DATE, -1);

			dateRange[1] = formatter.format(cal.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return dateRange;
	}

	/**
	 * Check if date1 is before date2 or on the same day.
	 * 
	 * @param date1 first date to compare in string format: yyyy-MM-DD
	 * @param date2 second date to compare in string format: yyyy-MM-DD
	 * @return boolean indicate if date1 <= date2
	 */
	public static boolean isDateNotAfter(String date1, String date2) {
		boolean not_after = false;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date indate1 = formatter.parse(date1);
			Date indate2 = formatter.parse(date2);
			// If the date is equal or before the other date, OK!
			if (indate1.compareTo(indate2) <= 0)
				not_after = true;
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}
		return not_after;
	}

	/**
	 * Check if date/time1 is before date/time2 or on the same time.
	 * 
	 * @param date1 first date
	 * @param time1 first time
	 * @param date2 second date
	 * @param time2 second time
	 * @return boolean indicate if date1 <= date2
	 */
	public static boolean isDateTimeNotAfter(String date1, String time1, String date2, String time2) {
		boolean not_after = false;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date indate1 = formatter.parse(date1 + " " + time1);
			Date indate2 = formatter.parse(date2 + " " + time2);
			// If the date is equal or before the other date, OK!
			if (indate1.compareTo(indate2) <= 0)
				not_after = true;
		} catch (Exception e) {
			BugSenseHandler.sendException(e);
			e.printStackTrace();
		}
		return not_after;
	}

	/**
	 * Padding the digit with zero before if it is only one-digit.
	 * 
	 * @param monthDay a given month day
	 * @return padding the digit with zero before if it is only one-digit
	 */
	private static String padTwoDigits(int monthDay) {
		// Only values 1 to 9 are padded; 0 and negative values are returned as they are.
		return (monthDay < 10 && monthDay > 0) ? "0" + monthDay : monthDay + "";
	}

}
