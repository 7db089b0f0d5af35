/*
 * Binds OrderPackageActivity's single recycler view from a root view, the decor view by default,
 * and nulls it on unbind.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class OrderPackageActivity_ViewBinding implements Unbinder {
  private OrderPackageActivity target;

  @UiThread
  public OrderPackageActivity_ViewBinding(OrderPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPackageActivity_ViewBinding(OrderPackageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPackageActivity target = this.target;
    // Clearing target marks the binding as used, so a second unbind throws instead of writing to
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
