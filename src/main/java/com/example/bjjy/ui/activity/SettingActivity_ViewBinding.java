/*
 * Connects SettingActivity to its layout. The constructor looks up five views into the activity's
 * fields and attaches one click listener to each of eight rows, all forwarding to onViewClicked.
 * The click views are kept in fields so that unbind can detach their listeners, and unbind clears
 * everything once and throws if it is called again.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlPhoneView;
  private View rlAboutUsView;
  private View rlFocusWechatView;
  private View tvExitView;
  private View rlCleanDataView;
  private View rlVisionView;
  private View rlRuleView;
  private View rlSecretView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data_size, "field 'tvDataSize'", TextView.class);
    target.tvVision = Utils.findRequiredViewAsType(source, R.id.tv_vision, "field 'tvVision'", TextView.class);
    target.switchNetworkVideoAutoPlay = Utils.findRequiredViewAsType(source, R.id.switch_network_video_auto_play,
        "field 'switchNetworkVideoAutoPlay'", Switch.class);
    target.switchNotWifiCanDownload = Utils.findRequiredViewAsType(source, R.id.switch_not_wifi_can_download,
        "field 'switchNotWifiCanDownload'", Switch.class);
    // Each row gets a DebouncingOnClickListener, which ignores further taps until the main thread
    // handles its next posted message. A quick double tap therefore opens one screen, not two.
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    // Kept so that unbind can remove this listener.
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_focus_wechat, "method 'onViewClicked'");
    rlFocusWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_data, "method 'onViewClicked'");
    rlCleanDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vision, "method 'onViewClicked'");
    rlVisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rule, "method 'onViewClicked'");
    rlRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'onViewClicked'");
    rlSecretView = view;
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
    SettingActivity target = this.target;
    // target also serves as the bound flag. It is nulled first, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity
    // once the screen is gone.
    target.tvPhoneNum = null;
    target.tvDataSize = null;
    target.tvVision = null;
    target.switchNetworkVideoAutoPlay = null;
    target.switchNotWifiCanDownload = null;

    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlFocusWechatView.setOnClickListener(null);
    rlFocusWechatView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    rlCleanDataView.setOnClickListener(null);
    rlCleanDataView = null;
    rlVisionView.setOnClickListener(null);
    rlVisionView = null;
    rlRuleView.setOnClickListener(null);
    rlRuleView = null;
    rlSecretView.setOnClickListener(null);
    rlSecretView = null;
  }
}
