/*
 * Screen that sends an SMS code to a phone number and then binds or unbinds that number with the
 * code. initView reads the mode from the intent, sets the texts, and creates two presenters that
 * answer through the View callbacks below. Each request first shows the shared dialog, and every
 * callback dismisses it. A successful bind or unbind closes the screen.
 */
package com.example.bjjy.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.presenter.BindPhonePresenter;
import com.example.bjjy.presenter.GetCodePresenter;
import com.example.bjjy.ui.contract.BindPhoneContract;
import com.example.bjjy.ui.contract.GetCodeContract;
import com.example.bjjy.util.ToastUtil;

import vip.jiaoyin.yk.R;

/**
 * 功能：绑定或解绑手机号。is_bind 为 1 时绑定新号码；为 2 时解绑 phone_num。两者都要短信验证码。
 */
public class BindingPhoneActivity extends BaseActivity implements GetCodeContract.View, BindPhoneContract.View {

    private EditText etPhone;
    private EditText etCode;
    /**
     * 1 means bind; any other value is handled as unbind. The value is sent unchanged with the
     * bind request.
     */
    private int isBind;
    private GetCodePresenter codePresenter;
    private BindPhonePresenter bindPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @Override
    public void initView() {
        // Defaults to 1, so an intent without is_bind opens in bind mode.
        isBind = getIntent().getIntExtra("is_bind", 1);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        TextView btConfirm = findViewById(R.id.bt_confirm);
        if (isBind == 1) {
            getToolbarTitle().setText("绑定手机");
            btConfirm.setText("绑定");
        } else {
            getToolbarTitle().setText("解绑手机");
            btConfirm.setText("解除绑定");
            // In unbind mode the number comes from the intent and the field is disabled, so the
            // code can be requested only for that number.
            etPhone.setText(getIntent().getStringExtra("phone_num"));
            etPhone.setEnabled(false);
        }
        codePresenter = new GetCodePresenter();
        codePresenter.init(this);
        bindPresenter = new BindPhonePresenter();
        bindPresenter.init(this);
        findViewById(R.id.tv_get_code).setOnClickListener(view -> {
            // Only emptiness is checked before the request; the number is trimmed when it is sent.
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtil.showShortToast(context, "手机号码不能为空");
                return;
            }
            dialog.show();
            codePresenter.load(etPhone.getText().toString().trim());
        });
        btConfirm.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                ToastUtil.showShortToast(context, "手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtil.showShortToast(context, "验证码不能为空");
                return;
            }
            dialog.show();
            // isBind tells the presenter which of the two operations to perform.
            bindPresenter.load(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), isBind);
        });
    }

    @Override
    public void codeSuccess(String s) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, "验证码已发送");
    }

    /**
     * 设置页在 onResume 时重新读取绑定状态，这里只需返回
     */
    @Override
    public void success(String s) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, isBind == 1 ? "绑定成功" : "解绑成功");
        // Leaves the screen through the back action once the toast is shown.
        onBackPressed();
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void networkError() {
        // Only hides the dialog; no message is shown for a network failure.
        dialog.dismiss();
    }
}
