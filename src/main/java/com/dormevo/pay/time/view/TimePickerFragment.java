/*
 * Lists one client's time records for one period page and lets the user tick which ones to pick.
 * onCreate reads settings and this page's index. onActivityCreated takes the database, picked
 * list, client name and invoice id from the host activity, and loads at once only if this page is
 * current. onRefresh starts a ProgressTask with this fragment as its TaskCallback: onWork works
 * out the period dates, queries and merges the records, and onFinished binds them and sets the
 * period title. Row clicks toggle picks and update the picked list, and row 0 is an added row that
 * toggles all records.
 */
package com.dormevo.pay.time.view;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.finance.library.task.ProgressTask;
import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.StringUtils;
import com.dormevo.finance.library.view.BaseFragment;
import com.dormevo.finance.library.view.RefreshListener;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.TimePickerActivity;
import com.dormevo.pay.time.adapter.TimeListAdapter;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.export.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * A fragment that lists the time records of one period for picking.
 */
public final class TimePickerFragment extends BaseFragment implements TaskCallback, RefreshListener {

    /**
     * These are the rows shown by the adapter. After loadTimes, index 0 is the all-records row, so
     * list positions map straight onto this list.
     */
    public List<Time> times;

    private TimePickerActivity activity;

    /**
     * SQL condition text starting with " and", handed to TimeDao to limit records by date and
     * client.
     */
    public String whereClause;

    private TimeListAdapter adapter;

    private Resources resources;

    private long invoiceId;

    /**
     * The list from activity.getSelectedTimes(). onItemClick adds and removes records on it
     * directly, and loadTimes reads it to restore ticks.
     */
    private List<Time> pickedTimes;

    private View rootView;

    private TimeDao timeDao;

    private String monthStartDay;

    private String clientName;

    private String dateFormat;

    /**
     * Page number from the "page_position" argument, compared with the activity's current page to
     * decide whether to load on creation.
     */
    private int pageIndex;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The host must be a TimePickerActivity, or this cast throws ClassCastException.
        activity = (TimePickerActivity) getActivity();
        resources = activity.getResources();
        Settings settings = new Settings(activity);
        monthStartDay = settings.getStartMonth();
        dateFormat = settings.getDateFormat();
        pageIndex = getArguments().getInt("page_position");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These must be set before onRefresh below, because onWork and loadTimes use the DAO, the
        // client name, the invoice id and the picked list.
        SQLiteDatabase db = activity.getDatabase();
        timeDao = new TimeDao(db);
        pickedTimes = activity.getSelectedTimes();
        clientName = activity.getClientName();

