/*
 * Feeds a ViewPager of notice tabs. The count and titles come from the list passed in, and each
 * page is a fresh fragment for its index.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.bjjy.ui.fragment.ShopNoticeFragment;

import java.util.List;

/**
 * Pager of the message centre whose tabs are the strings in list; page i shows
 * ShopNoticeFragment.newInstance(i).
 */
public class ShopNoticeAdapter extends FragmentPagerAdapter {
    /**
     * The same list the caller passed in is kept here, so a change the caller makes to it shows in
     * the count and titles after the pager is told to refresh.
     */
    private List<String> list;

    public ShopNoticeAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the page index reaches the fragment; for tab titles ["A", "B"], page 1 gets
        // ShopNoticeFragment.newInstance(1).
        return ShopNoticeFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles line up with pages by index, so the list order is the tab order.
        return list.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page reports as gone, so a notifyDataSetChanged makes the pager instantiate all
        // pages again rather than keep the old ones in place.
        return POSITION_NONE;
    }
}
