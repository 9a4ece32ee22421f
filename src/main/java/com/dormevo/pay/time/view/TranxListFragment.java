/*
 * Shows one period page of time records after the host activity's status, client and project
 * filters and sort order, with totals of hours and amounts and a paid total. onCreate reads
 * settings and the page index, onCreateView wires the list and four sortable column headers, and
 * onActivityCreated opens the DAOs and loads the page if it is current. onRefresh starts a
 * ProgressTask with this fragment as its TaskCallback. onWork computes the date range, builds the
 * SQL condition and queries the records and paid total. onFinished sums them, restores ticks,
 * binds the adapter and writes the title and total labels. Header taps store a new Sort on the
 * activity and reload, row taps either toggle selection or open the record, and a long press
 * starts selection.
 */
package com.dormevo.pay.time.view;

import android.content.Intent;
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

import com.dormevo.finance.library.bean.Sort;
import com.dormevo.finance.library.task.ProgressTask;
import com.dormevo.finance.library.task.TaskCallback;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.finance.library.util.StringUtils;
import com.dormevo.finance.library.view.BaseFragment;
import com.dormevo.finance.library.view.RefreshListener;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.TranxAddActivity;
import com.dormevo.pay.time.TranxListActivity;
import com.dormevo.pay.time.adapter.TranxListAdapter;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.export.NameLookup;
import com.dormevo.pay.time.export.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * A fragment that lists the time records of one period with their totals.
 */
