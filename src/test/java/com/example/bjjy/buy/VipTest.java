/*
 * Robolectric tests of the VIP card path. It runs from a paid course's buy-VIP button to the
 * member screen, through card choice, order confirmation and payment, and back to the course,
 * which then shows as free for members. The second test gives the user a card first and checks the
 * renewal view. Both tests find and settle orders through the token from setUp. They reuse
 * ConfirmOrderTest's helpers for the confirm and pay-state steps.
 */
package com.example.bjjy.buy;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.lastOrder;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.ConfirmOrderActivity;
import com.example.bjjy.ui.activity.OpenMemberActivity;
import com.example.bjjy.ui.activity.PayStateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Token of the setUp user; lastOrder and own act on that user's orders.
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
    public void aVipCardBoughtFromACourseOpensThatCourseAsVipFree() {
        ClassDetailActivity course = Screens.open(ClassDetailActivity.class, "id", 2);
        TestBackend.await(() -> "立即购买".equals(text(course, R.id.tv_buy_now)));
        click(course, R.id.tv_buy_vip);
        // The launched intent is only recorded, since Robolectric does not start launched
        // activities; it is checked here and started by hand below.
        Intent member = Screens.nextStarted(course);
        assertEquals(OpenMemberActivity.class.getName(), member.getComponent().getClassName());
        Screens.close(course);

        OpenMemberActivity vip = Screens.<OpenMemberActivity>start(member).get();
        RecyclerView cards = vip.findViewById(R.id.recycler_view);
        // Three cards are expected. Row 1 is the second of them, whose order carries item_id 2 and
        // whose confirm screen shows 季卡.
        TestBackend.await(() -> cards.getAdapter().getItemCount() == 3);
        // With no card owned, the tag and the end-time line show the open-membership wording
        // instead of a date.
        assertEquals("开通", text(vip, R.id.tv_tag));
        assertEquals("开通会员服务，享受优惠吧", text(vip, R.id.tv_end_time));
        Screens.row(cards, 1).performClick();
        click(vip, R.id.bt_confirm);
        Intent order = Screens.nextStarted(vip);
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(2, order.getIntExtra("item_id", 0));
        assertEquals("usercard", order.getStringExtra("order_type"));

        ConfirmOrderActivity confirm = ConfirmOrderTest.confirm(order);
        assertEquals("季卡", text(confirm, R.id.tv_name));
        PayStateActivity check = ConfirmOrderTest.payState(ConfirmOrderTest.placeOrder(confirm));
        State.Order card = lastOrder(token);
        // The card order is settled on the backend while the pay-state screen is open. Tapping
        // complete afterwards leads back to the course with id 2.
        Screens.pay(card);
        click(check, R.id.tv_complete);
        Intent back = Screens.nextStarted(check);
        assertEquals(ClassDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("id", 0));

        ClassDetailActivity free = Screens.<ClassDetailActivity>start(back).get();
        TestBackend.await(() -> "VIP会员免费观看".equals(text(free, R.id.tv_buy_now)));
        // The member-free label also comes with a button that no longer takes clicks.
        assertFalse(free.findViewById(R.id.tv_buy_now).isClickable());
    }

    @Test
    public void aMemberSeesTheEndDateAndRenews() throws Exception {
        // Card 1 is owned before the screen opens, so the member screen loads in renewal mode.
        Screens.own(token, "usercard", 1);
        OpenMemberActivity vip = Screens.open(OpenMemberActivity.class, "unused", 0);
        TestBackend.await(() -> "续费".equals(text(vip, R.id.tv_tag)));
        // Example: with card 1 owned, the end-time line is today plus one month followed by the
        // extension note.
        assertEquals(LocalDate.now().plusMonths(1) + " 到期，购买后有效期将顺延", text(vip, R.id.tv_end_time));
        click(vip, R.id.bt_confirm);
        Intent order = Screens.nextStarted(vip);
        assertEquals(1, order.getIntExtra("item_id", 0));
        // The renewal intent carries item_id 1 and no open_type extra.
        assertFalse(order.hasExtra("open_type"));
    }
}
