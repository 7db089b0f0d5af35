/*
 * Checks what the application does at start-up in a Robolectric run. It looks at the log lines the
 * push, analytics and download setup write under their tags, a LitePal save and read of a download
 * row, the shared download manager and context, a connectivity receiver, and the parts of the
 * floating audio view. It ends by calling MyApplication.exit and checking the downloader's last
 * log line. log joins every message for one tag with newlines so a test can search them as one
 * string.
 */
package com.example.bjjy.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.util.downloadUtil.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void theStartSetsUpPushAnalyticsReplayDownloadsDatabaseAndFloat() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(log("JPushInterface").contains("init vip.jiaoyin.yk"));
        assertTrue(log("UMConfigure").contains("key UMENG_APP_KEY_PLACEHOLDER"));
        assertTrue(log("MobclickAgent").contains("AUTO"));
        assertTrue(log("PlaybackDownloader").contains("download threads 3"));

        DownloadListBean row = new DownloadListBean();
        row.setVid(7);
        row.setTitle("第一课");
        assertTrue(row.save());
        // Reading back the saved title shows that the database was ready as soon as the
        // application started.
        assertEquals("第一课", DataSupport.findAll(DownloadListBean.class).get(0).getTitle());

        assertSame(DownloadManager.getInstance(), MyApplication.mDownloadManager);
        assertSame(app, MyApplication.getContext());
        // A receiver for connectivity changes must already be registered on the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)));
        // Each of these ids must be found inside the floating view the application built.
        for (int id : new int[]{R.id.float_frame, R.id.ll_float, R.id.iv_bg, R.id.iv_close, R.id.iv_state}) {
            assertNotNull(app.mFloatAudio.findViewById(id));
        }

        MyApplication.exit();
        // After exit, the downloader's log must end with its destroy line.
        assertTrue(log("PlaybackDownloader").endsWith("destroy"));
    }
}
