/*
 * Connects the complete and question buttons in a PayStateActivity layout to its onViewClicked
 * method, which tells them apart by view id, and unbind undoes this. Both listeners are
 * debouncing, so taps in quick succession are collapsed into one.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class PayStateActivity_ViewBinding implements Unbinder {
  private PayStateActivity target;

  private View tvCompleteView;

  private View tvQuestionView;

  @UiThread
  public PayStateActivity_ViewBinding(PayStateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStateActivity_ViewBinding(final PayStateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the description string only appears in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onViewClicked'");
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_question, "method 'onViewClicked'");
    tvQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PayStateActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvQuestionView.setOnClickListener(null);
    tvQuestionView = null;
  }
}
