package com.example.bjjy.ui.activity;

import com.example.bjjy.base.BaseActivity;
import com.talkfun.sdk.live.LiveView;

import vip.jiaoyin.yk.R;

/**
 * Playback of a live class for the access token passed as "token"; "id" is the playback course id
 * (absent when opened from a course chapter).
 */
public class LivePlayBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_play_back;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("直播回放");
        LiveView liveView = findViewById(R.id.live_view);
        liveView.openPlayback(getIntent().getStringExtra("token"), getIntent().getStringExtra("id"));
    }
}
