/*
 * Keeps floating overlay windows in a static map keyed by tag, each wrapping the caller's view in
 * a FloatLayout that is added to the WindowManager. Builder collects the view, the size and
 * position as fractions of the screen's width or height, and the options. build() then registers
 * the activity lifecycle callbacks once, replaces any window with the same tag and constructs the
 * new one. Visibility combines two flags. showing is set by showByUser/hideByUser. allowed comes
 * from the resumed activity's class checked against the filter, and is cleared when the front
 * activity stops and desktopShow is false. update() applies both flags.
 */
package com.example.bjjy.widget.floatwindow.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 悬浮窗：with(context) 构建，按 tag 保存（不设 tag 为默认窗口，get() 取得）。
 * 视图通过 WindowManager 以悬浮层加到屏幕上，大小和位置按屏幕宽（0）或高（1）的比例给出。
 * showByUser/hideByUser 是用户层面的显示和隐藏；setFilter 限定只在（true）或不在（false）哪些页面显示，
 * setDesktopShow(false) 时应用退到后台就隐藏；moveType 不为 0 时可以拖动。
 */
public class FloatWindow {

    /**
     * Key used when setTag is not called; get() and destroy() without a tag use it, so destroy()
     * removes only this default window and leaves tagged ones in place.
     */
    private static final String DEFAULT_TAG = "default_float_window";
    private static final String TAG = "FloatWindow";
    /**
     * One window per tag; build() removes and detaches the previous holder of a tag before storing
     * the new one, and the lifecycle callbacks iterate every value here.
     */
    private static final Map<String, FloatWindow> windows = new HashMap<>();
    /**
     * Last resumed activity, or null before any resume and after that activity stops; a window
     * built while it is set applies its filter at once instead of waiting for the next resume.
     */
    private static Activity foreground;
    /**
     * Keeps the callbacks from being registered again on every build(), which would run each
     * handler several times per lifecycle event.
     */
    private static boolean callbacksRegistered;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FloatLayout root;
    private final boolean desktopShow;
    private final boolean filterShow;
    private final List<Class<?>> filterActivities;
    /**
     * Starts true so a new window appears as soon as it is built, unless the filter or an earlier
     * failed add keeps it away.
     */
    private boolean showing = true;
    /**
     * True until an activity is seen, so with no foreground activity a window shows whatever its
     * filter says.
     */
    private boolean allowed = true;
    /**
     * Whether root has been added to windowManager; adding is deferred until the window is first
     * visible, and detach() only removes an added view.
     */
    private boolean attached;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatWindow get() {
        return get(DEFAULT_TAG);
    }

    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy() {
        FloatWindow window = windows.remove(DEFAULT_TAG);
        if (window != null) {
            window.detach();
        }
    }

