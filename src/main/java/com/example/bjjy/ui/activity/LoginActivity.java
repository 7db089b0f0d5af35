/*
 * Logs the user in by one of two routes, chosen by the audit flag that AppAuditPresenter fetches
 * from initView. The phone-and-password route goes through AuditLoginPresenter, and the WeChat
 * route sends the auth code to LoginPresenter. loginSuccess and success both end in success, which
 * opens MainActivity and finishes this screen. Registration runs for a result so that the new
 * account can be filled back into the fields.
 */
package com.example.bjjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.presenter.AppAuditPresenter;
import com.example.bjjy.presenter.AuditLoginPresenter;
import com.example.bjjy.presenter.LoginPresenter;
import com.example.bjjy.ui.contract.AppAuditContract;
import com.example.bjjy.ui.contract.AuditLoginContract;
import com.example.bjjy.ui.contract.LoginContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.tencent.mm.opensdk.WeChat;

import vip.jiaoyin.yk.R;

/**
 * 功能：登录。审核状态为 "1" 时用手机号和密码登录（可去注册），否则用微信登录。成功后进入主页。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AppAuditContract.View,
        AuditLoginContract.View, LoginContract.View {

    /**
     * onActivityResult matches this request code to recognise the return from RegisterActivity.
     */
    private static final int REQUEST_REGISTER = 1;

    private View llWechat;
    private View llAudit;
    private EditText etPhone;
    private EditText etPwd;
    private LoginPresenter loginPresenter;
    private AuditLoginPresenter auditLoginPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("登录");
        llWechat = findViewById(R.id.ll_wechat);
        llAudit = findViewById(R.id.ll_audit);
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        // This activity is the single listener for all five views, and onClick tells them apart by
        // view id.
        for (int id : new int[]{R.id.bt_wechat, R.id.bt_login, R.id.tv_register, R.id.tv_agreement, R.id.tv_privacy}) {
            findViewById(id).setOnClickListener(this);
        }
        loginPresenter = new LoginPresenter();
        loginPresenter.init(this);
        auditLoginPresenter = new AuditLoginPresenter();
        auditLoginPresenter.init(this);
        AppAuditPresenter auditPresenter = new AppAuditPresenter();
        auditPresenter.init(this);
        auditPresenter.load();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_wechat:
                // The dialog is shown inside the callback, only after an auth code has arrived.
                WeChat.auth(this, code -> {
                    dialog.show();
                    loginPresenter.load(code);
                });
                break;
            case R.id.bt_login:
                // Each empty field gets its own toast and stops the request before the dialog is
                // shown.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.showShortToast(this, "手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtil.showShortToast(this, "密码不能为空");
                    return;
                }
                dialog.show();
                auditLoginPresenter.load(etPhone.getText().toString().trim(), etPwd.getText().toString().trim());
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_agreement:
            case R.id.tv_privacy:
                Bundle bundle = new Bundle();
                // The agreement link sends open_type 0 and the privacy link sends open_type 1 to
                // UserAgreementActivity.
                bundle.putInt("open_type", view.getId() == R.id.tv_agreement ? 0 : 1);
                StartActivityUtil.start(this, UserAgreementActivity.class, bundle);
                break;
        }
    }

    /**
     * 注册成功后带回账号和密码，填入输入框
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the register request fills the fields; the user still has
        // to tap login.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            etPhone.setText(data.getStringExtra("uname"));
            etPwd.setText(data.getStringExtra("password"));
        }
    }

    @Override
    public void auditSuccess(String veriFlag) {
        // Only the exact string "1" selects the phone-and-password panel; any other value, null
        // included, shows WeChat login.
        boolean audit = "1".equals(veriFlag);
        // The two panels are always set opposite to each other, so exactly one of them is visible
        // after this check.
        llAudit.setVisibility(audit ? View.VISIBLE : View.GONE);
        llWechat.setVisibility(audit ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loginSuccess(String s) {
        // Delegates to success so that both login routes share the same dialog, toast, navigation
        // and finish.
        success(s);
    }

    @Override
    public void success(String s) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, s);
        StartActivityUtil.start(this, MainActivity.class);
        // finish removes the login screen, so Back from MainActivity does not return here.
        finish();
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
        // A network error only closes the dialog; unlike showFailed and error, it shows no toast.
        dialog.dismiss();
    }
}
