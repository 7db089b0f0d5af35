/*
 * Covers the company-course list. A signed-in member sees two courses and can reach a course's
 * company detail, its study screen and an audio course from the list. A newly created user sees
 * the empty-list message, and a reply without data shows an error toast. setUp prepares the
 * backend, fresh screens and a Wi-Fi network. companyCourses starts the list screen and list
 * returns its RecyclerView, which each test reads through the Screens helpers.
 */
package com.example.bjjy.buy;

import static com.example.bjjy.learn.Screens.click;
import static com.example.bjjy.learn.Screens.row;
import static com.example.bjjy.learn.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.CompanyClassDetailActivity;
import com.example.bjjy.ui.activity.CompanyOpenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class CompanyCourseTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        Screens.fresh();
        Screens.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static RecyclerView list(CompanyOpenActivity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static CompanyOpenActivity companyCourses() {
        return Screens.<CompanyOpenActivity>start(new Intent(RuntimeEnvironment.getApplication(), CompanyOpenActivity.class)).get();
    }

    @Test
    public void aMemberOpensACompanyCourseAndStudiesItFree() throws Exception {
        TestBackend.signIn();
        CompanyOpenActivity a = companyCourses();
        // Waiting on the first row's name view as well as the count of 2 makes sure the rows are
        // bound before their texts are read.
        TestBackend.await(() -> list(a).getAdapter().getItemCount() == 2 && row(list(a), 0).findViewById(R.id.tv_name) != null);
        assertEquals("数据结构与算法", text(row(list(a), 0), R.id.tv_name));
        assertEquals("¥19.90", text(row(list(a), 1), R.id.tv_money));

        // Tapping the first row opens the company detail page for that course. The test waits for
        // the company name before checking the course name and the start and end dates.
        row(list(a), 0).performClick();
        Intent open = Screens.nextStarted(a);
        assertEquals(CompanyClassDetailActivity.class.getName(), open.getComponent().getClassName());
        CompanyClassDetailActivity detail = Screens.<CompanyClassDetailActivity>start(open).get();
        TestBackend.await(() -> "示例科技有限公司".equals(text(detail, R.id.tv_company_name)));
        assertEquals("数据结构与算法", text(detail, R.id.tv_name));
        assertEquals("2026-09-01", text(detail, R.id.tv_start_time));
        assertEquals("2027-08-31", text(detail, R.id.tv_end_time));

        // From the detail page, the course entry opens the ordinary course screen for course 3.
        // For this member its button reads the study label and not the buy label.
        click(detail, R.id.rl_class);
        Intent course = Screens.nextStarted(detail);
        assertEquals(ClassDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3, course.getIntExtra("id", 0));
        ClassDetailActivity study = Screens.<ClassDetailActivity>start(course).get();
        TestBackend.await(() -> "立即学习".equals(text(study, R.id.tv_buy_now)));

        // The learn button inside the second row opens the audio course, id 5, straight from the
        // list.
        row(list(a), 1).findViewById(R.id.tv_learn).performClick();
        Intent audio = Screens.nextStarted(a);
        assertEquals(AudioClassActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(5, audio.getIntExtra("id", 0));
    }

    @Test
    public void aNonMemberSeesNoCompanyCourses() throws Exception {
        TestBackend.newUser();
        CompanyOpenActivity a = companyCourses();
        TestBackend.await(() -> {
            // find looks for a TextView inside row 0, and the wait requires it to be visible and
            // to carry the empty-list message.
            TextView empty = Screens.find(row(list(a), 0), TextView.class);
            return empty != null && empty.getVisibility() == View.VISIBLE
                    && "还没有企业开通，赶快去学习吧～".equals(empty.getText().toString());
        });
    }

    @Test
    public void aCompanyCoursesReplyWithoutDataIsAnError() throws Exception {
        TestBackend.signIn();
        // The next "company_class" reply carries no data, so opening the list must end in the
        // connection-error toast.
        TestBackend.answerOnce("company_class", TestBackend.NO_DATA);
        companyCourses();
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
