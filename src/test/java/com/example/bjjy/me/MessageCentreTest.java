/*
 * Robolectric tests for the message centre, ShopNoticeActivity, whose pager holds a notices tab
 * and a replies tab. `open` builds the activity and takes the first attached fragment as the
 * notices page. It asserts three rows there, so every test relies on the backend's three seeded
 * notices. The tests check ordering, unread and seen colours, the notice detail screen and a reply
 * to the user's own comment. `open` assigns `activity` and `list`, which `titleColour` and
 * `colour` read.
 */
package com.example.bjjy.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.ui.activity.NoticeDetailActivity;
import com.example.bjjy.ui.activity.ShopNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private ShopNoticeActivity activity;
    private RecyclerView list;
    private String token;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        token = TestBackend.newUser();
    }

    private void open() {
        activity = Robolectric.buildActivity(ShopNoticeActivity.class).setup().get();
        // The notices page is assumed to be the fragment at index 0 of the manager.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        list = page.getView().findViewById(R.id.recycler_view);
        assertEquals(3, Ui.settle(list).size());
    }

    private int titleColour(int row) {
        return ((TextView) Ui.row(list, row).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    private int colour(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void noticesShowNewestFirstUnreadInBlueAndOpenTheirText() {
        open();
        assertEquals("直播预告", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(colour(R.color.theme_blue), titleColour(0));
        Ui.tap(list, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tap passes open_type 2 and the notice text as extras. The detail screen built from
        // that same intent shows the notice title in its toolbar.
        assertEquals(2, started.getIntExtra("open_type", 0));
        assertEquals("英语口语公开课将于 12 月 25 日开播。", started.getStringExtra("content"));
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, started).setup().get();
        assertEquals("直播预告", notice.getToolbarTitle().getText().toString());
    }

    @Test
    public void aReplyToTheUsersCommentShowsInTheRepliesTab() throws Exception {
        // The user orders course 1 and comments on it. The reply is then written straight into
        // State under its lock, for every comment whose uid is this user's.
        TestBackend.call("add_order", "jwt_token", token, "order_type", "course", "item_id", "1");
        TestBackend.call("publish_comments", "jwt_token", token, "cid", "1", "content", "讲得很清楚");
        State state = TestBackend.get().state();
        synchronized (state) {
            for (State.Comment c : state.comments) {
                if (c.uid == TestBackend.user(token).uid) {
                    c.reply = "谢谢支持，继续加油";
                }
            }
        }
        open();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Page 1 is the replies tab. After switching to it, the fragment at index 1 holds the
        // list.
        assertEquals("回复我的", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        Fragment replies = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = replies.getView().findViewById(R.id.recycler_view);
        assertEquals(1, Ui.settle(rows).size());
        // The row shows the reply as its content and the user's own comment in the tv_class_name
        // view.
        assertEquals("谢谢支持，继续加油", ((TextView) Ui.row(rows, 0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("讲得很清楚", ((TextView) Ui.row(rows, 0).findViewById(R.id.tv_class_name)).getText().toString());
    }

    @Test
    public void noticesSeenOnceAreGreyOnTheNextVisit() {
        open();
        // The first visit marks the notices as seen. On the second, the title in row 2 uses
        // text_not_select instead of the unread blue.
        open();
        assertEquals(colour(R.color.text_not_select), titleColour(2));
    }
}
