/*
 * Drives the package screens under Robolectric against the test backend. It covers the "more
 * packages" list with its paging, refresh and error toasts, and the package detail screen with its
 * course list and buy button. Each test gets a fresh user token in setUp. paidOrder places an
 * order through the backend and then marks it paid directly in the backend's state, so the detail
 * screen can be checked as a buyer or as a VIP member. Screens are built with setup(), and each
 * test waits on TestBackend.await or Ui.settle for the asynchronous replies before asserting.
 */
package com.example.bjjy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.ConfirmOrderActivity;
import com.example.bjjy.ui.activity.MorePackageActivity;
import com.example.bjjy.ui.activity.PackageDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

    /**
     * Token of the user created for this test; paidOrder sends it with add_order so the orders
     * belong to that user.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        token = TestBackend.newUser();
    }

    /**
     * Builds the screen through create, start and resume, then waits until tv_name is non-empty,
     * the sign that the detail reply was bound. The unknown-package test builds its screen
     * directly and waits on a toast instead.
     */
    private PackageDetailActivity detail(Intent intent) {
        PackageDetailActivity activity = Robolectric.buildActivity(PackageDetailActivity.class, intent).setup().get();
        TestBackend.await(() -> text(activity, R.id.tv_name).length() > 0);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Places an order for the item of the given type and takes its order_sn from the reply's data.
     * It then marks only that order paid in the backend's state. The |= leaves every other order's
     * flag as it was, so earlier paid orders stay paid. The state is locked while it is edited, as
     * Ui's helpers lock it.
     */
    private void paidOrder(String type, String id) throws Exception {
        String sn = TestBackend.call("add_order", "jwt_token", token, "order_type", type, "item_id", id)
                .getJSONObject("data").getString("order_sn");
        State state = TestBackend.get().state();
        synchronized (state) {
            for (State.Order o : state.orders) {
                o.paid |= o.order_sn.equals(sn);
            }
        }
    }

    @Test
    public void packagesAreListedAndADetailShowsItsCoursesAndLeadsToBuying() {
        MorePackageActivity more = Robolectric.buildActivity(MorePackageActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(2, Ui.settle(list).size());
        assertTrue(Ui.texts(Ui.row(list, 0)).containsAll(Arrays.asList("编程全能套餐", "包含2门课程", "120.00")));
        Ui.tap(list, 0);

        PackageDetailActivity detail = detail(shadowOf(more).getNextStartedActivity());
        assertEquals("编程全能套餐", text(detail, R.id.tv_name));
        assertEquals("¥120.00", text(detail, R.id.tv_money));
        assertEquals("包含2门课程", text(detail, R.id.tv_see_num));
        assertEquals("立即购买", text(detail, R.id.tv_buy_now));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_buy_vip).getVisibility());
        RecyclerView courses = detail.findViewById(R.id.recycler_view);
        assertEquals(2, Ui.settle(courses).size());
        Ui.tap(courses, 0);
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2, course.getIntExtra("id", 0));
        Ui.click(detail.findViewById(R.id.tv_buy_now));
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("item_id", 0));
        assertEquals("package", buy.getStringExtra("order_type"));
    }

    @Test
    public void aFailedLaterPageIsAskedForAgainAndEmptyPagesEndLoadingOrClearTheList() throws Exception {
        JSONObject first = TestBackend.call("package_list", "page", "1", "page_size", "10", "sort", "up");
        JSONArray rows = first.getJSONObject("data").put("last_page", 2).getJSONArray("list");
        for (int i = 2; i < 10; i++) {
            rows.put(rows.get(0));
        }
        TestBackend.answerOnce("package_list", first.toString());
        MorePackageActivity more = Robolectric.buildActivity(MorePackageActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recycler_view);
        TestBackend.await(() -> list.getAdapter() != null);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        TestBackend.answerOnce("package_list", "{\"code\":0,\"message\":\"服务器繁忙\"}");
        // Laying the list out as if scrolled to its end is what asks for the next page.
        Ui.layout(list);
        TestBackend.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Ui.texts(Ui.row(list, 10)).contains("加载失败，点击重试"));
        Ui.click(Ui.row(list, 10));
        Ui.layout(list);
        TestBackend.await(() -> !adapter.isLoading());
        assertEquals(10, Ui.settle(list).size());

        TestBackend.answerOnce("package_list", "{\"code\":1,\"data\":{\"list\":[],\"last_page\":1}}");
        more.onRefresh();
        TestBackend.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    @Test
    public void aBoughtPackageSaysSoAndBuyDoesNothing() throws Exception {
        // Paying for package 2 makes its button read as bought, and a tap on it then starts no
        // screen.
        paidOrder("package", "2");
        PackageDetailActivity detail = detail(new Intent().putExtra("id", 2));
        assertEquals("已购买", text(detail, R.id.tv_buy_now));
        Ui.click(detail.findViewById(R.id.tv_buy_now));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aVipMemberGetsAVipPackageFreeWithNoBuyButton() throws Exception {
        // A paid "usercard" order for item 1 makes the user a member. Package 1 then shows the
        // VIP-free text on a button that cannot be clicked, and the buy-VIP link is gone.
        paidOrder("usercard", "1");
        PackageDetailActivity detail = detail(new Intent().putExtra("id", 1));
        assertEquals("VIP会员免费观看", text(detail, R.id.tv_buy_now));
        assertFalse(detail.findViewById(R.id.tv_buy_now).isClickable());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_buy_vip).getVisibility());
    }

    @Test
    public void anUnknownPackageShowsTheServersMessageAndBuyDoesNothing() {
        // Built without detail() because the name never fills for an unknown id. The test waits
        // for any toast, then checks that it carries the server's message and that buy opens
        // nothing.
        PackageDetailActivity detail = Robolectric.buildActivity(PackageDetailActivity.class, new Intent().putExtra("id", 99)).setup().get();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        Ui.click(detail.findViewById(R.id.tv_buy_now));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aPackageListThatFailsOrHasNoDataIsAnError() throws Exception {
        // A reply without data ends in the generic connection-error toast, while a code-0 reply on
        // refresh toasts the server's own message, so both failure shapes are covered.
        TestBackend.answerOnce("package_list", TestBackend.NO_DATA);
        MorePackageActivity more = Robolectric.buildActivity(MorePackageActivity.class).setup().get();
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.answerOnce("package_list", "{\"code\":0,\"message\":\"服务器繁忙\"}");
        more.onRefresh();
        TestBackend.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }
}
