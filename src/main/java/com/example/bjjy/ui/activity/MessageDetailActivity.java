/*
 * Loads one news article through MessageDetailPresenter and fills the title, the time and a
 * WebView with its body. The loading dialog shown before the request is dismissed by whichever
 * callback answers.
 */
package com.example.bjjy.ui.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.MessageDetailBean;
import com.example.bjjy.presenter.MessageDetailPresenter;
import com.example.bjjy.ui.contract.MessageDetailContract;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;

import vip.jiaoyin.yk.R;

/**
 * One news article, loaded by the "id" extra; its HTML content is shown in a WebView.
 */
public class MessageDetailActivity extends BaseActivity implements MessageDetailContract.View {

    private TextView tvTitle;
    private TextView tvTime;
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("资讯详情");
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        webView = findViewById(R.id.web_view);
        MessageDetailPresenter presenter = new MessageDetailPresenter();
        presenter.init(this);
        dialog.show();
        // A missing "id" extra defaults to 0, and 0 is still sent to the presenter.
        presenter.load(getIntent().getIntExtra("id", 0));
    }

    @Override
    public void success(MessageDetailBean bean) {
        dialog.dismiss();
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getCreate_time());
        // The content first passes through Utils.getHtmlData. With a null base URL the page loads
        // as about:blank, so relative links in the HTML have no server base to resolve against.
        webView.loadDataWithBaseURL(null, Utils.getHtmlData(bean.getContent()), "text/html", "utf-8", null);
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
        dialog.dismiss();
    }
}
