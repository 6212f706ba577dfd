package com.elrotia.seller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elrotia.seller.fragment.HomeFragment;
import com.elrotia.seller.fragment.MessageFragment;
import com.elrotia.seller.fragment.MineFragment;

/**
 * The three main tabs: 0 home, 1 messages, 2 mine.
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new MessageFragment();
            case 2:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
