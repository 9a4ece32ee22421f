/*
 * Binds Invoice objects into rows that show the invoice number with an optional client name, the
 * total, the creation date, and either the due amount or a paid label. The currency sign and date
 * pattern come from inherited adapter state, so all rows format them alike.
 */
package com.dormevo.pay.time.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.finance.library.adapter.BaseSettingsAdapter;
import com.dormevo.finance.library.util.DateUtils;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.pay.time.R;
import com.dormevo.pay.time.bean.Invoice;

import java.util.List;

public final class InvoiceListAdapter extends BaseSettingsAdapter {

	private final List<Invoice> invoices;

	public InvoiceListAdapter(Context context, List<Invoice> list) {
		super(context);
		this.invoices = list;
	}

	@Override
	public int getCount() {
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return invoices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceViewHolder holder;
		// Inflates the row and caches its four text views only when no recycled row is given; a
		// recycled row brings its holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.invoice_list_item,
					null);
			holder = new InvoiceViewHolder();
			holder.clientNameView = (TextView) convertView.findViewById(R.id.clientName);
            holder.dueView = (TextView) convertView.findViewById(R.id.due);
			holder.amountView = (TextView) convertView.findViewById(R.id.amount);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceViewHolder) convertView.getTag();
		}
		Invoice invoice = (Invoice) getItem(position);
        // A null or empty client name shows the bare number; otherwise number A12 with client
        // North reads A12(North).
        if (TextUtils.isEmpty(invoice.getClientName())) {
            holder.clientNameView.setText(invoice.getInvoiceNum());
        } else {
            holder.clientNameView.setText(invoice.getInvoiceNum() + "(" + invoice.getClientName() + ")");
        }
		holder.amountView.setText(FormatUtils.formatWithLiteral(invoice.getTotal(), currencySign));
		holder.dateView.setText(DateUtils.formatDate(invoice.getCreateDate(), datePattern));
        // Status 1 replaces the due amount with the paid string; any other status shows the
        // formatted due amount.
        if (invoice.getStatus() == 1) {
            holder.dueView.setText(context.getString(R.string.textPaid));
        } else {
            holder.dueView.setText(FormatUtils.formatWithLiteral(invoice.getDue(), currencySign));
        }
		return convertView;
	}
}
