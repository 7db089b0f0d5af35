package com.example.bjjy.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 全屏播放时的手势：在屏幕左半边上下滑动调亮度，右半边上下滑动调音量，滑过整屏高度为从最小到最大。
 */
public class GestureControllerListener implements GestureDetector.OnGestureListener {

    private final Activity activity;
    private final AudioManager audioManager;
    private float brightness;
    private int volume;

    public GestureControllerListener(Activity activity) {
        this.activity = activity;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            brightness = 0.5f;
        }
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX())) {
            return false;
        }
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        if (height == 0) {
            return false;
        }
        float percent = (e1.getY() - e2.getY()) / height;
        if (e1.getX() < width / 2f) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + percent));
            activity.getWindow().setAttributes(params);
        } else {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int target = Math.max(0, Math.min(maxVolume, volume + Math.round(percent * maxVolume)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
