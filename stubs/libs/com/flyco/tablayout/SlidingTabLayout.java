// Stand-in for FlycoTabLayout's SlidingTabLayout: a row of tabs titled from a ViewPager's adapter, kept in step with the pager, with number badges.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF2C8DF4;
    private static final int UNSELECTED_COLOR = 0xFF666666;

    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // The attributes go only to the scroll view and no tab styling is read from them, while
        // the library reads its tab, indicator and text attributes from the layout.
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** One tab per page, titled with the adapter's page titles; taps switch pages and page changes move the tab. */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Only page selection is followed, so the tab and underline jump when a page is chosen,
        // while the library also tracks onPageScrolled and moves them along with the swipe.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A missing adapter gives no tabs here, while the library throws an IllegalStateException
        // when the ViewPager or its adapter is null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabs.addView(newTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    private View newTab(final int position, CharSequence title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        int padding = dp(10);
        tab.setPadding(padding, 0, padding, 0);
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        tab.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView msg = new TextView(context);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.RED);
        badge.setCornerRadius(dp(8));
        msg.setBackground(badge);
        msg.setVisibility(View.GONE);
        tab.addView(msg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        placeMsg(msg, 0, 0);

        tab.setOnClickListener(v -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        });
        return tab;
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView text = title(i);
            text.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
            text.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    /** Shows a red badge on the tab: the number, or a dot when num is 0 or less. */
    public void showMsg(int position, int num) {
        TextView msg = msg(position);
        if (msg == null) {
            return;
        }
        // A count above 99 is shown in full here, while the library's badge shows 99+.
        msg.setText(num > 0 ? String.valueOf(num) : "");
        int size = num > 0 ? dp(16) : dp(8);
        msg.setMinWidth(size);
        msg.setMinHeight(size);
        msg.setPadding(num > 0 ? dp(4) : 0, 0, num > 0 ? dp(4) : 0, 0);
        msg.setVisibility(View.VISIBLE);
    }

    /** Places the badge leftPadding dp right of the tab's centre and bottomPadding dp above the title's top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView msg = msg(position);
        if (msg != null) {
            placeMsg(msg, leftPadding, bottomPadding);
        }
    }

    private void placeMsg(TextView msg, float leftPadding, float bottomPadding) {
        float density = getResources().getDisplayMetrics().density;
        msg.setTranslationX(leftPadding * density);
        msg.setTranslationY(-(dp(10) + bottomPadding * density));
    }

    public void hideMsg(int position) {
        TextView msg = msg(position);
        if (msg != null) {
            msg.setVisibility(View.GONE);
        }
    }

    private TextView title(int position) {
        return (TextView) ((ViewGroup) tabs.getChildAt(position)).getChildAt(0);
    }

    private TextView msg(int position) {
        View tab = tabs.getChildAt(position);
        return tab == null ? null : (TextView) ((ViewGroup) tab).getChildAt(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            // the underline below the current tab's title
            TextView text = title(currentTab);
            float left = tab.getLeft() + text.getLeft();
            canvas.drawRect(left, getHeight() - dp(2), left + text.getWidth(), getHeight(), indicatorPaint);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
