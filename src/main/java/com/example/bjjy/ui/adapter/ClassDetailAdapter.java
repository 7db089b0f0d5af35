/*
 * Builds the same two-page pager as AudioDetailAdapter, with page 0 a ClassDetailFragment for the
 * class id. Page 1 is a ClassDirectoryFragment built from the class type, the audio list and the
 * chapter list. Titles come by index from the string list.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.Chapter;
import com.example.bjjy.ui.fragment.ClassDetailFragment;
import com.example.bjjy.ui.fragment.ClassDirectoryFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list;

    public ClassDetailAdapter(FragmentManager fm, List<String> list, int classType,
                              String classId, List<AudioBean> data, List<Chapter> chapterList) {
        super(fm);
        fragmentList.clear();
        fragmentList.add(ClassDetailFragment.newInstance(classId));
        // Both lists are cast to ArrayList, so either one being another List type throws
        // ClassCastException.
        fragmentList.add(ClassDirectoryFragment.newInstance(classType,(ArrayList<AudioBean>) data,(ArrayList<Chapter>) chapterList));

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
        // Returning POSITION_NONE makes notifyDataSetChanged remove and re-add both pages rather
        // than keep them.
        return POSITION_NONE;
    }
}
