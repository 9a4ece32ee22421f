/*
 * Builds the rows of a time-entry picker. Each Time becomes either a detailed row (date, clock
 * range, worked and overtime hours, total amount, project and picked marker) or, when its id is 0,
 * a minimal row with only the picked marker. The host activity's periodType chooses how the date
 * is shown, stored settings supply the hour format flag, and the constructor resolves a short date
 * pattern once from the inherited date pattern. Rows are inflated fresh on each call, so no view
 * state is reused.
 */
package com.dormevo.pay.time.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.finance.library.adapter.BaseSettingsAdapter;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.TimePickerActivity;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.export.Settings;

import java.util.List;

public final class TimeListAdapter extends BaseSettingsAdapter {

    /**
     * Hour format flag read from Settings and passed to every duration format call.
     */
    private final boolean hoursAsClock;
    /**
     * Short pattern matched to the inherited datePattern, or empty; used only when periodType is
     * 1.
     */
    private final String shortDateFormat;
    private final List<Time> times;
    /**
     * The context cast to its activity type; periodType is read from it on every bind, so a change
     * there affects rows drawn afterwards.
     */
    private final TimePickerActivity timePickerActivity;

    public TimeListAdapter(Context context, List<Time> times) {
        super(context);
        this.times = times;
        // The context must be a TimePickerActivity; any other context throws ClassCastException
        // here.
        this.timePickerActivity = (TimePickerActivity) context;
        Settings st = new Settings(timePickerActivity);
        this.hoursAsClock = st.getHourFormat();
        String date = "";
        // Looks up the short date pattern whose index matches the inherited datePattern in the
        // date format values. With no match, or a null or empty value, the pattern stays empty.
        if (datePattern != null && !datePattern.equals("")) {
            String[] dateFormatValues = resources.getStringArray(R.array.dateFormatValues);
            String[] dateFormatShort = resources.getStringArray(R.array.dateShortFormat);
            for (int i = 0; i < dateFormatValues.length; i++) {
                if (datePattern.equals(dateFormatValues[i])) {
                    date = dateFormatShort[i];
                    break;
                }
            }
        }
        this.shortDateFormat = date;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public Object getItem(int location) {
        return times.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Time time = (Time) getItem(position);
        // Id 0 marks the entry that gets the minimal layout; every other id gets the full row.
        if (time.getId() != 0) {
            convertView = inflater.inflate(R.layout.timepicker_fragment_item, null);
            TimeViewHolder holder = new TimeViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.durationTimeView = (TextView) convertView
                    .findViewById(R.id.tvDurationTime);
            holder.durationView = (TextView) convertView.findViewById(R.id.tvDuration);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.projectView = (TextView) convertView.findViewById(R.id.tvProject);
            holder.pickedIcon = (ImageView) convertView.findViewById(R.id.picked);
            convertView.setTag(holder);
            // periodType 4 hides the date; 3 or 5 show the abbreviated weekday and the day, e.g.
            // Mon 07; 2 or 6 show only 07; 1 uses the short pattern. Other values leave the date
            // view as inflated.
            if (timePickerActivity.periodType == 4) {
                holder.dateView.setVisibility(View.GONE);
            } else if (timePickerActivity.periodType == 3 || timePickerActivity.periodType == 5) {
                holder.dateView.setText(DateUtils.formatDate(time.getDate1(), "E dd"));
            } else if (timePickerActivity.periodType == 6 || timePickerActivity.periodType == 2) {
                holder.dateView.setText(DateUtils.formatDate(time.getDate1(), "dd"));
            } else if (timePickerActivity.periodType == 1) {
                holder.dateView.setText(DateUtils.formatDate(time.getDate1(), shortDateFormat));
            }
            holder.durationTimeView.setText(
                    DateUtils.formatTime(time.getTime1(), timeFormat) + " - " + DateUtils
                            .formatTime(time.getTime2(), timeFormat));
            String str = "";
            // With overtime above zero, the text joins worked hours, the hrs string, a space, the
            // ot string, the overtime and hrs again; otherwise only worked hours and hrs appear.
            if (time.getOverTime() > 0) {
                str = FormatUtils.formatDuration(hoursAsClock, time.getWorking())
                        + resources.getString(R.string.hrs) + " " + resources.getString(R.string.ot)
                        + FormatUtils.formatDuration(hoursAsClock, time.getOverTime()) + resources
                        .getString(R.string.hrs);
            } else {
                str = FormatUtils.formatDuration(hoursAsClock, time.getWorking()) + resources
                        .getString(R.string.hrs);
            }
            holder.durationView.setText(str);
            // Shows one sum of the time, expense and mileage amounts; e.g. 40.0 + 5.0 + 2.5 gives
            // 47.5 before currency formatting.
            holder.amountView.setText(FormatUtils.formatWithLiteral(
                    time.getAmount() + time.getExpenseAmount() + time.getMileageAmount(),
                    currencySign));
            holder.projectView.setText(time.getProjectName());
            // Picked entries show the marker; the others set it INVISIBLE, which keeps its space
            // so the row layout does not shift.
            if (time.isPicked()) {
                holder.pickedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pickedIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            convertView = inflater.inflate(R.layout.timepicker_fragment_allitem, null);
            TimeViewHolder holder = new TimeViewHolder();
            holder.pickedIcon = (ImageView) convertView.findViewById(R.id.picked);
            convertView.setTag(holder);
            if (time.isPicked()) {
                holder.pickedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.pickedIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
