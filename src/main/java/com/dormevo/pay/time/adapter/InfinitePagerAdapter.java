/*
 * Pages transaction list fragments in a view pager, creating a new fragment for each page index
 * and passing that index as its argument, over a fixed count of 2000 pages.
 */
package com.dormevo.pay.time.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dormevo.pay.time.view.TranxListFragment;

public final class InfinitePagerAdapter extends FragmentStatePagerAdapter {

    public InfinitePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2000;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload views when notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a fresh fragment; for example, position 5 yields a fragment whose
        // arguments hold page_position = 5.
        Bundle args = new Bundle();
        args.putInt("page_position", position);
        TranxListFragment currFragment = new TranxListFragment();
        currFragment.setArguments(args);
        return currFragment;
    }

}
