/*
 * Tests the order confirmation screen and the payment steps after it against the test backend. It
 * covers prices with a discount code and points, the WeChat and Alipay H5 pages, the payment-check
 * screen, orders settled by points alone, items already bought and replies without data. confirm
 * starts the screen and waits for the item name, and enterCode goes through the code dialog.
 * placeOrder and payState are package-visible steps that take an order from the confirm button to
 * the H5 page and on to the check screen. Each test compares the screen with the order lastOrder
 * reads from the backend for the test's new user.
 */
package com.example.bjjy.buy;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.lastOrder;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.ConfirmOrderActivity;
import com.example.bjjy.ui.activity.H5PayActivity;
import com.example.bjjy.ui.activity.LiveDetailActivity;
import com.example.bjjy.ui.activity.PayStateActivity;
import com.example.bjjy.ui.fragment.DiscountNumFragment;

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
public class ConfirmOrderTest {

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

    static ConfirmOrderActivity confirm(Intent intent) {
        ConfirmOrderActivity a = Screens.<ConfirmOrderActivity>start(intent).get();
        // The name fills in once the order details arrive, so every confirm waits for it before a
        // test reads prices.
        TestBackend.await(() -> text(a, R.id.tv_name).length() > 0);
        return a;
    }

    private static ConfirmOrderActivity confirm(String type, int id) {
        return confirm(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("order_type", type).putExtra("item_id", id));
    }

    private static void enterCode(ConfirmOrderActivity a, String code) {
        click(a, R.id.tv_add);
        // fragment finds the code dialog that tv_add opened. The code is typed into that dialog
        // and confirmed with its own button.
        DiscountNumFragment dialog = Screens.fragment(a, DiscountNumFragment.class);
        ((TextView) dialog.getView().findViewById(R.id.et_code)).setText(code);
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
    }

    private static void awaitPrice(ConfirmOrderActivity a, String price) {
        TestBackend.await(() -> price.equals(text(a, R.id.tv_real_price)));
    }

    /** Confirms with WeChat pay and returns the H5 page the app opens. */
    static Intent placeOrder(android.app.Activity a) {
        click(a, R.id.bt_confirm);
        // Confirming must open the H5 pay page, whose intent carries the order number and the pay
        // URL.
        Intent pay = Screens.nextStarted(a);
        assertEquals(H5PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    /** Leaves the H5 page as the user would and taps "payment done" on the check screen. */
    static PayStateActivity payState(Intent pay) {
        H5PayActivity h5 = Screens.<H5PayActivity>start(pay).get();
        click(h5, R.id.tv_complete);
        assertTrue(h5.isFinishing());
        Intent check = Screens.nextStarted(h5);
        assertEquals(PayStateActivity.class.getName(), check.getComponent().getClassName());
        // The check screen must be about the same order as the H5 page, matched by order_sn.
        assertEquals(pay.getStringExtra("order_sn"), check.getStringExtra("order_sn"));
        return Screens.<PayStateActivity>start(check).get();
    }

    @Test
    public void aBuyerPaysOnTheH5PageAndOnlyAPaidOrderOpensTheCourse() {
        ClassDetailActivity course = Screens.open(ClassDetailActivity.class, "id", 3);
        TestBackend.await(() -> "立即购买".equals(text(course, R.id.tv_buy_now)));
        click(course, R.id.tv_buy_now);
        ConfirmOrderActivity a = confirm(Screens.nextStarted(course));
        assertEquals("数据结构与算法", text(a, R.id.tv_name));
        assertEquals("¥49.00", text(a, R.id.tv_money));
        assertEquals("¥49.00", text(a, R.id.tv_real_price));
        assertEquals("300积分可用", text(a, R.id.tv_used_num));

        Intent pay = placeOrder(a);
        State.Order order = lastOrder(token);
        assertEquals("49.00", order.pay_price);
        // open_type is 1 here for WeChat and 2 in the Alipay test.
        assertEquals(1, pay.getIntExtra("open_type", 0));
        assertEquals(order.order_sn, pay.getStringExtra("order_sn"));
        assertTrue(pay.getStringExtra("payUrl").contains("channel=wechat&order_sn=" + order.order_sn));

        PayStateActivity check = payState(pay);
        click(check, R.id.tv_complete);
        // The order is still unpaid, so the first tap on the check screen gets the not-completed
        // toast and opens nothing.
        TestBackend.await(() -> "订单支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // Once the backend marks the order paid, the same tap moves on to course 3, whose button
        // then reads the study label.
        Screens.pay(order);
        click(check, R.id.tv_complete);
        Intent bought = Screens.nextStarted(check);
        assertEquals(ClassDetailActivity.class.getName(), bought.getComponent().getClassName());
        assertEquals(3, bought.getIntExtra("id", 0));
        ClassDetailActivity after = Screens.<ClassDetailActivity>start(bought).get();
        TestBackend.await(() -> "立即学习".equals(text(after, R.id.tv_buy_now)));
    }

    @Test
    public void aWrongCodeIsRefusedAndTheOrderGoesWithoutIt() {
        ConfirmOrderActivity a = confirm("course", 3);
        enterCode(a, "NOPE");
        TestBackend.await(() -> "优惠码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_discount).getVisibility());
        // A refused code leaves the discount row hidden and the price at ¥49.00, and the order
        // then carries a 0.00 coupon deduction.
        assertEquals("¥49.00", text(a, R.id.tv_real_price));

        placeOrder(a);
        assertEquals("0.00", lastOrder(token).coupon_deducted);
        assertEquals("49.00", lastOrder(token).pay_price);
    }

    @Test
    public void aCodeAndPointsLowerThePriceAndTheOrderCarriesBoth() {
        ConfirmOrderActivity a = confirm("course", 3);
        enterCode(a, "save10");
        // Worked price: ¥49.00 less the ¥10.00 code is ¥39.00. Turning on points takes a further
        // ¥30.00 for the 300 points, giving ¥9.00.
        awaitPrice(a, "¥39.00");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_discount).getVisibility());
        assertEquals("-¥10.00", text(a, R.id.tv_discount_price));
        assertEquals(View.GONE, a.findViewById(R.id.tv_add).getVisibility());

        ((Switch) a.findViewById(R.id.order_switch)).setChecked(true);
        awaitPrice(a, "¥9.00");
        assertEquals("-¥30.00", text(a, R.id.tv_used_price));
        // Deleting the code adds the ¥10.00 back, so 49 − 30 = ¥19.00, and the add-code link shows
        // again.
        click(a, R.id.iv_delete_discount);
        awaitPrice(a, "¥19.00");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_add).getVisibility());
        // The same code typed in capitals is accepted again, bringing the price back to ¥9.00.
        enterCode(a, "SAVE10");
        awaitPrice(a, "¥9.00");

        placeOrder(a);
        State.Order order = lastOrder(token);
        assertEquals("10.00", order.coupon_deducted);
        assertEquals("30.00", order.cash_deducted);
        assertEquals("9.00", order.pay_price);
        // The order records 10 + 30 + 9 = 49. It is not settled, and the user still holds all 300
        // points while it stays unpaid.
        assertFalse(order.settled());
        assertEquals(300, TestBackend.user(token).points);
    }

