/*
 * Checks the version page reached from settings against the version entry in the backend's shared
 * state. serverVersion edits that entry while holding the state's monitor. tearDown restores 2.1
 * and clears Constants.VERSION_BEAN, so the next test starts from the same state. Settings is
 * expected to show 2.1 as the installed version. An equal server version gives no update offer. A
 * newer one shows its size and description, offers the APK and relabels the settings row in theme
 * blue.
 */
package com.example.bjjy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.account.Ui;
import com.example.bjjy.ui.activity.AppVersionActivity;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class AppVersionTest {

    private State state;

    @Before
    public void setUp() {
        state = TestBackend.get().state();
    }

    @After
    public void tearDown() {
        serverVersion("2.1");
        Constants.VERSION_BEAN = null;
    }

    private void serverVersion(String version) {
        synchronized (state) {
            state.data.getAsJsonObject("version").addProperty("version", version);
        }
    }

    private AppVersionActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("版本2.1", Ui.text(settings, R.id.tv_vision));
        Ui.click(settings, R.id.rl_vision);
        // The intent that settings starts is used to build the version activity, so any extras
        // settings puts on it reach the page.
        return Robolectric.buildActivity(AppVersionActivity.class, Ui.nextStarted(settings)).setup().get();
    }

    @Test
    public void theSameVersionAtTheServerOffersNoUpdate() {
        AppVersionActivity page = openFromSettings();
        assertEquals("当前版本2.1", Ui.text(page, R.id.tv_current_version));
        // The server check is asynchronous. The page first shows the installed version, then
        // 已是最新版本 (already latest) with the update button hidden.
        TestBackend.await(() -> Ui.text(page, R.id.tv_new_version).equals("已是最新版本"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_update).getVisibility());
        assertNull(Constants.VERSION_BEAN);
    }

    @Test
    public void aNewerVersionIsComparedByNumberOfferedForDownloadAndFlaggedInSettings() {
        // 10.0 is newer than 2.1 only when compared numerically. As strings, "10.0" sorts before
        // "2.1".
        serverVersion("10.0");
        AppVersionActivity page = openFromSettings();
        TestBackend.await(() -> page.findViewById(R.id.tv_update).getVisibility() == View.VISIBLE);
        // The label joins the server version with a package size of 0.25M.
        assertEquals("最新版本10.0（0.25M）", Ui.text(page, R.id.tv_new_version));
        assertEquals("修复已知问题。", Ui.text(page, R.id.tv_description));
        Ui.click(page, R.id.tv_update);
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The update button starts an ACTION_VIEW intent on the APK under the backend's media
        // path.
        assertEquals(Uri.parse(TestBackend.get().baseUrl() + "media/app/app.apk"), install.getData());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = settings.findViewById(R.id.tv_vision);
        // A settings page opened after the check labels the version row 最新版10.0 (newest 10.0) in
        // theme blue, no longer 版本2.1.
        assertEquals("最新版10.0", label.getText().toString());
        assertEquals(settings.getResources().getColor(R.color.theme_blue), label.getCurrentTextColor());
    }
}
