/*
 * Connects LiveDetailActivity's @BindView fields and its onViewClicked handler to views in the
 * layout, and releases them again in unbind. The constructor looks up each id under a source view,
 * by default the window's decor view, and stores typed references in the activity's fields. For
 * the five clickable views it also keeps a reference of its own, so that unbind can detach their
 * listeners. Each listener is a ButterKnife DebouncingOnClickListener that forwards the tapped
 * view to onViewClicked, which tells them apart by id.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it to reject a second call.
     */
    private LiveDetailActivity target;

    /**
     * Clickable views kept only for unbind, in order: tv_go_home, tv_share, tv_buy_vip, tv_buy_now
     * and toolbar_subtitle.
     */
    private View tvGoHomeView;
    private View tvShareView;
    private View tvBuyVipView;
    private View tvBuyNowView;
    private View toolbarSubtitleView;

    @UiThread
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
        // Searching from the decor view means ids anywhere in the window are found, including
        // toolbar_subtitle in the toolbar.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has a different type;
        // the quoted text names the field in that error.
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", AppCompatImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", AppCompatImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.ivMainHead = Utils.findRequiredViewAsType(source, R.id.iv_main_head, "field 'ivMainHead'", AppCompatImageView.class);
        target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
        target.recyclerHelp = Utils.findRequiredViewAsType(source, R.id.recycler_help, "field 'recyclerHelp'", RecyclerView.class);
        target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", WebView.class);
        // The view is found once, then cast into the field and given the listener, so the field
        // and the saved reference are the same instance.
        view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onViewClicked'");
        target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
        tvGoHomeView = view;
        // The listener captures the final target parameter rather than this.target, so it keeps
        // calling the activity until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        target.llTag = Utils.findRequiredViewAsType(source, R.id.ll_tag, "field 'llTag'", LinearLayout.class);
        target.tvMainDes = Utils.findRequiredViewAsType(source, R.id.tv_main_des, "field 'tvMainDes'", TextView.class);
        // toolbar_subtitle has no field in the activity; only its click listener is bound and
        // saved.
        view = Utils.findRequiredView(source, R.id.toolbar_subtitle, "method 'onViewClicked'");
        toolbarSubtitleView = view;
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
        LiveDetailActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views.
        target.ivBanner = null;
        target.tvTitle = null;
        target.tvDes = null;
        target.tvPrice = null;
        target.tvTime = null;
        target.ivDownload = null;
        target.tvCount = null;
        target.ivMainHead = null;
        target.tvMainName = null;
        target.recyclerHelp = null;
        target.llHelp = null;
        target.tvInfo = null;
        target.tvGoHome = null;
        target.tvShare = null;
        target.tvBuyVip = null;
        target.tvBuyNow = null;
        target.llTag = null;
        target.tvMainDes = null;

        // Removing the listeners stops later taps from reaching onViewClicked, which the captured
        // target would otherwise still allow.
        tvGoHomeView.setOnClickListener(null);
        tvGoHomeView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvBuyVipView.setOnClickListener(null);
        tvBuyVipView = null;
        tvBuyNowView.setOnClickListener(null);
        tvBuyNowView = null;
        toolbarSubtitleView.setOnClickListener(null);
        toolbarSubtitleView = null;
    }
}