public final class TranxListFragment extends BaseFragment implements AdapterView.OnItemLongClickListener,
        TaskCallback, RefreshListener {

    /**
     * Records of the current page in display order; each onWork replaces the list, and the sortBy
     * methods reorder it in place.
     */
    public List<Time> times;

    private TextView periodLabel;

    private TextView totalLabel;

    private TextView amountHeader;

    private TextView dateHeader;

    private TextView clientHeader;

    private TextView projectHeader;

    private TranxListActivity activity;

    private ListView listView;

    private TranxListAdapter adapter;

    /**
     * Shared by listTimes and getTotalAmount, so the list and the paid total cover the same
     * records.
     */
    public String whereClause;

    private ProjectDao projectDao;

    private TimeDao timeDao;

    private int pageIndex;

    private SQLiteDatabase db;

    private Resources resources;

    /**
     * Passed to FormatUtils.formatDuration to choose how hour totals are written.
     */
    private boolean hoursAsClock;

    private String monthStartDay;

    private View rootView;

    private Settings settings;

    private TextView emptyLabel;

    private ArrayList<String> selectedIds;

    private NameLookup statusNames;

    /**
     * Chooses which of two ways onWork computes bi-weekly ranges for period 5.
     */
    private boolean biWeekShow;

    /**
     * Total from getTotalAmount for the same clause, shown after the paid label in the totals
     * line.
     */
    private double paidAmount;
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a TranxListActivity, or this cast throws ClassCastException.
        activity = (TranxListActivity) getActivity();

        resources = getResources();

        settings = new Settings(activity);
        statusNames = new NameLookup(activity);
        selectedIds = new ArrayList<>();
        for(int i=0;i<24;i++){
            selectedIds.add("Name"+i);
        }

        hoursAsClock = settings.getHourFormat();
        monthStartDay = settings.getStartMonth();
        biWeekShow = settings.getBiweekDisplay();
        // Bundle.getInt returns 0 when the key is absent, so a page without "page_position" acts
        // as page 0.
        pageIndex = getArguments().getInt("page_position");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        db = activity.getDatabase();
        projectDao = new ProjectDao(db);
        timeDao = new TimeDao(db);
        // Only the page shown at creation loads here; other pages stay empty until their onRefresh
        // runs.
        if (activity.getCurrentPage() == pageIndex) {
            onRefresh();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tranx_list_fragment, container, false);
        emptyLabel = rootView.findViewById(R.id.emptyView);

        listView = rootView.findViewById(R.id.listTimesheet);
        // Turning off item focus keeps focusable row content from taking taps away from the item
        // click and long-click listeners.
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        periodLabel = rootView.findViewById(R.id.lbPeriod);
        totalLabel = rootView.findViewById(R.id.lbTotal);

        dateHeader = rootView.findViewById(R.id.lbDateHeader);
        clientHeader = rootView.findViewById(R.id.lbClientHeader);
        projectHeader = rootView.findViewById(R.id.lbProjectHeader);
        amountHeader = rootView.findViewById(R.id.lbAmountHeader);
        // All four headers route to onClick, which turns a tap into a new Sort and reloads.
        dateHeader.setOnClickListener(this);
        clientHeader.setOnClickListener(this);
        projectHeader.setOnClickListener(this);
        amountHeader.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onWork() {
        // Calculate bound date
        String[] dates;
        if (3 == activity.period) {
            dates = DateUtils.getWeekRangeByIndex(pagePosition, activity.firstDayOfWeek);
        } else if (5 == activity.period) {
            if (biWeekShow) {
                // The weekday comes from the saved bi-week start date. Starting from today plus 14
                // days per page, the start steps back to that weekday, so the range always begins
                // on it and spans 14 days. The walk ends only if the weekday is 1 to 7.
                int day = DateUtils.getDayOfWeek(settings.getStartBiweek());
                int index = pagePosition;
                dates = new String[2];
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // step back from the page offset to the start weekday, then span 14 days
                Calendar start = Calendar.getInstance();
                start.add(Calendar.DATE, index * 14);
                while (day != start.get(Calendar.DAY_OF_WEEK)) {
                    start.add(Calendar.DATE, -1);
                }
                Calendar end = Calendar.getInstance(start.getTimeZone());
                end.setTime(start.getTime());
                end.add(Calendar.DATE, 13);
                dates[0] = format.format(start.getTime());
                dates[1] = format.format(end.getTime());
            } else {
                // Each load through this branch writes the next bi-week date back to settings
                // before the range is taken from it.
                String date = DateUtils.getNextBiweekDate(settings.getStartBiweek());
                settings.setStartBiweek(date);
                dates = DateUtils.getBiweekRange(this.pagePosition, date);
            }
        } else if (6 == activity.period) {
            dates = DateUtils.getHalfMonthPeriod(pagePosition);
        } else if (2 == activity.period) {
            dates = DateUtils.getDayOfMonthRangeByOffset(monthStartDay, pagePosition);
        } else {
            dates = DateUtils.getPeriodRange(activity.period, pagePosition);
        }

        title = dates[0];
        tag = dates[1];
        // Text comparison on date1 with " 00:00" and " 24:00" covers both end days in full. Each
        // added filter begins with " and", so the parts can be chained.
        whereClause = " and date1>='" + title + " 00:00' and date1<='" + tag + " 24:00' ";

        // statusFilter 4 means no status filter; any other value is compared with the status
        // column.
        if (activity.statusFilter != 4) {
            whereClause = whereClause + " and status='" + activity.statusFilter + "' ";
        }
        // A client filter applies only when it is set, non-empty and not the localized "all" text.
        // The name is quote-escaped before it goes into the clause.
        if (activity.clientFilter != null && !"".equals(activity.clientFilter)
                && !activity.clientFilter.equals(resources.getString(R.string.all))) {
            whereClause = whereClause + " and clientName='" + StringUtils.escapeQuotes(activity.clientFilter) + "' ";
        }
        if (activity.projectFilter != null && !"".equals(activity.projectFilter)
                && !activity.projectFilter.equals(resources.getString(R.string.all))) {
            whereClause = whereClause + " and projectName='" + StringUtils.escapeQuotes(activity.projectFilter) + "' ";
        }

        // activity.sort must be set before the first load, because its query text is used here
        // with no null check.
        times = timeDao.listTimes(whereClause, activity.sort.getQuery());
        paidAmount = timeDao.getTotalAmount(whereClause);
    }

    /**
     * Sorts the loaded records in memory and rebuilds the adapter even when the list is empty. For
     * dates, direction 0 puts earlier records first, while the client, project and amount sorts
     * put larger values first for 0.
     */
    public final void sortByDate(final int sortDirection) {

        if (!times.isEmpty()) {
            Collections.sort(times, new DateSortComparator(sortDirection));
        }

        refreshAdapter();
    }

    public final void sortByClient(final int sortDirection) {

        if (!times.isEmpty()) {
            Collections.sort(times, new ClientSortComparator(sortDirection));
        }

        refreshAdapter();
    }

    public final void sortByProject(final int sortDirection) {

        if (!times.isEmpty()) {
            Collections.sort(times, new ProjectSortComparator(sortDirection));
        }

        refreshAdapter();
    }

    public final void sortByAmount(final int sortDirection) {

        if (!times.isEmpty()) {
            Collections.sort(times, new AmountSortComparator(sortDirection));
        }

        refreshAdapter();
    }

    /**
     * Builds a new adapter each time and stores it in adapter, which the click handlers use to
     * redraw after a pick.
     */
    private void refreshAdapter() {
        adapter = new TranxListAdapter(activity, times, activity.period);
        listView.setAdapter(adapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onFinished() {

        // Calculate total hours and total amount
        double totalAmount = 0;
        int totalOtHours = 0;
        int totalWorkingHours = 0;
        if (times.size() > 0) {
            emptyLabel.setVisibility(View.GONE);

            for (Time t : times) {
                totalWorkingHours += t.getWorking();
                totalOtHours += t.getOverTime();
                // Each record adds its amount, expense and mileage to the total, so 100 + 20 + 5
                // adds 125; working and overtime hours are summed separately.
                totalAmount += t.getAmount() + t.getExpenseAmount() + t.getMileageAmount();
            }
        } else {
            emptyLabel.setVisibility(View.VISIBLE);
        }

        // Ticks records the activity already holds as selected, matched through indexOf and
        // Time.equals, so a selection survives a reload.
        List<Time> selectedTimes = activity.getSelectedTimes();

        for (Time t : selectedTimes) {
            int index = times.indexOf(t);
            if (index >= 0) {
                times.get(index).setPicked(true);
            }
        }

        refreshAdapter();

        String totalString;
        // Overtime is listed only when its sum is above zero; in both forms the paid total is
        // appended afterwards.
        if (totalOtHours > 0) {
            totalString = resources.getString(R.string.total) + ":"
                    + FormatUtils.formatWithLiteral(totalAmount, activity.currencySign) + "  "
                    + FormatUtils.formatDuration(hoursAsClock, totalWorkingHours) + resources.getString(R.string.hrs)
                    + " " + resources.getString(R.string.ot)
                    + FormatUtils.formatDuration(hoursAsClock, totalOtHours) + resources.getString(R.string.hrs);
        } else {
            totalString = resources.getString(R.string.total) + ":"
                    + FormatUtils.formatWithLiteral(totalAmount, activity.currencySign) + "  "
                    + FormatUtils.formatDuration(hoursAsClock, totalWorkingHours) + resources.getString(R.string.hrs);
        }
        totalString = totalString + " " +  resources.getString(R.string.textPaid) + ":"
                + FormatUtils.formatWithLiteral(paidAmount, activity.currencySign);

        // update period list title
        String dateTitle = "";
        // Uses the same label forms as TimePickerFragment, except that period 4 uses
        // activity.datePattern. Periods outside 1 to 6 leave the date part blank.
        if (activity.period == 4) {
            dateTitle = DateUtils.formatDate(title, activity.datePattern);
        } else if (activity.period == 3) {
            dateTitle = activity.getString(R.string.week) + " " + DateUtils.getWeekOfYear(title) + " "
                    + DateUtils.formatDate(title, activity.datePattern) + " / "
                    + DateUtils.formatDate(tag, activity.datePattern);
        } else if (activity.period == 5 || activity.period == 6
                || activity.period == 2) {
            dateTitle = DateUtils.formatDate(title, activity.datePattern) + " / "
                    + DateUtils.formatDate(tag, activity.datePattern);
        } else if (activity.period == 1) {
            dateTitle = DateUtils.formatYear(title);
        }

        // add filter
        String filterTilte = "";

        // The client part starts with a space and the others with commas, so client North and
        // project Site give " North,Site", later shown as "( North,Site)".
        if (activity.clientFilter != null && !"".equals(activity.clientFilter)
                && !activity.clientFilter.equals(resources.getString(R.string.all))) {
            filterTilte = " " + activity.clientFilter;
        }
        if (activity.projectFilter != null && !"".equals(activity.projectFilter)
                && !activity.projectFilter.equals(resources.getString(R.string.all))) {
            filterTilte = filterTilte + "," + activity.projectFilter;
        }
        // Status follows the same rule as onWork, where 4 means no filter, and shows the status
        // name from NameLookup.
        if (activity.statusFilter != 4) {
            filterTilte = filterTilte + "," + statusNames.getTimesheetStatusName(this.activity.statusFilter);
        }

        // Each filter part starts with a comma except the client one, so a leading comma is
        // stripped when no client filter is set, e.g. ",Paid" becomes "(Paid)".
        if (filterTilte != null && !filterTilte.equals("")) {
            if (filterTilte.charAt(0) == ',') {
                filterTilte = filterTilte.substring(1);
            }
            filterTilte = "(" + filterTilte + ")";
            dateTitle = dateTitle + filterTilte;
        }
        periodLabel.setText(dateTitle);
        totalLabel.setText(totalString);

    }

    @Override
    public final void onClick(View v) {
        // Header ids are 0 date, 1 project, 2 amount and 3 client. A tap sorts that column
        // descending, unless it is already the descending sort column, in which case it flips to
        // ascending, so repeated taps alternate. Columns other than date keep date1 desc as a
        // tie-breaker.
        if (v == projectHeader || v == clientHeader || v == amountHeader || v == dateHeader) {
            Sort sort = new Sort();
            if (v == projectHeader) {
                sort.setId(1);
                sort.setDesc(true);
                if (activity.sort != null) {
                    // check if the same column get clicked twice
                    if (activity.sort.getId() == 1 && activity.sort.isDesc()) {
                        sort.setDesc(false);
                    }
                }
                if (sort.isDesc()) {
                    sort.setQuery(" projectName desc, date1 desc ");
                } else {
                    sort.setQuery(" projectName asc, date1 desc ");
                }

            } else if (v == clientHeader) {
                sort.setId(3);
                sort.setDesc(true);
                if (activity.sort != null) {
                    // check if the same column get clicked twice
                    if (activity.sort.getId() == 3 && activity.sort.isDesc()) {
                        sort.setDesc(false);
                    }
                }
                if (sort.isDesc()) {
                    sort.setQuery(" clientName desc, date1 desc ");
                } else {
                    sort.setQuery(" clientName asc, date1 desc ");
                }
            } else if (v == amountHeader) {
                sort.setId(2);
                sort.setDesc(true);

                if (activity.sort != null) {
                    // check if the same column get clicked twice
                    if (activity.sort.getId() == 2 && activity.sort.isDesc()) {
                        sort.setDesc(false);
                    }
                }
                if (sort.isDesc()) {
                    sort.setQuery(" amount desc, date1 desc ");
                } else {
                    sort.setQuery(" amount asc, date1 desc ");
                }
            } else if (v == dateHeader) {
                sort.setId(0);
                sort.setDesc(true);

                if (activity.sort != null) {
                    // check if the same column get clicked twice
                    if (activity.sort.getId() == 0 && activity.sort.isDesc()) {
                        sort.setDesc(false);
                    }
                }
                if (sort.isDesc()) {
                    sort.setQuery(" date1 desc ");
                } else {
                    sort.setQuery(" date1 asc ");
                }
            }
            // Stored on the activity so that onWork uses its query for the reload started through
            // the inherited listener.
            activity.sort = sort;
            listener.onRefresh();
        }

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In selection mode, a tap toggles the pick and keeps the activity's selected list in
        // step. Otherwise it opens TranxAddActivity with action_type 2 and the record as a
        // Parcelable.
        Time time = times.get(position);
        if (activity.getActionMode() != null) {
            if (time.isPicked()) {
                time.setPicked(false);
                activity.removeSelectedTime(time);
                adapter.notifyDataSetChanged();
            } else {
                time.setPicked(true);
                activity.addSelectedTime(time);
                adapter.notifyDataSetChanged();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("action_type", 2);
            bundle.putParcelable("time", time);
            Intent intent = new Intent();
            intent.setClass(activity, TranxAddActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Starts selection only when no action mode is active, ticking the pressed record.
        // Returning true consumes the long press, so no item click follows it.
        if (activity.getActionMode() == null) {
            activity.beginSelection();
            Time time = times.get(position);
            time.setPicked(true);
            activity.addSelectedTime(time);
            adapter.notifyDataSetChanged();
        }
        return true;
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
