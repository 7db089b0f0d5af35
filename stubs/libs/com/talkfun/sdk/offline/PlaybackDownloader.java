// Stand-in for the Talkfun SDK's PlaybackDownloader (a live-video service that can't be had here): records its set-up.
package com.talkfun.sdk.offline;

import android.content.Context;
import android.util.Log;

/**
 * Downloads nothing; each call only stores or clears a value and logs it.
 */
public class PlaybackDownloader {
    private static PlaybackDownloader instance;

    private Context context;
    private int threadSize = 1;

    public static synchronized PlaybackDownloader getInstance() {
        if (instance == null) {
            instance = new PlaybackDownloader();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Log.d("PlaybackDownloader", "init " + context.getPackageName());
    }

    public void setDownLoadThreadSize(int size) {
        threadSize = size;
        Log.d("PlaybackDownloader", "download threads " + threadSize);
    }

    public void destroy() {
        context = null;
        Log.d("PlaybackDownloader", "destroy");
    }
}
