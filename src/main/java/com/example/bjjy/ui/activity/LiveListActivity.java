package com.example.bjjy.ui.activity;

import android.support.v4.view.ViewPager;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.ui.adapter.LiveListAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * Live classes in tabs; LiveListFragment sends tab 0 as state 0 (all), tab 1 as state 2 (not
 * started) and tab 2 as state 1 (live now).
 */
public class LiveListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("直播");
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("未开始");
        titles.add("直播中");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new LiveListAdapter(getSupportFragmentManager(), titles));
        SlidingTabLayout slidingTab = findViewById(R.id.sliding_tab);
        slidingTab.setViewPager(viewPager);
    }
}
