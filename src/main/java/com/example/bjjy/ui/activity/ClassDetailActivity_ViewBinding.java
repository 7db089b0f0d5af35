/*
 * Connects a ClassDetailActivity to its layout with ButterKnife. The constructor looks up required
 * views by id, fills the activity's fields, and sends clicks on ten views to onViewClicked. It
 * keeps each clickable view in a binder field so unbind can detach the listener. unbind clears
 * both the fields and the listeners, and a second call throws.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.bjjy.widget.LoadingView;
import com.flyco.tablayout.SlidingTabLayout;

import vip.jiaoyin.yk.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binder as already cleared.
   */
  private ClassDetailActivity target;

  /**
   * Kept only for unbind. backImageBtn, tvShare, moreImageBtn and tvGoHome have no activity field,
   * so these are their only references.
   */
  private View toolbarSubtitleView;
  private View tvBuyVipView;
  private View tvBuyNowView;
  private View tvCommentsNumView;
  private View ivDownloadView;
  private View backImageBtnView;
  private View tvShareView;
  private View moreImageBtnView;
  private View tvGoHomeView;
  private View rlBanView;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Searches the activity's whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    View view;
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'tvBuyVip' and method 'onViewClicked'");
    target.tvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'tvBuyVip'", TextView.class);
    tvBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onViewClicked'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    // tvCommentsNum is both stored and clickable. Its listener calls the no-argument
    // onViewClicked, so the view is not passed and the activity needs that overload.
    view = Utils.findRequiredView(source, R.id.tv_comments_num, "field 'tvCommentsNum' and method 'onViewClicked'");
    target.tvCommentsNum = Utils.castView(view, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    tvCommentsNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.frameBg = Utils.findRequiredViewAsType(source, R.id.frame_bg, "field 'frameBg'", FrameLayout.class);
    // llBottom is bound to the view with id ll_tag.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    // The view with id rl_ban is bound here as a field and again below for its click listener.
    // Both refer to the same view object.
    target.rlBan = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rlBan'", LinearLayout.class);
    target.llAudio = Utils.findRequiredViewAsType(source, R.id.ll_audio, "field 'llAudio'", LinearLayout.class);
    // The back button is only listened to; no field on the activity holds it.
    view = Utils.findRequiredView(source, R.id.back_image_btn, "method 'onViewClicked'");
    backImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image_btn, "method 'onViewClicked'");
    moreImageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    tvGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second lookup of rl_ban. Its listener is installed on the same view already stored in
    // target.rlBan.
    view = Utils.findRequiredView(source, R.id.rl_ban, "method 'onViewClicked'");
    rlBanView = view;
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
    // The field is cleared first so that any repeated unbind fails at the null check instead of
    // nulling twice.
    ClassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.tvTop = null;
    target.rlContent = null;
    target.toolbarSubtitle = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;
    target.tvStudyNum = null;
    target.tvCommentsNum = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.ivDownload = null;
    target.loadingView = null;
    target.frameBg = null;
    target.llBottom = null;
    target.rlBan = null;
    target.llAudio = null;

    // Each listener holds the activity, so it is removed to keep the views from holding the
    // activity after unbind.
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    tvCommentsNumView.setOnClickListener(null);
    tvCommentsNumView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    backImageBtnView.setOnClickListener(null);
    backImageBtnView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    moreImageBtnView.setOnClickListener(null);
    moreImageBtnView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    rlBanView.setOnClickListener(null);
    rlBanView = null;
  }
}
