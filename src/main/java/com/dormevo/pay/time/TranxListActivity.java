package com.dormevo.pay.time;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.billing.InventoryLoader;
import com.dormevo.billing.Purchase;
import com.dormevo.finance.library.BaseFragmentActivity;
import com.dormevo.finance.library.bean.Field;
import com.dormevo.finance.library.bean.Sort;
import com.dormevo.finance.library.view.BeanListDialog;
import com.dormevo.finance.library.view.RefreshListener;
import com.dormevo.finance.library.view.ResultListener;
import com.dormevo.pay.time.adapter.InfinitePagerAdapter;
import com.dormevo.pay.time.bean.Time;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.ProjectDao;
import com.dormevo.pay.time.database.TimeDao;
import com.dormevo.pay.time.view.StatusListDialog;
import com.dormevo.pay.time.view.TranxListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The time sheet: one page of time entries per period, swiped through a ViewPager, with status,
 * client and project filters, the sort, and multi-select through an action mode.
 */
public class TranxListActivity extends BaseFragmentActivity implements RefreshListener {

    /**
     * The ORDER BY of every page; the column headers of a page replace it.
     */
    public Sort sort;

    /**
     * The status filter, 0-3, or 4 for all statuses.
     */
    public int statusFilter = 4;

    /**
     * Matched by the pages against the clientName column, so the client filter is kept here.
     */
    public String clientFilter;

    /**
     * Matched by the pages against the projectName column, so the project filter is kept here.
     */
    public String projectFilter;

    /**
     * The entries picked in the action mode. addSelectedTime and removeSelectedTime change it, and
     * getSelectedTimes returns it live.
     */
    final List<Time> selectedTimes = new ArrayList<Time>();

    TimeDao timeDao;

    ActionMode actionMode;

    InfinitePagerAdapter pagerAdapter;

    /**
     * Set by the purchase check: true once the app's purchase is owned.
     */
    boolean showProgress;

    private ViewPager viewPager;

    private SQLiteDatabase database;

    private InventoryLoader billingHelper;

    /**
     * The menu id of the last sort picked; it is 0 until the first pick, so that first pick never
     * turns round.
     */
    private int sortItemId;

    /**
     * 0 or 1; flipped by 1 - sortDirection.
     */
    private int sortDirection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tranx_list);
        setTitle(R.string.titleTimesheet);

        database = DatabaseManager.getInstance().openDatabase();
        timeDao = new TimeDao(database);
        sort = new Sort();
        // The default order, by date1 ascending, before any header or menu sort.
        sort.setQuery(" date1 asc ");

        pagerAdapter = new InfinitePagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        // Page 1000 is the current period (the pages take off 1000 for their offset).
        viewPager.setCurrentItem(1000);
        // Registered after the jump to page 1000, so that jump reports no page change.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A page loads itself only while it is the current one; the others load here.
                getPage(position).onRefresh();
            }
        });

        // The app's one key, which the invoice list checks with too.
        billingHelper = new InventoryLoader(this, InvoiceListActivity.publicKey);
        // The inventory is only queried when setup succeeds; otherwise showProgress keeps its
        // default false.
        billingHelper.startSetup(result -> {
            if (result.isSuccess()) {
                billingHelper.queryInventoryAsync(
                        Collections.singletonList("com.dormevo.pay.time.purchased"),
                        new PurchaseCheckListener(this));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from the entry editor: reload the pages
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tranx_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_add) {
            Intent intent = new Intent(this, TranxAddActivity.class);
            intent.putExtra("action_type", 1);
            startActivity(intent);
        } else if (id == R.id.menu_filterStatus) {
            StatusListDialog dialog = new StatusListDialog(this,
                    resources.getStringArray(R.array.filterTimesheetStatus));
            dialog.setTitle(R.string.dlgTitleStatusSelect);
            dialog.setResultListener(obj -> {
                // The dialog returns a boxed Integer; 4 means all statuses.
                statusFilter = (Integer) obj;
                onRefresh();
            });
            dialog.show();
        } else if (id == R.id.menu_filterClient) {
            showNames(new ClientDao(database).listClientNames(), R.string.dlgTitleClientSelect, obj -> {
                clientFilter = ((Field) obj).getName();
                onRefresh();
            });
        } else if (id == R.id.menu_filterProject) {
            showNames(new ProjectDao(database).listNames(), R.string.dlgTitleProjectSelect, obj -> {
                projectFilter = ((Field) obj).getName();
                onRefresh();
            });
        } else if (id == R.id.menu_sortDate || id == R.id.menu_sortClient
                || id == R.id.menu_sortProject || id == R.id.menu_sortAmount) {
            // the same order picked again turns round
            sortDirection = id == sortItemId ? 1 - sortDirection : 0;
            // Picking Date, Date, then Client gives directions 0, 1, 0.
            sortItemId = id;
            // Only the page on screen is re-sorted here; onRefresh is not called.
            TranxListFragment page = getPage(getCurrentPage());
            if (id == R.id.menu_sortDate) {
                page.sortByDate(sortDirection);
            } else if (id == R.id.menu_sortClient) {
                page.sortByClient(sortDirection);
            } else if (id == R.id.menu_sortProject) {
                page.sortByProject(sortDirection);
            } else {
                page.sortByAmount(sortDirection);
            }
        } else if (id == R.id.menu_export) {
            TranxListFragment page = getPage(getCurrentPage());
            Intent intent = new Intent(this, ExportEmailActivity.class);
            // The export takes the current page's title and tag as fromDate and toDate, along with
            // the sort and all three filters.
            intent.putExtra("fromDate", page.title);
            intent.putExtra("toDate", page.tag);
            intent.putExtra("sort", sort.getQuery());
            intent.putExtra("client", clientFilter);
            intent.putExtra("project", projectFilter);
            intent.putExtra("status", statusFilter);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the names with "all" last, which clears the filter.
     */
    private void showNames(List<Field> names, int titleId, ResultListener listener) {
        // Appends to the list passed in, so it must be mutable; the "all" entry gets id 0.
        names.add(new Field(0L, getString(R.string.all)));
        BeanListDialog dialog = new BeanListDialog(this, names);
        dialog.setTitle(titleId);
        dialog.setResultListener(listener);
        dialog.show();
    }

    /**
     * Reloads every page, after a change of sort or filter.
     */
    @Override
    public void onRefresh() {
        pagerAdapter.notifyDataSetChanged();
    }

    private TranxListFragment getPage(int position) {
        // Returns the fragment the adapter already holds for this position, or makes one.
        return (TranxListFragment) pagerAdapter.instantiateItem(viewPager, position);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public List<Time> getSelectedTimes() {
        return selectedTimes;
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    public void beginSelection() {
        // Kept so getActionMode can reach the running mode.
        actionMode = startSupportActionMode(new TimeActionModeCallback(this));
    }

    public void addSelectedTime(Time time) {
        selectedTimes.add(time);
    }

    public void removeSelectedTime(Time time) {
        // Removes the first entry that Time.equals matches, if any.
        selectedTimes.remove(time);
    }

    static void logPurchase(Purchase purchase) {
        Log.d("TranxListActivity", "purchase: " + purchase);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing setup started in onCreate, before the database is closed.
        billingHelper.dispose();
        // Pairs with openDatabase in onCreate.
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