        // The value returned by getInvoiceId is kept as the invoice id used to fetch invoice
        // times.
        invoiceId = activity.getInvoiceId();
        if (activity.getCurrentPage() == pageIndex) {
            onRefresh();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.timepicker_fragment, container, false);
        return rootView;
    }

    @Override
    public final void onWork() {
        // Calculate bound date
        String[] dates;
        // Each period value picks a period shape; the chosen branch must return a two-item
        // array of start and end dates as yyyy-MM-dd.
        if (3 == activity.period) {
            dates = DateUtils.getWeekRangeByIndex(pagePosition, activity.firstDayOfWeek);
        } else if (5 == activity.period) {
            int index = pagePosition;
            int firstDay = activity.firstDayOfWeek;
            dates = new String[2];
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // step back from the page offset to the period's first weekday, then span 14 days
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, index * 14);
            // For example, firstDayOfWeek 2 (Calendar's Monday) with today plus 14 days landing on
            // a Thursday steps back three days to Monday, and end is the Sunday 13 days later.
            // firstDayOfWeek must be a Calendar weekday, 1 to 7, for this loop to end.
            while (firstDay != start.get(Calendar.DAY_OF_WEEK)) {
                start.add(Calendar.DATE, -1);
            }
            Calendar end = Calendar.getInstance(start.getTimeZone());
            end.setTime(start.getTime());
            end.add(Calendar.DATE, 13);
            dates[0] = format.format(start.getTime());
            dates[1] = format.format(end.getTime());
        } else if (6 == activity.period) {
            dates = DateUtils.getHalfMonthPeriod(pagePosition);
        } else if (2 == activity.period) {
            dates = DateUtils.getDayOfMonthRangeByOffset(monthStartDay, pagePosition);
        } else {
            dates = DateUtils.getPeriodRange(activity.period, pagePosition);
        }

        // title and tag are inherited fields that keep the start and end dates for loadTimes and
        // onFinished.
        title = dates[0];
        tag = dates[1];

        // date1 is compared as text, so the " 00:00" and " 24:00" suffixes make the range cover
        // both end days in full. The client name is quote-escaped before it goes inside the
        // quotes.
        whereClause = " and date1>='" + title + " 00:00' and date1<='" + tag + " 24:00'" + " and clientName='"
                + StringUtils.escapeQuotes(clientName) + "'";

        // The returned list must accept additions, since loadTimes appends to it and inserts the
        // all-records row.
        times = timeDao.listUnpaidTimes(whereClause);
        loadTimes();
    }

    /**
     * Adds the records tied to this invoice in the same date range, restores ticks from
     * pickedTimes, then puts the all-records row first.
     */
    private void loadTimes() {
        List<Time> invoiceTimes = timeDao.listInvoiceTimes(title, tag, invoiceId);
        times.addAll(invoiceTimes);
        for (Time t : pickedTimes) {
            // indexOf matches with Time.equals, so a record picked during an earlier load is
            // ticked only if equals treats it as the same record.
            int index = times.indexOf(t);
            if (index >= 0) {
                times.get(index).setPicked(true);
            }
        }

        int count = 0;
        for (Time t : times) {
            count = t.isPicked() ? count + 1 : count;
        }

        Time time = new Time();
        time.setProjectName(resources.getString(R.string.allTimerecords));
        // Id 0 marks this row for onItemClick.
        time.setId(0L);
        // The row starts ticked only when at least one record exists and every one is picked, and
        // it is inserted after counting so it never counts itself. For example, 3 of 3 ticks it,
        // while 2 of 3 or 0 of 0 does not.
        if (count > 0 && count == times.size()) {
            time.setPicked(true);
        }
        times.add(0, time);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onFinished() {
        ListView list = rootView.findViewById(R.id.listTimesheet);
        TextView emptyView = rootView.findViewById(R.id.emptyView);
        if (times.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        adapter = new TimeListAdapter(activity, times);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // update period title
        TextView lbPeriod = rootView.findViewById(R.id.lbPeriod);
        String dateTitle = "";
        // Period 4 shows one date in the settings format; period 3 shows the week number with its
        // range; periods 5, 6 and 2 show a start / end range; and period 1 shows the year. Any
        // other period leaves the label blank.
        if (activity.period == 4) {
            dateTitle = DateUtils.formatDate(title, dateFormat);
        } else if (activity.period == 3) {
            dateTitle = activity.getString(R.string.week) + " " + DateUtils.getWeekOfYear(title) + " "
                    + DateUtils.formatDate(title, activity.datePattern) + " / "
                    + DateUtils.formatDate(tag, activity.datePattern);
        } else if (activity.period == 5
                || activity.period == 6
                || activity.period == 2) {
            dateTitle = DateUtils.formatDate(title, activity.datePattern) + " / "
                    + DateUtils.formatDate(tag, activity.datePattern);
        } else if (activity.period == 1) {
            dateTitle = DateUtils.formatYear(title);
        }

        lbPeriod.setText(dateTitle);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Time time = times.get(position);
        // Toggling the all-records row copies its new state to every record from index 1. Removing
        // before adding keeps each record in pickedTimes only once, so an already picked record is
        // not added twice.
        if (time.getId() == 0) {
            time.setPicked(!time.isPicked());
            for (int i = 1; i < times.size(); i++) {
                Time t = times.get(i);
                t.setPicked(time.isPicked());
                if (t.isPicked()) {
                    pickedTimes.remove(t);
                    pickedTimes.add(t);
                } else {
                    pickedTimes.remove(t);
                }
            }
        } else {
            // A single record is toggled, then added to or removed from pickedTimes to match.
            time.setPicked(!time.isPicked());
            if (time.isPicked()) {
                pickedTimes.add(time);
            } else {
                pickedTimes.remove(time);
            }

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        // do nothing

    }

    @Override
    public final void onRefresh() {
        ProgressTask pTask = new ProgressTask(activity, this, true);
        // From API 11, plain execute runs tasks one after another, so the thread pool lets this
        // load run alongside other tasks.
        if (Build.VERSION.SDK_INT >= 11) {
            pTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } else {
            pTask.execute((Void[]) null);
        }
    }
}
