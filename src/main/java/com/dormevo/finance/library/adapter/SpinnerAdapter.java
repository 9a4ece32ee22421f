/*
 * Spinner adapter over a string array with two row styles. Dropdown rows show one value and are
 * recycled through a SpinnerViewHolder kept in the tag, while the closed spinner's row is inflated
 * anew on every getView call and shows the title string resource above the selected value. The
 * count and the shown texts come from the values array, and getItem yields null for every
 * position.
 */
package com.dormevo.finance.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dormevo.finance.library.IdResources;
import com.dormevo.finance.library.LayoutResources;

/**
 * Spinner adapter that shows a title above the selected item.
 */
public final class SpinnerAdapter extends ArrayAdapter {

  private final Context context;
  private final String[] values;
  private final LayoutInflater inflater;
  /**
   * String resource id shown as the title above the selected value in the closed spinner.
   */
  private final int titleResId;

  /**
   * Constructor.
   *
   * @param context  context
   * @param values   items
   * @param resource title string resource
   */
  public SpinnerAdapter(Context context, String[] values, int resource) {
    super(context, IdResources.tvItem, values);
    this.context = context;
    this.values = values;
    titleResId = resource;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return values.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    SpinnerViewHolder holder;
    View view;
    if (convertView == null) {
      holder = new SpinnerViewHolder(this);
      view = inflater.inflate(LayoutResources.spinner_item, null);
      holder.itemView = view.findViewById(IdResources.tvItem);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (SpinnerViewHolder) convertView.getTag();
    }

    // Set on every call because a recycled dropdown row still holds the text of its previous
    // position.
    holder.itemView.setText(values[position]);
    return view;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // No recycling here: convertView is ignored and each call inflates a fresh selected-item
    // layout and holder.
    SpinnerViewHolder holder = new SpinnerViewHolder(this);
    View view = inflater.inflate(LayoutResources.spinner_item_selected, null);
    holder.itemView = view.findViewById(IdResources.tvItem);
    holder.titleView = view.findViewById(IdResources.tvTitle);
    view.setTag(holder);
    // The int overload of setText treats its argument as a string resource id, so the
    // constructor's resource argument must name a string resource.
    holder.titleView.setText(titleResId);
    holder.itemView.setText(values[position]);
    return view;
  }
}
