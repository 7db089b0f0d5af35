/*
 * Confirms that an order was paid. The order number comes from the "order_sn" intent extra, and
 * the complete button shows the shared dialog and asks OrderStatePresenter about it. The presenter
 * answers through the View callbacks below, and each of them dismisses that dialog. A paid order
 * opens a detail screen chosen from static fields in Constants, which must already describe this
 * order.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.presenter.OrderStatePresenter;
import com.example.bjjy.ui.contract.OrderStateContract;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;

import vip.jiaoyin.yk.R;

/**
 * 功能：确认支付完成
 */

public class PayStateActivity extends BaseActivity implements OrderStateContract.View {

    private String order_sn;
    private OrderStatePresenter presenter;

    @Override
    public void initView() {
        getToolbarTitle().setText("确认支付完成");
        order_sn = getIntent().getStringExtra("order_sn");
        presenter = new OrderStatePresenter();
        presenter.init(this);
    }


    @OnClick({R.id.tv_complete, R.id.tv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                dialog.show();
                presenter.load(order_sn);
                break;
            case R.id.tv_question:
                onBackPressed();
                break;
        }
    }

    @Override
    public void success(String data) {
        dialog.dismiss();
        // data must be a decimal integer string, because parseInt throws otherwise; only 1 means
        // paid, so "0" keeps the user on this screen with a toast.
        if (Integer.parseInt(data) == 1) {
            goActivity();
        } else {
            ToastUtil.show(context, "订单支付未完成");
        }

    }

    @Override
    public void networkError() {
        // Only the dialog is closed; no message is shown for a network failure.
        dialog.dismiss();

    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_state;
    }

    /**
     * Dispatches on Constants.ORDER_TYPE, which must be non-null because equals is called on it.
     * For example, "course" with ORDER_COURSE_TYPE 2 opens AudioClassActivity with id ORDER_ID and
     * type 2. An unknown type, or a course type other than 1 or 2, starts nothing.
     */
    private void goActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Constants.ORDER_ID);
        bundle.putInt("type", Constants.ORDER_COURSE_TYPE);
        if (Constants.ORDER_TYPE.equals("course")) {
            if (Constants.ORDER_COURSE_TYPE == 1) {
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            } else if (Constants.ORDER_COURSE_TYPE == 2) {
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
            }
        } else if (Constants.ORDER_TYPE.equals("usercard")) {
            StartActivityUtil.start(this, OpenMemberActivity.class);
        } else if (Constants.ORDER_TYPE.equals("package")) {
            StartActivityUtil.start(this, PackageDetailActivity.class, bundle);
        } else if (Constants.ORDER_TYPE.equals("live")) {
            StartActivityUtil.start(this, LiveDetailActivity.class, bundle);
        }
    }
}
