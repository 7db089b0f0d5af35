/*
 * Exercises the course search screen: results for a typed word, the saved history of words, paging
 * of results, the clear button, emoji filtering and error replies. search() types into et_search
 * and fires the keyboard's search action, then Ui.settle waits for the result rows to stop
 * changing. open() builds a fresh screen and replaces both fields, which is how the tests check
 * what history was saved. tearDown trims the catalogue back to its first 6 courses, so copies
 * added with Ui.addCourses do not reach the next test.
 */
package com.example.bjjy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.SearchActivity;
import com.example.bjjy.util.PrefUtil;

import org.junit.After;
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
public class SearchTest {

    /**
     * Replaced on every open(), so the helpers always read the latest screen.
     */
    private SearchActivity activity;
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        TestBackend.newUser();
        open();
    }

    @After
    public void tearDown() {
        Ui.keepCourses(6);
    }


    private void open() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = activity.findViewById(R.id.recycler_view);
    }

    /**
     * Starts the search as the keyboard's search key would, not through a button, and returns the
     * adapter's rows once they have settled.
     */
    private List<?> search(String word) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Ui.settle(results);
    }

    /**
     * Returns no words when the history panel ll_search is hidden or has no adapter yet, so a
     * hidden history counts as empty.
     */
    private List<String> history() {
        RecyclerView list = activity.findViewById(R.id.search_recycler);
        List<String> out = new ArrayList<>();
        if (list.getAdapter() != null && activity.findViewById(R.id.ll_search).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                out.add(((TextView) Ui.row(list, i).findViewById(R.id.tv_record)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void searchFindsCoursesKeepsTheWordAndOpensAResult() {
        // "Java" matches one course, id 1. After reopening, that word is the only history entry,
        // and tapping it reruns the search and hides the history panel.
        assertEquals(1, search("Java").size());
        assertTrue(Ui.texts(Ui.row(results, 0)).contains("Java 零基础入门"));
        Ui.tap(results, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("id", 0));

        open();
        assertEquals(Arrays.asList("Java"), history());
        Ui.tap(activity.findViewById(R.id.search_recycler), 0);
        assertEquals(1, Ui.settle(results).size());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
    }

    @Test
    public void historyKeepsTheFiveLatestWordsOnceEach() {
        for (String word : new String[]{"Java", "Android", "英语", "摄影", "沟通", "英语", "算法"}) {
            search(word);
        }
        open();
        assertEquals(Arrays.asList("Android", "英语", "摄影", "沟通", "算法"), history());
    }

    @Test
    public void deletingTheLastHistoryEntryShowsTheNoHistoryHintAndStaysDeleted() {
        // Deleting the only entry shows the no-history hint at once, and a reopened screen still
        // has none, so the deletion was saved.
        search("Java");
        open();
        Ui.click(Ui.row(activity.findViewById(R.id.search_recycler), 0).findViewById(R.id.iv_delete));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_search).getVisibility());
        open();
        assertTrue(history().isEmpty());
    }

    @Test
    public void aBlankSearchListsEverythingUnrecordedAndNoMatchSaysSo() {
        // A blank word lists all 6 courses and stores no search record. A word with no match
        // leaves the data empty while row 0 shows the empty message.
        assertEquals(6, search("  ").size());
        assertEquals("", PrefUtil.getSearchRecord(RuntimeEnvironment.getApplication()));
        assertTrue(search("量子").isEmpty());
        assertTrue(Ui.texts(Ui.row(results, 0)).contains("没有找到相关课程～"));
    }

    @Test
    public void aSearchOfSeveralPagesAfterAOnePageSearchLoadsThemAll() {
        // 9 copies make 15 courses, two pages of 10. The one-result "Android" search comes first,
        // so the later blank search must still page past it and load all 15.
        Ui.addCourses(9);
        assertEquals(1, search("Android").size());
        assertEquals(15, search("  ").size());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooterAndAnEmptyOneKeepsTheResults() {
        // With 15 courses the first page holds 10 rows, and failNextPage fails page 2 offline so
        // row 10 shows the retry footer. The catalogue is cut to 6 before the retry, so the
        // retried page brings nothing and the 10 rows stay.
        Ui.addCourses(9);
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 10);
        Ui.failNextPage(results, "加载失败，点击重试");
        Ui.keepCourses(6);
        Ui.click(Ui.row(results, 10));
        Ui.layout(results);
        TestBackend.await(() -> !adapter.isLoading());
        assertEquals(10, Ui.settle(results).size());
    }

    @Test
    public void theClearButtonShowsOnlyWhileThereIsTextAndEmptiesTheBox() {
        // The clear icon follows the box's text: it is visible after appending and gone once
        // clicking it empties the box.
        EditText box = activity.findViewById(R.id.et_search);
        View clear = activity.findViewById(R.id.iv_delete);
        box.append("Java");
        assertEquals(View.VISIBLE, clear.getVisibility());
        Ui.click(clear);
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void emojiAreRefused() {
        EditText box = activity.findViewById(R.id.et_search);
        // Appending an emoji's surrogate pair is refused with a toast, and the box keeps only
        // "Ja".
        box.append("Ja");
        box.append("\uD83D\uDE00");
        assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("Ja", box.getText().toString());
    }

    @Test
    public void aSearchReplyWithoutDataIsAnError() throws Exception {
        // A reply without data ends in the generic connection-error toast.
        TestBackend.answerOnce("search_course", TestBackend.NO_DATA);
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("Java");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
