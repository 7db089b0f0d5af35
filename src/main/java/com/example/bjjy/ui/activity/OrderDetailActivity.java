/*
 * Shows one order fetched by the id in the starting intent. initView shows the loading dialog and
 * asks an OrderDetailPresenter for the order, and success, networkError and error dismiss that
 * dialog. success stores the OrderBean and sets the header by order_type. Group-buy data may then
 * override the header price and status, and the price breakdown is filled last. Taps use the
 * stored order: the header opens the matching detail screen or a code dialog, and the group row
 * opens a code dialog.
 */
package com.example.bjjy.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.presenter.OrderDetailPresenter;
import com.example.bjjy.ui.contract.OrderDetailContract;
import com.example.bjjy.ui.fragment.SaveCodeFragment;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;

import vip.jiaoyin.yk.R;

public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.View {

    @BindView(R.id.iv_img)
    AppCompatImageView ivImg;
    @BindView(R.id.iv_group)
    AppCompatImageView ivGroup;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.rl_group_detail)
    RelativeLayout rlGroupDetail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_distribution_discount)
    TextView tvDistributionDiscount;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_points_deduction)
    TextView tvPointsDeduction;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_refund_state)
    TextView tvRefundState;
    @BindView(R.id.iv_play_type)
    AppCompatImageView ivPlayType;
    /**
     * Holds the most recently shown code dialog; each tap creates a new one.
     */
    private SaveCodeFragment codeFragment;

    /**
     * Null until success runs.
     */
    private OrderBean orderBean;

    /**
     * From the class_type extra. For course orders, only 1 opens ClassDetailActivity; any other
     * value, including the default 0, opens AudioClassActivity.
     */
    private int classType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        // A missing id extra becomes 0, which is still sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        classType = getIntent().getIntExtra("class_type", 0);
        getToolbarTitle().setText(R.string.order_detail);
        OrderDetailPresenter presenter = new OrderDetailPresenter();
        presenter.init(this);
        dialog.show();
        presenter.load(id);
    }

    @Override
    public void success(OrderBean bean) {
        dialog.dismiss();
        this.orderBean = bean;
        // The banner is requested first; usercard and question orders then set a fixed image on
        // the same view.
        if (this.orderBean.getBanner() != null) {
            GlideUtil.loadRectangle(context, this.orderBean.getBanner(), ivImg);
        }
        tvMoney.setText("¥" + this.orderBean.getPay_price());
        // order_type decides the header. course changes nothing here, and an unlisted type keeps
        // what the layout shows.
        if ("usercard".equals(orderBean.getOrder_type())) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            tvSeeNum.setVisibility(View.GONE);
            ivPlayType.setVisibility(View.GONE);
            rlEndTime.setVisibility(View.VISIBLE);
            tvEndTime.setText(orderBean.getExpire_time());
            // The end-time row is shown and then hidden again when there is no expiry time, so it
            // appears only for a card order that has a date.
            if (orderBean.getExpire_time() == null) {
                rlEndTime.setVisibility(View.GONE);
            }
        } else if ("question".equals(orderBean.getOrder_type())) {
            tvSeeNum.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.icon_question_bg);
            ivPlayType.setVisibility(View.GONE);
        } else if ("course".equals(orderBean.getOrder_type())) {
        } else if ("package".equals(orderBean.getOrder_type())) {
            tvSeeNum.setText("包含" + orderBean.getCourse_count() + "门课程");
        } else if ("live".equals(orderBean.getOrder_type())) {
            // Live states 1, 2 and 3 each set a status text; null or any other value leaves
            // tvSeeNum as it was.
            if (orderBean.getLive_state() != null) {
                if (orderBean.getLive_state() == 1) {
                    tvSeeNum.setText("直播中");
                } else if (orderBean.getLive_state() == 2) {
                    tvSeeNum.setText("等待直播");
                } else if (orderBean.getLive_state() == 3) {
                    tvSeeNum.setText("直播回放");
                }
            }
        }
        // This runs after the type branch, so group-buy status text replaces anything set on
        // tvSeeNum above. A null is_spell counts as not a group buy.
        if (orderBean.getIs_spell() != null && orderBean.getIs_spell() == 1) {
            if (this.orderBean.getSpell_state() == 1) {
                tvSeeNum.setText(R.string.group_complete);
                tvSeeNum.setTextColor(Color.parseColor("#67C23A"));
                // A completed group shows the end-time row even when the order is not a card
                // order.
                rlEndTime.setVisibility(View.VISIBLE);
                tvEndTime.setText(orderBean.getExpire_time());
            } else if (this.orderBean.getSpell_state() == 2) {
                tvSeeNum.setText(R.string.group_waiting);
                tvSeeNum.setTextColor(Color.parseColor("#FFA400"));
            } else if (this.orderBean.getSpell_state() == 3) {
                tvSeeNum.setText(R.string.group_failure);
                tvSeeNum.setTextColor(Color.parseColor("#F56C6C"));
                // Refund states 0 and 1 set a text; null or any other value shows the row with the
                // text it already had.
                tvRefundState.setVisibility(View.VISIBLE);
                if (orderBean.getSpell_refund_state() != null) {
                    if (orderBean.getSpell_refund_state() == 0) {
                        tvRefundState.setText("退款中");
                    } else if (orderBean.getSpell_refund_state() == 1) {
                        tvRefundState.setText("已退款");
                    }
                }
            }
            // For group buys, the large price shows old_price instead of pay_price, and price
            // appears beside it struck through. With old_price 99 and price 129, 99 is shown large
            // and 129 crossed out.
            tvOrderPrice.setVisibility(View.VISIBLE);
            tvMoney.setText("¥" + this.orderBean.getOld_price());
            tvOrderPrice.setText(this.orderBean.getPrice());
            // Strike-through is added to the paint flags already set.
            tvOrderPrice.getPaint().setFlags(tvOrderPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            rlGroupDetail.setVisibility(View.VISIBLE);
        }
        // The coupon and points rows get a minus sign and the rebate row does not; each value is
        // shown as the order returns it.
        tvName.setText(this.orderBean.getTitle());
        tvOldPrice.setText("¥" + this.orderBean.getOld_price());
        tvDistributionDiscount.setText("¥" + this.orderBean.getRebate_deducted());
        tvDiscount.setText("-¥" + this.orderBean.getCoupon_deducted());
        tvPointsDeduction.setText("-¥" + this.orderBean.getCash_deducted());
        tvRealPrice.setText("¥" + this.orderBean.getPay_price());
        tvOrderNum.setText(this.orderBean.getOrder_sn());
        tvCreateTime.setText(this.orderBean.getCreate_time());
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    /**
     * Both cases read orderBean, so a tap before success has run does nothing.
     */
    @OnClick({R.id.rl_bg, R.id.rl_group_detail})
    public void onViewClicked(View view) {
        if (orderBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_bg:
                Bundle bundle = new Bundle();
                // The bundle carries type_id and classType, but only the course, package and live
                // branches pass it on.
                bundle.putInt("id", orderBean.getType_id());
                bundle.putInt("type", classType);
                if ("usercard".equals(orderBean.getOrder_type())) {

                } else if ("question".equals(orderBean.getOrder_type())) {
                    // Question orders open no screen; the order link goes to SaveCodeFragment
                    // along with a message and the value 1.
                    codeFragment = SaveCodeFragment.instance(orderBean.getLink(), "暂不支持查看题库 请保存二维码微信扫码查看哦~", 1);
                    codeFragment.show(getSupportFragmentManager(), "");
                } else if ("course".equals(orderBean.getOrder_type())) {
                    if (classType == 1) {
                        StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
                    } else {
                        StartActivityUtil.start(this, AudioClassActivity.class, bundle);
                    }
                } else if ("package".equals(orderBean.getOrder_type())) {
                    StartActivityUtil.start(this, OrderPackageActivity.class, bundle);
                } else if ("live".equals(orderBean.getOrder_type())) {
                    StartActivityUtil.start(this, LiveDetailActivity.class, bundle);
                }
                break;
            case R.id.rl_group_detail:
                // success makes rlGroupDetail visible only for group-buy orders, so this branch
                // serves those orders.
                codeFragment = SaveCodeFragment.instance(orderBean.getLink(),
                        "暂不支持查看拼团 请保存二维码微信扫码查看哦~", 1);
                codeFragment.show(getSupportFragmentManager(), "");
                break;
        }

    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same floating-view call as in OpenMemberActivity.onResume.
        Utils.showFloat();
    }
}
