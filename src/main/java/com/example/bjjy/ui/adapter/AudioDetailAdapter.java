/*
 * Supplies a two-page pager: page 0 is a ClassDetailFragment for the class id and page 1 an
 * AudioDirectoryFragment for the audio list. Page titles are read by index from the given string
 * list, which needs at least two entries.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.ui.fragment.AudioDirectoryFragment;
import com.example.bjjy.ui.fragment.ClassDetailFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list;

    public AudioDetailAdapter(FragmentManager fm, List<String> list,
                              String classId, List<AudioBean> data) {
        super(fm);
        fragmentList.clear();
        fragmentList.add(ClassDetailFragment.newInstance(classId));
        // The list is cast to ArrayList, so any other List type throws ClassCastException.
        fragmentList.add(AudioDirectoryFragment.newInstance((ArrayList<AudioBean>) data));

        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE reports every page as changed, so notifyDataSetChanged makes the pager
        // remove and re-add each page instead of keeping it.
        return POSITION_NONE;
    }
}
