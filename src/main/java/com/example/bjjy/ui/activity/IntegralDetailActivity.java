/*
 * Shows a points header above a three-tab pager of point records; the tab titles go to
 * IntegralDetailTabAdapter and SlidingTabLayout links the tabs to the pager. The activity is
 * registered with the default EventBus from onCreate to onDestroy, so the header is filled only by
 * IntegralBean events posted during that time.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.IntegralBean;
import com.example.bjjy.ui.adapter.IntegralDetailTabAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

/**
 * Points details in tabs (all, earned, spent: the tab position is the list type); the header shows
 * the totals that each IntegralDetailFragment posts with its page.
 */
public class IntegralDetailActivity extends BaseActivity {

    private TextView tvNowIntegral;
    private TextView tvIntegralCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The register here pairs with the unregister in onDestroy, so onMessageEvent can run only
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("积分明细");
        tvNowIntegral = findViewById(R.id.tv_now_integral);
        tvIntegralCount = findViewById(R.id.tv_integral_count);
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("收入");
        titles.add("支出");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new IntegralDetailTabAdapter(getSupportFragmentManager(), titles));
        SlidingTabLayout slidingTab = findViewById(R.id.sliding_tab);
        slidingTab.setViewPager(viewPager);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the TextViews can be set directly
     * even when the poster runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntegralBean bean) {
        // Concatenating with "" makes a String, so setText shows the value instead of reading a
        // number as a resource id.
        tvNowIntegral.setText(bean.getNow_integral() + "");
        tvIntegralCount.setText("累计积分 " + bean.getIntegral_count());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
