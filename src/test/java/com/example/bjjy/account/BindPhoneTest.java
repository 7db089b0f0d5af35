/*
 * Drives binding and unbinding a phone number from SettingActivity through BindingPhoneActivity
 * against the test backend. The SMS code the backend stored for the number is read back and typed
 * in. Afterwards the user's mobile field in backend state is checked. Each test signs in the
 * seeded account, and setUp and tearDown clear its mobile.
 */
package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.BindingPhoneActivity;
import com.example.bjjy.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private static final String PHONE = "13711112222";

    private State state;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.get().state();
        String token = TestBackend.signIn();
        // Every read and write of the shared backend state holds the state's lock, as do the
        // helpers below.
        synchronized (state) {
            user = state.tokens.get(token);
            // Cleared so settings first shows the unbound label, whatever earlier tests did to
            // this seeded account.
            user.mobile = null;
        }
    }

    @After
    public void tearDown() {
        synchronized (state) {
            // Reset after each test so later tests signing in the same seeded account start
            // unbound.
            user.mobile = null;
        }
    }

    private String mobile() {
        synchronized (state) {
            return user.mobile;
        }
    }

    private String smsCode() {
        synchronized (state) {
            return state.smsCodes.get(PHONE);
        }
    }

    private BindingPhoneActivity openFrom(SettingActivity settings) {
        Ui.click(settings, R.id.rl_phone);
        Intent open = Ui.nextStarted(settings);
        return Robolectric.buildActivity(BindingPhoneActivity.class, open).setup().get();
    }

    private void requestCode(BindingPhoneActivity bind) {
        Ui.click(bind, R.id.tv_get_code);
        // The toast means the backend answered the code request, so smsCode() can read the stored
        // code next.
        TestBackend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPhoneIsBoundWithTheSmsCodeAndSettingsShowsIt() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // Waits until settings has loaded the user and shows the unbound label before opening the
        // bind screen.
        TestBackend.await(() -> Ui.text(settings, R.id.tv_phone_num).equals(settings.getString(R.string.binding_phone)));
        BindingPhoneActivity bind = openFrom(settings);
        assertEquals("绑定", Ui.text(bind, R.id.bt_confirm));
        Ui.type(bind, R.id.et_phone, PHONE);
        requestCode(bind);
        Ui.type(bind, R.id.et_code, smsCode());
        Ui.click(bind, R.id.bt_confirm);
        TestBackend.await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, mobile());
        // Pause and resume let settings load the user again, and the number bound in the meantime
        // is expected to appear.
        controller.pause().resume();
        TestBackend.await(() -> Ui.text(settings, R.id.tv_phone_num).equals(PHONE));
    }

    @Test
    public void unbindingRefusesAWrongCodeWithTheServersMessageAndTakesTheRightOne() {
        synchronized (state) {
            // Set before settings is built, so it loads a bound user and the bind screen opens in
            // unbind mode.
            user.mobile = PHONE;
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TestBackend.await(() -> Ui.text(settings, R.id.tv_phone_num).equals(PHONE));
        BindingPhoneActivity bind = openFrom(settings);
        // In unbind mode the number is pre-filled and locked, and the button reads unbind.
        assertEquals(PHONE, Ui.text(bind, R.id.et_phone));
        assertFalse(bind.findViewById(R.id.et_phone).isEnabled());
        assertEquals("解除绑定", Ui.text(bind, R.id.bt_confirm));
        requestCode(bind);
        // A leading 9 makes the typed code differ from the stored one.
        Ui.type(bind, R.id.et_code, "9" + smsCode());
        Ui.click(bind, R.id.bt_confirm);
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open and leaves the binding in place on the backend.
        assertFalse(bind.isFinishing());
        assertEquals(PHONE, mobile());
        Ui.type(bind, R.id.et_code, smsCode());
        Ui.click(bind, R.id.bt_confirm);
        TestBackend.await(bind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertNull(mobile());
    }
}
