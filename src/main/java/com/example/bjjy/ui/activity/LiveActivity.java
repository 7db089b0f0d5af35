/*
 * Opens a live room in the layout's LiveView for the "token" extra, under a fixed toolbar title.
 */
package com.example.bjjy.ui.activity;

import com.example.bjjy.base.BaseActivity;
import com.talkfun.sdk.live.LiveView;

import vip.jiaoyin.yk.R;

/**
 * Live room for the access token passed as "token".
 */
public class LiveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("直播");
        LiveView liveView = findViewById(R.id.live_view);
        // If the "token" extra is missing, getStringExtra returns null and openLive gets that
        // null.
        liveView.openLive(getIntent().getStringExtra("token"));
    }
}