    @Test
    public void pointsThatCoverThePriceSettleTheOrderWithoutPaying() {
        ConfirmOrderActivity a = confirm("live", 2);
        // The live item shows 99 usable points, and with them switched on the price reaches ¥0.00.
        assertEquals("99积分可用", text(a, R.id.tv_used_num));
        ((Switch) a.findViewById(R.id.order_switch)).setChecked(true);
        awaitPrice(a, "¥0.00");
        // With nothing left to pay, confirming settles the order and goes straight to the live
        // detail screen for item 2 instead of an H5 page. The user keeps 201 points, that is 300 −
        // 99.
        click(a, R.id.bt_confirm);
        Intent next = Screens.nextStarted(a);
        assertEquals(LiveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
        assertTrue(lastOrder(token).settled());
        assertEquals(201, TestBackend.user(token).points);
    }

    @Test
    public void alipayOpensItsOwnPage() {
        ConfirmOrderActivity a = confirm("package", 2);
        assertEquals("包含2门课程", text(a, R.id.tv_see_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_alipay).getVisibility());
        // Choosing Alipay makes the pay URL carry the alipay channel and the H5 page load that
        // same URL under the Alipay title.
        click(a, R.id.rl_alipay);
        Intent pay = placeOrder(a);
        assertEquals(2, pay.getIntExtra("open_type", 0));
        assertTrue(pay.getStringExtra("payUrl").contains("channel=alipay&order_sn=" + lastOrder(token).order_sn));
        H5PayActivity h5 = Screens.<H5PayActivity>start(pay).get();
        assertEquals("支付宝支付", text(h5, R.id.toolbar_title));
        assertEquals(pay.getStringExtra("payUrl"), shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void anItemAlreadyBoughtIsNotOrderedAgain() throws Exception {
        Screens.own(token, "course", 3);
        // The screen is started without confirm's wait for the item name, since this case is
        // judged by its toast alone.
        confirmWithoutWaiting("course", 3);
        TestBackend.await(() -> "您已购买，无需重复下单".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirmWithoutWaiting(String type, int id) {
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("order_type", type).putExtra("item_id", id));
    }

    @Test
    public void anOrderOrAlipayReplyWithoutDataIsAnErrorAndOpensNoPage() throws Exception {
        ConfirmOrderActivity a = confirm("package", 2);
        // The first confirm gets an add_order reply without data.
        TestBackend.answerOnce("add_order", TestBackend.NO_DATA);
        click(a, R.id.bt_confirm);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // With Alipay chosen, the second attempt meets an alipay reply without data. After both
        // errors no screen has been started.
        click(a, R.id.rl_alipay);
        TestBackend.answerOnce("alipay", TestBackend.NO_DATA);
        click(a, R.id.bt_confirm);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
