/*
 * Connects a SelectDownloadActivity to its layout. The constructor finds five views by id and
 * stores them in the activity's fields, then puts a click listener on two more views that pass the
 * tapped view to the activity's onViewClicked. unbind is meant to run once, after the activity has
 * finished using those views: it clears every field it set and removes both listeners.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class SelectDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so a non-null value means the bindings are
   * still live.
   */
  private SelectDownloadActivity target;

  /**
   * The two clickable views are kept here only so unbind can detach their listeners; the activity
   * gets no field for them.
   */
  private View tvAllCacheView;
  private View llAllView;

  @UiThread
  public SelectDownloadActivity_ViewBinding(SelectDownloadActivity target) {
    // An activity binds against its window's decor view, so every id below must exist somewhere in
    // the content the activity has set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDownloadActivity_ViewBinding(final SelectDownloadActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is missing or
    // the view is of another type, so a layout change shows up at bind time rather than as a null
    // later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.rlSeek = Utils.findRequiredViewAsType(source, R.id.rl_seek, "field 'rlSeek'", RelativeLayout.class);
    // The text passed here only names what needs the view in that failure message; this view is
    // needed for the click handler alone.
    view = Utils.findRequiredView(source, R.id.tv_all_cache, "method 'onViewClicked'");
    tvAllCacheView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has finished
    // dispatching, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
    llAllView = view;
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
    SelectDownloadActivity target = this.target;
    // A second unbind call throws rather than passing silently, because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvDownloadCount = null;
    target.tvDes = null;
    target.tvDone = null;
    target.rlSeek = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity; after this the
    // activity's bound fields are null and must not be used.
    tvAllCacheView.setOnClickListener(null);
    tvAllCacheView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
  }
}
