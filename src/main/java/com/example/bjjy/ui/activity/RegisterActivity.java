/*
 * Registers a new account from a phone number and password. The confirm button checks both fields,
 * shows the shared dialog and hands the trimmed values to RegisterPresenter. The presenter reports
 * back through the View callbacks, and each of them dismisses that dialog. On success the
 * credentials are returned to the launching screen as the activity result.
 */
package com.example.bjjy.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.presenter.RegisterPresenter;
import com.example.bjjy.ui.contract.RegisterContract;
import com.example.bjjy.util.ToastUtil;

import vip.jiaoyin.yk.R;

/**
 * 功能：注册
 */

public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    private RegisterPresenter presenter;

    @Override
    public void initView() {
        getToolbarTitle().setText("手机号注册");
        presenter = new RegisterPresenter();
        presenter.init(this);
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // An empty field stops here with a toast, so the presenter is only called when
                // both fields have text.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(this, "手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtil.showShortToast(this, "密码不能为空");
                    return;
                }
                dialog.show();
                presenter.load(etPhone.getText().toString().trim(), etPwd.getText().toString().trim());
                break;
        }
    }

    @Override
    public void success(String data) {
        dialog.dismiss();
        // data is shown as it arrives, as the message for the user.
        ToastUtil.show(context, data);
        Intent intent = new Intent();
        intent.putExtra("uname", etPhone.getText().toString().trim());
        intent.putExtra("password", etPwd.getText().toString().trim());
        // The extras carry the same trimmed values that were sent for registration, keyed "uname"
        // and "password".
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void networkError() {
        // Only the dialog is closed; no message is shown.
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(this, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
