/*
 * Loads either the user agreement or the privacy policy into a WebView, picked by the "open_type"
 * int extra, and sets the matching toolbar title.
 */
package com.example.bjjy.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.util.ApiUtil;

import vip.jiaoyin.yk.R;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreeement;
    }

    @Override
    public void initView() {
        // A missing extra defaults to 0, the agreement page. A value other than 0 or 1 leaves both
        // the title and the page unset.
        int type = getIntent().getIntExtra("open_type", 0);
        if (type == 0) {
            getToolbarTitle().setText("用户协议");
            webView.loadUrl(ApiUtil.USER_AGREEMENT);
        } else if (type == 1) {
            getToolbarTitle().setText("隐私政策");
            webView.loadUrl(ApiUtil.PRIVACY_POLICY);
        }
    }

}
