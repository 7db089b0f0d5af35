/*
 * Connects StudyHistoryActivity's annotated fields to views looked up by id under a root view, and
 * routes clicks on the delete, select-all and toolbar subtitle views to its onViewClicked. The
 * constructor does all lookups and listener wiring at once; unbind reverses it by nulling the
 * fields and detaching the listeners, and may run only once.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class StudyHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private StudyHistoryActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View tvDeleteView;

  private View tvAllSelectView;

  private View toolbarSubtitleView;

  @UiThread
  public StudyHistoryActivity_ViewBinding(StudyHistoryActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyHistoryActivity_ViewBinding(final StudyHistoryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is not found under the root, so a layout missing one of
    // these views fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    // The debouncing listener ignores a rapid repeated tap, so a double tap on delete cannot fire
    // onViewClicked twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar subtitle has no matching field in the activity, so only its click listener is
    // wired.
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
    toolbarSubtitleView = view;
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
    StudyHistoryActivity target = this.target;
    // A second call throws instead of silently clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvDelete = null;
    target.llBottom = null;
    target.tvAllSelect = null;

    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
  }
}
