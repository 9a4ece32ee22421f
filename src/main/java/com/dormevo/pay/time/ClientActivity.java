/*
 * Lists the clients from ClientDao and either edits them or, when started with action_type 4,
 * hands a tapped one back to the caller. The clients list is shared with the adapter: refresh
 * refills it in place and notifies the adapter, and ClientEditDialog calls saveClient or
 * deleteClient, which write through the DAOs and then refresh. The database opened through
 * DatabaseManager in onCreate is released in onDestroy.
 */
package com.dormevo.pay.time;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.finance.library.BaseActivity;
import com.dormevo.pay.time.adapter.ClientListAdapter;
import com.dormevo.pay.time.bean.Client;
import com.dormevo.pay.time.database.ClientDao;
import com.dormevo.pay.time.database.DatabaseManager;
import com.dormevo.pay.time.database.TimeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of clients. A tap edits the client in a ClientEditDialog, or with action type 4
 * (pick mode) returns it as the Parcelable "client".
 */
public class ClientActivity extends BaseActivity
    implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Read by the adapter, so it is only cleared and refilled, never replaced.
     */
    private final List<Client> clients = new ArrayList<Client>();
    private ClientListAdapter adapter;
    private ClientDao clientDao;
    private TimeDao timeDao;
    /**
     * Stays 0 when the intent carries no extras, which takes the edit branch on a tap.
     */
    private int actionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_list);
        setTitle(R.string.titleClients);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            actionType = b.getInt("action_type");
        }
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        clientDao = new ClientDao(db);
        timeDao = new TimeDao(db);

        adapter = new ClientListAdapter(this, clients);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.emptyView));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.btnAdd).setOnClickListener(this);
        refresh();
    }

    @Override
    public void onClick(View v) {
        // A new Client has id 0, so the dialog shows the add title and saveClient inserts it.
        new ClientEditDialog(this, new Client()).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows, so it maps straight to a Client.
        Client client = clients.get(position);
        if (actionType == 4) {
            Intent data = new Intent();
            data.putExtra("client", client);
            setResult(RESULT_OK, data);
            finish();
        } else {
            new ClientEditDialog(this, client).show();
        }
    }

    /**
     * Inserts a new client (id 0) or updates a stored one; a stored client's time entries carry
     * its name, so they are renamed from oldName.
     */
    final void saveClient(Client client, String oldName) {
        if (client.getId() == 0) {
            clientDao.insertClient(client);
        } else {
            clientDao.updateClient(client);
            // Runs after the update and only for stored clients; for example renaming a client
            // from North to North East rewrites each time entry whose clientName is North.
            timeDao.updateClientName("clientName = ?", client.getName(), oldName);
        }
        refresh();
    }

    final void deleteClient(Client client) {
        clientDao.deleteClient(client);
        refresh();
    }

    private void refresh() {
        clients.clear();
        clients.addAll(clientDao.listClients());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the openDatabase call in onCreate.
        DatabaseManager.getInstance().closeDatabase();
        super.onDestroy();
    }
}
