/*
 * Robolectric tests for the "mine" tab of MainActivity, run against the test backend. They cover
 * profile and points, sign-in, unread count, the recent-study and download strips, member expiry
 * and the entries to other screens. `openMineTab` builds the activity, clicks the tab and waits
 * for MineFragment's view. It then waits until the shown name equals the backend user's nickname,
 * so later reads see loaded data. It also sets `main` and `mine`, which `text` and `mineFragment`
 * depend on. Tests seed the backend first, either through calls or by editing State under its
 * lock.
 */
package com.example.bjjy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.ui.activity.CompleteClassActivity;
import com.example.bjjy.ui.activity.IntegralDetailActivity;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.ui.activity.MyOrderActivity;
import com.example.bjjy.ui.activity.ShopNoticeActivity;
import com.example.bjjy.ui.activity.StudyHistoryActivity;
import com.example.bjjy.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.State;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private String token;
    /**
     * Both are null until `openMineTab`, or the offline test, assigns them.
     */
    private MainActivity main;
    private View mine;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        token = TestBackend.newUser();
    }

    private void openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.tv_tab_mine));
        // The fragment is attached after the tab click and may have no view yet, so both are
        // awaited.
        TestBackend.await(() -> mineFragment() != null && mineFragment().getView() != null);
        mine = mineFragment().getView();
        TestBackend.await(() -> text(R.id.tv_name).equals(TestBackend.user(token).nickname));
    }

    /**
     * Returns the first MineFragment among the attached fragments, or null while none is attached;
     * the await above polls through that null.
     */
    private Fragment mineFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f;
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsProfilePointsUnreadAndRecentStudy() throws Exception {
        // Records a click on video 101 of course 1, which becomes the single row of the
        // recent-study strip.
        TestBackend.call("signle_click", "jwt_token", token, "course_id", "1", "type_id", "101", "type", "video");
        openMineTab();
        // With no sign-in yet the user still has the starting 300 points; the backend seeds 3
        // unread messages.
        assertEquals("300", text(R.id.tv_integral));
        assertEquals("签到", text(R.id.tv_sign));
        assertEquals("3", text(R.id.tv_message_num));
        RecyclerView records = mine.findViewById(R.id.recycler_record);
        TestBackend.await(() -> records.getAdapter().getItemCount() == 1);
        assertTrue(Ui.texts(Ui.row(records, 0)).contains("Java 零基础入门"));
    }

    @Test
    public void signingInAddsThePointsOnceAndDisablesTheButton() {
        openMineTab();
        Ui.click(mine.findViewById(R.id.tv_sign));
        // A sign-in adds 5 points, so 300 becomes 305, and the button text changes to the
        // signed-in label.
        TestBackend.await(() -> "已签到".equals(text(R.id.tv_sign)));
        assertEquals("签到成功，获得5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("305", text(R.id.tv_integral));
        assertFalse(mine.findViewById(R.id.tv_sign).isClickable());

        // The toast is reset so the await below waits for the second click's toast rather than
        // finding the first one.
        ShadowToast.reset();
        Ui.click(mine.findViewById(R.id.tv_sign));
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        // The backend balance stays 305, so a second sign-in on the same day adds nothing.
        assertEquals(305, TestBackend.user(token).points);
    }

    @Test
    public void sixRecentCoursesEndTheStripWithATileForTheWholeHistory() throws Exception {
        // Six courses are clicked. The strip holds six items, and the last one (position 5) is the
        // tile for the whole history, labelled "6+", which opens StudyHistoryActivity.
        String[][] lessons = {{"1", "101"}, {"2", "201"}, {"3", "301"}, {"4", "401"}, {"5", "501"}, {"6", "601"}};
        for (String[] l : lessons) {
            TestBackend.call("signle_click", "jwt_token", token, "course_id", l[0], "type_id", l[1], "type", "video");
        }
        openMineTab();
        RecyclerView records = mine.findViewById(R.id.recycler_record);
        TestBackend.await(() -> records.getAdapter().getItemCount() == 6);
        assertTrue(Ui.texts(Ui.row(records, 5)).containsAll(Arrays.asList("全部学习记录", "6+")));
        Ui.tap(records, 5);
        assertEquals(StudyHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberSeesTheExpiryAndTheCompletedCount() throws Exception {
        String sn = TestBackend.call("add_order", "jwt_token", token, "order_type", "usercard", "item_id", "1")
                .getJSONObject("data").getString("order_sn");
        // The card order is marked paid directly in State, under its lock, by matching its
        // order_sn; `|=` leaves other orders as they were.
        State state = TestBackend.get().state();
        synchronized (state) {
            for (State.Order o : state.orders) {
                o.paid |= o.order_sn.equals(sn);
            }
        }
        for (String aid : new String[]{"401", "402", "403"}) {
            TestBackend.call("course_record", "jwt_token", token, "course_id", "4", "type", "audio", "aid", aid,
                    "study_time", "60", "leng_time", "60");
        }
        openMineTab();
        // A paid "1" card gives an expiry one month from today. The three finished audio lessons
        // of course 4 make the completed count 1.
        assertEquals(LocalDate.now().plusMonths(1) + " 到期", text(R.id.tv_overtime));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_open_vip).getVisibility());
        assertEquals("1", text(R.id.tv_complete));
    }

    @Test
    public void offlineTheDashboardStaysQuiet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. The sign click then produces no
        // toast and no sign day, and the latest dialog is not showing.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.tv_tab_mine));
        mine = mineFragment().getView();
        Ui.click(mine.findViewById(R.id.tv_sign));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, TestBackend.user(token).signDays.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void entriesOpenTheirScreens() {
        openMineTab();
        // `ids` and `screens` are parallel arrays. Each click must start `screens[i]`, and
        // `getNextStartedActivity` consumes one intent, so each check sees only its own click.
        int[] ids = {R.id.tv_order, R.id.rl_my_order, R.id.ll_integral, R.id.ll_record, R.id.rl_study_record,
                R.id.ll_complete, R.id.rl_message, R.id.rl_message_center};
        Class<?>[] screens = {MyOrderActivity.class, MyOrderActivity.class, IntegralDetailActivity.class,
                StudyHistoryActivity.class, StudyHistoryActivity.class, CompleteClassActivity.class,
                ShopNoticeActivity.class, ShopNoticeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            Ui.click(mine.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theDownloadStripKeepsEachTileItsOwnWhileItScrolls() throws Exception {
        // Saves seven courses locally with cids 1 to 7, each with goods_type 1, as the download
        // strip's source.
        for (int cid = 1; cid <= 7; cid++) {
            ClassDetailBean course = new ClassDetailBean();
            course.setCid(cid);
            course.setTitle("课程" + cid);
            course.setGoods_type(1);
            course.save();
        }
        openMineTab();
        RecyclerView strip = mine.findViewById(R.id.recycler_download);
        // Scrolls forward and back, laying the strip out by hand at 200 px wide after each step.
        // Every attached child must show its own position's text, so a reused tile never keeps
        // stale text. Positions 0 to 4 show "课程" plus position+1; for example, position 2 shows
        // "课程3". Position 5 is the "7+" tile for all downloads.
        for (int position : new int[]{1, 2, 3, 4, 5, 4, 3, 2, 1, 0}) {
            strip.scrollToPosition(position);
            strip.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            strip.layout(0, 0, 200, strip.getMeasuredHeight());
            for (int i = 0; i < strip.getChildCount(); i++) {
                int at = strip.getChildAdapterPosition(strip.getChildAt(i));
                assertEquals(at == 5 ? Arrays.asList("7+", "全部下载记录") : Arrays.asList("已下载0.0M", "课程" + (at + 1)),
                        Ui.texts(strip.getChildAt(i)));
            }
        }
    }
}
