/*
 * Binds MorePackageActivity's recycler and refresh views from a root view and nulls them again on
 * unbind. The one-argument constructor uses the activity's decor view as that root, and a second
 * unbind throws.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class MorePackageActivity_ViewBinding implements Unbinder {
  private MorePackageActivity target;

  @UiThread
  public MorePackageActivity_ViewBinding(MorePackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MorePackageActivity_ViewBinding(MorePackageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MorePackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
