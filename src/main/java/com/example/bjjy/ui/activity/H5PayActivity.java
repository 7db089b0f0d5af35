/*
 * Loads a payment page in a WebView and, on the complete button or back, hands the order number to
 * PayStateActivity and closes.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.util.StartActivityUtil;

import vip.jiaoyin.yk.R;

/**
 * 功能：H5 支付页。open_type 1 为微信支付，2 为支付宝支付。点“已完成支付”或返回时，
 * 转到确认支付页，由它向服务器查询订单 order_sn 是否已付。
 */
public class H5PayActivity extends BaseActivity {

    private String orderSn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5_pay;
    }

    @Override
    public void initView() {
        // An intent without open_type is treated as 1.
        getToolbarTitle().setText(getIntent().getIntExtra("open_type", 1) == 1 ? "微信支付" : "支付宝支付");
        orderSn = getIntent().getStringExtra("order_sn");
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps page links inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("payUrl"));
        // The complete button takes the same path as back.
        findViewById(R.id.tv_complete).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Both paths open PayStateActivity with order_sn and finish this screen, so back never
        // returns to the payment page.
        Bundle bundle = new Bundle();
        bundle.putString("order_sn", orderSn);
        StartActivityUtil.start(this, PayStateActivity.class, bundle);
        finish();
    }
}
