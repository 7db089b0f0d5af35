/*
 * Robolectric tests for the video course screen against the test backend. The player sits in row 0
 * of the screen's main list, and the directory fragment nests a lesson list inside each chapter
 * row. The tests cover enrolment and purchase gates, live lessons, advancing after a lesson ends,
 * full screen and rotation, resuming from a recorded position, and mobile-data prompts and
 * switches. setUp resets the static Constants flags, makes a fresh account and puts the device on
 * Wi-Fi; tearDown closes every screen.
 */
package com.example.bjjy.learn;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.find;
import static com.example.bjjy.learn.Screens.idle;
import static com.example.bjjy.learn.Screens.lessonRecord;
import static com.example.bjjy.learn.Screens.network;
import static com.example.bjjy.learn.Screens.row;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.bjjy.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.LiveActivity;
import com.example.bjjy.ui.fragment.ClassDirectoryFragment;
import com.example.bjjy.util.Constants;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class VideoCourseTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        Screens.fresh();
        token = TestBackend.newUser();
        Constants.NOT_WIFI_CAN_PLAY = 0;
        // Static flags outlive a test, so each one starts at 0 here.
        Constants.fullLoad = 0;
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private ClassDetailActivity open(int cid) {
        ClassDetailActivity a = Screens.open(ClassDetailActivity.class, "id", cid);
        // The directory fragment and the buy text both appear only after the backend answers.
        TestBackend.await(() -> text(a, R.id.tv_buy_now).length() > 0 && Screens.fragment(a, ClassDirectoryFragment.class) != null);
        idle(100);
        return a;
    }

    private static View playerRow(ClassDetailActivity a) {
        // The player row is adapter position 0, and the player view is found inside it by type.
        return row(a.findViewById(R.id.recycler_view), 0);
    }

    private static PLVideoTextureView player(ClassDetailActivity a) {
        return find(playerRow(a), PLVideoTextureView.class);
    }

    private static void pick(ClassDetailActivity a, int chapter, int lesson) {
        // The directory is nested: each chapter row holds its own lesson list, and both indices
        // are adapter positions.
        RecyclerView chapters = Screens.fragment(a, ClassDirectoryFragment.class).getView().findViewById(R.id.recycler_view);
        RecyclerView lessons = row(chapters, chapter).findViewById(R.id.recycler_view);
        row(lessons, lesson).performClick();
        idle(100);
    }

    @Test
    public void anEnrolledLearnerWatchesAndSwitchesLessonsFromTheDirectory() throws Exception {
        Screens.enrol(token, 1);
        ClassDetailActivity a = open(1);
        assertEquals("Java 零基础入门", text(a, R.id.tv_title));
        assertEquals("免费", text(a, R.id.tv_price));
        assertEquals("立即学习", text(a, R.id.tv_buy_now));

        // For an enrolled free course, the button starts lesson 101; a second tap while it plays
        // shows a toast instead of restarting.
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> player(a).isPlaying() && lessonRecord(token, 1, 101) != null);
        click(a, R.id.tv_buy_now);
        assertEquals("视频已在播放，请勿重复点击", ShadowToast.getTextOfLatestToast());

        // Chapter 0, row 1 is lesson 102, which must start and be recorded.
        pick(a, 0, 1);
        TestBackend.await(() -> player(a).isPlaying() && lessonRecord(token, 1, 102) != null);
    }

    @Test
    public void lockedLessonsAskToBuyOrEnrolAndDownloadsNeedAPurchase() {
        ClassDetailActivity paid = open(2);
        assertEquals("立即购买", text(paid, R.id.tv_buy_now));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tv_buy_vip).getVisibility());
        // Course 2 is paid: tapping the cover still plays the first lesson, but chapter 0, row 1
        // is locked.
        playerRow(paid).findViewById(R.id.cover_image).performClick();
        TestBackend.await(() -> player(paid).isPlaying());

        pick(paid, 0, 1);
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(player(paid).isPlaying());
        click(paid, R.id.iv_download);
        assertEquals("请先购买该课程", ShadowToast.getTextOfLatestToast());

        Screens.close(paid);
        ClassDetailActivity free = open(1);
        assertEquals("立即报名", text(free, R.id.tv_buy_now));
        // In free course 1 without enrolment, the first lesson of chapter 1 asks for enrolment
        // instead of playing.
        pick(free, 1, 0);
        assertEquals("该课程需要先报名", ShadowToast.getTextOfLatestToast());
        assertFalse(player(free).isPlaying());
    }

    @Test
    public void aLiveLessonOpensTheLiveRoomOnlyForBuyers() throws Exception {
        ClassDetailActivity visitor = open(2);
        // Chapter 1, row 1 of course 2 is a live lesson: a visitor only gets the purchase toast,
        // while after own() it starts LiveActivity with a token extra.
        pick(visitor, 1, 1);
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());

        Screens.close(visitor);
        Screens.own(token, "course", 2);
        ClassDetailActivity buyer = open(2);
        pick(buyer, 1, 1);
        Intent live = Screens.nextStarted(buyer);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getStringExtra("token").startsWith("live-"));
    }

    @Test
    public void aFinishedLessonIsRecordedDoneAndTheNextOnePlays() throws Exception {
        Screens.enrol(token, 1);
        ClassDetailActivity a = open(1);
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> player(a).isPlaying());
        // 601 seconds run past the end of lesson 101 (its length is recorded as 600 elsewhere);
        // 101 must be marked done and 102 must play.
        idle(601_000);
        TestBackend.await(() -> lessonRecord(token, 1, 102) != null && player(a).isPlaying());
        assertEquals(1, lessonRecord(token, 1, 101)[2]);
    }

    @Test
    public void fullScreenTurnsThisScreenToLandscapeWithTheVideoPlayingOnAndBackReturns() throws Exception {
        Screens.enrol(token, 1);
        // The controller is kept so the test can deliver configuration changes itself.
        ActivityController<ClassDetailActivity> c = Screens.start(new Intent(RuntimeEnvironment.getApplication(),
                ClassDetailActivity.class).putExtra("id", 1));
        ClassDetailActivity a = c.get();
        TestBackend.await(() -> text(a, R.id.tv_buy_now).length() > 0);
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> player(a).isPlaying());
        PLVideoTextureView video = player(a);
        idle(3000);
        long position = video.getCurrentPosition();
        // Full screen asks for landscape; the matching configuration change is then delivered by
        // hand.
        playerRow(a).findViewById(R.id.full_screen_image).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration turned = new Configuration(a.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(turned);
        // The same activity instance remains, so the change is handled in place, and the same
        // player view keeps playing inside full_screen_group.
        assertSame(a, c.get());
        View full = a.findViewById(R.id.full_screen_group);
        assertEquals(View.VISIBLE, full.getVisibility());
        assertSame(full, video.getParent());
        idle(1000);
        assertTrue(video.isPlaying() && video.getCurrentPosition() >= position + 1000);

        // Back while in full screen returns to portrait and puts the video back in its row without
        // finishing the screen.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        c.configurationChange(turned);
        assertEquals(View.GONE, full.getVisibility());
        assertSame(video, player(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingRecordsThePositionAndTheNextVisitResumesThere() throws Exception {
        Screens.enrol(token, 1);
        ClassDetailActivity a = open(1);
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> player(a).isPlaying());
        // Forty seconds of play; closing must save at least 30 seconds against a length of 600.
        idle(40_000);
        Screens.close(a);
        TestBackend.await(() -> lessonRecord(token, 1, 101) != null && lessonRecord(token, 1, 101)[0] >= 30);
        int seconds = lessonRecord(token, 1, 101)[0];
        assertEquals(600, lessonRecord(token, 1, 101)[1]);

        // Cleared so that the resume toast below has to be a new one.
        ShadowToast.reset();
        ClassDetailActivity again = open(1);
        playerRow(again).findViewById(R.id.cover_image).performClick();
        // Polls with short idles until the toast reports the jump to the last watched time.
        TestBackend.await(() -> {
            idle(50);
            return "已跳转到上次观看的时间".equals(ShadowToast.getTextOfLatestToast());
        });
        idle(1100);
        TestBackend.await(() -> player(again).isPlaying());
        // The resumed position must be at or past the saved seconds, converted to milliseconds.
        assertTrue(player(again).getCurrentPosition() >= seconds * 1000L);
    }

    @Test
    public void onMobileDataThePlayerAsksFirstThenPlaysForTheSession() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        Screens.enrol(token, 1);
        ClassDetailActivity a = open(1);
        View row = playerRow(a);
        row.findViewById(R.id.cover_image).performClick();
        // On mobile data, the cover tap shows ll_not_wifi in the player row instead of playing;
        // tv_play gives consent for the session.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_not_wifi).getVisibility());
        assertFalse(player(a).isPlaying());

        row.findViewById(R.id.tv_play).performClick();
        TestBackend.await(() -> player(a).isPlaying());
        assertEquals(1, Constants.NOT_WIFI_CAN_PLAY);
    }

    @Test
    public void aSwitchToMobileDataPausesAndWifiResumes() throws Exception {
        Screens.enrol(token, 1);
        ClassDetailActivity a = open(1);
        click(a, R.id.tv_buy_now);
        TestBackend.await(() -> player(a).isPlaying());

        // A switch to mobile pauses with a toast and shows the prompt again; Wi-Fi resumes
        // playback.
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("当前网络已切换到运营商网络，已暂停播放视频", ShadowToast.getTextOfLatestToast());
        assertFalse(player(a).isPlaying());
        assertEquals(View.VISIBLE, playerRow(a).findViewById(R.id.ll_not_wifi).getVisibility());

        network(ConnectivityManager.TYPE_WIFI);
        assertEquals("当前网络为wifi环境，已自动开启播放", ShadowToast.getTextOfLatestToast());
        assertTrue(player(a).isPlaying());
    }

    @Test
    public void afterTheLastLessonEmptyChaptersAreSkippedBackToTheFirstLesson() throws Exception {
        Screens.enrol(token, 1);
        State state = TestBackend.get().state();
        // Appends a chapter with no lessons to course 1 in backend state under its lock; the
        // finally block removes it again.
        JsonArray chapters = state.find("courses", "cid", 1).getAsJsonArray("chapters");
        JsonObject empty = new JsonObject();
        empty.addProperty("id", 1003);
        empty.addProperty("cate_name", "第三章 练习");
        empty.add("lessons", new JsonArray());
        synchronized (state) {
            chapters.add(empty);
        }
        try {
            ClassDetailActivity a = open(1);
            // Chapter 1, row 1 is lesson 104, the last; 931 seconds run past its end, and playback
            // must skip the empty chapter and wrap to 101.
            pick(a, 1, 1);
            TestBackend.await(() -> player(a).isPlaying() && lessonRecord(token, 1, 104) != null);
            idle(931_000);
            TestBackend.await(() -> lessonRecord(token, 1, 101) != null && player(a).isPlaying());
        } finally {
            synchronized (state) {
                chapters.remove(chapters.size() - 1);
            }
        }
    }
}
