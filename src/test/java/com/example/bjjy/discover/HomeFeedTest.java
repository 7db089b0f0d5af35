/*
 * Robolectric tests of the home tab. setUp builds MainActivity, finds the HomeFragment and its
 * feed list, and waits for five feed rows. Most tests tap section headers, inner items or banner
 * slides, then read the intent MainActivity recorded. The last two make the backend send a reply
 * without data or broken banners, and check the error toast or the hidden banner.
 */
package com.example.bjjy.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.AllClassActivity;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.LiveDetailActivity;
import com.example.bjjy.ui.activity.LiveListActivity;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.ui.activity.MorePackageActivity;
import com.example.bjjy.ui.activity.NoticeDetailActivity;
import com.example.bjjy.ui.activity.OpenMemberActivity;
import com.example.bjjy.ui.activity.PackageDetailActivity;
import com.example.bjjy.ui.activity.SearchActivity;
import com.example.bjjy.ui.fragment.HomeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    private MainActivity main;
    private HomeFragment fragment;
    private View home;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        TestBackend.newUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                fragment = (HomeFragment) f;
                home = f.getView();
            }
        }
        feed = home.findViewById(R.id.recycler_view);
        // Five adapter items are the five feed sections, which the tests index 0 to 4.
        TestBackend.await(() -> feed.getAdapter().getItemCount() == 5);
    }

    private Intent started() {
        // Each call takes the next recorded intent, so assertions must follow the taps in the same
        // order.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * A null key skips the extra check for screens opened without an id. Otherwise -1 is the
     * default, so a missing extra fails any expected id.
     */
    private void assertStarted(Class<?> screen, String key, int value) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, intent.getIntExtra(key, -1));
        }
    }

    private RecyclerView inner(int row) {
        // row is a section index; the section's items sit in the nested recycler_good list.
        return Ui.row(feed, row).findViewById(R.id.recycler_good);
    }

    @Test
    public void feedShowsItsSectionsAndOpensACourseAndSearch() {
        assertEquals("精品课程", ((TextView) Ui.row(feed, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_search).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_banner).getVisibility());
        Ui.tap(inner(0), 0);
        // The first item of the first section is course 2.
        assertStarted(ClassDetailActivity.class, "id", 2);
        Ui.click(home.findViewById(R.id.ll_search));
        assertStarted(SearchActivity.class, null, 0);
    }

    @Test
    public void moreAndItemsOpenTheScreenOfTheirSection() {
        Ui.click(Ui.row(feed, 0).findViewById(R.id.rl_name));
        assertStarted(AllClassActivity.class, null, 0);
        Ui.click(Ui.row(feed, 2).findViewById(R.id.rl_name));
        assertStarted(MorePackageActivity.class, null, 0);
        Ui.click(Ui.row(feed, 3).findViewById(R.id.rl_name));
        assertStarted(LiveListActivity.class, null, 0);
        Ui.tap(inner(2), 1);
        assertStarted(PackageDetailActivity.class, "id", 2);
        Ui.tap(inner(3), 0);
        assertStarted(LiveDetailActivity.class, "id", 1);
        Ui.tap(inner(4), 1);
        assertStarted(AudioClassActivity.class, "id", 4);
    }

    @Test
    public void bannerSlidesOpenTheirTargets() {
        // The banner's first child is the pager that holds the slides.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        Class<?>[] screens = {ClassDetailActivity.class, PackageDetailActivity.class, AudioClassActivity.class,
                NoticeDetailActivity.class, OpenMemberActivity.class};
        // -1 marks slides whose intent has no id extra; the notice slide, k == 3, carries a url
        // built from the backend base URL instead.
        int[] ids = {2, 1, 5, -1, -1};
        for (int k = 0; k < screens.length; k++) {
            // With five slides, page 5 * 500 + k shows slide k, taken as page position modulo
            // five. For example, k = 3 gives page 2503, the notice slide.
            pager.setCurrentItem(5 * 500 + k, false);
            // A fixed 1080×400 layout places the pages, so the current page is the child whose
            // left edge equals the scroll offset. Only that child is clicked.
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 400);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    Ui.click(pager.getChildAt(i));
                }
            }
            Intent intent = started();
            assertEquals(screens[k].getName(), intent.getComponent().getClassName());
            assertEquals(ids[k], intent.getIntExtra("id", -1));
            if (k == 3) {
                assertEquals(TestBackend.get().baseUrl() + "page/activity", intent.getStringExtra("url"));
            }
        }
    }

    @Test
    public void aFeedReplyWithoutDataIsAnError() throws Exception {
        // Only the next home_data reply lacks data. A second MainActivity is built so that its own
        // request gets that reply, since setUp's screen has already loaded.
        TestBackend.answerOnce("home_data", TestBackend.NO_DATA);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bannersThatNoLongerParseOnARefreshAreHiddenNotLeftToTap() {
        State state = TestBackend.get().state();
        // The original banners are kept and put back in finally, so later tests see them.
        JsonElement banners = state.data.get("banners");
        JsonArray broken = new JsonArray();
        broken.add("x");
        synchronized (state) {
            // A banner list holding one bare string fails to parse on the next load.
            state.data.add("banners", broken);
        }
        try {
            SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
            // The refresh flag is set by hand so the wait below can see when onRefresh's reply has
            // been handled.
            refresh.setRefreshing(true);
            fragment.onRefresh();
            TestBackend.await(() -> !refresh.isRefreshing());
            assertEquals(View.GONE, home.findViewById(R.id.rl_banner).getVisibility());
        } finally {
            synchronized (state) {
                state.data.add("banners", banners);
            }
        }
    }
}
