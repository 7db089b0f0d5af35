/*
 * Drives the settings screen's log-out dialog against the test backend. setUp signs in and builds
 * a settings activity, openDialog taps the exit item and finds the dialog that tap adds, and each
 * test then taps one of the dialog's buttons. Confirming is checked by its toast, the emptied
 * stored token, the login screen it starts and the settings screen finishing. Cancelling is
 * checked by the dialog being removed while the token and the screen stay as they were.
 */
package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.LoginActivity;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.ui.fragment.LogOutFragment;
import com.example.bjjy.util.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    private Application app;
    private String token;
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        // The token signIn returns is kept so the cancel case can compare the stored token against
        // it.
        token = TestBackend.signIn();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private LogOutFragment openDialog() {
        Ui.click(settings, R.id.tv_exit);
        // Only an added LogOutFragment counts, so a dialog that was already dismissed does not
        // satisfy the search, and with none found the test fails below.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogOutFragment && f.isAdded()) {
                return (LogOutFragment) f;
            }
        }
        throw new AssertionError("no log-out dialog");
    }

    @Test
    public void confirmingClearsTheTokenAndOpensLogin() {
        Ui.click(openDialog().getView().findViewById(R.id.tv_out));
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefUtil.getToken(app));
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancellingKeepsTheSession() {
        LogOutFragment dialog = openDialog();
        Ui.click(dialog.getView().findViewById(R.id.tv_cancel));
        // Cancelling removes the dialog but leaves the same token and an unfinished settings
        // screen.
        assertFalse(dialog.isAdded());
        assertEquals(token, PrefUtil.getToken(app));
        assertFalse(settings.isFinishing());
    }
}
