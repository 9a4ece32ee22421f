/*
 * Shows a list of Field beans by name, one field list row per element. A new row is inflated and
 * its name view kept in a FieldViewHolder stored in the row's tag; recycled rows reuse that
 * holder, and each call sets the text from the Field at the position.
 */
package com.dormevo.finance.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;
import com.dormevo.finance.library.bean.Field;

import java.util.List;

/**
 * Adapter for Field list.
 */
public final class FieldAdapter extends BaseAdapter {

  private final Context context;
  private final List<Field> items;
  private final LayoutInflater inflater;

  /**
   * Constructor.
   *
   * @param context context
   * @param items   items
   */
  public FieldAdapter(Context context, List<Field> items) {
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
    // Ids are plain positions, so they change when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    FieldViewHolder holder;

    if (convertView == null) {
      view = inflater.inflate(LayoutResources.field_list_item, null);
      holder = new FieldViewHolder(this);
      holder.nameView = view.findViewById(IdResources.name);
      view.setTag(holder);
    } else {
      view = convertView;
      // The cast relies on every recycled row having been built by this adapter with a
      // FieldViewHolder tag.
      holder = (FieldViewHolder) convertView.getTag();
    }

    Field row = (Field) getItem(position);
    holder.nameView.setText(row.getName());
    return view;
  }

}
