// Stand-in for the Talkfun live-video SDK's player view: the live service can't be had here, so this view only shows which live room or playback the token opened.
package com.talkfun.sdk.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LiveView extends TextView {

    public LiveView(Context context) {
        super(context);
    }

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openLive(String token) {
        setText("直播间已打开\n" + token);
    }

    public void openPlayback(String token, String id) {
        setText("回放已打开 " + id + "\n" + token);
    }
}
