/*
 * Runs an order-confirmation screen. It reads the item id, order type and open type from the
 * launching intent, loads price and points data, and lets the user apply a coupon code, toggle
 * points deduction and pick a payment channel. Each presenter reports back through one of the
 * contract View callbacks below; these dismiss the shared progress dialog and redraw the price,
 * points and coupon views. Submitting creates an order, and its order number goes to the WeChat or
 * Alipay presenter, whose result opens H5PayActivity. A displayed price of zero skips payment and
 * opens the purchased item's screen instead, using order context kept in static Constants fields.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.DiscountCodeBean;
import com.example.bjjy.model.entity.PayOrderInfoBean;
import com.example.bjjy.model.entity.UserIntegralBean;
import com.example.bjjy.model.entity.WechatPayOrderBean;
import com.example.bjjy.presenter.AddOrderPresenter;
import com.example.bjjy.presenter.AlipayPresenter;
import com.example.bjjy.presenter.CheckCodePresenter;
import com.example.bjjy.presenter.CheckIntegralPresenter;
import com.example.bjjy.presenter.PayOrderInfoPresenter;
import com.example.bjjy.presenter.PayPresenter;
import com.example.bjjy.ui.contract.AddOrderContract;
import com.example.bjjy.ui.contract.AlipayContract;
import com.example.bjjy.ui.contract.CheckCodeContract;
import com.example.bjjy.ui.contract.CheckIntegralContract;
import com.example.bjjy.ui.contract.PayContract;
import com.example.bjjy.ui.contract.PayOrderInfoContract;
import com.example.bjjy.ui.fragment.DiscountNumFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;

import vip.jiaoyin.yk.R;

/**
 * Acts as the coupon dialog's listener and as the View for six presenters, so every asynchronous
 * result lands in one of the callback methods here.
 */
