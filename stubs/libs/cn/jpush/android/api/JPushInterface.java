// Stand-in for JPush's JPushInterface (a push service that can't be had here): records the init call in the log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static void init(Context context) {
        Log.d("JPushInterface", "init " + context.getPackageName());
    }
}
