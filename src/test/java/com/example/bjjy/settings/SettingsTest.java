/*
 * Checks the settings rows that clear the cache, show the WeChat code dialog and open the about
 * page. open builds a fresh SettingActivity. dialog clicks a row and returns an added fragment of
 * the requested type, or fails. One test fills the cache, one waits for server data before using
 * the WeChat and about rows, and one goes offline. Offline, the phone, WeChat and about rows are
 * expected to start no activity.
 */
package com.example.bjjy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.account.Ui;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.ui.activity.NoticeDetailActivity;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.ui.fragment.CleanDataFragment;
import com.example.bjjy.ui.fragment.SaveCodeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;
    private SettingActivity settings;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    private void open() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T dialog(int row, Class<T> type) {
        Ui.click(settings, row);
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws Exception {
        File junk = new File(app.getCacheDir(), "img/junk.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 1536 KiB is exactly 1.50MB, counting 1024 * 1024 bytes per MB with two decimals,
            // given that the cache is otherwise empty.
            out.write(new byte[1536 * 1024]);
        }
        open();
        assertEquals("1.50MB", Ui.text(settings, R.id.tv_data_size));
        // The toast, the 0.00MB label and the deleted file are checked without waiting, so
        // clearing must finish on confirm.
        Ui.click(dialog(R.id.rl_clean_data, CleanDataFragment.class).getView().findViewById(R.id.tv_confirm));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", Ui.text(settings, R.id.tv_data_size));
        assertFalse(junk.exists());
    }

    @Test
    public void theWechatCodeAndAboutUsComeFromTheServer() {
        open();
        // The phone row fills in once server data arrives, and the WeChat and about rows are used
        // only after that.
        TestBackend.await(() -> !Ui.text(settings, R.id.tv_phone_num).isEmpty());
        SaveCodeFragment code = dialog(R.id.rl_focus_wechat, SaveCodeFragment.class);
        assertEquals(settings.getString(R.string.focus_tips),
                ((TextView) code.getView().findViewById(R.id.tv_tips)).getText().toString());

        Ui.click(settings, R.id.rl_about_us);
        Intent about = Ui.nextStarted(settings);
        NoticeDetailActivity page = Robolectric.buildActivity(NoticeDetailActivity.class, about).setup().get();
        assertEquals("关于我们", page.getToolbarTitle().getText().toString());
        // The about page loads server HTML into the WebView under the title 关于我们 (about us).
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("一款在线学习应用"));
    }

    @Test
    public void offlineThePhoneWechatAndAboutRowsWaitForTheirData() {
        // With no network the server data never arrives. Clicking the phone, WeChat and about rows
        // must then start no activity.
        Screens.network(-1);
        open();
        Ui.click(settings, R.id.rl_phone);
        Ui.click(settings, R.id.rl_focus_wechat);
        Ui.click(settings, R.id.rl_about_us);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