    private FloatWindow(Builder builder) {
        Context context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        desktopShow = builder.desktopShow;
        filterShow = builder.filterShow;
        filterActivities = builder.filterActivities;

        // From API 26 an overlay must use TYPE_APPLICATION_OVERLAY; older releases take
        // TYPE_PHONE. Either needs the overlay permission, and without it addView fails in
        // update().
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and focus stay with the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Anchoring at top-left makes x and y plain offsets from the screen's top-left corner,
        // which the drag code adds raw pointer deltas to.
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;

        // Any moveType other than 0 makes the window draggable.
        root = new FloatLayout(context, builder.moveType != 0);
        // The view may still sit in an old parent, for example the root of the window this one
        // replaces under the same tag; addView would refuse a view that already has a parent.
        if (builder.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) builder.view.getParent()).removeView(builder.view);
        }
        root.addView(builder.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Without this a window built while an activity is already in front would ignore its
        // filter until the next resume.
        if (foreground != null) {
            allowed = isAllowedIn(foreground);
        }
        update();
    }

    public void showByUser() {
        showing = true;
        update();
    }

    public void hideByUser() {
        showing = false;
        update();
    }

    public boolean isShowing() {
        return showing;
    }

    private boolean isAllowedIn(Activity activity) {
        // A null list means no filter. Otherwise, with show true the window is allowed only on
        // listed classes, and with show false it is allowed only on classes not listed. Example:
        // setFilter(false, A.class) with A resumed gives false == true, so the window is not
        // allowed. Only exact classes match, not subclasses.
        return filterActivities == null || filterShow == filterActivities.contains(activity.getClass());
    }

    private void update() {
        boolean visible = showing && allowed;
        // The add is tried only while not attached; when it throws, attached stays false, so the
        // next showByUser or resume tries again.
        if (visible && !attached) {
            try {
                windowManager.addView(root, params);
                attached = true;
            } catch (RuntimeException e) {
                // 没有悬浮窗权限时加不上，下次显示时再试
                Log.w(TAG, "float window not added: " + e.getMessage());
            }
        }
        // A hidden window stays attached and is only set to GONE, so showing it again needs no new
        // add.
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void detach() {
        if (attached) {
            // Removal is immediate, so build() can add a new root for the same tag, reusing the
            // same view, right after.
            windowManager.removeViewImmediate(root);
            attached = false;
        }
    }

    private static void registerCallbacks(Context context) {
        // Without an Application context nothing is registered and the flag stays false;
        // foreground then stays null and allowed stays true for every window.
        if (callbacksRegistered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        callbacksRegistered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Set before the loop so windows built later see this activity too.
                        foreground = activity;
                        // Every resume re-checks each window, which also restores windows hidden
                        // when the app went to the background.
                        for (FloatWindow window : windows.values()) {
                            window.allowed = window.isAllowedIn(activity);
                            window.update();
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // 停下的正是最后显示的页面：应用退到了后台
                        if (foreground == activity) {
                            // When one activity starts another, the new one resumes before the old
                            // one stops, so foreground no longer matches and nothing is hidden;
                            // only a stop of the front activity clears it.
                            foreground = null;
                            for (FloatWindow window : windows.values()) {
                                // Windows with desktopShow true keep their current allowed value
                                // in the background.
                                if (!window.desktopShow) {
                                    window.allowed = false;
                                    window.update();
                                }
                            }
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /**
     * 悬浮窗的外层：可拖动时，手指移动超过触摸阈值就拦下事件并移动窗口，点击仍交给里面的控件。
     */
    private class FloatLayout extends FrameLayout {
        /**
         * Fixed at construction from moveType; when false, both touch methods hand every event on
         * untouched.
         */
        private final boolean movable;
        private final int touchSlop;
        /**
         * Raw screen coordinates of the down event; raw values are used because the window itself
         * moves, which would shift view-local coordinates during a drag.
         */
        private float downX, downY;
        /**
         * Window position at the down event; each move sets the position to start plus the
         * pointer's raw delta.
         */
        private int startX, startY;

        FloatLayout(Context context, boolean movable) {
            super(context);
            this.movable = movable;
            // Scaled for the device's density; drags shorter than this stay clicks for the child
            // views.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!movable) {
                return false;
            }
            // Recorded here because a child that handles the down event keeps it from reaching
            // this layout's onTouchEvent.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = params.x;
                startY = params.y;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Steals the gesture once the pointer has moved past the slop on either axis.
                // Example: with slop 16, moving 20 px horizontally returns true, and later moves
                // come to onTouchEvent.
                return Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!movable) {
                return false;
            }
            // Reached directly when no child took the down event, so the start values are recorded
            // here too.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                downY = ev.getRawY();
                startX = params.x;
                startY = params.y;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && attached) {
                // Example: window at x 100, down at raw x 300, move to raw x 350, giving params.x
                // 150.
                params.x = startX + (int) (ev.getRawX() - downX);
                params.y = startY + (int) (ev.getRawY() - downY);
                windowManager.updateViewLayout(this, params);
            }
            // Returning true keeps the rest of the gesture coming to this layout.
            return true;
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * WRAP_CONTENT unless setWidth or setHeight gives a screen fraction.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private boolean desktopShow;
        private int moveType;
        private boolean filterShow;
        private List<Class<?>> filterActivities;
        private String tag = DEFAULT_TAG;

        private Builder(Context context) {
            this.context = context;
        }

        /** screenType 0 取屏幕宽、1 取屏幕高，乘以 ratio。 */
        private int screenSize(int screenType, float ratio) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Uses the width for 0 and the height for any other value, and truncates the product.
            // Example: width 1080 px, ratio 0.25 gives 270. The ratio is not clamped, so values
            // above 1 or below 0 pass straight through.
            return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            width = screenSize(screenType, ratio);
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            height = screenSize(screenType, ratio);
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            x = screenSize(screenType, ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            y = screenSize(screenType, ratio);
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public Builder setFilter(boolean show, Class<?>... activities) {
            filterShow = show;
            // With no classes the list is empty: show true then never allows the window once an
            // activity resumes, and show false always does.
            filterActivities = Arrays.asList(activities);
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** 同一 tag 已有窗口时先把旧的移除。 */
        public void build() {
            // Registration comes first so the shared callbacks exist before any window can depend
            // on them.
            registerCallbacks(context);
            FloatWindow old = windows.remove(tag);
            if (old != null) {
                // The old window is detached before the new one is built, so its view is off
                // screen when the constructor moves it into the new root.
                old.detach();
            }
            // setView must have been called, since the constructor reads the view's parent;
            // constructing also attaches the window if it is visible.
            windows.put(tag, new FloatWindow(this));
        }
    }
}
