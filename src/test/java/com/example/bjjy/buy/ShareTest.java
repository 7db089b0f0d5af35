/*
 * Robolectric tests that share video, audio and live detail screens to WeChat targets and read
 * back what was shared from the log under the "WeChat" tag. loaded() waits for a screen's detail
 * data before any share. share() opens the ShareFragment, taps the target until the success toast
 * appears, and returns the newest log message as the share just made.
 */
package com.example.bjjy.buy;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;

import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.LiveDetailActivity;
import com.example.bjjy.ui.fragment.ShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        Screens.fresh();
        TestBackend.newUser();
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** Opens the share sheet, taps the chat or the moments target once the link is in, and returns what was shared. */
    private static String share(FragmentActivity a, int target) {
        click(a, R.id.tv_share);
        ShareFragment sheet = Screens.fragment(a, ShareFragment.class);
        TestBackend.await(() -> {
            // The tap is repeated inside the wait because the share link may not be in yet; the
            // wait ends on the first tap that produces the success toast.
            sheet.getView().findViewById(target).performClick();
            return "分享成功".equals(ShadowToast.getTextOfLatestToast());
        });
        // A short idle gives the share entry time to reach the log before the last entry is taken.
        Screens.idle(100);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WeChat");
        return logs.get(logs.size() - 1).msg;
    }

    private static <T extends Activity> T loaded(T a) {
        // A non-empty buy button label marks that the screen's detail request has completed.
        TestBackend.await(() -> text(a, R.id.tv_buy_now).length() > 0);
        return a;
    }

    @Test
    public void aVideoCourseIsSharedToAChatWithItsLink() {
        ClassDetailActivity a = loaded(Screens.open(ClassDetailActivity.class, "id", 1));
        String shared = share(a, R.id.tv_wechat);
        assertTrue(shared, shared.startsWith("session share: Java 零基础入门"));
        assertTrue(shared, shared.endsWith("page/share-video?id=1"));
        // After a successful share the sheet is expected to dismiss itself, so the fragment lookup
        // gives null.
        assertTrue(Screens.fragment(a, ShareFragment.class) == null);
    }

    @Test
    public void audioCoursesAndLivesShareTheirOwnLinks() {
        AudioClassActivity audio = loaded(Screens.open(AudioClassActivity.class, "id", 4));
        assertTrue(share(audio, R.id.tv_circle).endsWith("page/share-audio?id=4"));
        Screens.close(audio);

        LiveDetailActivity live = loaded(Screens.open(LiveDetailActivity.class, "id", 1));
        String shared = share(live, R.id.tv_circle);
        // A live share carries its title and description separated by bars, followed by the live's
        // own link.
        assertTrue(shared, shared.startsWith("timeline share: Android 直播答疑 | 课程中的疑难问题现场解答。 |"));
        assertTrue(shared, shared.endsWith("page/share-live?id=1"));
    }
}
