/*
 * Keeps the currency table and its list view in step: refreshList builds a fresh adapter from
 * CurrencyDao.findAll, and each change (a tap, or the edit dialog closing) calls it again. A tap
 * records the default both in the table and in the shared preferences under prefCurrencyCode and
 * prefCurrencySign. The DAO opened in onCreate is closed in onDestroy.
 */
package com.dormevo.finance.library;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.finance.library.adapter.CurrencyAdapter;
import com.dormevo.finance.library.bean.Currency;
import com.dormevo.finance.library.database.CurrencyDao;
import com.dormevo.finance.library.view.CurrencyEditDialog;

/**
 * The currency table: a tap makes a currency the default one that every amount shows, a long
 * press edits or deletes it, and the add menu adds a new one.
 */
public class CurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	public CurrencyDao currencyDao;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.currency_list);
		setTitle(StringResourceIds.titleCurrency);
		currencyDao = new CurrencyDao(this);
		listView = (ListView) findViewById(IdResources.listView);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		refreshList();
	}

	final void refreshList() {
		// A new adapter on each call rather than a notify, so the list shows exactly the rows
		// findAll returns at that moment.
		listView.setAdapter(new CurrencyAdapter(this, currencyDao.findAll()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Currency currency = (Currency) parent.getItemAtPosition(position);
		// The table's default flag and the two preference keys are set together so the code and
		// sign read elsewhere match the chosen row; commit writes synchronously, before the list
		// is rebuilt.
		currencyDao.setDefault(currency.getCode());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("prefCurrencyCode", currency.getCode());
		editor.putString("prefCurrencySign", currency.getSign());
		editor.commit();
		refreshList();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog edits this same object, which the listeners then save.
		Currency currency = (Currency) parent.getItemAtPosition(position);
		// Opened with the tapped currency and mode 2, while the add menu passes null and mode 1.
		CurrencyEditDialog dialog = new CurrencyEditDialog(this, currency, 2);
		dialog.setTitle(StringResourceIds.titleCurrencyUpdate);
		dialog.setEditListener(new CurrencyConfirmListener(this, currency));
		dialog.setDeleteListener(new CurrencyResetListener(this, currency));
		// However the dialog is left, the list shows again what the table holds.
		dialog.setOnDismissListener(closed -> refreshList());
		dialog.show();
		// Returning true marks the long press as handled.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, IdResources.menu_add, Menu.NONE, StringResourceIds.menuAdd);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdResources.menu_add) {
			// A null currency and mode 1 open the dialog for a new row; its result goes to
			// CurrencySelectListener through the save listener, not the edit and delete listeners.
			CurrencyEditDialog dialog = new CurrencyEditDialog(this, null, 1);
			dialog.setTitle(StringResourceIds.titleCurrencyAdd);
			dialog.setSaveListener(new CurrencySelectListener(this));
			dialog.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy; the DAO must not be used after this.
		currencyDao.close();
	}
}
