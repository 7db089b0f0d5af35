/*
 * Connects ConfirmOrderActivity's annotated fields and click handler to views from its layout, and
 * releases them again. The constructors look up each required view by id, cast it to the field's
 * type and assign it, then attach a debouncing click listener that forwards to onViewClicked for
 * the five clickable ids. The views carrying listeners are kept in fields of this binder. unbind
 * reverses all of this once: it clears the target reference, nulls every bound field, and detaches
 * and drops the listeners.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark the bindings as already
     * cleared.
     */
    private ConfirmOrderActivity target;

    /**
     * Held only so unbind can remove their click listeners; rl_wechat, bt_confirm and
     * iv_delete_discount have no matching activity field.
     */
    private View tvAddView;
    private View rlAlipayView;
    private View rlWechatView;
    private View btConfirmView;
    private View ivDeleteDiscountView;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type raises an exception rather than leaving the field
        // null.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", AppCompatImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivPlayType = Utils.findRequiredViewAsType(source, R.id.iv_play_type, "field 'ivPlayType'", AppCompatImageView.class);
        target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
        // Looked up once as a plain View, then cast for the field, so the field and the click
        // listener refer to the same instance.
        View view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        tvAddView = view;
        // Filters rapid repeat clicks before handing the view to onViewClicked, which then
        // switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUsedNum = Utils.findRequiredViewAsType(source, R.id.tv_used_num, "field 'tvUsedNum'", TextView.class);
        target.tvUsedPrice = Utils.findRequiredViewAsType(source, R.id.tv_used_price, "field 'tvUsedPrice'", TextView.class);
        target.orderSwitch = Utils.findRequiredViewAsType(source, R.id.order_switch, "field 'orderSwitch'", Switch.class);
        target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", AppCompatImageView.class);
        target.ivAlipaySelect = Utils.findRequiredViewAsType(source, R.id.iv_alipay_select, "field 'ivAlipaySelect'", AppCompatImageView.class);
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", AppCompatImageView.class);
        target.ivWechatSelect = Utils.findRequiredViewAsType(source, R.id.iv_wechat_select, "field 'ivWechatSelect'", AppCompatImageView.class);
        target.tvDiscountName = Utils.findRequiredViewAsType(source, R.id.tv_discount_name, "field 'tvDiscountName'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'llDiscount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        rlAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view is bound only for clicks, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
        rlWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
        btConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_discount, "method 'onViewClicked'");
        ivDeleteDiscountView = view;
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
        ConfirmOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.ivImg = null;
        target.tvName = null;
        target.ivPlayType = null;
        target.tvSeeNum = null;
        target.tvMoney = null;
        target.tvTips1 = null;
        target.tvAdd = null;
        target.tvUsedNum = null;
        target.tvUsedPrice = null;
        target.orderSwitch = null;
        target.tvRealPrice = null;
        target.tvTips2 = null;
        target.ivAlipay = null;
        target.ivAlipaySelect = null;
        target.ivWechat = null;
        target.ivWechatSelect = null;
        target.tvDiscountName = null;
        target.tvDiscountPrice = null;
        target.llDiscount = null;
        target.rlAlipay = null;

        // Removing listeners stops these views from calling into the activity after unbinding.
        tvAddView.setOnClickListener(null);
        tvAddView = null;
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        rlWechatView.setOnClickListener(null);
        rlWechatView = null;
        btConfirmView.setOnClickListener(null);
        btConfirmView = null;
        ivDeleteDiscountView.setOnClickListener(null);
        ivDeleteDiscountView = null;
    }
}
