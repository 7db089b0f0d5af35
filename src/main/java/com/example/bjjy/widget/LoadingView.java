package com.example.bjjy.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载状态视图：创建后显示加载圈；noData 换成图片加文字（无数据或网络异常）；setGone 整个隐藏。
 * setImageClick 之后点击图片回到加载状态并回调 OnErrorClickListener 重新加载。
 */
public class LoadingView extends FrameLayout {

    public interface OnErrorClickListener {
        void onErrorClick();
    }

    private ProgressBar progressBar;
    private LinearLayout llNoData;
    private ImageView ivNoData;
    private TextView tvNoData;
    private OnErrorClickListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        llNoData = new LinearLayout(context);
        llNoData.setOrientation(LinearLayout.VERTICAL);
        llNoData.setGravity(Gravity.CENTER_HORIZONTAL);
        llNoData.setVisibility(GONE);
        ivNoData = new ImageView(context);
        llNoData.addView(ivNoData, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tvNoData = new TextView(context);
        tvNoData.setTextColor(Color.parseColor("#999999"));
        tvNoData.setTextSize(14);
        tvNoData.setGravity(Gravity.CENTER);
        tvNoData.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        llNoData.addView(tvNoData, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(llNoData, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void noData(@DrawableRes int imgRes, String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        llNoData.setVisibility(VISIBLE);
        ivNoData.setImageResource(imgRes);
        tvNoData.setText(text);
        tvNoData.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void noData(@DrawableRes int imgRes, @StringRes int textRes) {
        noData(imgRes, getContext().getString(textRes));
    }

    public void setGone() {
        setVisibility(GONE);
    }

    public void setListener(OnErrorClickListener listener) {
        this.listener = listener;
    }

    public void setImageClick() {
        ivNoData.setOnClickListener(v -> {
            if (listener != null) {
                llNoData.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                listener.onErrorClick();
            }
        });
    }
}
