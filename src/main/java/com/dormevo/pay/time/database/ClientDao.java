/*
 * Reads and writes the CLIENT table through a SQLiteDatabase supplied by the caller, identifying
 * each client by its SQLite rowid. The two list methods return rows sorted by the client column,
 * and getClientName looks up one name. Insert, update and delete write or remove rows, and update
 * and delete match the bean's id against rowid. The DAO never opens or closes the connection, so
 * the handle must stay open for every call.
 */
package com.dormevo.pay.time.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.finance.library.bean.Field;
import com.dormevo.pay.time.bean.Client;

import java.util.ArrayList;
import java.util.List;

public final class ClientDao {

	private final SQLiteDatabase database;

	public ClientDao(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Returns only id and name pairs; an empty table gives an empty list rather than null.
	 */
	public final List<Field> listClientNames() {
		List<Field> clientList = new ArrayList<Field>();
		String orderBy = "client";
		// Aliasing rowid to _id puts the id at column 0 and the name at column 1, which are the
		// indexes read below.
		Cursor cursor = database.query(false, "CLIENT",
				new String[] { "rowid as _id", "client" }, null, null, null,
				null, orderBy, null);
		// moveToFirst is false on an empty result, which skips the loop so no getter runs without
		// a row.
		if (cursor.moveToFirst()) {
			do {
				Field client = new Field(cursor.getLong(0), cursor.getString(1));
				clientList.add(client);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return clientList;
	}
	
	public final List<Client> listClients() {
        List<Client> clientList = new ArrayList<Client>();
        String orderBy = "client";
        // The order of this array fixes the indexes 0 to 9 read below, so the two must change
        // together.
        String[] colsSelect = new String[] { "rowid as _id", "client", "addr1", "addr2", "addr3",
                "phone", "fax", "web", "referenceNum", "email" };
        Cursor cursor = database.query(false, "CLIENT", colsSelect, null, null, null, null, orderBy, null);
        if (cursor.moveToFirst()) {
            do {
                Client client = new Client();
                client.setId(cursor.getLong(0));
                client.setName(cursor.getString(1));
                client.setAddress1(cursor.getString(2));
                client.setAddress2(cursor.getString(3));
                client.setAddress3(cursor.getString(4));
                client.setPhone(cursor.getString(5));
                client.setFax(cursor.getString(6));
                client.setWeb(cursor.getString(7));
                client.setReferenceNum(cursor.getString(8));
                client.setEmail(cursor.getString(9));
                clientList.add(client);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return clientList;
    }

	/**
	 * Gives an empty string when no row has this rowid.
	 */
	public final String getClientName(long id) {
		String name = "";

		// find the client name
		Cursor cursor = database.query(false, "CLIENT",
				new String[] { "client" }, "rowid =" + id, null, null, null,
				null, null);
		if (cursor.moveToFirst()) {
			name = cursor.getString(0);
		}
		cursor.close();
		return name;
	}

	/**
	 * insert client.
	 * 
	 * @param client
	 *            client.
	 */
	public final void insertClient(Client client) {
	    // No id is put, so SQLite assigns a fresh rowid and the bean's id is left as it was.
	    ContentValues values = new ContentValues();
	    values.put("client", client.getName());
        values.put("addr1", client.getAddress1());
        values.put("addr2", client.getAddress2());
        values.put("addr3", client.getAddress3());
        values.put("phone", client.getPhone());
        values.put("fax", client.getFax());
        values.put("web", client.getWeb());
        values.put("referenceNum", client.getReferenceNum());
        values.put("email", client.getEmail());
	    database.insert("CLIENT", null, values);
	}

	/**
	 * update client.
	 * 
	 * @param client
	 *            client.
	 */
	public final void updateClient(Client client) {
        ContentValues values = new ContentValues();
        values.put("client", client.getName());
        values.put("addr1", client.getAddress1());
        values.put("addr2", client.getAddress2());
        values.put("addr3", client.getAddress3());
        values.put("phone", client.getPhone());
        values.put("fax", client.getFax());
        values.put("web", client.getWeb());
        values.put("referenceNum", client.getReferenceNum());
        values.put("email", client.getEmail());
        // Every column is overwritten, so a null field in the bean stores null; no row changes if
        // none has the bean's id.
        database.update("CLIENT", values, "rowid=" + client.getId(), null);
	}

	/**
	 * delete client.
	 * 
	 * @param client
	 *            client.
	 */
	public final void deleteClient(Client client) {
		// Only the id is read; other tables that hold this client's rowid in a clientId column are
		// not touched.
		database.delete("CLIENT", "rowid=" + client.getId(), null);
	}
}
