/*
 * Looks up the order detail screen's views, stores them in fields of an OrderDetailActivity and
 * routes taps on two containers to its onViewClicked; unbind undoes all of it. The one-argument
 * constructor searches under the activity window's decor view, while the two-argument one fills
 * each field with a required view of the declared type and attaches the click listeners. unbind
 * works once: it clears the target first, so a second call throws IllegalStateException.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's rlGroupDetail field.
   */
  private View rlGroupDetailView;

  /**
   * rl_bg has no field in the activity, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View rlBgView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Every bound id must exist somewhere under the window's decor view, so the activity's layout
    // has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", AppCompatImageView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvDistributionDiscount = Utils.findRequiredViewAsType(source, R.id.tv_distribution_discount, "field 'tvDistributionDiscount'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvPointsDeduction = Utils.findRequiredViewAsType(source, R.id.tv_points_deduction, "field 'tvPointsDeduction'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    // Fetched untyped first because this one view both fills a field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_group_detail, "field 'rlGroupDetail' and method 'onViewClicked'");
    target.rlGroupDetail = Utils.castView(view, R.id.rl_group_detail, "field 'rlGroupDetail'", RelativeLayout.class);
    rlGroupDetailView = view;
    // The debouncing listener ignores a repeat tap until the main thread has run its re-enable
    // post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
    // Bound for its click only; no activity field is assigned from it.
    view = Utils.findRequiredView(source, R.id.rl_bg, "method 'onViewClicked'");
    rlBgView = view;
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
    // A local copy lets this.target be cleared before the fields are nulled through it.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivGroup = null;
    target.rlTag = null;
    target.tvName = null;
    target.tvSeeNum = null;
    target.ivPlayType = null;
    target.tvMoney = null;
    target.tvOrderPrice = null;
    target.tvOldPrice = null;
    target.tvDistributionDiscount = null;
    target.tvDiscount = null;
    target.tvPointsDeduction = null;
    target.tvRealPrice = null;
    target.tvOrderNum = null;
    target.tvCreateTime = null;
    target.tvEndTime = null;
    target.rlEndTime = null;
    target.rlGroupDetail = null;
    target.tvRefundState = null;

    // Clearing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    rlGroupDetailView.setOnClickListener(null);
    rlGroupDetailView = null;
    rlBgView.setOnClickListener(null);
    rlBgView = null;
  }
}
