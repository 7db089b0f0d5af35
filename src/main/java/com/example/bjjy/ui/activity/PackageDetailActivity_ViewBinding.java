/*
 * Binds PackageDetailActivity's views into its annotated fields and sends taps on five views to
 * its single onViewClicked, which tells them apart by id; unbind reverses both. The toolbar
 * subtitle, VIP and buy-now views fill fields and get listeners, while go-home and share get only
 * listeners, so all five are kept here for unbind to detach. Every lookup is required, so a layout
 * missing any of these ids throws during construction.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  private PackageDetailActivity target;

  /**
   * This and the four View fields below exist only so unbind can remove the listeners.
   */
  private View toolbarSubtitleView;

  private View tvBuyVipView;

  private View tvBuyNowView;

  private View tvGoHomeView;

  private View tvShareView;

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped because the same view fills toolbarSubtitle and takes the click listener;
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    // Debounced, so a quick second tap is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no click handling: found and type-checked in one call.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // go-home and share have no field in the activity; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    tvGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageDetailActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.toolbarSubtitle = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvDes = null;
    target.tvSeeNum = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;

    // Removing the listeners releases the anonymous classes that capture target.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
  }
}
