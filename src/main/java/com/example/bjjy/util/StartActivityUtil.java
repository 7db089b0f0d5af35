package com.example.bjjy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen, with or without extras.
 */
public class StartActivityUtil {

    public static void start(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    /**
     * A context that is not an activity (the application) needs a new task to start one.
     */
    public static void start(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
