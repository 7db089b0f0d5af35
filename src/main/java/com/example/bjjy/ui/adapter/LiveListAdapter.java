/*
 * Supplies a ViewPager with one LiveListFragment per title string and uses the same list for the
 * tab titles. POSITION_NONE makes every page be dropped and re-instantiated on
 * notifyDataSetChanged.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.bjjy.ui.fragment.LiveListFragment;

import java.util.List;

public class LiveListAdapter extends FragmentPagerAdapter {
    /**
     * Held, not copied. Its size is the page count, and each entry is the title of the page at
     * that index.
     */
    private List<String> list;

    public LiveListAdapter(FragmentManager fm, List<String> list) {
        super(fm);
        this.list=list;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index reaches the fragment, so the title order must match what the fragment
        // shows for each index.
        return LiveListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
