/*
 * Connects a ClassFragment to its root view. It stores twelve views in the fragment's fields and
 * puts a debounced click listener on four views, each of which passes the tapped view to the
 * fragment's onViewClicked. The "all" filter row is both a field and a click target. The price
 * row, heat row and search bar are click targets only. unbind runs once: it clears the fragment's
 * fields, detaches the four listeners and throws if called again.
 */
package com.example.bjjy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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

public class ClassFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are live; unbind nulls it before anything else.
   */
  private ClassFragment target;

  /**
   * These four views are held only so unbind can remove their listeners, since three of them have
   * no field on the fragment.
   */
  private View llAllView;
  private View llPriceView;
  private View llHeatView;
  private View rlSearchView;

  /**
   * Unlike the activity bindings there is no one-argument constructor: a fragment must pass the
   * root view it inflated, and all ids are searched under it.
   */
  @UiThread
  public ClassFragment_ViewBinding(final ClassFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The "all" row is looked up once and then cast, so the field and the click handler share one
    // view and a failure message names both needs.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    // The cast throws if the view under ll_all is not a LinearLayout, naming the field.
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllView = view;
    // Every click here goes to the same onViewClicked, which gets the tapped view; the debouncing
    // wrapper lets a quick double tap through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", AppCompatImageView.class);
    target.tvHeat = Utils.findRequiredViewAsType(source, R.id.tv_heat, "field 'tvHeat'", TextView.class);
    target.ivHeatUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_up_arrow, "field 'ivHeatUpArrow'", AppCompatImageView.class);
    target.ivHeatDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_heat_down_arrow, "field 'ivHeatDownArrow'", AppCompatImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivPriceUpArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_up_arrow, "field 'ivPriceUpArrow'", AppCompatImageView.class);
    target.ivPriceDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_price_down_arrow, "field 'ivPriceDownArrow'", AppCompatImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // The price, heat and search views get no field, so this lookup exists only for the listener.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    llPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_heat, "method 'onViewClicked'");
    llHeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    rlSearchView = view;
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
    ClassFragment target = this.target;
    // A second unbind throws, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    // From here on the fragment's view fields are null, so code that runs after the view is torn
    // down must not touch them.
    target.llAll = null;
    target.tvAll = null;
    target.ivAll = null;
    target.tvHeat = null;
    target.ivHeatUpArrow = null;
    target.ivHeatDownArrow = null;
    target.tvPrice = null;
    target.ivPriceUpArrow = null;
    target.ivPriceDownArrow = null;
    target.scrollView = null;

    // Removing the listeners is what lets go of the fragment, because each anonymous listener
    // holds a reference to it.
    llAllView.setOnClickListener(null);
    llAllView = null;
    llPriceView.setOnClickListener(null);
    llPriceView = null;
    llHeatView.setOnClickListener(null);
    llHeatView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
  }
}
