/*
 * Fills MessageFragment's @BindView fields from the inflated root view, and sends taps on ll_all,
 * ll_price, ll_heat and ll_search to its onViewClicked through debouncing listeners. The three
 * filter bars are stored both as fragment fields and as click views here. ll_search is held only
 * here, because the fragment has no field for it. unbind runs once: it nulls every fragment field
 * and detaches all four listeners.
 */
package com.example.bjjy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View llAllClick;
  private View llPriceClick;
  private View llHeatClick;
  /**
   * The search view has no fragment field; it is kept here only so unbind can detach its listener.
   */
  private View searchClick;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout mismatch
    // fails at bind time.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", AppCompatImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arrow, "field 'ivPriceUpArrow'", AppCompatImageView.class);
    target.ivPriceDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_down_arrow, "field 'ivPriceDownArrow'", AppCompatImageView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.ivHeatUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_up_arrow, "field 'ivHeatUpArrow'", AppCompatImageView.class);
    target.ivHeatDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_down_arrow, "field 'ivHeatDownArrow'", AppCompatImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The view is looked up once, then both cast into the field and given the listener. This is
    // why llPrice.performClick in the fragment reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
    target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    llPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heat, "field 'llHeat' and method 'onViewClicked'");
    target.llHeat = Utils.castView(view, R.id.ll_heat, "field 'llHeat'", LinearLayout.class);
    llHeatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchClick = view;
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
    // A local copy lets the fragment's fields be cleared after this.target is nulled. The null
    // check makes a second unbind throw.
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.ivAll = null;
    target.tvPrice = null;
    target.ivPriceUpArrow = null;
    target.ivPriceDownArrow = null;
    target.tvHeat = null;
    target.ivHeatUpArrow = null;
    target.ivHeatDownArrow = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llAll = null;
    target.tvTag = null;
    target.llPrice = null;
    target.llHeat = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from holding
    // it after unbinding.
    llAllClick.setOnClickListener(null);
    llAllClick = null;
    llPriceClick.setOnClickListener(null);
    llPriceClick = null;
    llHeatClick.setOnClickListener(null);
    llHeatClick = null;
    searchClick.setOnClickListener(null);
    searchClick = null;
  }
}
