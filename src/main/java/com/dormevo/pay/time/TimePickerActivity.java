package com.dormevo.pay.time;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dormevo.finance.library.BaseFragmentActivity;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.view.TimePickerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the time entries an invoice bills: pages of TimePickerFragment, one period each (the
 * period setting), with the unpaid entries of the client "client" and those already on the
 * invoice "invoiceId". It starts with the picks "times" and Done hands them back as "times".
 */
public class TimePickerActivity extends BaseFragmentActivity implements View.OnClickListener,
    ViewPager.OnPageChangeListener {

    /** The period the rows' dates are styled for; the pages follow the same setting. */
    public int periodType;

    /**
     * The picks, seeded from the "times" extra. getSelectedTimes hands out this same list, so
     * changes made by the pages are what Done returns.
     */
    private final ArrayList<Time> selectedTimes = new ArrayList<Time>();
    private SQLiteDatabase database;
    private String clientName;
    private long invoiceId;
    private ViewPager pager;
    private FragmentStatePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timepicker);
        setTitle(R.string.titleTimePicker);
        // Read once here, so a change of the period setting reaches this screen only when it is
        // created again.
        periodType = period;
        // Each open here is paired with the closeDatabase in onDestroy.
        database = DatabaseManager.getInstance().openDatabase();
        clientName = getIntent().getStringExtra("client");
        invoiceId = getIntent().getLongExtra("invoiceId", 0);
        ArrayList<Time> times = getIntent().getParcelableArrayListExtra("times");
        // The extra may be missing, and then the picks start empty.
        if (times != null) {
            selectedTimes.addAll(times);
        }

        // As InfinitePagerAdapter: 2000 pages, each told its raw position; page 1000 is now.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count is fixed, so the pager stops 1000 pages either side of the current
                // period.
                return 2000;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("page_position", position);
                TimePickerFragment fragment = new TimePickerFragment();
                fragment.setArguments(args);
                return fragment;
            }
        };
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Set after setAdapter; on this adapter the current period is page 1000.
        pager.setCurrentItem(1000);
        // Registered after the jump to page 1000, so that jump fires no onPageSelected.
        pager.setOnPageChangeListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    public final SQLiteDatabase getDatabase() {
        return database;
    }

    public final List<Time> getSelectedTimes() {
        return selectedTimes;
    }

    /**
     * The name of the client whose entries are picked.
     */
    public final String getClientName() {
        return clientName;
    }

    /**
     * The id of the invoice the entries are picked for, 0 for a new one.
     */
    public final long getInvoiceId() {
        return invoiceId;
    }

    public final int getCurrentPage() {
        // A raw adapter position, 0 to 1999, with 1000 being the current period.
        return pager.getCurrentItem();
    }

    @Override
    public void onPageSelected(int position) {
        // Pages off screen load nothing when made; the one turned to loads now.
        ((TimePickerFragment) pagerAdapter.instantiateItem(pager, position)).onRefresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The same list the pages edited, including seeded picks still selected.
        data.putParcelableArrayListExtra("times", selectedTimes);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
