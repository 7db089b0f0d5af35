/*
 * Shows shop messages in two tabs, a ViewPager under a SlidingTabLayout, and keeps a count badge
 * on each tab from ShopNoticeBean events posted on the EventBus. The subscription lasts from
 * onCreate to onDestroy.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ShopNoticeBean;
import com.example.bjjy.ui.adapter.ShopNoticeAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

/**
 * 描述：商店物品通知
 */

public class ShopNoticeActivity extends BaseActivity {
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.sliding_tab)
  SlidingTabLayout slidingTabLayout;

  @Override
  public void initView() {
    getToolbarTitle().setText(R.string.shop_notice);
    // Tab titles in order: index 0 is notices and index 1 is replies. The badge indexes in
    // onMessageEvent rely on this order.
    List<String> strings = new ArrayList<>();
    strings.add(getResources().getString(R.string.shop_notice));
    strings.add(getResources().getString(R.string.shop_reply));
    ShopNoticeAdapter adapter = new ShopNoticeAdapter(getSupportFragmentManager(), strings);
    viewPager.setAdapter(adapter);
    slidingTabLayout.setViewPager(viewPager);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      @Override public void onPageSelected(int i) {
        // Swipe-back is disabled only while the replies tab, index 1, is shown, and it is turned
        // back on for any other page.
        if (i == 1) {
          setSwipeBackEnable(false);
        } else setSwipeBackEnable(true);
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_shop_notice;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ShopNoticeBean noticeBean) {
    if (noticeBean.getNotice() > 0) {
      slidingTabLayout.showMsg(0, noticeBean.getNotice());
      slidingTabLayout.setMsgMargin(0, 60, 0);
    } else slidingTabLayout.hideMsg(0);
    if (noticeBean.getReplay() > 0) {
      slidingTabLayout.showMsg(1, noticeBean.getReplay());
      slidingTabLayout.setMsgMargin(1, 60, 0);
    } else slidingTabLayout.hideMsg(1);
  }
}
