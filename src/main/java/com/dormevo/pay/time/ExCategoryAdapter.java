/*
 * Supplies rows for the expense category list, reading items straight from the categories list
 * held by ExCategoryActivity, so the count and contents follow that list each time the view asks.
 * Each row shows the category name and its amount formatted with the inherited currency sign. An
 * ExCategoryViewHolder kept in the row's tag spares repeated view lookups.
 */
package com.dormevo.pay.time;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.finance.library.adapter.BaseSettingsAdapter;
import com.dormevo.finance.library.util.FormatUtils;
import com.dormevo.pay.time.bean.ExCategory;

public final class ExCategoryAdapter extends BaseSettingsAdapter {
    final ExCategoryActivity activity;

    public ExCategoryAdapter(ExCategoryActivity exCategoryActivity, Context context) {
        super(context);
        this.activity = exCategoryActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExCategoryViewHolder expenseViewHolder;
        // A row is inflated and its holder created only when no recycled view is offered;
        // otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            expenseViewHolder = new ExCategoryViewHolder(this);
            // The inflater and currencySign used by this adapter come from BaseSettingsAdapter.
            convertView = this.inflater.inflate(R.layout.price_list_item, null);
            expenseViewHolder.nameView = (TextView) convertView.findViewById(R.id.valName);
            expenseViewHolder.priceView = (TextView) convertView.findViewById(R.id.valPrice);
            convertView.setTag(expenseViewHolder);
        } else {
            expenseViewHolder = (ExCategoryViewHolder) convertView.getTag();
        }
        ExCategory expenseCategory = (ExCategory) getItem(position);
        expenseViewHolder.nameView.setText(expenseCategory.getName());
        expenseViewHolder.priceView.setText(FormatUtils.formatWithLiteral(expenseCategory.getAmount(), this.currencySign));
        return convertView;
    }
}
