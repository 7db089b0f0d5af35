/*
 * Robolectric tests for the points history, IntegralDetailActivity, whose pager has three pages:
 * all entries, earned and spent. Each page is an IntegralDetailFragment with a "position"
 * argument. `tab` switches the pager and idles the main looper, then finds the fragment by that
 * argument. `page` returns that fragment's list. The tests check totals, per-tab entries, the
 * empty hint, paging, footer retry and refresh.
 */
package com.example.bjjy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.ui.activity.IntegralDetailActivity;
import com.example.bjjy.ui.fragment.IntegralDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private String token;
    private IntegralDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        token = TestBackend.newUser();
    }

    private void open() {
        activity = Robolectric.buildActivity(IntegralDetailActivity.class).setup().get();
    }

    private IntegralDetailFragment tab(int position) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(position);
        // The pager creates its fragments through the main looper, so idling first lets the
        // fragment for the new page exist before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IntegralDetailFragment && f.getArguments().getInt("position") == position) {
                return (IntegralDetailFragment) f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private RecyclerView page(int position) {
        return tab(position).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void historyShowsTotalsAndEarnedAndSpentEntriesPerTab() throws Exception {
        // Sign-in adds 5 points (300 to 305 in total). The course 6 order with points switched on
        // spends 290, so the current balance is 305 - 290 = 15.
        TestBackend.call("sign", "jwt_token", token);
        TestBackend.call("add_order", "jwt_token", token, "order_type", "course", "item_id", "6", "is_switch", "1");
        open();
        TestBackend.await(() -> "15".equals(((TextView) activity.findViewById(R.id.tv_now_integral)).getText().toString()));
        assertEquals("累计积分 305", ((TextView) activity.findViewById(R.id.tv_integral_count)).getText().toString());

        // The all tab shows three entries, split into two earned entries (the +5 one first) and
        // one spent entry of -290.
        assertEquals(3, Ui.settle(page(0)).size());
        RecyclerView earned = page(1);
        assertEquals(2, Ui.settle(earned).size());
        assertTrue(Ui.texts(Ui.row(earned, 0)).contains("+5"));
        RecyclerView spent = page(2);
        assertEquals(1, Ui.settle(spent).size());
        assertTrue(Ui.texts(Ui.row(spent, 0)).containsAll(Arrays.asList("积分抵扣", "-290")));
    }

    @Test
    public void anAccountWithoutSpendingShowsNoDetailsOnTheSpentTab() {
        open();
        RecyclerView spent = page(2);
        Ui.settle(spent);
        // With no spending, row 0 of the spent tab is the empty view with its hint.
        assertTrue(Ui.texts(Ui.row(spent, 0)).contains("暂无明细"));
    }

    private void addEntries(int n) {
        State state = TestBackend.get().state();
        synchronized (state) {
            // Twelve entries with integral 1 to 12 are inserted at index 0 of the user's log,
            // under the State lock, so the last one inserted comes first.
            for (int i = 1; i <= 12; i++) {
                State.PointLog log = new State.PointLog();
                log.config_name = "活动奖励" + i;
                log.create_time = "2026-10-" + (10 + i) + " 10:00:00";
                log.integral = i;
                TestBackend.user(token).pointLog.add(0, log);
            }
        }
    }

    @Test
    public void loadingMoreShowsTheOlderEntriesOnce() {
        addEntries(12);
        open();
        // Twelve added entries plus the one already in the log make 13, loaded as a page of ten
        // followed by a page of three.
        assertEquals(13, Ui.settle(page(0)).size());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooterAndARefreshCanLoadMoreAgain() {
        addEntries(12);
        open();
        RecyclerView all = page(0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) all.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 10);
        // After the first page of ten, the next page is made to fail. Clicking the footer at row
        // 10 asks again and brings the list to 13.
        Ui.failNextPage(all, "加载失败，点击重试");
        Ui.click(Ui.row(all, 10));
        assertEquals(13, Ui.settle(all).size());

        // A refresh reloads only the first ten entries. Loading more must then work again and
        // return to 13.
        tab(0).onRefresh();
        TestBackend.await(() -> adapter.getData().size() == 10);
        assertEquals(13, Ui.settle(all).size());
    }
}
