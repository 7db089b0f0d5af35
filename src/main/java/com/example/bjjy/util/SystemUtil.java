package com.example.bjjy.util;

import android.os.Build;

/**
 * Facts about the device.
 */
public class SystemUtil {

    /**
     * The device model, e.g. "KNT-AL20".
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
