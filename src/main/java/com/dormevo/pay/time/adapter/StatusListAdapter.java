/*
 * Feeds a dialog list of status names and pairs each name with an icon chosen by its position in
 * the array, not by its text. The array passed in fixes the count and the labels. Positions 0 to 3
 * get four fixed timesheet status icons and any later position gets a fifth, so the array's order
 * decides which icon each label gets.
 */
package com.dormevo.pay.time.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormevo.pay.time.R;

public final class StatusListAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's context and used for every row.
     */
    private final LayoutInflater inflater;
    private final String[] statuses;
    private final Context context;
    
    public StatusListAdapter(Context context, String[] statuses) {
        this.context = context;
        this.statuses = statuses;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return statuses.length;
    }

    @Override
    public Object getItem(int location) {
        return statuses[location];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so no text or icon from another
        // row carries over.
        convertView = inflater.inflate(R.layout.dialog_status_list_item,
                        null);
        StatusViewHolder holder = new StatusViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.name);
        holder.statusIcon = (ImageView) convertView.findViewById(R.id.status); 
        convertView.setTag(holder);
        
        holder.nameView.setText((String) getItem(position));
        // Position picks the icon: 0 gets the open drawable, 1 follow-up, 2 invoiced and 3 paid;
        // any position from 4 up, such as a fifth label at index 4, gets the all drawable.
        if (position == 0) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_open);
        } else if (position == 1) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_followup);
        } else if (position == 2) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_invoiced);
        } else if (position == 3) {
            holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_paid);
        } else {
        	 holder.statusIcon.setBackgroundResource(R.drawable.status_timesheet_all);
        }
        return convertView;
    }

}
