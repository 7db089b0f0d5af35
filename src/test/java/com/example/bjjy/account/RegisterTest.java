/*
 * Exercises RegisterActivity against the test backend: opening it from the login screen, local
 * checks on empty fields, creating a new account, and a phone number that is already taken.
 * passwordAtServer returns the password the backend holds for a user name, or null when no user
 * matches. It is the check that the form's input reached the server. In the success case the
 * register screen's result is fed back to the login screen, which must fill its fields from that
 * result.
 */
package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.LoginActivity;
import com.example.bjjy.ui.activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;
import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private State state;

    @Before
    public void setUp() {
        state = TestBackend.get().state();
    }

    private String passwordAtServer(String uname) {
        synchronized (state) {
            for (State.User u : state.users) {
                if (u.uname.equals(uname)) {
                    return u.password;
                }
            }
            return null;
        }
    }

    @Test
    public void aNewAccountIsCreatedAndHandedBackToTheLoginForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Ui.click(login, R.id.tv_register);
        Intent open = Ui.nextStarted(login);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        // The phone is "139" plus the last eight digits of nanoTime, zero-padded, for example
        // 13900012345 for a nanoTime ending in 00012345. A fresh number on each run keeps it from
        // colliding with one already registered.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        Ui.type(register, R.id.et_phone, phone);
        // The spaces around the password check trimming: both the server and the login form end up
        // with "pass99".
        Ui.type(register, R.id.et_pwd, " pass99 ");
        Ui.click(register, R.id.bt_confirm);
        TestBackend.await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("pass99", passwordAtServer(phone));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // Robolectric does not pass results between activities by itself, so the register screen's
        // result intent is handed to the login screen by hand.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(phone, Ui.text(login, R.id.et_phone));
        assertEquals("pass99", Ui.text(login, R.id.et_pwd));
    }

    @Test
    public void emptyFieldsAreRefusedEachWithItsMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Both refusals are asserted right after the click with no wait, so they come from checks
        // made before any request.
        Ui.click(register, R.id.bt_confirm);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        Ui.type(register, R.id.et_phone, "13912345678");
        Ui.click(register, R.id.bt_confirm);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTakenPhoneIsRefusedWithTheServersMessageAndTheFormStays() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Ui.type(register, R.id.et_phone, "13800000000");
        Ui.type(register, R.id.et_pwd, "abc");
        Ui.click(register, R.id.bt_confirm);
        TestBackend.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The existing account keeps its password, so the refused attempt changed nothing on the
        // server. The missing result intent means the login screen gets nothing back.
        assertEquals("123456", passwordAtServer("13800000000"));
        assertNull(shadowOf(register).getResultIntent());
    }
}
