/*
 * Connects the two buttons in a LogOutFragment layout, tv_cancel and tv_out, to the fragment's
 * single onViewClicked handler. Each button gets a ButterKnife debouncing listener, so both taps
 * arrive at one method that tells them apart by view. The constructor keeps the found views so
 * that unbind can later remove their listeners. unbind works once: it clears target, and a second
 * call throws.
 */
package com.example.bjjy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class LogOutFragment_ViewBinding implements Unbinder {
  private LogOutFragment target;

  /**
   * Kept only so unbind can remove the listener that the constructor attached.
   */
  private View tvCancelView;
  private View tvOutView;

  @UiThread
  public LogOutFragment_ViewBinding(final LogOutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout; the message string
    // names the binding that failed.
    tvCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view = tvCancelView;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvOutView = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
    view = tvOutView;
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
    // A null target marks bindings that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOutView.setOnClickListener(null);
    tvOutView = null;
  }
}
