/*
 * Robolectric tests for the order list, order detail and package course list, run against the test
 * backend. `order` places an order through add_order with optional extra key/value pairs and
 * returns the order's numeric id. It finds that id by matching the returned order_sn in State
 * under its lock. `detail` opens OrderDetailActivity from an intent or an id. It waits until the
 * order number text is filled, so assertions read loaded data.
 */
package com.example.bjjy.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.MyOrderActivity;
import com.example.bjjy.ui.activity.OrderDetailActivity;
import com.example.bjjy.ui.activity.OrderPackageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        token = TestBackend.newUser();
    }

    private int order(String type, String itemId, String... more) throws Exception {
        // `copyOf` grows the six fixed strings to 6 + more.length, padding with nulls, and
        // `arraycopy` overwrites the padding with `more`. For example,
        // {"coupon_code","SAVE10","is_switch","1"} yields ten strings, read as five key/value
        // pairs.
        String[] kv = Arrays.copyOf(new String[]{"jwt_token", token, "order_type", type, "item_id", itemId}, 6 + more.length);
        System.arraycopy(more, 0, kv, 6, more.length);
        String sn = TestBackend.call("add_order", kv).getJSONObject("data").getString("order_sn");
        State state = TestBackend.get().state();
        synchronized (state) {
            for (State.Order o : state.orders) {
                if (o.order_sn.equals(sn)) {
                    return o.id;
                }
            }
        }
        // Reached only when no stored order has the returned order_sn; the sn is kept as the
        // failure message.
        throw new AssertionError(sn);
    }

    private OrderDetailActivity detail(Intent intent) {
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number stays empty until the detail reply arrives, so its length marks that
        // the load finished.
        TestBackend.await(() -> text(activity, R.id.tv_order_num).length() > 0);
        return activity;
    }

    private OrderDetailActivity detail(int id) {
        return detail(new Intent().putExtra("id", id));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void ordersAreListedNewestFirstAndOpenTheirDetailAndCourse() throws Exception {
        order("course", "1");
        order("usercard", "1");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        assertEquals(2, Ui.settle(list).size());
        // Newest first: the card ordered second is row 0, and the course order is row 1.
        assertTrue(Ui.texts(Ui.row(list, 0)).contains("月卡"));
        Ui.tap(list, 1);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());

        OrderDetailActivity detail = detail(intent);
        assertEquals("Java 零基础入门", text(detail, R.id.tv_name));
        // Course 1 costs nothing, so the real price is ¥0.00. Its header opens the course detail
        // screen with id 1.
        assertEquals("¥0.00", text(detail, R.id.tv_real_price));
        Ui.click(detail.findViewById(R.id.rl_bg));
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(1, course.getIntExtra("id", 0));
    }

    @Test
    public void detailBreaksThePriceDownIntoCouponAndPoints() throws Exception {
        OrderDetailActivity detail = detail(order("course", "3", "coupon_code", "SAVE10", "is_switch", "1"));
        // Worked price: ¥49.00 minus the SAVE10 coupon (¥10.00) and the points deduction (¥30.00)
        // leaves ¥9.00.
        assertEquals("¥49.00", text(detail, R.id.tv_old_price));
        assertEquals("-¥10.00", text(detail, R.id.tv_discount));
        assertEquals("-¥30.00", text(detail, R.id.tv_points_deduction));
        assertEquals("¥9.00", text(detail, R.id.tv_real_price));
    }

    @Test
    public void aVipCardOrderShowsItsExpiryAndItsHeaderOpensNothing() throws Exception {
        OrderDetailActivity card = detail(order("usercard", "2"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.rl_end_time).getVisibility());
        // Card "2" expires three months from today. Its header starts no activity, since a card
        // has no course to open.
        assertEquals(LocalDate.now().plusMonths(3).toString(), text(card, R.id.tv_end_time));
        Ui.click(card.findViewById(R.id.rl_bg));
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    @Test
    public void aPackageOrderOpensItsCourseListWhichOpensACourse() throws Exception {
        OrderDetailActivity pack = detail(order("package", "2"));
        // Package 2 holds two courses. Its header opens OrderPackageActivity, where row 0 opens
        // the audio course with id 5.
        assertEquals("包含2门课程", text(pack, R.id.tv_see_num));
        Ui.click(pack.findViewById(R.id.rl_bg));
        Intent intent = shadowOf(pack).getNextStartedActivity();
        assertEquals(OrderPackageActivity.class.getName(), intent.getComponent().getClassName());

        OrderPackageActivity courses = Robolectric.buildActivity(OrderPackageActivity.class, intent).setup().get();
        RecyclerView list = courses.findViewById(R.id.recycler_view);
        assertEquals(2, Ui.settle(list).size());
        assertTrue(Ui.texts(Ui.row(list, 1)).contains("摄影基础"));
        Ui.tap(list, 0);
        Intent course = shadowOf(courses).getNextStartedActivity();
        assertEquals(AudioClassActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5, course.getIntExtra("id", 0));
    }

    @Test
    public void pagingStopsAtTheLastPage() throws Exception {
        // Twelve orders span more than one page. Settling must end at exactly 12 rows, with
        // loading stopping after the last page and no rows repeated.
        for (int i = 0; i < 12; i++) {
            order("usercard", "1");
        }
        RecyclerView list = Robolectric.buildActivity(MyOrderActivity.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(12, Ui.settle(list).size());
    }

    @Test
    public void anOrderWithAnEmptyPriceIsListedWithItAsItIs() throws Exception {
        int id = order("course", "2");
        State state = TestBackend.get().state();
        synchronized (state) {
            // The order's price is blanked directly in State, and the list row then shows that
            // empty text unchanged.
            state.orders.stream().filter(o -> o.id == id).forEach(o -> o.price = "");
        }
        RecyclerView list = Robolectric.buildActivity(MyOrderActivity.class).setup().get().findViewById(R.id.recycler_view);
        assertEquals(1, Ui.settle(list).size());
        assertEquals("", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_money)).getText().toString());
        assertTrue(Ui.texts(Ui.row(list, 0)).contains("Android 开发实战"));
    }

    @Test
    public void anUnknownOrderShowsTheServersMessageAndItsHeaderOpensNothing() {
        // No order has id 99999, so the test waits for the server's message as a toast. The header
        // then starts nothing.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", 99999)).setup().get();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        detail.findViewById(R.id.rl_bg).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
