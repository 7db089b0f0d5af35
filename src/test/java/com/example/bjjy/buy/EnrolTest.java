/*
 * Robolectric tests of enrolling in free courses. Each test starts as a new backend user on Wi-Fi
 * and opens a course screen. It waits for the buy button to show its enrol label, then taps it. It
 * then checks the button label, the toast, and the last order the backend recorded for that user's
 * token. The token from setUp is the only state the tests share, and tearDown closes every screen.
 */
package com.example.bjjy.buy;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.lastOrder;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.view.View;

import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class EnrolTest {

    /**
     * Token of the user created in setUp; lastOrder uses it to read that user's orders.
     */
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

    @Test
    public void aFreeCourseEnrolsAtOnceFromTheVideoAndTheAudioScreen() {
        ClassDetailActivity video = Screens.open(ClassDetailActivity.class, "id", 1);
        // The label is read only after the course data has arrived, so a tap made before this wait
        // could hit a button that is not yet in its enrol state.
        TestBackend.await(() -> "立即报名".equals(text(video, R.id.tv_buy_now)));
        click(video, R.id.tv_buy_now);
        TestBackend.await(() -> "立即学习".equals(text(video, R.id.tv_buy_now)));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        State.Order order = lastOrder(token);
        assertEquals("course", order.order_type);
        assertEquals(1, order.item_id);
        // A free course is expected to be settled at once, with no payment step in between.
        assertTrue(order.settled());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_download).getVisibility());
        Screens.close(video);

        AudioClassActivity audio = Screens.open(AudioClassActivity.class, "id", 4);
        TestBackend.await(() -> "立即报名".equals(text(audio, R.id.tv_buy_now)));
        click(audio, R.id.tv_buy_now);
        TestBackend.await(() -> "立即学习".equals(text(audio, R.id.tv_buy_now)));
        assertEquals(4, lastOrder(token).item_id);
    }

    @Test
    public void offlineTheEnrolButtonClosesItsDialogAndOrdersNothing() {
        ClassDetailActivity video = Screens.open(ClassDetailActivity.class, "id", 1);
        TestBackend.await(() -> "立即报名".equals(text(video, R.id.tv_buy_now)));
        // The network is cut only after the screen has loaded, so only the enrol request meets the
        // failure.
        Screens.network(-1);
        click(video, R.id.tv_buy_now);
        Screens.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A fresh user has no orders, so a null here shows the tap sent no order at all.
        assertNull(lastOrder(token));
        assertEquals("立即报名", text(video, R.id.tv_buy_now));
    }
}
