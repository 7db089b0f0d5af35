/*
 * Connects a MineFragment to its root view. It stores nineteen views in the fragment's fields and
 * puts a debounced click listener on sixteen views, each of which passes the tapped view to the
 * fragment's single onViewClicked. Three of the sixteen are also fields. unbind nulls the nineteen
 * fields, detaches and drops all sixteen listener views, and throws if called a second time.
 */
package com.example.bjjy.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it stays non-null only between construction and the first unbind.
   */
  private MineFragment target;

  /**
   * The sixteen clickable views are kept so unbind can remove each listener; thirteen of them have
   * no field on the fragment, so this is the only place that still holds them.
   */
  private View tvSignView;
  private View llCompleteView;
  private View rlMyVipView;
  private View tvVipView;
  private View tvCompanyView;
  private View llRecordView;
  private View llIntegralView;
  private View tvOrderView;
  private View rlSettingView;
  private View rlMessageCenterView;
  private View llDownloadView;
  private View rlEnterpriseOpenView;
  private View rlSetting2View;
  private View rlStudyRecordView;
  private View rlMyOrderView;
  private View rlMessageView;

  /**
   * All lookups search the root view that the fragment inflated, so every id below must be in that
   * layout; the first one missing or of the wrong class throws and names what needed it.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views the fragment only reads or fills are found and cast in one step and get no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The sign view is both a field and a click target, so it is looked up once with a failure
    // message that names both needs.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    // The cast to TextView throws if the layout puts another kind of view under tv_sign.
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    // Debouncing drops a click that arrives while the previous one is still dispatching, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field-only views are mixed in with the click views in layout order; only views with a
    // listener have a matching private field.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", AppCompatImageView.class);
    target.tvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    target.tvMessagePot = Utils.findRequiredViewAsType(source, R.id.tv_message_pot, "field 'tvMessagePot'", TextView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", AppCompatImageView.class);
    // Like the sign view, the complete row is cast to a field and also gets a listener; the field
    // is a LinearLayout, so the layout must use that class.
    view = Utils.findRequiredView(source, R.id.ll_complete, "field 'llComplete' and method 'onViewClicked'");
    target.llComplete = Utils.castView(view, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    llCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", AppCompatImageView.class);
    target.recyclerRecord = Utils.findRequiredViewAsType(source, R.id.recycler_record, "field 'recyclerRecord'", RecyclerView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
    target.ivDai = Utils.findRequiredViewAsType(source, R.id.iv_dai, "field 'ivDai'", AppCompatImageView.class);
    // The VIP row is the third view that is both a field and a click target; its field is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_my_vip, "field 'rlMyVip' and method 'onViewClicked'");
    target.rlMyVip = Utils.castView(view, R.id.rl_my_vip, "field 'rlMyVip'", RelativeLayout.class);
    rlMyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two more field-only views, so neither needs cleanup beyond nulling its field.
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.recyclerDownload = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'recyclerDownload'", RecyclerView.class);
    // From here to the end every lookup is for a click target only; onViewClicked receives the
    // tapped view and has to tell all sixteen apart by id.
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The company entry follows the same pattern: it is found only for its listener and stored so
    // the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'onViewClicked'");
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClicked'");
    llRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'onViewClicked'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    tvOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two setting entries, rl_setting and rl_setting2, each get their own listener, and both reach
    // the same handler.
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The message centre and message entries are separate views with separate listeners; the
    // handler sees which one was tapped.
    view = Utils.findRequiredView(source, R.id.rl_message_center, "method 'onViewClicked'");
    rlMessageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    llDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enterprise_open, "method 'onViewClicked'");
    rlEnterpriseOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting2, "method 'onViewClicked'");
    rlSetting2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Study-record and my-order entries send their clicks to onViewClicked like every other
    // clickable view here.
    view = Utils.findRequiredView(source, R.id.rl_study_record, "method 'onViewClicked'");
    rlStudyRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "method 'onViewClicked'");
    rlMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener set; all sixteen listeners are in place only once the constructor has
    // finished.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageView = view;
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
    MineFragment target = this.target;
    // A second unbind throws instead of acting again, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen fields set by the constructor are cleared, so after unbind the fragment's code
    // must not use any of them.
    target.ivHead = null;
    target.tvName = null;
    target.tvComplete = null;
    target.tvIntegral = null;
    target.recyclerView = null;
    // The three views that are also click targets have their fields nulled here, and their
    // listeners are removed below.
    target.tvSign = null;
    target.ivVip = null;
    target.tvOpenVip = null;
    target.tvMessagePot = null;
    target.ivUp = null;
    target.llComplete = null;
    target.ivHeadBg = null;
    target.recyclerRecord = null;
    target.tvMessageNum = null;
    target.tvOvertime = null;
    target.ivDai = null;
    target.rlMyVip = null;
    target.tvRedPoint = null;
    target.recyclerDownload = null;

    // Each listener holds the fragment, so removing all sixteen, and dropping the views, lets the
    // fragment go once its view is destroyed.
    tvSignView.setOnClickListener(null);
    tvSignView = null;
    llCompleteView.setOnClickListener(null);
    llCompleteView = null;
    rlMyVipView.setOnClickListener(null);
    rlMyVipView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    llRecordView.setOnClickListener(null);
    llRecordView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlMessageCenterView.setOnClickListener(null);
    rlMessageCenterView = null;
    llDownloadView.setOnClickListener(null);
    llDownloadView = null;
    rlEnterpriseOpenView.setOnClickListener(null);
    rlEnterpriseOpenView = null;
    rlSetting2View.setOnClickListener(null);
    rlSetting2View = null;
    rlStudyRecordView.setOnClickListener(null);
    rlStudyRecordView = null;
    rlMyOrderView.setOnClickListener(null);
    rlMyOrderView = null;
    // The last cleanup step; the binding object holds no view or fragment after this.
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
  }
}
