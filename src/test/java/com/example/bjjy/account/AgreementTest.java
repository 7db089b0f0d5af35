/*
 * Checks two links. The login screen's agreement link and the settings screen's privacy link each
 * open UserAgreementActivity with the right toolbar title. Its WebView loads a page under the test
 * backend's base URL. Fetching that URL from the backend returns a page with the matching heading.
 */
package com.example.bjjy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        // Starting the backend first sets api.url before the app builds its URLs from it.
        TestBackend.get();
    }

    private UserAgreementActivity open(Activity from, int link) {
        Ui.click(from, link);
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build the page by hand.
        return Robolectric.buildActivity(UserAgreementActivity.class, Ui.nextStarted(from)).setup().get();
    }

    private static String url(UserAgreementActivity page) {
        // The shadow only records the URL the WebView was told to load; nothing is fetched, which
        // is why page() fetches it separately.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** What the backend answers at url. */
    private static String page(String url) throws Exception {
        // Fetches over real HTTP, so the assertions check what the backend actually serves at the
        // URL the app chose.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theLoginAndSettingsLinksOpenTheAgreementAndThePrivacyPolicy() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserAgreementActivity agreement = open(login, R.id.tv_agreement);
        assertEquals("用户协议", agreement.getToolbarTitle().getText().toString());
        assertEquals(TestBackend.get().baseUrl() + "user.html", url(agreement));
        assertTrue(page(url(agreement)).contains("<h3>用户协议</h3>"));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UserAgreementActivity privacy = open(settings, R.id.rl_secret);
        assertEquals("隐私政策", privacy.getToolbarTitle().getText().toString());
        assertEquals(TestBackend.get().baseUrl() + "privacy.html", url(privacy));
        assertTrue(page(url(privacy)).contains("<h3>隐私政策</h3>"));
    }
}
