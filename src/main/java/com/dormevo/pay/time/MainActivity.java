package com.dormevo.pay.time;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevo.finance.library.BaseMainActivity;

/**
 * The app's hub: it opens each top-level screen.
 */
public class MainActivity extends BaseMainActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.btnMainProject).setOnClickListener(this);
        findViewById(R.id.btnMainClient).setOnClickListener(this);
        findViewById(R.id.btnMainInvoice).setOnClickListener(this);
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
        } else if (id == R.id.btnMainExit) {
            showExit();
        }
    }

    final void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }
}
