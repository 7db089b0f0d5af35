/*
 * Drives the study-history screen against TestBackend. Setup gets a token for a new user and seeds
 * two courses: a video progress record for course 1 and a signle_click audio entry for course 4.
 * It then opens StudyHistoryActivity and asserts that two rows are listed. Each test taps rows,
 * boxes and buttons, confirms dialogs or sends back keys. It then checks the rows, the delete
 * label, the subtitle and the user's stored history on the backend. The subtitle is the edit-mode
 * switch: it reads 编辑 (edit) outside edit mode and 取消 (cancel) inside it.
 */
package com.example.bjjy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.StudyHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class StudyHistoryTest {

    private String token;
    private StudyHistoryActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        token = TestBackend.newUser();
        // Reporting a study time equal to the lesson length for video 101 gives course 1 some
        // progress, and the first test expects 25%. The single click only puts course 4 into the
        // history, at 0%.
        TestBackend.call("course_record", "jwt_token", token, "course_id", "1", "type", "video", "vid", "101",
                "study_time", "100", "leng_time", "100");
        TestBackend.call("signle_click", "jwt_token", token, "course_id", "4", "type_id", "401", "type", "audio");
        activity = Robolectric.buildActivity(StudyHistoryActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        // Both seeded courses must be listed before any test starts, so every deletion below is
        // measured from two rows.
        assertEquals(2, Ui.settle(list).size());
    }

    private String subtitle() {
        return activity.getSubTitle().getText().toString();
    }

    @Test
    public void historyListsRecentCoursesWithProgressAndOpensThem() {
        // Tapping row 1 opens course 1, so course 4, which was seeded last, is expected on top at
        // 0%, with course 1 below it.
        assertTrue(Ui.texts(Ui.row(list, 0)).containsAll(Arrays.asList("英语听力每日练", "已学习0%")));
        assertTrue(Ui.texts(Ui.row(list, 1)).containsAll(Arrays.asList("Java 零基础入门", "已学习25%")));
        Ui.tap(list, 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), started.getComponent().getClassName());
        // The course id travels as the int extra "id". The default here is 0, so a missing extra
        // fails the check.
        assertEquals(1, started.getIntExtra("id", 0));
    }

    @Test
    public void selectingAllAndDeletingEmptiesTheHistory() {
        // Tapping the subtitle enters edit mode, which swaps its text to 取消.
        Ui.click(activity.getSubTitle());
        assertEquals("取消", subtitle());
        Ui.click(activity.findViewById(R.id.tv_all_select));
        Ui.click(activity.findViewById(R.id.tv_delete));
        Ui.confirm();
        // Deletion completes asynchronously, so the test waits until both the backend store and
        // the list are empty. Row 0 then holds the empty-history placeholder.
        Ui.await(() -> TestBackend.user(token).study.isEmpty() && Ui.settle(list).isEmpty());
        assertTrue(Ui.texts(Ui.row(list, 0)).contains("还没有学习记录，赶快去学习吧～"));
    }

    @Test
    public void checkingEveryRowClearsTheWholeHistoryAtOnce() {
        Ui.click(activity.getSubTitle());
        Ui.click(Ui.row(list, 0).findViewById(R.id.checkbox));
        Ui.click(Ui.row(list, 1).findViewById(R.id.checkbox));
        // Each checked box adds one to the count in the delete label, here 2.
        assertEquals("删除(2)", ((TextView) activity.findViewById(R.id.tv_delete)).getText().toString());
        Ui.click(activity.findViewById(R.id.tv_delete));
        // Checking every row by hand is treated like select-all. The dialog asks to delete all
        // records, the clear-all toast appears and edit mode ends.
        assertEquals("确认删除全部学习记录吗", Ui.confirm());
        Ui.await(() -> "清空学习记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestBackend.user(token).study.isEmpty());
        assertEquals("编辑", subtitle());
    }

    @Test
    public void aRowUncheckedByTappingItIsKeptWhenTheRestAreDeleted() {
        Ui.click(activity.getSubTitle());
        Ui.click(Ui.row(list, 0).findViewById(R.id.checkbox));
        Ui.click(Ui.row(list, 1).findViewById(R.id.checkbox));
        // Tapping a checked row in edit mode toggles its box, so the count drops from 2 to 1 and
        // only course 4 in row 0 stays selected.
        Ui.tap(list, 1);
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.tv_delete)).getText().toString());
        Ui.click(activity.findViewById(R.id.tv_delete));
        // This prompt lacks 全部 (all), which marks a partial delete as opposed to the clear-all
        // prompt above.
        assertEquals("确认删除学习记录吗", Ui.confirm());
        Ui.await(() -> Ui.settle(list).size() == 1);
        // The user's study history is keyed by course id, and only course 1 survives.
        assertEquals(Collections.singletonList(1), new ArrayList<>(TestBackend.user(token).study.keySet()));
    }

    @Test
    public void deleteWithNothingSelectedAsksNothingAndKeepsTheHistory() {
        Ui.click(activity.getSubTitle());
        Ui.click(activity.findViewById(R.id.tv_delete));
        // With no row checked, delete must raise no AlertDialog, and the backend keeps both
        // records.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(2, TestBackend.user(token).study.size());
    }

    @Test
    public void swipeDeleteRemovesOnlyThatCourseAndStaysOutOfEditMode() {
        // R.id.right is the per-row delete action and is used here without entering edit mode. Row
        // 0 holds course 4.
        Ui.click(Ui.row(list, 0).findViewById(R.id.right));
        assertEquals("确认删除此条学习记录吗", Ui.confirm());
        Ui.await(() -> Ui.settle(list).size() == 1);
        assertEquals("删除学习记录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(1), new ArrayList<>(TestBackend.user(token).study.keySet()));
        assertEquals("编辑", subtitle());
        // The subtitle and the hidden bottom bar show that a swipe delete never entered edit mode.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void backLeavesEditModeBeforeClosing() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        Ui.click(activity.getSubTitle());
        // The first back press only leaves edit mode and keeps the activity open; the second one
        // finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("编辑", subtitle());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
