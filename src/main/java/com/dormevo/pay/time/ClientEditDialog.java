/*
 * Shows a client's fields in a form, writes the edited values back into the same Client object on
 * save and passes it to ClientActivity, which stores it; delete hands the client to the activity
 * as it is. Every button closes the dialog except a save with an empty name, which marks the name
 * field and keeps the dialog open. The client's id picks both the title and whether the delete row
 * is shown: 0 means a new client.
 */
package com.dormevo.pay.time;

import android.view.View;
import android.widget.EditText;

import com.dormevo.finance.library.view.BaseDialog;
import com.dormevo.pay.time.bean.Client;

/**
 * Edits one client for ClientActivity: name, address lines, phone, fax, web, e-mail and
 * reference number. Delete is offered only for a stored client (id not 0).
 */
final class ClientEditDialog extends BaseDialog implements View.OnClickListener {

    private final ClientActivity activity;
    /**
     * The object being edited; for an existing client it is the instance held in the activity's
     * list, which the save overwrites before the database write.
     */
    private final Client client;
    private final EditText name;
    private final EditText address1;
    private final EditText address2;
    private final EditText address3;
    private final EditText phone;
    private final EditText fax;
    private final EditText web;
    private final EditText email;
    private final EditText referenceNum;

    ClientEditDialog(ClientActivity activity, Client client) {
        super(activity, R.layout.client_add);
        this.activity = activity;
        this.client = client;
        setTitle(client.getId() == 0 ? R.string.dlgTitleClientAdd : R.string.dlgTitleClientUpdate);

        name = (EditText) findViewById(R.id.valName);
        address1 = (EditText) findViewById(R.id.valAddress1);
        address2 = (EditText) findViewById(R.id.valAddress2);
        address3 = (EditText) findViewById(R.id.valAddress3);
        phone = (EditText) findViewById(R.id.valPhone);
        fax = (EditText) findViewById(R.id.valFax);
        web = (EditText) findViewById(R.id.valWeb);
        email = (EditText) findViewById(R.id.valEmail);
        referenceNum = (EditText) findViewById(R.id.valReferenceNum);

        name.setText(client.getName());
        address1.setText(client.getAddress1());
        address2.setText(client.getAddress2());
        address3.setText(client.getAddress3());
        phone.setText(client.getPhone());
        fax.setText(client.getFax());
        web.setText(client.getWeb());
        email.setText(client.getEmail());
        referenceNum.setText(client.getReferenceNum());

        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        if (client.getId() != 0) {
            findViewById(R.id.layoutDelete).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            // Only an exactly empty name is refused; a name of spaces passes. The early return
            // skips dismiss so the user can correct the field.
            if ("".equals(name.getText().toString())) {
                name.setError(resources.getString(R.string.errorEmpty));
                return;
            }
            // Read before setName so saveClient can find the time entries that still carry the old
            // name.
            String oldName = client.getName();
            client.setName(name.getText().toString());
            client.setAddress1(address1.getText().toString());
            client.setAddress2(address2.getText().toString());
            client.setAddress3(address3.getText().toString());
            client.setPhone(phone.getText().toString());
            client.setFax(fax.getText().toString());
            client.setWeb(web.getText().toString());
            client.setEmail(email.getText().toString());
            client.setReferenceNum(referenceNum.getText().toString());
            activity.saveClient(client, oldName);
        } else if (id == R.id.btnDelete) {
            // The cancel button matches neither branch and only reaches dismiss.
            activity.deleteClient(client);
        }
        // Reached after a valid save, a delete and a cancel alike.
        dismiss();
    }
}
