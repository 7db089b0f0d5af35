/*
 * Robolectric tests for the completed-courses screen, run against the test backend. Each test
 * creates a fresh user and seeds study records, either through backend calls or a canned one-time
 * reply. It then opens CompleteClassActivity and checks the list rows, the tap target, the footer
 * retry after a failed second page, the empty hint and the toast for a reply without data. Seeding
 * has to happen before `open()`, because the list is read only after the activity is set up.
 */
package com.example.bjjy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.CompleteClassActivity;

import org.junit.Before;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class CompletedTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        // Gets the backend before creating the user; the returned token is sent as jwt_token in
        // every call these tests make.
        TestBackend.get();
        token = TestBackend.newUser();
    }

    private CompleteClassActivity open() {
        return Robolectric.buildActivity(CompleteClassActivity.class).setup().get();
    }

    @Test
    public void aCourseWithEveryLessonFinishedIsListedAndOpens() throws Exception {
        // All three audio lessons of course 4 are recorded with study_time equal to leng_time. A
        // single video lesson of course 1 is recorded too, yet only one row is expected, and it
        // opens course 4.
        for (String aid : new String[]{"401", "402", "403"}) {
            TestBackend.call("course_record", "jwt_token", token, "course_id", "4", "type", "audio", "aid", aid,
                    "study_time", "100", "leng_time", "100");
        }
        TestBackend.call("course_record", "jwt_token", token, "course_id", "1", "type", "video", "vid", "101",
                "study_time", "100", "leng_time", "100");
        CompleteClassActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, Ui.settle(list).size());
        assertTrue(Ui.texts(Ui.row(list, 0)).containsAll(Arrays.asList("英语听力每日练", "免费", "长期有效到期")));
        Ui.tap(list, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), started.getComponent().getClassName());
        // The row carries the course id as the "id" extra, so 0 here would mean the extra was
        // missing.
        assertEquals(4, started.getIntExtra("id", 0));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooterAndAnEmptyOneKeepsTheList() throws Exception {
        for (String aid : new String[]{"401", "402", "403"}) {
            TestBackend.call("course_record", "jwt_token", token, "course_id", "4", "type", "audio", "aid", aid,
                    "study_time", "100", "leng_time", "100");
        }
        // The real first page has the one finished course, and nine copies bring it to ten rows.
        // With total raised to 2, the adapter treats more pages as existing. This reply is served
        // once in place of the real one.
        JSONObject first = TestBackend.call("complete_class", "jwt_token", token, "page", "1");
        JSONArray rows = first.getJSONObject("data").put("total", 2).getJSONArray("list");
        for (int i = 1; i < 10; i++) {
            rows.put(rows.get(0));
        }
        TestBackend.answerOnce("complete_class", first.toString());
        RecyclerView list = open().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 10);
        // The next page is made to fail with the footer text shown. Row 10, the footer after the
        // ten data rows, is then clicked to ask again. The retried page adds nothing, so the list
        // still holds ten rows.
        Ui.failNextPage(list, "加载失败，点击重试");
        Ui.click(Ui.row(list, 10));
        Ui.layout(list);
        TestBackend.await(() -> !adapter.isLoading());
        assertEquals(10, Ui.settle(list).size());
    }

    @Test
    public void nothingFinishedShowsTheEmptyHint() {
        RecyclerView list = open().findViewById(R.id.recycler_view);
        // With no records the adapter data is empty, so row 0 is the empty view carrying the hint.
        assertTrue(Ui.settle(list).isEmpty());
        assertTrue(Ui.texts(Ui.row(list, 0)).contains("还没有完成课程，赶快去学习吧～"));
    }

    @Test
    public void aCompletedReplyWithoutDataIsAnError() throws Exception {
        // A reply with no data is served once; the screen is expected to show the connection-error
        // toast.
        TestBackend.answerOnce("complete_class", TestBackend.NO_DATA);
        open();
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
