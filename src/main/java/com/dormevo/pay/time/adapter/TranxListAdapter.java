/*
 * Binds Time entries into transaction rows showing date, clock range, worked and overtime hours,
 * total amount, project, client, status icon, expense and mileage markers, notes, and a picked
 * highlight. The type given at construction fixes how the date is printed for every row. For type
 * 1 the constructor also resolves a short date pattern from the inherited date pattern. Rows reuse
 * recycled views through a holder tag, so getView writes or resets each field on every call.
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
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.export.Settings;

import java.util.List;

public final class TranxListAdapter extends BaseSettingsAdapter {

    /**
     * Set only when type is 1 and null otherwise; it is read only in the type 1 branch of getView.
     */
    private String shortDateFormat;

    private final List<Time> tranx;

    /**
     * Date display mode: 4 hides the date, 3 or 5 show weekday and day, 2 or 6 show the day only,
     * and 1 uses the short pattern.
     */
    private final int type;

    /**
     * Hour format flag from Settings, applied to both worked and overtime durations.
     */
    private final boolean hoursAsClock;

    public TranxListAdapter(Context context, List<Time> tranx, int type) {
        super(context);
        this.tranx = tranx;
        this.type = type;
        Settings st = new Settings(context);
        this.hoursAsClock = st.getHourFormat();
        // Only type 1 uses the short pattern, so other types skip the resource lookups.
        if (type == 1) {
            String date = "";
            // Finds the short date pattern at the index where the inherited datePattern matches
            // a date format value; it stays empty without a match.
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
    }

    @Override
    public int getCount() {
        return tranx.size();
    }

    @Override
    public Object getItem(int position) {
        return tranx.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TranxViewHolder holder;
        // A null convertView means a new row: inflate it and cache all ten child views in a
        // holder; a recycled row returns its holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tranx_list_item, null);
            holder = new TranxViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.durationTimeView = (TextView) convertView.findViewById(R.id.tvDurationTime);
            holder.durationView = (TextView) convertView.findViewById(R.id.tvDuration);
            holder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.projectView = (TextView) convertView.findViewById(R.id.tvProject);
            holder.clientView = (TextView) convertView.findViewById(R.id.tvClient);
            holder.notesView = (TextView) convertView.findViewById(R.id.tvNotes);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.ivStatus);
            holder.expenseIcon = (ImageView) convertView.findViewById(R.id.ivExpense);
            holder.mileageIcon = (ImageView) convertView.findViewById(R.id.ivMileage);
            convertView.setTag(holder);
        } else {
            holder = (TranxViewHolder) convertView.getTag();
        }
        Time time = (Time) getItem(position);
        // Because type never changes, a row whose date was hidden is only ever rebound under type
        // 4; types outside 1 to 6 leave the date view as inflated.
        if (type == 4) {
            holder.dateView.setVisibility(View.GONE);
        } else if (type == 3 || type == 5) {
            holder.dateView.setText(DateUtils.formatDate(time.getDate1(), "E dd"));
        } else if (type == 6 || type == 2) {
            holder.dateView.setText(DateUtils.formatDate(time.getDate1(), "dd"));
        } else if (type == 1) {
            holder.dateView.setText(DateUtils.formatDate(time.getDate1(), shortDateFormat));
        }

        holder.durationTimeView.setText(
                DateUtils.formatTime(time.getTime1(), timeFormat) + " - " + DateUtils
                        .formatTime(time.getTime2(), timeFormat));

        String str = "";
        // Overtime above zero adds a second part after a space: the ot string, the overtime
        // duration and hrs; e.g. 8 worked with 1.5 overtime prints both durations, otherwise only
        // the worked one appears.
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
        holder.projectView.setText(time.getProjectName());
        // The amount column sums the time, expense and mileage amounts; e.g. 100 + 12 + 8 shows
        // 120 with the currency sign.
        holder.amountView.setText(FormatUtils.formatWithLiteral(
                time.getAmount() + time.getExpenseAmount() + time.getMileageAmount(),
                currencySign));
        holder.clientView.setText(time.getClientName());

        // 0=open status
        // 1=followup_status
        // 2=invoiced_status
        // 3=paid_status
        if (time.getStatus() == 0) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_open);
        } else if (time.getStatus() == 1) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_followup);
        } else if (time.getStatus() == 2) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_invoiced);
        } else if (time.getStatus() == 3) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_paid);
        }
        // Both branches set visibility, so a recycled row never keeps a marker from its previous
        // entry; a zero or negative amount hides the marker.
        if (time.getExpenseAmount() > 0) {
            holder.expenseIcon.setVisibility(View.VISIBLE);
        } else {
            holder.expenseIcon.setVisibility(View.GONE);
        }
        if (time.getMileageAmount() > 0) {
            holder.mileageIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mileageIcon.setVisibility(View.GONE);
        }
        // Null or empty notes hide the view; otherwise the text is set and the view shown again,
        // since a recycled row may have hidden it.
        if (time.getNotes() != null && !"".equals(time.getNotes())) {
            holder.notesView.setText(time.getNotes());
            holder.notesView.setVisibility(View.VISIBLE);
        } else {
            holder.notesView.setVisibility(View.GONE);
        }
        // The default color goes on first, so a recycled picked row loses its highlight when it is
        // bound to an unpicked entry.
        convertView.setBackgroundColor(
                context.getResources().getColor(R.color.actionBar_default));
        if (time.isPicked()) {
            convertView.setBackgroundColor(
                    context.getResources().getColor(R.color.actionBar_lightWhite_Selected));
        }
        return convertView;
    }

}
