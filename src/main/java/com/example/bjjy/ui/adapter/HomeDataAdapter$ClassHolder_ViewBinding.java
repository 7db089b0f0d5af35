/*
 * Connects a HomeDataAdapter.ClassHolder to its inflated item view. The constructor finds each
 * view by id and assigns it to the matching holder field, and unbind later clears those fields.
 * ButterKnife.bind in the ClassHolder constructor reaches this class, and the holder is kept so
 * unbind knows which fields to null.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class HomeDataAdapter$ClassHolder_ViewBinding implements Unbinder {
  private HomeDataAdapter.ClassHolder target;

  @UiThread
  public HomeDataAdapter$ClassHolder_ViewBinding(HomeDataAdapter.ClassHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another class, so the layout must contain all nine views.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.recyclerGood = Utils.findRequiredViewAsType(source, R.id.recycler_good, "field 'recyclerGood'", RecyclerView.class);
    target.ivFullImg = Utils.findRequiredViewAsType(source, R.id.iv_full_img, "field 'ivFullImg'", AppCompatImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvFullSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_full_see_num, "field 'tvFullSeeNum'", TextView.class);
    target.tvFullMoney = Utils.findRequiredViewAsType(source, R.id.tv_full_money, "field 'tvFullMoney'", TextView.class);
    target.llItemFull = Utils.findRequiredViewAsType(source, R.id.ll_item_full, "field 'llItemFull'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDataAdapter.ClassHolder target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivMore = null;
    target.rlName = null;
    target.recyclerGood = null;
    target.ivFullImg = null;
    target.tvFullName = null;
    target.tvFullSeeNum = null;
    target.tvFullMoney = null;
    target.llItemFull = null;
  }
}
