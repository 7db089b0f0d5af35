/*
 * Shows a ViewPager of images over a centred row of dots. The initBanner and add* calls only store
 * settings, and finishConfig applies them, sets the adapter and calls refresh. refresh rebuilds
 * the dots, jumps to the middle of the looping range and restarts the timer. The autoPlay
 * runnable, the touch handling and attach/detach all share one main-thread handler, and they
 * always remove pending autoPlay posts before posting again.
 */
package com.example.bjjy.widget.ViewPagerGallery.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.bjjy.model.entity.BannerPosition;
import com.example.bjjy.util.GlideUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页画廊式轮播：initBanner 传入图片地址（gallery 为 true 时两边露出相邻页），
 * 再用 addPoint（圆点直径 dp）、addPointBottom（圆点离底部 dp）、addStartTimer（自动翻页秒数）、
 * addRoundCorners（图片圆角）配置，finishConfig 生效。循环翻页，点击某页发送 BannerPosition 事件。
 */
public class BannerViewPager extends FrameLayout {

    /**
     * With more than one image, the adapter reports LOOP copies of the list, so swiping feels
     * endless in both directions.
     */
    private static final int LOOP = 200;

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    private boolean gallery;
    private int pointSize = 6;
    private int pointBottom = 8;
    private int timerSeconds;
    private int roundCorners;

    /**
     * Each run advances one page and posts itself again, so one post keeps the carousel turning
     * until its callbacks are removed.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, timerSeconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(pointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public BannerViewPager initBanner(List<String> urls, boolean gallery) {
        this.urls.clear();
        this.urls.addAll(urls);
        this.gallery = gallery;
        return this;
    }

    public BannerViewPager addPoint(int pointSize) {
        this.pointSize = pointSize;
        return this;
    }

    public BannerViewPager addPointBottom(int pointBottom) {
        this.pointBottom = pointBottom;
        return this;
    }

    public BannerViewPager addStartTimer(int seconds) {
        this.timerSeconds = seconds;
        return this;
    }

    public BannerViewPager addRoundCorners(int roundCorners) {
        this.roundCorners = roundCorners;
        return this;
    }

    /**
     * The gallery padding must be set before the adapter, and with clipToPadding off the
     * neighbouring pages show in the 30dp padding on each side.
     */
    public void finishConfig() {
        if (gallery) {
            int side = dp(30);
            viewPager.setPadding(side, 0, side, 0);
            viewPager.setClipToPadding(false);
            viewPager.setPageMargin(dp(10));
        }
        LayoutParams params = (LayoutParams) pointLayout.getLayoutParams();
        params.bottomMargin = dp(pointBottom);
        pointLayout.setLayoutParams(params);
        viewPager.setAdapter(new ImageAdapter());
        refresh();
    }

    public void notifyBannerData(List<String> urls) {
        this.urls.clear();
        this.urls.addAll(urls);
        // If no adapter exists yet, notifyBannerData falls back to the full setup. That means
        // calling finishConfig first is not required.
        if (viewPager.getAdapter() == null) {
            finishConfig();
            return;
        }
        viewPager.getAdapter().notifyDataSetChanged();
        refresh();
    }

    private void refresh() {
        pointLayout.removeAllViews();
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(pointSize), dp(pointSize));
                lp.leftMargin = lp.rightMargin = dp(3);
                pointLayout.addView(point, lp);
            }
        }
        // Starting in the middle leaves room to swipe back. With 5 URLs the count is 1000 and the
        // start is 500, and 500 % 5 = 0 shows the first image. One or no image stays at page 0.
        viewPager.setCurrentItem(urls.size() > 1 ? urls.size() * LOOP / 2 : 0, false);
        selectPoint(viewPager.getCurrentItem());
        startTimer();
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The page is folded back into the real index, so page 501 with 5 URLs lights dot 1.
            dot.setColor(i == position % urls.size() ? Color.WHITE : 0x80FFFFFF);
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void startTimer() {
        // Removing any pending post first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(autoPlay);
        if (timerSeconds > 0 && urls.size() > 1) {
            handler.postDelayed(autoPlay, timerSeconds * 1000L);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时停止自动翻页，松开后重新计时
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlay);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 3.0, 6dp gives 6*3+0.5 = 18.5, which becomes 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size() > 1 ? urls.size() * LOOP : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a looped page back to its URL. The click event below carries this real index,
            // not the pager position.
            int index = position % urls.size();
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (roundCorners > 0) {
                GlideUtil.loadRound(container.getContext(), urls.get(index), imageView, roundCorners);
            } else {
                GlideUtil.load(container.getContext(), urls.get(index), imageView);
            }
            imageView.setOnClickListener(v -> EventBus.getDefault().post(new BannerPosition(index)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new URLs
            // replace the old images.
            return POSITION_NONE;
        }
    }
}
