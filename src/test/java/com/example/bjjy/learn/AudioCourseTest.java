/*
 * Robolectric tests that drive the audio course screen against the in-process test backend. They
 * cover opening a course, playing, changing speed, stepping between lessons, reacting to network
 * changes and handing playback to a floating window. setUp gives every test a fresh account,
 * clears stale EventBus subscribers, resets the static Constants flags and puts the device on
 * Wi-Fi, and tearDown closes every screen started through Screens. Progress is checked through
 * lessonRecord, which returns the account's {study_time, leng_time, done} array for one lesson.
 * floating() prepares the state shared by the three float-window tests.
 */
package com.example.bjjy.learn;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.idle;
import static com.example.bjjy.learn.Screens.lessonRecord;
import static com.example.bjjy.learn.Screens.network;
import static com.example.bjjy.learn.Screens.row;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.ui.activity.SelectDownloadActivity;
import com.example.bjjy.ui.fragment.AudioDirectoryFragment;
import com.example.bjjy.ui.fragment.NetworkFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class AudioCourseTest {

    /**
     * The account made in setUp; lessonRecord and enrol use it to read or change that account's
     * backend state.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        // Runs before the account is made, so screens left subscribed to EventBus by earlier tests
        // cannot answer this test's events.
        Screens.fresh();
        token = TestBackend.newUser();
        // These Constants fields are static and outlive a test, and later assertions expect them
        // to turn to 1 (mobile-data consent, float closed), so each test must start them at 0.
        Constants.NOT_WIFI_CAN_PLAY = 0;
        Constants.FLOAT_STATE = 0;
        // Starts on Wi-Fi so that pressing play does not stop at the mobile-data prompt; the
        // mobile-data test switches away by itself.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static Intent intent(int cid) {
        // The course id travels as the int extra "id"; the float window's reopen intent is later
        // checked for the same extra.
        return new Intent(RuntimeEnvironment.getApplication(), AudioClassActivity.class).putExtra("id", cid);
    }

    private static AudioClassActivity ready(AudioClassActivity a) {
        // Loading is asynchronous: the buy button gets its text and the directory fragment is
        // attached only after the backend answers, so a tap made earlier could land on empty
        // views.
        TestBackend.await(() -> text(a, R.id.tv_buy_now).length() > 0 && Screens.fragment(a, AudioDirectoryFragment.class) != null);
        // The extra 100 ms lets posted layout work run before rows are looked up.
        idle(100);
        return a;
    }

    private static AudioClassActivity open(int cid) {
        return ready(Screens.<AudioClassActivity>start(intent(cid)).get());
    }

    private static PLVideoTextureView player(AudioClassActivity a) {
        // Found by id each time; once the player moves into the float window, the tests keep the
        // returned view instead of calling this again.
        return a.findViewById(R.id.detail_player);
    }

    private static void pick(AudioClassActivity a, int lesson) {
        // lesson is an adapter position in the directory list, so pick(a, 2) taps the third row,
        // which the first test shows is lesson 403 of course 4.
        RecyclerView list = Screens.fragment(a, AudioDirectoryFragment.class).getView().findViewById(R.id.recycler_view);
        row(list, lesson).performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; the speed dialog's
     * confirm button is reached this way instead of by id. Returns null if nothing matches.
     */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLearnerListensChangesSpeedAndPicksALessonFromTheDirectory() {
        AudioClassActivity a = open(4);
        assertEquals("英语听力每日练", text(a, R.id.tv_title));
        assertEquals("第一课 问候", text(a, R.id.tv_class_name));
        assertEquals("立即报名", text(a, R.id.tv_buy_now));

        click(a, R.id.iv_play);
        // Playing has to create a backend record for lesson 401 as well, which shows that the
        // start was reported.
        TestBackend.await(() -> player(a).isPlaying() && lessonRecord(token, 4, 401) != null);
        // Three seconds of clock let the player report the lesson's length, and 10:00 is expected
        // for it.
        idle(3000);
        assertEquals("10:00", text(a, R.id.total));

        click(a, R.id.ll_speed);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // 5 is an index into the picker's values; the assertion below shows that it maps to 2.0x.
        Screens.find(root, NumberPicker.class).setValue(5);
        textView(root, "确定").performClick();
        assertEquals("2.0x", text(a, R.id.tv_speed));
        long before = player(a).getCurrentPosition();
        idle(4000);
        // At 2.0x, 4000 ms of clock should move the position by about 8000 ms; the 7500 ms bound
        // leaves 500 ms of slack for the 100 ms idle steps.
        assertTrue(player(a).getCurrentPosition() - before >= 7500);

        // Switching to row 2 must start lesson 403 and also save the progress of 401, with at
        // least 5 seconds of study time.
        pick(a, 2);
        TestBackend.await(() -> player(a).isPlaying() && lessonRecord(token, 4, 403) != null);
        assertEquals("第三课 旅行", text(a, R.id.tv_class_name));
        TestBackend.await(() -> lessonRecord(token, 4, 401) != null && lessonRecord(token, 4, 401)[0] >= 5);
    }

    @Test
    public void stepsStopAtTheEndsAndAtChaptersThatNeedBuying() {
        AudioClassActivity paid = open(5);
        // Course 5 is paid and not bought, so the button offers a purchase instead of enrolment.
        assertEquals("立即购买", text(paid, R.id.tv_buy_now));
        // Stepping back from the first lesson and forward into a chapter that has to be bought
        // only shows a toast; the title stays on the current lesson.
        click(paid, R.id.iv_up);
        assertEquals("已经是第一个课程了~", ShadowToast.getTextOfLatestToast());
        click(paid, R.id.iv_next);
        assertEquals("下一个课程需要付费购买~", ShadowToast.getTextOfLatestToast());
        assertEquals("倾听的艺术", text(paid, R.id.tv_class_name));
        // Directory row 1 of the unbought course is refused with a toast, and nothing starts
        // playing.
        pick(paid, 1);
        assertEquals("该课程需要付费，请先购买", ShadowToast.getTextOfLatestToast());
        assertFalse(player(paid).isPlaying());
        click(paid, R.id.iv_download);
        assertEquals("请先购买该课程", ShadowToast.getTextOfLatestToast());
        Screens.close(paid);

        AudioClassActivity free = open(4);
        // In free course 4, two steps forward reach the third lesson and a third step stops at the
        // end.
        click(free, R.id.iv_next);
        click(free, R.id.iv_next);
        assertEquals("第三课 旅行", text(free, R.id.tv_class_name));
        click(free, R.id.iv_next);
        assertEquals("已经是最后一个课程了~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLastLessonEndingWrapsToTheFirstAndPlaysOn() {
        AudioClassActivity a = open(4);
        // Starts the last lesson; 601 s of clock runs past its end (the total shown earlier was
        // 10:00).
        pick(a, 2);
        TestBackend.await(() -> player(a).isPlaying());
        idle(601_000);
        assertEquals("第一课 问候", text(a, R.id.tv_class_name));
        TestBackend.await(() -> player(a).isPlaying());
        // The ended lesson must be marked done (index 2 equals 1) with at least 599 seconds
        // studied, and playback wraps to the first lesson.
        TestBackend.await(() -> lessonRecord(token, 4, 403) != null && lessonRecord(token, 4, 403)[2] == 1);
        assertTrue(lessonRecord(token, 4, 403)[0] >= 599);
    }

    @Test
    public void leavingWithoutOverlayPermissionPausesWithAHintAndOfflineStops() {
        ActivityController<AudioClassActivity> c = Screens.start(intent(4));
        AudioClassActivity a = ready(c.get());
        click(a, R.id.iv_play);
        TestBackend.await(() -> player(a).isPlaying());
        // Fifteen seconds of play give the pause something to save; at least 10 seconds must reach
        // the backend.
        idle(15_000);
        // Overlay permission is not granted here, so leaving the screen shows the permission hint
        // and pauses instead of floating.
        c.pause();
        assertEquals("悬浮窗权限未打开，前往打开获取更好的体验。", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayerState.PAUSED, player(a).getPlayerState());
        TestBackend.await(() -> lessonRecord(token, 4, 401) != null && lessonRecord(token, 4, 401)[0] >= 10);
        Screens.close(a);

        ActivityController<AudioClassActivity> c2 = Screens.start(intent(4));
        AudioClassActivity b = ready(c2.get());
        click(b, R.id.iv_play);
        TestBackend.await(() -> player(b).isPlaying());
        // A type of -1 removes the active network; going offline before the pause leaves the
        // player IDLE instead of PAUSED.
        network(-1);
        c2.pause();
        assertEquals(PlayerState.IDLE, player(b).getPlayerState());
    }

    @Test
    public void onMobileDataPlayingAsksFirstAndANetworkSwitchPausesAndResumes() {
        // Set before opening, so the first play shows the NetworkFragment prompt instead of
        // starting.
        network(ConnectivityManager.TYPE_MOBILE);
        AudioClassActivity a = open(4);
        click(a, R.id.iv_play);
        idle(100);
        NetworkFragment ask = Screens.fragment(a, NetworkFragment.class);
        assertNotNull(ask);
        assertFalse(player(a).isPlaying());
        // The prompt's right button gives consent, which the assertion below sees as
        // NOT_WIFI_CAN_PLAY turning to 1.
        ask.getView().findViewById(R.id.tv_right).performClick();
        TestBackend.await(() -> player(a).isPlaying());
        assertEquals(1, Constants.NOT_WIFI_CAN_PLAY);

        // Wi-Fi and then mobile again: even after consent, a switch to mobile pauses with a toast,
        // and a return to Wi-Fi resumes on its own.
        network(ConnectivityManager.TYPE_WIFI);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals("当前网络已切换到运营商网络，已暂停播放音频", ShadowToast.getTextOfLatestToast());
        assertFalse(player(a).isPlaying());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals("当前网络为wifi环境，已自动开启播放", ShadowToast.getTextOfLatestToast());
        assertTrue(player(a).isPlaying());
    }

    /** Plays lesson 401 for a while, goes back from the screen with overlay permission to the main screen. */
    private PLVideoTextureView floating() {
        // With overlay permission, leaving the course moves the player into the float window
        // instead of pausing it.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MainActivity> main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // MainActivity is started and paused first so there is a screen to resume once the course
        // screen is destroyed, as after going back.
        main.pause();
        ActivityController<AudioClassActivity> c = Screens.start(intent(4));
        AudioClassActivity a = ready(c.get());
        click(a, R.id.iv_play);
        TestBackend.await(() -> player(a).isPlaying());
        // Twenty seconds of play, which the float tests later expect in the record (at least 20)
        // and in Constants.currentPosition (at least 20000 ms).
        idle(20_000);
        // Taken before destroy, because the same view object is expected to live on inside the
        // float window.
        PLVideoTextureView player = player(a);
        c.pause().stop().destroy();
        main.resume();
        // Lets the float window appear before the callers inspect it.
        idle(1000);
        return player;
    }

    @Test
    public void leftPlayingTheAudioMovesToTheFloatWindowWhichPausesAndClosesWithARecord() {
        PLVideoTextureView player = floating();
        // mFloatAudio is the application's float view; the player must now be a child of its
        // float_frame and still be playing.
        View floatView = ((MyApplication) RuntimeEnvironment.getApplication()).mFloatAudio;
        assertTrue(FloatWindow.get("audio").isShowing());
        assertSame(floatView.findViewById(R.id.float_frame), player.getParent());
        assertTrue(player.isPlaying());

        // iv_state toggles playback, first pausing and then resuming.
        floatView.findViewById(R.id.iv_state).performClick();
        assertFalse(player.isPlaying());
        floatView.findViewById(R.id.iv_state).performClick();
        TestBackend.await(player::isPlaying);

        // Closing the float stops the player, sets FLOAT_STATE to 1 and saves progress: at least
        // 20 seconds studied against a length of 600.
        floatView.findViewById(R.id.iv_close).performClick();
        assertFalse(FloatWindow.get("audio").isShowing());
        assertFalse(player.isPlaying());
        assertEquals(1, Constants.FLOAT_STATE);
        TestBackend.await(() -> lessonRecord(token, 4, 401) != null && lessonRecord(token, 4, 401)[0] >= 20);
        assertEquals(600, lessonRecord(token, 4, 401)[1]);
    }

    @Test
    public void tappingTheFloatWindowReopensTheCourseWhereItWas() {
        floating();
        ((MyApplication) RuntimeEnvironment.getApplication()).mFloatAudio.findViewById(R.id.iv_bg).performClick();
        // Tapping the float background starts the course screen through the application context,
        // with course id 4.
        Intent reopen = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(4, reopen.getIntExtra("id", 0));

        // Reopening hides the float; currentPosition holds where playback stood, and the new
        // player must resume at or past it.
        AudioClassActivity again = ready(Screens.<AudioClassActivity>start(reopen).get());
        assertFalse(FloatWindow.get("audio").isShowing());
        assertTrue(Constants.currentPosition >= 20_000);
        TestBackend.await(() -> player(again).isPlaying());
        idle(600);
        assertTrue(player(again).getCurrentPosition() >= Constants.currentPosition);
    }

    @Test
    public void backFromTheDownloadChooserWhileTheFloatPlaysReopensTheCourseOnce() throws Exception {
        // Enrolled, so the download button opens the chooser instead of the purchase toast.
        Screens.enrol(token, 4);
        AudioClassActivity a = open(4);
        click(a, R.id.iv_download);
        // Only the intent is kept; the chooser is started after floating() so that the float is
        // showing while the chooser is open.
        Intent chooser = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        floating();
        SelectDownloadActivity select = Screens.<SelectDownloadActivity>start(chooser).get();
        ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Drains the intents queued by floating() and by the chooser's start, so the checks below
        // see only what Back starts.
        while (app.getNextStartedActivity() != null) {
            // drops what the steps above started
        }
        select.onBackPressed();
        // Back must start the course screen exactly once: one intent, then none.
        assertEquals(AudioClassActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
    }
}
