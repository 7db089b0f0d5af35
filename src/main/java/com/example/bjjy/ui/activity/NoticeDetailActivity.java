/*
 * Shows either a web page or an HTML string in one WebView, depending on open_type. Back steps
 * through the WebView's history before it leaves the screen.
 */
package com.example.bjjy.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.util.Utils;

import vip.jiaoyin.yk.R;

/**
 * 功能：网页详情。open_type 1 打开 url；open_type 2 显示 content 中的 HTML，标题为 title（无则为关于我们）。
 */
public class NoticeDetailActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        // JavaScript is enabled in both modes.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps followed links in this WebView instead of passing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // A missing open_type defaults to 1; any value other than 1 or 2 loads nothing and leaves
        // the toolbar title unset.
        int type = getIntent().getIntExtra("open_type", 1);
        if (type == 1) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // In url mode the toolbar shows the page's own title once the WebView reports
                    // it.
                    getToolbarTitle().setText(title);
                }
            });
            webView.loadUrl(getIntent().getStringExtra("url"));
        } else if (type == 2) {
            String title = getIntent().getStringExtra("title");
            getToolbarTitle().setText(title == null ? "关于我们" : title);
            webView.loadDataWithBaseURL(null, Utils.getHtmlData(getIntent().getStringExtra("content")), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
