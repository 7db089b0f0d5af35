/*
 * Connects an AudioClassActivity to its layout with ButterKnife. The constructor looks up each
 * required view by resource id and stores it in a field of the activity. It also routes clicks on
 * eleven views to the activity's onViewClicked. Each clickable view is kept in a field of this
 * binder so that unbind can later remove its listener. unbind may run only once: it nulls the
 * activity's view fields and every listener, and a second call throws.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import vip.jiaoyin.yk.R;

public class AudioClassActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and that null is also how the
   * binder knows it has already been cleared.
   */
  private AudioClassActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener. tvGoHome, ivNext,
   * ivUp, llSpeed, tvShare and llComments have no matching activity field, so these binder fields
   * are the only handle on them.
   */
  private View ivPlayView;
  private View tvBuyVipView;
  private View tvBuyNowView;
  private View ivDownloadView;
  private View toolbarSubtitleView;
  private View tvGoHomeView;
  private View ivNextView;
  private View ivUpView;
  private View llSpeedView;
  private View tvShareView;
  private View llCommentsView;

  @UiThread
  public AudioClassActivity_ViewBinding(AudioClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioClassActivity_ViewBinding(final AudioClassActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both an activity field and a click listener.
    View view;
    target.plVideoView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'plVideoView'", PLVideoTextureView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStudyNum = Utils.findRequiredViewAsType(source, R.id.tv_study_num, "field 'tvStudyNum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", AppCompatImageView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SeekBar.class);
    // Found first as a plain View so the same object can be cast into the activity field and also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", AppCompatImageButton.class);
    ivPlayView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after an earlier
    // one. The clicked view is passed on so onViewClicked can tell by its id which control fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.llClassName = Utils.findRequiredViewAsType(source, R.id.ll_class_name, "field 'llClassName'", LinearLayout.class);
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
    // The field llBottom is bound to the view with id ll_tag.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llBottom'", LinearLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
    ivDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "field 'toolbarSubtitle' and method 'onViewClicked'");
    target.toolbarSubtitle = Utils.castView(view, R.id.toolbar_subtitle, "field 'toolbarSubtitle'", TextView.class);
    toolbarSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    // tvGoHome only gets a listener; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'onViewClicked'");
    tvGoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
    ivUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speed, "method 'onViewClicked'");
    llSpeedView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_comments, "method 'onViewClicked'");
    llCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one calls the no-argument onViewClicked, so the
        // activity must declare that overload too, and the clicked view is not passed.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then cleared before the rest of the work, so any second
    // unbind stops at the null check.
    AudioClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.plVideoView = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvStudyNum = null;
    target.viewPager = null;
    target.slidingTab = null;
    target.ivBanner = null;
    target.current = null;
    target.total = null;
    target.progress = null;
    target.ivPlay = null;
    target.tvClassName = null;
    target.llClassName = null;
    target.tvBuyVip = null;
    target.tvBuyNow = null;
    target.llBottom = null;
    target.appBar = null;
    target.tvCommentsNum = null;
    target.ivDownload = null;
    target.ivState = null;
    target.toolbarSubtitle = null;
    target.tvSpeed = null;

    // Listeners are removed as well, because each anonymous listener holds the activity, and the
    // views would otherwise keep it reachable.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvBuyVipView.setOnClickListener(null);
    tvBuyVipView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    ivDownloadView.setOnClickListener(null);
    ivDownloadView = null;
    toolbarSubtitleView.setOnClickListener(null);
    toolbarSubtitleView = null;
    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivUpView.setOnClickListener(null);
    ivUpView = null;
    llSpeedView.setOnClickListener(null);
    llSpeedView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    llCommentsView.setOnClickListener(null);
    llCommentsView = null;
  }
}
