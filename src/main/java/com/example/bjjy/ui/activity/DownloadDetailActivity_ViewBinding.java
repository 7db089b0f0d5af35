/*
 * Connects a DownloadDetailActivity to its layout. The constructor stores seven views in the
 * activity's fields and sends clicks on four of them to onViewClicked with the clicked view. The
 * clickable views are also kept in this binder so unbind can detach their listeners after nulling
 * the fields. A second unbind throws.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class DownloadDetailActivity_ViewBinding implements Unbinder {
  private DownloadDetailActivity target;

  /**
   * Kept only so unbind can clear the listeners. toolbarSubtitle has no activity field, so
   * toolbarSubtitleView is its only reference.
   */
  private View tvAllSelectView;
  private View tvDeleteView;
  private View tvDownloadMoreView;
  private View toolbarSubtitleView;

  @UiThread
  public DownloadDetailActivity_ViewBinding(DownloadDetailActivity target) {
    // Looks up every id across the activity's window via its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDetailActivity_ViewBinding(final DownloadDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // llBottom is bound to the id ll_bottom2.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom2, "field 'llBottom'", LinearLayout.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tvAllSelect' and method 'onViewClicked'");
    target.tvAllSelect = Utils.castView(view, R.id.tv_all_select, "field 'tvAllSelect'", TextView.class);
    tvAllSelectView = view;
    // Each click passes the view on, so onViewClicked can tell select-all, delete, download-more
    // and the subtitle apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field tvMore is filled from the id tv_download_more.
    view = Utils.findRequiredView(source, R.id.tv_download_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_download_more, "field 'tvMore'", TextView.class);
    tvDownloadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subtitle is only listened to; no activity field holds it.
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
    // this.target is nulled first, so a second unbind throws at the check above.
    DownloadDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llBottom = null;
    target.tvDes = null;
    target.tvDone = null;
    target.tvAllSelect = null;
    target.tvDelete = null;
    target.tvMore = null;

    // Listeners hold the activity, so they are removed along with the view references.
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvDownloadMoreView.setOnClickListener(null);
    tvDownloadMoreView = null;
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
  }
}
