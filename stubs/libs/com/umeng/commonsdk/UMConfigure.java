// Stand-in for Umeng's UMConfigure (an analytics service that can't be had here): records the init call in the log.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + context.getPackageName() + " key " + appKey + " channel " + channel + " device " + deviceType);
    }
}
