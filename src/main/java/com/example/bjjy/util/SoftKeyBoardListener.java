/*
 * On every global layout of the decor view, it compares the visible window height to the last
 * recorded one. A change of more than 100 dp is reported as the keyboard showing or hiding.
 */
package com.example.bjjy.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells a listener when the soft keyboard of an activity shows or hides, from the change of the
 * window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide();
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        int threshold = Utils.dip2px(activity, 100);
        // A one-element array lets the lambda update the captured height.
        int[] lastHeight = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            // The first layout only records the baseline.
            if (lastHeight[0] == 0) {
                lastHeight[0] = height;
            } else if (lastHeight[0] - height > threshold) {
                // For example, at density 2 the threshold is 200 px, and 1800→1000 px reports 800.
                // Smaller changes leave the baseline untouched.
                listener.keyBoardShow(lastHeight[0] - height);
                lastHeight[0] = height;
            } else if (height - lastHeight[0] > threshold) {
                listener.keyBoardHide();
                lastHeight[0] = height;
            }
        });
    }
}
