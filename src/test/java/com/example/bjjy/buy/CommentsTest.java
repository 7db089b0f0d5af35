/*
 * Tests the comments screen against the test backend's shared state: reading and posting from an
 * enrolled audio course, liking, refusing empty text, an error reply and a failed next page. setUp
 * starts from fresh screens, a new user and a Wi-Fi network, and tearDown closes the screens.
 * count reads the server's comment total for one course. comments starts the screen and waits for
 * a bound first row, and first returns that row. Together they let tests compare what the screen
 * shows with what the server stored.
 */
package com.example.bjjy.buy;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.row;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.CommentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        Screens.fresh();
        token = TestBackend.newUser();
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static int count(int cid) {
        State state = TestBackend.get().state();
        synchronized (state) {
            return (int) state.comments.stream().filter(c -> c.cid == cid).count();
        }
    }

    private static CommentsActivity comments(Intent open) {
        CommentsActivity a = Screens.<CommentsActivity>start(open).get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waiting on the row's content view as well as the item count makes sure the first row is
        // bound before a test reads it.
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && row(list, 0).findViewById(R.id.tv_content) != null);
        return a;
    }

    private static View first(CommentsActivity a) {
        return row(a.findViewById(R.id.recycler_view), 0);
    }

    private AudioClassActivity enrolledAudioCourse() throws Exception {
        // Course 4 is enrolled first. The wait on the buy button's label then confirms the screen
        // shows that enrolled state before a test taps into comments.
        Screens.enrol(token, 4);
        AudioClassActivity course = Screens.open(AudioClassActivity.class, "id", 4);
        TestBackend.await(() -> "立即学习".equals(text(course, R.id.tv_buy_now)));
        return course;
    }

    @Test
    public void aLearnerReadsTheCommentsAndPostsOne() throws Exception {
        AudioClassActivity course = enrolledAudioCourse();
        click(course, R.id.ll_comments);
        CommentsActivity a = comments(Screens.nextStarted(course));
        // The posting bar is visible for this enrolled course, while course 1 opened without
        // enrolling shows it gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
        int before = count(4);

        ((TextView) a.findViewById(R.id.et_comments)).setText("每天听一点，坚持下来了");
        click(a, R.id.tv_publish);
        // The new comment is expected as the first row once the post returns.
        TestBackend.await(() -> "每天听一点，坚持下来了".equals(text(first(a), R.id.tv_content)));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
        // The server's count rises by exactly one, so the comment was sent once.
        assertEquals(before + 1, count(4));
    }

    @Test
    public void afterPostingTheCourseShowsTheNewCommentCount() throws Exception {
        AudioClassActivity course = enrolledAudioCourse();
        int before = Integer.parseInt(text(course, R.id.tv_comments_num));
        click(course, R.id.ll_comments);
        CommentsActivity a = comments(Screens.nextStarted(course));
        ((TextView) a.findViewById(R.id.et_comments)).setText("好课");
        click(a, R.id.tv_publish);
        TestBackend.await(() -> "好课".equals(text(first(a), R.id.tv_content)));
        // For example, a course showing 12 comments before must show "13" afterwards on the same
        // course screen, without reopening it.
        assertEquals("" + (before + 1), text(course, R.id.tv_comments_num));
    }

    @Test
    public void likingTwiceTogglesTheLike() throws Exception {
        ClassDetailActivity course = Screens.open(ClassDetailActivity.class, "id", 1);
        TestBackend.await(() -> text(course, R.id.tv_comments_num).length() > 0);
        click(course, R.id.tv_comments_num);
        CommentsActivity a = comments(Screens.nextStarted(course));
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
        int likes = Integer.parseInt(text(first(a), R.id.tv_good_num));

        // Each tap toggles the like: for example, 5 likes goes to 6 with the like toast, then back
        // to 5 with the cancel toast.
        first(a).findViewById(R.id.ll_good).performClick();
        TestBackend.await(() -> ("" + (likes + 1)).equals(text(first(a), R.id.tv_good_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        first(a).findViewById(R.id.ll_good).performClick();
        TestBackend.await(() -> ("" + likes).equals(text(first(a), R.id.tv_good_num)));
        assertEquals("已取消点赞", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyOrBlankCommentIsNotPosted() throws Exception {
        AudioClassActivity course = enrolledAudioCourse();
        click(course, R.id.ll_comments);
        CommentsActivity a = comments(Screens.nextStarted(course));
        int before = count(4);
        // Empty text is refused at once, and the toast is checked with no wait.
        click(a, R.id.tv_publish);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        // Resetting makes the awaited toast for the blank text a new one, not the one left by the
        // empty attempt.
        ShadowToast.reset();
        ((TextView) a.findViewById(R.id.et_comments)).setText("   ");
        click(a, R.id.tv_publish);
        TestBackend.await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt added a comment on the server.
        assertEquals(before, count(4));
    }

    @Test
    public void aCommentsReplyWithoutDataIsAnError() throws Exception {
        TestBackend.answerOnce("comments", TestBackend.NO_DATA);
        Screens.open(CommentsActivity.class, "id", 1);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainFromTheFooter() throws Exception {
        // Fetches the real first page for course 1 and repeats its first row until there are ten.
        // That padded page is then served as the app's next comments reply.
        JSONObject first = TestBackend.call("comments", "id", "1", "page", "1");
        JSONArray rows = first.getJSONObject("data").getJSONArray("list");
        while (rows.length() < 10) {
            rows.put(rows.get(0));
        }
        TestBackend.answerOnce("comments", first.toString());
        CommentsActivity a = Screens.<CommentsActivity>start(new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("id", 1)).get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.await(() -> adapter.getData().size() == 10);
        // With ten data rows at positions 0 to 9, the footer that failNextPage makes show the
        // retry text sits at position 10, which is the row clicked.
        Ui.failNextPage(list, "加载失败，请点我重试");
        Ui.click(Ui.row(list, 10));
        Ui.layout(list);
        TestBackend.await(() -> !adapter.isLoading());
        // After the retry finishes loading, the list holds the ten rows of the first page and no
        // more.
        assertEquals(10, Ui.settle(list).size());
    }
}
