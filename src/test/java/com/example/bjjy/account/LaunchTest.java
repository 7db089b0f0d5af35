/*
 * Covers the launch routing. The splash screen opens the guide on first launch. Later it opens
 * login without a token and main with one. The guide gets its pages from the backend and shows its
 * start button only on the last page. Pressing that button clears the first-open flag and goes to
 * login. With no network the start button shows at once.
 */
package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.GuidePageActivity;
import com.example.bjjy.ui.activity.LoginActivity;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.ui.activity.SplashActivity;
import com.example.bjjy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the class of the activity the splash starts and waits until the splash finishes
     * itself.
     */
    private String splashTarget() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String target = Ui.nextStarted(splash).getComponent().getClassName();
        TestBackend.await(splash::isFinishing);
        return target;
    }

    @Test
    public void firstLaunchShowsTheGuide() {
        // Relies on each test getting fresh preferences, so the first-open flag is still set.
        assertEquals(GuidePageActivity.class.getName(), splashTarget());
    }

    @Test
    public void laterLaunchesGoToLoginWithoutATokenAndToMainWithOne() {
        PrefUtil.setFirstOpen(app, false);
        assertEquals(LoginActivity.class.getName(), splashTarget());
        // The token is not one the backend issued; the test expects main anyway.
        PrefUtil.setToken(app, "some-token");
        assertEquals(MainActivity.class.getName(), splashTarget());
    }

    @Test
    public void theGuideShowsTheServersPagesAndItsLastPageLeadsOnForGood() {
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View start = guide.findViewById(R.id.tv_start);
        // Three is the number of guide pages the backend returns; the wait covers the asynchronous
        // reply.
        TestBackend.await(() -> pager.getAdapter().getCount() == 3);
        assertEquals(View.GONE, start.getVisibility());
        // Index 2 is the last of the three pages, the only one expected to show the start button.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertFalse(PrefUtil.getFirstOpen(app));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(guide).getComponent().getClassName());
        TestBackend.await(guide::isFinishing);
    }

    @Test
    public void offlineTheGuideStillOffersAWayIn() {
        // A null active network makes the app see itself as offline before the guide is built.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_start).getVisibility());
    }
}
