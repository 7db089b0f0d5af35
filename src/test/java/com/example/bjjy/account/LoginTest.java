/*
 * Checks sign-in through LoginActivity against the test backend's shared state: the WeChat button
 * in normal mode, the phone-and-password form in review mode, and replies that carry no data.
 * setAudit writes the "audit" flag into the backend data, and tearDown puts it back to 0.
 * unameOfToken reads which user the stored token belongs to, so a test can tell that the app kept
 * the server's token and not just any string. Both helpers lock the state object while they touch
 * it.
 */
package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.LoginActivity;
import com.example.bjjy.ui.activity.MainActivity;
import com.example.bjjy.util.PrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.get().state();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Review mode set by a test is switched off after it, so the flag does not carry over to
        // the next reader of this state.
        setAudit(0);
    }

    private void setAudit(int audit) {
        // Writes happen under the state's monitor, the same lock that unameOfToken and the other
        // test helpers take when reading.
        synchronized (state) {
            state.data.addProperty("audit", audit);
        }
    }

    private String unameOfToken(String token) {
        synchronized (state) {
            return state.tokens.get(token).uname;
        }
    }

    @Test
    public void weChatSignInStoresTheServersTokenAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_wechat).getVisibility());
        Ui.click(login, R.id.bt_wechat);
        // The toast follows a server reply, so the test waits for it instead of reading it at
        // once.
        TestBackend.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wechat", unameOfToken(PrefUtil.getToken(app)));
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void inReviewModeTheWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneSignsIn() {
        setAudit(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The review form appears only after the app has read the flag, so the test waits for the
        // audit layout to become visible before typing.
        TestBackend.await(() -> login.findViewById(R.id.ll_audit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.ll_wechat).getVisibility());
        Ui.type(login, R.id.et_phone, "13800000000");
        Ui.type(login, R.id.et_pwd, "654321");
        Ui.click(login, R.id.bt_login);
        // 654321 is not the account's password (123456 is, below), so the server's refusal is
        // shown, no token is stored and the screen stays open.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PrefUtil.getToken(app));
        assertFalse(login.isFinishing());
        Ui.type(login, R.id.et_pwd, "123456");
        Ui.click(login, R.id.bt_login);
        TestBackend.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800000000", unameOfToken(PrefUtil.getToken(app)));
        assertEquals(MainActivity.class.getName(), Ui.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aSignInReplyWithoutDataIsAnErrorAndStoresNoToken() throws Exception {
        // The next "login" reply carries no data. The WeChat button goes through "login" and the
        // phone form goes through "app_login", so each path gets its own one-shot answer.
        TestBackend.answerOnce("login", TestBackend.NO_DATA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(login, R.id.bt_wechat);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        setAudit(1);
        // Clearing the toast record makes the second wait need a fresh error toast and not the one
        // the WeChat attempt left.
        ShadowToast.reset();
        TestBackend.answerOnce("app_login", TestBackend.NO_DATA);
        LoginActivity audit = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestBackend.await(() -> audit.findViewById(R.id.ll_audit).getVisibility() == View.VISIBLE);
        Ui.type(audit, R.id.et_phone, "13800000000");
        Ui.type(audit, R.id.et_pwd, "123456");
        Ui.click(audit, R.id.bt_login);
        TestBackend.await(() -> "服务器连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", PrefUtil.getToken(app));
    }
}
