/*
 * Robolectric tests of the course catalogue, reached through MainActivity's course tab or through
 * AllClassActivity. They cover price and heat sorts, the three-level category popup, opening a
 * course, and paging. The helpers keep the current activity, its root view and its grid in fields,
 * so pick, titles and header work on whichever screen the test opened. Paging tests add courses to
 * the backend, and tearDown cuts the catalogue back to six so each test starts from the same data.
 */
package com.example.bjjy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.AllClassActivity;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.ui.fragment.ClassFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Set by openCourseTab or openAllClasses and read by every other helper; they are valid only
     * after one of the two has run.
     */
    private Activity activity;
    private View screen;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        TestBackend.newUser();
    }

    @After
    public void tearDown() {
        // Six is the seeded course count that the first load is expected to show, as
        // openAllClasses asserts.
        Ui.keepCourses(6);
    }


    /** Opens the course tab and waits for its first page; returns the grid's adapter. */
    private BaseQuickAdapter<?, ?> openCourseTab(int firstPage) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity = main;
        Ui.click(main.findViewById(R.id.tv_tab_class));
        // The ClassFragment is found by type among the fragments the tab switch added. If none
        // matches, screen stays unset and the next line fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassFragment) {
                screen = f.getView();
            }
        }
        grid = screen.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // firstPage is 6 for the seeded catalogue, and 10 once extra courses make more than one
        // page.
        TestBackend.await(() -> adapter.getData().size() == firstPage);
        return adapter;
    }

    /** Offline, the footer asks for the next page and shows that it failed. */
    private void failNextPage() {
        Screens.network(-1);
        // Laying out the grid brings the load-more footer into view so the adapter asks for the
        // next page. The idle covers the delay before that request. Since the request fails
        // offline, the retry text lands in the last row.
        Ui.layout(grid);
        Screens.idle(1100);
        assertTrue(Ui.texts(Ui.row(grid, grid.getAdapter().getItemCount() - 1)).contains("加载失败，点击重试"));
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }

    private void openAllClasses() {
        activity = Robolectric.buildActivity(AllClassActivity.class).setup().get();
        screen = activity.getWindow().getDecorView();
        grid = screen.findViewById(R.id.recycler_view);
        // Six settled rows confirm that the whole seeded catalogue loaded.
        assertEquals(6, Ui.settle(grid).size());
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < Ui.settle(grid).size(); i++) {
            // Titles are read from each settled row's tv_name in display order.
            out.add(((TextView) Ui.row(grid, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private void pick(int... positions) {
        Ui.click(screen.findViewById(R.id.ll_all));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.click(popup.getContentView().findViewById(R.id.rl_first_menu));
        // positions[k] is tapped in the k-th menu level, so pick(1, 1, 2) walks the first, second
        // and third lists, while pick(0) stops at the top.
        int[] menus = {R.id.recycler_view, R.id.second_recycler_view, R.id.third_recycler_view};
        for (int level = 0; level < positions.length; level++) {
            Ui.tap(popup.getContentView().findViewById(menus[level]), positions[level]);
        }
        // Choosing in the last level given is expected to close the popup.
        assertFalse(popup.isShowing());
    }

    private String header() {
        return ((TextView) screen.findViewById(R.id.tv_all)).getText().toString();
    }

    @Test
    public void courseTabListsEveryCourseSortsByPriceBothWaysAndOpensOne() {
        openCourseTab(6);
        assertEquals(6, Ui.settle(grid).size());
        Ui.click(screen.findViewById(R.id.ll_price));
        assertEquals("Android 开发实战", titles().get(0));
        // A second tap on price reverses the order from the first tap.
        Ui.click(screen.findViewById(R.id.ll_price));
        assertEquals(Arrays.asList("Java 零基础入门", "英语听力每日练", "职场高效沟通"), titles().subList(0, 3));
        Ui.tap(grid, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", 0));
    }

    @Test
    public void aThirdLevelCategoryNarrowsTheListToItsCourses() {
        openAllClasses();
        // Example: the second top entry, its second child and that child's third entry leave
        // exactly one course, and the header takes the chosen category's name.
        pick(1, 1, 2);
        assertEquals(Arrays.asList("数据结构与算法"), titles());
        assertEquals("算法", header());
    }

    @Test
    public void allAtTheSecondLevelKeepsTheWholeFirstLevelAndAllAtTheTopClearsTheFilter() {
        openAllClasses();
        // Entry 0 at the second level is the "all" entry, which keeps every course of top entry 1
        // and names that entry in the header.
        pick(1, 0);
        assertEquals(Arrays.asList("Java 零基础入门", "Android 开发实战", "数据结构与算法"), titles());
        assertEquals("编程开发", header());
        // Entry 0 at the top clears the filter, bringing back all six courses.
        pick(0);
        assertEquals(6, titles().size());
    }

    @Test
    public void heatSortPutsTheMostLearnedFirstAndAnAudioCourseOpensTheAudioScreen() {
        openAllClasses();
        Ui.click(screen.findViewById(R.id.ll_heat));
        assertEquals("英语听力每日练", titles().get(0));
        Ui.tap(grid, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("id", 0));
    }

    @Test
    public void allClassesKeepAnAscendingHeatSortOnRefresh() {
        openAllClasses();
        Ui.click(screen.findViewById(R.id.ll_heat));
        Ui.click(screen.findViewById(R.id.ll_heat));
        // Two heat taps give the ascending order; after a refresh the least-learned title must
        // still lead.
        String least = titles().get(0);
        ((AllClassActivity) activity).onRefresh();
        assertEquals(least, titles().get(0));
    }

    @Test
    public void allClassesAskForAFailedLaterPageAgainFromTheFooter() {
        // Six seeded plus 15 added gives 21 courses: pages of 10 and 10, then one more.
        Ui.addCourses(15);
        State state = TestBackend.get().state();
        // Holding the lock on the backend's State keeps any code that also synchronizes on it
        // waiting until the screen is built and the network is cut.
        synchronized (state) {
            activity = Robolectric.buildActivity(AllClassActivity.class).setup().get();
            Screens.network(-1);
        }
        grid = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // The first page of 10 arrives, the next request fails offline, and row 10 is the footer
        // offering a retry.
        Ui.await(() -> adapter.getData().size() == 10 && !adapter.isLoading());
        assertTrue(Ui.texts(Ui.row(grid, 10)).contains("加载失败，点击重试"));
        Screens.network(ConnectivityManager.TYPE_WIFI);
        Ui.click(Ui.row(grid, 10));
        // A retry made online and then settled shows all 21 courses.
        assertEquals(21, Ui.settle(grid).size());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooterOrOnceTheCategoryMenuCloses() {
        Ui.addCourses(15);
        BaseQuickAdapter<?, ?> adapter = openCourseTab(10);
        // Pages are 10 and 10 here. The first failure is recovered from the footer, the second by
        // opening and then dismissing the category popup.
        failNextPage();
        Ui.click(Ui.row(grid, 10));
        Ui.layout(grid);
        Screens.idle(1100);
        TestBackend.await(() -> adapter.getData().size() == 20);
        failNextPage();
        Ui.click(screen.findViewById(R.id.ll_all));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertEquals(21, Ui.settle(grid).size());
    }

    @Test
    public void anEmptyLaterPageKeepsTheCoursesShown() {
        Ui.addCourses(5);
        openCourseTab(10);
        // After the first 10 rows, the backend catalogue drops to six, so the next page comes back
        // empty. The 10 rows already shown must remain.
        Ui.keepCourses(6);
        assertEquals(10, Ui.settle(grid).size());
    }

    @Test
    public void aSortWithinTheLoadMoreDelayReplacesTheList() {
        Ui.addCourses(5);
        openCourseTab(10);
        Ui.layout(grid);
        // Idling the main looper sets up the load-more request. The price sort then happens inside
        // its delay while the State lock is held. The list must end as the 11 sorted courses, not
        // a mix of old and new pages.
        shadowOf(Looper.getMainLooper()).idle();
        State state = TestBackend.get().state();
        synchronized (state) {
            Ui.click(screen.findViewById(R.id.ll_price));
            Screens.idle(1100);
        }
        assertEquals(11, Ui.settle(grid).size());
    }
}
