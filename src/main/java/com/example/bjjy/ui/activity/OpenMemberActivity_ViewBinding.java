/*
 * Connects OpenMemberActivity to its layout. The constructor looks up each required view by id
 * under the given root and stores it in the activity's fields. It also routes clicks on the
 * user-agreement text and the confirm button to onViewClicked. unbind clears those fields and
 * listeners and may run only once per binding.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class OpenMemberActivity_ViewBinding implements Unbinder {

    private OpenMemberActivity target;

    private View tvUserAgreementView;
    private View btConfirmView;

    @UiThread
    public OpenMemberActivity_ViewBinding(OpenMemberActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenMemberActivity_ViewBinding(final OpenMemberActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from the layout or the view is not of the
        // stated class, and the quoted name appears in that error.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", AppCompatImageView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tvVipNum'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        tvUserAgreementView = view;
        // The debouncing listener ignores taps that arrive before the main thread re-enables it,
        // which keeps quick repeat taps from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local view variable is reused for the second target, and both views are kept in
        // fields so unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
        btConfirmView = view;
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
        OpenMemberActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.ivVip = null;
        target.tvEndTime = null;
        target.tvVipNum = null;
        target.recyclerView = null;
        target.tvTag = null;
        target.webView = null;

        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        btConfirmView.setOnClickListener(null);
        btConfirmView = null;
    }
}
