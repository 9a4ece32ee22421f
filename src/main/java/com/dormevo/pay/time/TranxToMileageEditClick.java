package com.dormevo.pay.time;

import android.content.Intent;
import android.view.View;

import com.dormevo.pay.time.bean.Mileage;

/**
 * Opens a mileage row of the entry for editing; the result replaces or removes the row at the
 * same position.
 */
final class TranxToMileageEditClick implements View.OnClickListener {
    final TranxAddActivity activity;
    final Mileage mileage;
    final int position;

    TranxToMileageEditClick(TranxAddActivity tranxAddActivity, Mileage mileage, int position) {
        this.activity = tranxAddActivity;
        this.mileage = mileage;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.activity, MileageAddActivity.class);
        intent.putExtra("mileage", this.mileage);
        // Sent out so the result can name the row it replaces or removes.
        intent.putExtra("position", this.position);
        intent.putExtra("action", 2);
        // Request code 6 marks a mileage result; expenses use 5, so the two must stay distinct.
        this.activity.startActivityForResult(intent, 6);
    }
}
