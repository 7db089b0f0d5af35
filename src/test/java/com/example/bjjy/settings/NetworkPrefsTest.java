/*
 * Checks the two settings switches for mobile data: auto-play and downloading. Each click is
 * expected to flip a 0/1 flag in PrefUtil, and later settings pages read that flag back. Turning
 * downloads on starts a waiting download only when no row is in the running state. Turning
 * downloads off on a mobile network sets the current lesson's AudioBean hasDownload to 4, but not
 * on WiFi. queue and network prepare the LitePal download rows and the active network. tearDown
 * resets MyApplication.mVid, which the last test sets.
 */
package com.example.bjjy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Switch;

import com.example.bjjy.TestBackend;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.downloadUtil.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class NetworkPrefsTest {

    private Application app;
    private String media;

    @Before
    public void setUp() {
        media = TestBackend.get().baseUrl() + "media/audio/";
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MyApplication.mVid = 0;
    }

    private static Switch download(SettingActivity settings) {
        return settings.findViewById(R.id.switch_not_wifi_can_download);
    }

    /**
     * Saves one DownloadListBean row with class type 2, the given vid and download state, and the
     * URL to fetch from.
     */
    private static void queue(int vid, int hasDownload, String url) {
        DownloadListBean item = new DownloadListBean();
        item.setVid(vid);
        item.setClassType(2);
        item.setHasDownload(hasDownload);
        item.setTranscoding_path(url);
        item.setTitle("lesson " + vid);
        item.save();
    }

    /**
     * Makes the shadow ConnectivityManager report a connected network of the given type, so the
     * code under test sees WiFi or mobile data.
     */
    private void network(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    @Test
    public void theSwitchesStoreTheirFlagsAndShowThemNextTime() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch play = settings.findViewById(R.id.switch_network_video_auto_play);
        // Both switches start unchecked when no flag has been stored.
        assertFalse(play.isChecked());
        assertFalse(download(settings).isChecked());
        play.performClick();
        download(settings).performClick();
        assertEquals(1, PrefUtil.getNotWifiCanPlay(app));
        assertEquals(1, PrefUtil.getNotWifiCanDownload(app));

        // A fresh activity reads the stored flags back, and one more click clears the play flag to
        // 0.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.switch_network_video_auto_play)).isChecked());
        assertTrue(download(again).isChecked());
        again.findViewById(R.id.switch_network_video_auto_play).performClick();
        assertEquals(0, PrefUtil.getNotWifiCanPlay(app));
    }

    @Test
    public void allowingMobileDownloadsResumesTheWaitingOneOnlyWhenNoneIsRunning() {
        String waiting = media + "t1-waiting.mp3";
        queue(9401, Constants.DOWNLOAD_WAIT, waiting);
        queue(9402, Constants.DOWNLOADING, media + "t1-running.mp3");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        download(settings).performClick();
        // The first click turns downloads on, but 9402 is still in the running state, so the
        // waiting task is not handed to DownloadManager.
        assertFalse(DownloadManager.getInstance().getDownloadTasks().containsKey(waiting));

        // With the running row removed, clicking off and then on again lets 9401 start. The test
        // waits until the download list is empty once the task finishes.
        DataSupport.deleteAll(DownloadListBean.class, "vid = ?", "9402");
        download(settings).performClick();
        download(settings).performClick();
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        // The finished audio is saved as gzj_<vid>.mp3 with 128 * 1024 bytes. The file is deleted
        // so a later run starts without it.
        File file = new File(Constants.DOWNLOAD_FILE_PATH, "gzj_9401.mp3");
        assertEquals(128 * 1024, file.length());
        file.delete();
    }

    @Test
    public void forbiddingMobileDownloadsPausesTheRunningOneOnlyOffWifi() {
        // Mobile downloads start allowed, and lesson 9403 is both a running download row and the
        // current audio through MyApplication.mVid.
        PrefUtil.setNotWifiCanDownload(app, 1);
        queue(9403, Constants.DOWNLOADING, media + "t1-paused.mp3");
        AudioBean lesson = new AudioBean();
        lesson.setVid(9403);
        lesson.setHasDownload(1);
        lesson.save();
        MyApplication.mVid = 9403;
        network(ConnectivityManager.TYPE_WIFI);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // On WiFi, turning the flag off stores 0 but leaves the lesson's hasDownload at 1.
        download(settings).performClick();
        assertEquals(0, PrefUtil.getNotWifiCanDownload(app));
        assertEquals(1, DataSupport.findAll(AudioBean.class).get(0).getHasDownload());

        download(settings).performClick();
        // After turning the flag back on and switching to mobile data, turning it off again sets
        // hasDownload to 4.
        network(ConnectivityManager.TYPE_MOBILE);
        download(settings).performClick();
        assertEquals(4, DataSupport.findAll(AudioBean.class).get(0).getHasDownload());
    }
}
