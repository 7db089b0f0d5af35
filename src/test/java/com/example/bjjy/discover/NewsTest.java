/*
 * Robolectric tests of the news tab and news search. openNewsTab builds MainActivity, switches to
 * the message tab, and keeps its view and list in fields. The tests then check ordering, sort
 * toggles, the category popup, opening a detail screen, search results and paging. The paging test
 * adds copies of news to the backend and restores six in a finally block, whether or not it
 * passes.
 */
package com.example.bjjy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.ui.activity.MessageDetailActivity;
import com.example.bjjy.ui.activity.SearchMessageActivity;
import com.example.bjjy.ui.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Set only by openNewsTab. setUp prepares just the backend and the user, so a test can cut the
     * network before the tab opens.
     */
    private MainActivity main;
    private View news;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        TestBackend.newUser();
    }

    private void openNewsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.tv_tab_message));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                news = f.getView();
            }
        }
        list = news.findViewById(R.id.recycler_view);
    }

    /**
     * Static and given its list, so it serves both the tab's list and the search screen's results.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < Ui.settle(list).size(); i++) {
            out.add(((TextView) Ui.row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void newsTabListsArticlesNewestFirstAndOpensOne() {
        openNewsTab();
        assertEquals(6, Ui.settle(list).size());
        // The newest article's row shows its title, its publish time and a count text.
        assertTrue(Ui.texts(Ui.row(list, 0)).containsAll(Arrays.asList("平台服务升级公告", "2026-12-15 09:00", "60")));
        Ui.tap(list, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The recorded intent is built into a detail activity directly. Its title appears only
        // once the detail request returns.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        TestBackend.await(() -> title.getText().length() > 0);
        assertEquals("平台服务升级公告", title.getText().toString());
        assertEquals("2026-12-15 09:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void timeAndHeatSortsToggleAndACategoryNarrowsTheList() {
        openNewsTab();
        Ui.settle(list);
        // On this tab ll_price is the time sort, as the test name shows. Heat is tapped twice to
        // check both directions.
        Ui.click(news.findViewById(R.id.ll_price));
        assertEquals("会员权益说明", titles(list).get(0));
        Ui.click(news.findViewById(R.id.ll_heat));
        assertEquals("平台服务升级公告", titles(list).get(0));
        Ui.click(news.findViewById(R.id.ll_heat));
        assertEquals("如何坚持每天学习", titles(list).get(0));

        Ui.click(news.findViewById(R.id.ll_all));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The third category entry narrows the list to its two articles and becomes the header
        // text.
        Ui.tap(popup.getContentView().findViewById(R.id.recycler_kind), 2);
        assertEquals(Arrays.asList("如何坚持每天学习", "高效记笔记的方法"), titles(list));
        assertEquals("学习方法", ((TextView) news.findViewById(R.id.tv_all)).getText().toString());
    }

    @Test
    public void categoriesCannotOpenBeforeTheyHaveLoaded() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the category request cannot finish, so tapping the category
        // control must give the wait toast instead of a popup.
        shadowOf(cm).setActiveNetworkInfo(null);
        openNewsTab();
        Ui.click(news.findViewById(R.id.ll_all));
        assertEquals("分类数据正在请求，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchingNewsFindsMatchingTitlesOrSaysNothingWasFound() {
        SearchMessageActivity search = Robolectric.buildActivity(SearchMessageActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_view);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("学习");
        // The search action on the editor is what starts the query with the box's text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("如何坚持每天学习"), titles(results));
        Ui.tap(results, 0);
        // The single match opens article id 3.
        assertEquals(3, shadowOf(search).getNextStartedActivity().getIntExtra("id", 0));

        box.setText("量子");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, settle finds no data rows, yet row 0 exists as the empty view carrying
        // the not-found text.
        assertTrue(Ui.settle(results).isEmpty());
        assertTrue(Ui.texts(Ui.row(results, 0)).contains("没有找到相关资讯～"));
    }

    @Test
    public void aNewsListReplyWithoutDataIsAnError() throws Exception {
        TestBackend.answerOnce("message_list", TestBackend.NO_DATA);
        openNewsTab();
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooterAndAnEmptyOneKeepsTheList() {
        // Copies raise the news count to 21, giving pages of 10, 10 and 1.
        Ui.addCopies("news", "id", 15);
        try {
            openNewsTab();
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            TestBackend.await(() -> adapter.getData().size() == 10);
            // This list's footer uses its own retry text, different from the catalogue's.
            Ui.failNextPage(list, "加载失败，请点我重试");
            Ui.click(Ui.row(list, 10));
            Ui.layout(list);
            TestBackend.await(() -> adapter.getData().size() == 20);

            // Cutting back to six makes the page after 20 come back empty. Row 20 is the footer,
            // and the data must stay at 20 once loading ends.
            Ui.keep("news", 6);
            TestBackend.await(() -> Ui.row(list, 20) != null && !adapter.isLoading());
            assertEquals(20, adapter.getData().size());
        } finally {
            Ui.keep("news", 6);
        }
    }
}
