/*
 * Binds a list of Currency beans to rows of the currency list layout, one row per list element in
 * list order. getView reuses a recycled row and the CurrencyViewHolder stored in its tag, so the
 * child view lookups happen only when a row is first inflated. Every call then fills sign, code
 * and description from the Currency at that position and shows the default icon only for the
 * default currency.
 */
package com.dormevo.finance.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.bean.Currency;

import java.util.List;

/**
 * Adapter for Currency list.
 */
public final class CurrencyAdapter extends BaseAdapter {

  private final Context context;
  private final List<Currency> items;
  private final LayoutInflater inflater;

  /**
   * Constructor.
   *
   * @param context context
   * @param items   items
   */
  public CurrencyAdapter(Context context, List<Currency> items) {
    this.context = context;
    this.items = items;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an item's id shifts whenever items are added or removed
    // before it.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Currency row = (Currency) getItem(position);
    View view;
    CurrencyViewHolder holder;

    if (convertView == null) {
      // Inflated with no parent, so the row is not attached here and the list adds it itself.
      view = inflater.inflate(LayoutResources.currency_list_item, null);
      holder = new CurrencyViewHolder(this);
      holder.currencySign = view.findViewById(IdResources.currencySign);
      holder.currencyCode = view.findViewById(IdResources.currencyCode);
      holder.currencyDesc = view.findViewById(IdResources.currencyDesc);
      holder.defaultIcon = view.findViewById(IdResources.currencyDefault);
      view.setTag(holder);
    } else {
      view = convertView;
      // The cast assumes the recycled row was built by this method and so carries a
      // CurrencyViewHolder tag.
      holder = (CurrencyViewHolder) convertView.getTag();
    }

    holder.currencySign.setText(row.getSign());
    holder.currencyCode.setText(row.getCode());
    holder.currencyDesc.setText(row.getDesc());
    // Both branches are needed because a recycled row may still show the icon from the row it
    // displayed before.
    if (row.isDefault()) {
      holder.defaultIcon.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the icon's space reserved, so the row keeps the same
      // layout either way.
      holder.defaultIcon.setVisibility(View.INVISIBLE);
    }

    return view;
  }

}