public class ConfirmOrderActivity extends BaseActivity implements DiscountNumFragment.OnConfirmClickListener,
        PayOrderInfoContract.View, CheckIntegralContract.View, CheckCodeContract.View, AddOrderContract.View, PayContract.View, AlipayContract.View {

    @BindView(R.id.iv_img)
    AppCompatImageView ivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_play_type)
    AppCompatImageView ivPlayType;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tips1)
    TextView tvTips1;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_used_num)
    TextView tvUsedNum;
    @BindView(R.id.tv_used_price)
    TextView tvUsedPrice;
    @BindView(R.id.order_switch)
    Switch orderSwitch;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_tips2)
    TextView tvTips2;
    @BindView(R.id.iv_alipay)
    AppCompatImageView ivAlipay;
    @BindView(R.id.iv_alipay_select)
    AppCompatImageView ivAlipaySelect;
    @BindView(R.id.iv_wechat)
    AppCompatImageView ivWechat;
    @BindView(R.id.iv_wechat_select)
    AppCompatImageView ivWechatSelect;
    @BindView(R.id.tv_discount_name)
    TextView tvDiscountName;
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;

    /**
     * Item id from the intent, 0 when the extra is absent; sent with the info, coupon and
     * add-order requests.
     */
    private int item_id;
    private CheckIntegralPresenter checkPresenter;
    private CheckCodePresenter codePresenter;
    private AddOrderPresenter addOrderPresenter;
    private PayPresenter payPresenter;
    private AlipayPresenter alipayPresenter;

    private DiscountNumFragment fragment;
    private String order_type;
    /**
     * Assigned only in success; checkIntegral and onConfirmClick read its price, so they depend on
     * the order info having loaded first.
     */
    private PayOrderInfoBean bean;
    /**
     * Channel chosen in onViewClicked, WeChat by default; addSuccess acts only on the values
     * "wechat" and "alipay".
     */
    private String payType = "wechat";
    /**
     * 1 while the points switch is on, 0 otherwise; sent to the points, coupon and add-order
     * presenters.
     */
    private int is_switch = 0;
    /**
     * Set in addSuccess before payment is requested, so payWechat and payAlipay can pass it on to
     * the payment page.
     */
    private String order_sn;
    /**
     * Coupon reduction from codeSuccess, reset to 0 when the coupon is removed; checkIntegral
     * sends it as text, e.g. 5.0 becomes "5.0".
     */
    private double coupon_minus = 0;
    /**
     * Null means no coupon. It is stored before the server validates it, and cleared on removal or
     * on the coupon error message in error.
     */
    private String coupon_code = null;
    /**
     * -1 when the intent has no "open_type"; any other value makes addSuccess rewrite the static
     * order type: 3 package, 4 live, anything else course with this value as the course type.
     */
    private int openType = -1;

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.confirm_order);

        item_id = getIntent().getIntExtra("item_id", 0);
        order_type = getIntent().getStringExtra("order_type");
        openType = getIntent().getIntExtra("open_type", -1);
        // Stored statically so goActivity can read it after ordering; ORDER_ID is replaced only
        // when no open_type was passed, otherwise the earlier value stays.
        Constants.ORDER_TYPE = order_type;
        if (openType == -1) {
            Constants.ORDER_ID = item_id;
        }
        // One dialog instance is reused for every tap on tv_add; its confirm callback returns to
        // onConfirmClick.
        fragment = new DiscountNumFragment();
        fragment.setClickListener(this);

        // Kept local because the order info is loaded only once, here.
        PayOrderInfoPresenter presenter = new PayOrderInfoPresenter();
        presenter.init(this);
        checkPresenter = new CheckIntegralPresenter();
        checkPresenter.init(this);
        codePresenter = new CheckCodePresenter();
        codePresenter.init(this);
        addOrderPresenter = new AddOrderPresenter();
        addOrderPresenter.init(this);
        payPresenter = new PayPresenter();
        payPresenter.init(this);
        alipayPresenter = new AlipayPresenter();
        alipayPresenter.init(this);

        // The progress dialog stays up until success, networkError, error or showFailed dismisses
        // it.
        dialog.show();
        presenter.load(item_id, order_type);

        // Each toggle updates is_switch and then re-queries points, so the shown total follows the
        // switch.
        orderSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                is_switch = 1;
            } else {
                is_switch = 0;
            }
            checkIntegral();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @OnClick({R.id.tv_add, R.id.rl_alipay, R.id.rl_wechat, R.id.bt_confirm, R.id.iv_delete_discount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Opens the coupon-code dialog; its confirmation arrives in onConfirmClick.
                fragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_alipay:
                // Only payType affects later behaviour; the icons just mirror the choice.
                ivAlipaySelect.setImageResource(R.mipmap.icon_select);
                ivWechatSelect.setImageResource(R.mipmap.icon_circle_not_select);
                payType = "alipay";
                break;
            case R.id.rl_wechat:
                ivAlipaySelect.setImageResource(R.mipmap.icon_circle_not_select);
                ivWechatSelect.setImageResource(R.mipmap.icon_select);
                payType = "wechat";
                break;
            case R.id.bt_confirm:
                // Creates the order with the current coupon code (null when none), item id, points
                // flag and order type; the reply arrives in addSuccess.
                dialog.show();
                addOrderPresenter.load(coupon_code, item_id, is_switch, order_type);
                break;
            case R.id.iv_delete_discount:
                // Removing the coupon zeroes its reduction and swaps the coupon row back for the
                // add button before points are recomputed without it.
                coupon_minus = 0;
                coupon_code = null;
                tvAdd.setVisibility(View.VISIBLE);
                llDiscount.setVisibility(View.GONE);
                checkIntegral();
                break;
        }
    }

    @Override
    public void onConfirmClick(String coupon_code) {
        this.coupon_code = coupon_code;
        codePresenter.load(order_type, is_switch, item_id, coupon_code, bean.getOrderInfo().getPrice());
    }

    /**
     * 微信支付
     */
    public void payWechat(WechatPayOrderBean bean) {
        // Passes the payment URL and order number to H5PayActivity with open_type 1; payAlipay
        // uses 2 for the same page.
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", bean.getMweb_url());
        bundle.putString("order_sn", order_sn);
        bundle.putInt("open_type", 1);
        StartActivityUtil.start(this, H5PayActivity.class, bundle);
    }

    @Override
    public void success(PayOrderInfoBean bean) {
        dialog.dismiss();
        this.bean = bean;
        tvUsedNum.setText(bean.getIntegral_data().getDeducted_integral() + "积分可用");
        tvTips2.setText("购买后可获得" + bean.getIntegral_data().getConsume_integral() + "积分");
        tvName.setText(bean.getOrderInfo().getTitle());
        tvMoney.setText("¥" + bean.getOrderInfo().getPrice());
        // The payable total starts at the base price until a points or coupon check replaces it.
        tvRealPrice.setText("¥" + bean.getOrderInfo().getPrice());
        // Only these four order types are handled; any other leaves the image and texts as the
        // layout defines them.
        if ("course".equals(order_type)) {
            GlideUtil.loadRectangle(context, bean.getOrderInfo().getBanner(), ivImg);
            // The course's goods_type is stored for goActivity: 1 shows the play icon and later
            // opens ClassDetailActivity, 2 the audio icon and AudioClassActivity.
            Constants.ORDER_COURSE_TYPE = bean.getOrderInfo().getGoods_type();
            if (bean.getOrderInfo().getGoods_type() == 1) {
                ivPlayType.setImageResource(R.mipmap.icon_blue_play);
            } else if (bean.getOrderInfo().getGoods_type() == 2) {
                ivPlayType.setImageResource(R.mipmap.icon_audio);
            }
            tvSeeNum.setText(bean.getOrderInfo().getStudyUser() + "人在学");
            tvTips1.setText("购买后" + bean.getOrderInfo().getExpire_time_str() + "有效");
        } else if ("usercard".equals(order_type)) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            ivPlayType.setVisibility(View.GONE);
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setText(bean.getOrderInfo().getExpire_time_str());
            tvTips1.setText(bean.getOrderInfo().getExpire_time_str());
        } else if ("package".equals(order_type)) {
            GlideUtil.loadRectangle(context, bean.getOrderInfo().getBanner(), ivImg);
            ivPlayType.setVisibility(View.GONE);
            tvSeeNum.setText("包含" + bean.getOrderInfo().getCourseNumbers() + "门课程");
            tvTips1.setText("购买后永久有效");
        } else if ("live".equals(order_type)) {
            GlideUtil.loadRectangle(context, bean.getOrderInfo().getBanner(), ivImg);
            ivPlayType.setImageResource(R.mipmap.icon_live);
            tvSeeNum.setVisibility(View.GONE);
            tvTips1.setVisibility(View.GONE);
        }

        // A status other than 1 replaces the available-points text with the unsupported-deduction
        // notice.
        if (bean.getIntegral_data().getStatus() == 1) {
            orderSwitch.setEnabled(true);
        } else {
            orderSwitch.setEnabled(false);
            tvUsedNum.setText("暂不支持积分抵扣");
        }
        if (bean.getIntegral_data().getDeducted_integral() == 0) {
            orderSwitch.setEnabled(false);
        } else {
            orderSwitch.setEnabled(true);
        }

        // When alipay_app_audit is 0 the Alipay row is hidden, so only the WeChat option can be
        // tapped.
        if (bean.getAlipay_app_audit() == 0) {
            rlAlipay.setVisibility(View.GONE);
        } else {
            rlAlipay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the points deduction from the base price, the coupon reduction and the switch;
     * the reply arrives in checkSuccess.
     */
    private void checkIntegral() {
        dialog.show();
        checkPresenter.load(bean.getOrderInfo().getPrice(), coupon_minus + "", is_switch);
    }

    @Override
    public void checkSuccess(UserIntegralBean bean) {
        dialog.dismiss();
        tvUsedNum.setText(bean.getDeducted_integral() + "积分可用");
        // Visibility of the deduction line is set again below from is_switch, so in the end it
        // shows only while the switch is on.
        if (bean.getDeducted_integral() == 0) {
            tvUsedPrice.setVisibility(View.GONE);
            orderSwitch.setEnabled(false);
        } else {
            tvUsedPrice.setVisibility(View.VISIBLE);
            tvUsedPrice.setText("-¥" + bean.getDeducted_money());
            orderSwitch.setEnabled(true);
        }
        // The server's order price already reflects the coupon reduction and points flag sent in
        // checkIntegral.
        tvRealPrice.setText("¥" + bean.getOrder_price());
        if (is_switch == 1) {
            tvUsedPrice.setVisibility(View.VISIBLE);
        } else {
            tvUsedPrice.setVisibility(View.GONE);
        }
        tvTips2.setText("购买后可获得" + bean.getConsume_integral() + "积分");
    }

    @Override
    public void codeSuccess(DiscountCodeBean bean) {
        dialog.dismiss();
        fragment.dismiss();
        coupon_minus = bean.getMinus();
        if (bean.getCheckData().getDeducted_integral() == 0) {
            orderSwitch.setEnabled(false);
        } else {
            orderSwitch.setEnabled(true);
        }
        tvUsedNum.setText(bean.getCheckData().getDeducted_integral() + "积分可用");
        tvTips2.setText("购买后可获得" + bean.getCheckData().getConsume_integral() + "积分");
        // The add button gives way to the coupon row, which holds the remove control.
        tvAdd.setVisibility(View.GONE);
        llDiscount.setVisibility(View.VISIBLE);
        tvDiscountName.setText(bean.getTip());
        tvDiscountPrice.setText(bean.getMinus_name());
        tvRealPrice.setText(bean.getOrder_price());
    }

    @Override
    public void addSuccess(String order_sn) {
        if (openType != -1) {
            if (openType == 3) {
                Constants.ORDER_TYPE = "package";
            } else if (openType == 4) {
                Constants.ORDER_TYPE = "live";
            } else {
                Constants.ORDER_TYPE = "course";
                Constants.ORDER_COURSE_TYPE = openType;
            }
        }
        // Parses the shown total after its first character, the currency sign; e.g. "¥0.0" gives
        // "0.0", which equals 0, so nothing is charged and the item screen opens directly.
        if (Double.parseDouble(tvRealPrice.getText().toString().substring(1, tvRealPrice.getText().toString().length())) == 0) {
            dialog.dismiss();
            goActivity();
            return;
        }
        // Saved before the payment request so the payment page receives the order number.
        this.order_sn = order_sn;
        // The progress dialog stays up until paySuccess, alipaySuccess or a failure callback
        // dismisses it.
        if ("wechat".equals(payType)) {
            payPresenter.load(this.order_sn);
        } else if ("alipay".equals(payType)) {
            alipayPresenter.load(this.order_sn);
        }
    }

    @Override
    public void paySuccess(WechatPayOrderBean bean) {
        dialog.dismiss();
        payWechat(bean);
    }

    @Override
    public void alipaySuccess(String payUrl) {
        dialog.dismiss();
        payAlipay(payUrl);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
        if ("优惠码错误".equals(message)) {
            coupon_code = null;
        }
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    /**
     * Same page as payWechat, with the Alipay URL and open_type 2.
     */
    public void payAlipay(String payUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("payUrl", payUrl);
        bundle.putString("order_sn", order_sn);
        bundle.putInt("open_type", 2);
        StartActivityUtil.start(this, H5PayActivity.class, bundle);
    }

    /**
     * Opens the purchased item's screen from the static order context: course type 1 or 2 picks
     * the video or audio screen, usercard opens OpenMemberActivity without the bundle, and other
     * types open nothing.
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
