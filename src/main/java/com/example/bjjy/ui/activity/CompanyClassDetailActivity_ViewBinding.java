/*
 * Connects the course detail views to CompanyClassDetailActivity's fields by resource id and sends
 * taps on the course row to the no-argument onViewClicked. The row is bound only as a click
 * source, so it has no field in the activity. unbind clears the fields and the row's listener and
 * may run only once.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class CompanyClassDetailActivity_ViewBinding implements Unbinder {
  private CompanyClassDetailActivity target;

  private View rlClassView;

  @UiThread
  public CompanyClassDetailActivity_ViewBinding(CompanyClassDetailActivity target) {
    // Searches the window's decor view, so it must be constructed after the layout has been
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyClassDetailActivity_ViewBinding(final CompanyClassDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    View view;
    // The row is looked up only to attach the listener and is kept in rlClassView so that unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    rlClassView = view;
    // The debouncing listener ignores a second tap that comes right after the first, so the course
    // screen is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyClassDetailActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here rather than clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.rlTag = null;
    target.tvName = null;
    target.tvSeeNum = null;
    target.ivPlayType = null;
    target.tvMoney = null;
    target.tvCompanyName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listener drops the row's reference to the activity through the click callback.
    rlClassView.setOnClickListener(null);
    rlClassView = null;
  }
}
