package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.ui.activity.LoginActivity;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.ui.activity.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    private UserAgreementActivity open(Activity from, int link) {
        Ui.click(from, link);
        return Robolectric.buildActivity(UserAgreementActivity.class, Ui.nextStarted(from)).setup().get();
    }

    private static String url(UserAgreementActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theLoginAndSettingsLinksOpenTheAgreementAndThePrivacyPolicy() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserAgreementActivity agreement = open(login, R.id.tv_agreement);
        assertEquals("用户协议", agreement.getToolbarTitle().getText().toString());
        assertEquals("https://app.example/user.html", url(agreement));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserAgreementActivity privacy = open(settings, R.id.rl_secret);
        assertEquals("隐私政策", privacy.getToolbarTitle().getText().toString());
        assertEquals("https://app.example/privacy.html", url(privacy));
    }
}
