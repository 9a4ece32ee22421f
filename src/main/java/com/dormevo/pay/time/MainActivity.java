package com.dormevo.pay.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevo.finance.library.BaseMainActivity;
import com.dormevo.finance.library.CurrencyActivity;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.DropboxSessionStore;
import com.dormevo.pay.time.database.DatabaseManager;

/**
 * The app's hub: it opens each top-level screen.
 */
public class MainActivity extends BaseMainActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        dropboxHelper = new DropboxSessionStore(this, DataActivity.DROPBOX_APP_KEY, DataActivity.DROPBOX_APP_SECRET);
        // The database path is read from the app's database itself, as the data screen reads it.
        dbPath = DatabaseManager.getInstance().openDatabase().getPath();
        DatabaseManager.getInstance().closeDatabase();
        findViewById(R.id.btnMainProject).setOnClickListener(this);
        findViewById(R.id.btnMainClient).setOnClickListener(this);
        findViewById(R.id.btnMainInvoice).setOnClickListener(this);
        findViewById(R.id.btnMainExport).setOnClickListener(this);
        findViewById(R.id.btnMainTranxList).setOnClickListener(this);
        findViewById(R.id.btnMainData).setOnClickListener(this);
        findViewById(R.id.btnMainSettings).setOnClickListener(this);
        findViewById(R.id.btnMainCurrency).setOnClickListener(this);
        findViewById(R.id.btnMainAbout).setOnClickListener(this);
        findViewById(R.id.btnMainCharts).setOnClickListener(this);
        findViewById(R.id.btnMainExit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMainProject) {
            open(ProjectActivity.class);
        } else if (id == R.id.btnMainClient) {
            open(ClientActivity.class);
        } else if (id == R.id.btnMainInvoice) {
            open(InvoiceListActivity.class);
        } else if (id == R.id.btnMainExport) {
            openExport();
        } else if (id == R.id.btnMainTranxList) {
            open(TranxListActivity.class);
        } else if (id == R.id.btnMainData) {
            open(DataActivity.class);
        } else if (id == R.id.btnMainSettings) {
            open(SettingActivity.class);
        } else if (id == R.id.btnMainCurrency) {
            open(CurrencyActivity.class);
        } else if (id == R.id.btnMainAbout) {
            open(AboutActivity.class);
        } else if (id == R.id.btnMainCharts) {
            open(ChartsActivity.class);
        } else if (id == R.id.btnMainExit) {
            showExit();
        }
    }

    final void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    /** The report export of this month, all statuses, clients and projects, by date. */
    private void openExport() {
        String[] month = DateUtils.getMonthRange(DateUtils.getToday());
        Intent intent = new Intent(this, ExportEmailActivity.class);
        intent.putExtra("fromDate", month[0]);
        intent.putExtra("toDate", month[1]);
        intent.putExtra("sort", " date1 asc ");
        intent.putExtra("status", 4);
        startActivity(intent);
    }
}
