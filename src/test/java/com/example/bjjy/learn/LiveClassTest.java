/*
 * Robolectric tests for the live list and live detail screens against the test backend. On the
 * detail screen, the buy button's label and action depend on price, ownership and live state: it
 * can enrol, open the order screen, enter the room, open a replay or only show a toast. On the
 * list, the tabs split lives by state, and the tests also cover empty-data replies, an empty price
 * and failed or empty later pages. Helpers open a detail screen once its buy and teacher texts are
 * filled, pick a tab's list by its fragment argument, and read the card titles.
 */
package com.example.bjjy.learn;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.row;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.ui.activity.ConfirmOrderActivity;
import com.example.bjjy.ui.activity.LiveActivity;
import com.example.bjjy.ui.activity.LiveDetailActivity;
import com.example.bjjy.ui.activity.LiveListActivity;
import com.example.bjjy.ui.activity.LivePlayBackActivity;
import com.example.bjjy.ui.fragment.LiveListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    /**
     * The account made in setUp; own() buys items for it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        Screens.fresh();
        token = TestBackend.newUser();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static LiveDetailActivity detail(int id) {
        LiveDetailActivity a = Screens.open(LiveDetailActivity.class, "id", id);
        // Both texts come from the backend reply, so their presence shows the detail screen has
        // loaded.
        TestBackend.await(() -> text(a, R.id.tv_buy_now).length() > 0 && text(a, R.id.tv_main_name).length() > 0);
        return a;
    }

    private static RecyclerView tab(LiveListActivity list, int position) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(position);
        // Lets the pager create the chosen tab's fragment before the search below.
        Screens.idle(100);
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by the "position" argument each LiveListFragment carries, not by
            // their order in the fragment manager.
            if (f instanceof LiveListFragment && f.getArguments().getInt("position") == position) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Fails with the tab number when no fragment matches.
        throw new AssertionError("no tab " + position);
    }

    /** The titles of the live cards, the load-more footer left out. */
    private static List<String> titles(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // row() lays the list out tall enough that every position has a holder; rows without
        // tv_name, such as the load-more footer, are skipped.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View name = row(grid, i).findViewById(R.id.tv_name);
            if (name != null) {
                out.add(((TextView) name).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void aLearnerFindsAFreeLiveEnrolsAndEntersTheRoom() {
        LiveListActivity list = Screens.<LiveListActivity>start(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).get();
        RecyclerView all = tab(list, 0);
        // The all tab holds four lives; row 0 is live 1, which is on air and free.
        TestBackend.await(() -> titles(all).size() == 4);
        View first = row(all, 0);
        assertEquals("Android 直播答疑", text(first, R.id.tv_name));
        assertEquals("直播中", text(first, R.id.tv_live_state));
        assertEquals("免费", text(first, R.id.tv_money));
        first.performClick();
        // nextStarted looks at both the list screen and the application for the queued start; the
        // card carries int extra id 1.
        Intent open = Screens.nextStarted(list);
        assertEquals(LiveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", 0));

        // The queued intent is not started; detail(1) opens an equal screen instead.
        LiveDetailActivity a = detail(1);
        assertEquals("Android 直播答疑", text(a, R.id.tv_title));
        assertEquals("主讲老师:王老师", text(a, R.id.tv_main_name));
        assertEquals(View.GONE, a.findViewById(R.id.ll_help).getVisibility());
        assertEquals("立即报名", text(a, R.id.tv_buy_now));
        // For a free live, the first tap enrols, and the label changes to entering the room once
        // the backend answers.
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> "进入直播".equals(text(a, R.id.tv_buy_now)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tv_buy_now);
        // The second tap starts LiveActivity, whose live_view text contains a token beginning with
        // live-.
        Intent room = Screens.nextStarted(a);
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        LiveActivity live = Screens.<LiveActivity>start(room).get();
        assertTrue(text(live, R.id.live_view).startsWith("直播间已打开\nlive-"));
    }

    @Test
    public void aBoughtEndedLiveWithAReplayOpensThePlayback() throws Exception {
        // Live 3 is bought and paid, has ended and has a replay, so the button starts
        // LivePlayBackActivity with the string id 9003.
        Screens.own(token, "live", 3);
        LiveDetailActivity a = detail(3);
        assertEquals("可回放", text(a, R.id.tv_buy_now));
        click(a, R.id.tv_buy_now);
        Intent replay = Screens.nextStarted(a);
        assertEquals(LivePlayBackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("9003", replay.getStringExtra("id"));
        LivePlayBackActivity back = Screens.<LivePlayBackActivity>start(replay).get();
        assertTrue(text(back, R.id.live_view).startsWith("回放已打开 9003\nlive-"));
    }

    @Test
    public void unstartedEndedAndUnboughtLivesDoNotOpenTheRoom() throws Exception {
        LiveDetailActivity paid = detail(2);
        // Unbought paid live 2: the price shows two decimals, the help area is visible with one
        // entry, and the button starts ConfirmOrderActivity with item_id 2 and order_type live.
        assertEquals("¥9.90", text(paid, R.id.tv_price));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_help).getVisibility());
        assertEquals(1, ((RecyclerView) paid.findViewById(R.id.recycler_help)).getAdapter().getItemCount());
        assertEquals("立即购买", text(paid, R.id.tv_buy_now));
        click(paid, R.id.tv_buy_now);
        Intent buy = Screens.nextStarted(paid);
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(2, buy.getIntExtra("item_id", 0));
        assertEquals("live", buy.getStringExtra("order_type"));
        Screens.close(paid);

        // Once owned, live 2 has not yet started, so the button only shows a toast and starts
        // nothing.
        Screens.own(token, "live", 2);
        LiveDetailActivity early = detail(2);
        assertEquals("未开播", text(early, R.id.tv_buy_now));
        click(early, R.id.tv_buy_now);
        assertEquals("直播还未开始", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(early).getNextStartedActivity());

        // Owned live 4 has ended without a replay, so again there is only a toast and nothing
        // starts.
        Screens.own(token, "live", 4);
        LiveDetailActivity ended = detail(4);
        assertEquals("直播结束", text(ended, R.id.tv_buy_now));
        click(ended, R.id.tv_buy_now);
        assertEquals("直播暂未生成回放", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    @Test
    public void theTabsShowUnstartedAndLiveClassesApart() {
        LiveListActivity list = Screens.<LiveListActivity>start(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).get();
        // Tab 1 lists only the unstarted live and tab 2 only the one on air.
        RecyclerView soon = tab(list, 1);
        TestBackend.await(() -> Collections.singletonList("英语口语公开课").equals(titles(soon)));
        RecyclerView now = tab(list, 2);
        TestBackend.await(() -> Collections.singletonList("Android 直播答疑").equals(titles(now)));
    }

    @Test
    public void aLiveListOrRoomTokenReplyWithoutDataIsAnError() throws Exception {
        // answerOnce replaces the next live_list reply with one that has no data; the list must
        // show the connection-error toast.
        TestBackend.answerOnce("live_list", TestBackend.NO_DATA);
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class));
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the first toast so that the second await cannot pass on it.
        ShadowToast.reset();
        Screens.own(token, "live", 1);
        LiveDetailActivity a = detail(1);
        // Set only after the detail screen has loaded, so the replaced reply is the access_token
        // request that the buy button makes.
        TestBackend.answerOnce("access_token", TestBackend.NO_DATA);
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLiveWithAnEmptyPriceIsListedWithItAsItIs() {
        State state = TestBackend.get().state();
        // Backend state is edited under its own lock; the finally block puts price 9.90 back so
        // later tests see the usual live.
        synchronized (state) {
            state.find("lives", "id", 2).addProperty("price", "");
        }
        try {
            LiveListActivity list = Screens.<LiveListActivity>start(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).get();
            RecyclerView soon = tab(list, 1);
            TestBackend.await(() -> Collections.singletonList("英语口语公开课").equals(titles(soon)));
            // An empty price shows as empty text instead of a formatted amount.
            assertEquals("", text(row(soon, 0), R.id.tv_money));
        } finally {
            synchronized (state) {
                state.find("lives", "id", 2).addProperty("price", "9.90");
            }
        }
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooterAndAnEmptyOneKeepsTheList() {
        // Extra copies give the all tab more than one page; the first page holds ten items, and
        // the finally block restores four lives.
        Ui.addCopies("lives", "id", 17);
        try {
            LiveListActivity list = Screens.<LiveListActivity>start(new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)).get();
            RecyclerView all = tab(list, 0);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) all.getAdapter();
            TestBackend.await(() -> adapter.getData().size() == 10);
            Ui.failNextPage(all, "加载失败，请点我重试");
            // After failNextPage, row 10 is the footer; tapping it asks for the page again, and
            // the list must then reach 20 items.
            row(all, 10).performClick();
            row(all, 10);
            TestBackend.await(() -> adapter.getData().size() == 20);

            // With the backend trimmed to 11 lives, the next page comes back empty: loading must
            // end and the 20 items must stay.
            Ui.keep("lives", 11);
            TestBackend.await(() -> row(all, 20) != null && !adapter.isLoading());
            assertEquals(20, adapter.getData().size());
        } finally {
            Ui.keep("lives", 4);
        }
    }
}
