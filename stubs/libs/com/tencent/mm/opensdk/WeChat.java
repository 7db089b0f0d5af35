// Stand-in for the WeChat Open SDK (sign-in and sharing): a plain stand-in, no WeChat app is involved.
package com.tencent.mm.opensdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class WeChat {

    private static final String TAG = "WeChat";

    public interface AuthCallback {
        void onCode(String code);
    }

    private WeChat() {
    }

    /**
     * Stands in for the user's consent in WeChat: hands back a new one-time code at once, which the
     * app then sends to its own server.
     */
    public static void auth(Context context, AuthCallback callback) {
        callback.onCode(UUID.randomUUID().toString().replace("-", ""));
    }

    /**
     * Stands in for sharing to a chat (timeline false) or to the moments timeline (true): records
     * the share in the log and reports it as sent.
     */
    public static boolean share(Context context, String url, String title, String description, boolean timeline) {
        Log.i(TAG, (timeline ? "timeline" : "session") + " share: " + title + " | " + description + " | " + url);
        return true;
    }
}
