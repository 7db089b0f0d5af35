/*
 * Both public methods pass to one private show, choosing a short or long duration.
 */
package com.example.bjjy.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts; a call from another thread is moved to the main thread.
 */
public class ToastUtil {

    /**
     * This handler is bound to the main looper, so posted toasts run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        // The application context is used, so a toast posted for later does not refer to the
        // calling activity.
        Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            handler.post(() -> Toast.makeText(app, text, duration).show());
        }
    }
}
