package com.example.bjjy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;

import butterknife.ButterKnife;
import vip.jiaoyin.yk.R;

/**
 * Base of the app's screens: sets the layout, binds its views, makes the loading dialog, sets up the
 * toolbar (if the layout has one) with a back arrow, then calls initView. A swipe from the left
 * edge closes the screen unless setSwipeBackEnable(false).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected LoadingDailog dialog;

    private boolean swipeBackEnable = true;
    private int edgeSize;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean swiping;

    protected abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;
        dialog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        initView();
    }

    /**
     * The centred title of the toolbar; null when the layout has none.
     */
    public TextView getToolbarTitle() {
        return findViewById(R.id.toolbar_title);
    }

    /**
     * The right-hand text of the toolbar; null when the layout has none.
     */
    public TextView getSubTitle() {
        return findViewById(R.id.toolbar_subtitle);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * A drag that starts at the left edge and moves right takes the touch from the views: the
     * content follows the finger, and the screen closes when released past a third of its width.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        float dx = ev.getRawX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                fromEdge = downX < edgeSize;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (fromEdge && !swiping && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
