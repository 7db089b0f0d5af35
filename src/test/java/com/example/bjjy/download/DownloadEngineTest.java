/*
 * Tests the download engine end to end. Lessons are chosen on the chooser screen as a user would,
 * served slowly by SlowMedia, and the stored rows, files on disk and network changes are checked.
 * setUp clears leftovers with Downloads.reset, points lessons 101 (video) and 401 (audio) at the
 * slow server and makes Wi-Fi active. tearDown resets again and restores the saved paths. Most
 * tests wait until half a body is in the part file, act by queueing another lesson, dropping Wi-Fi
 * or breaking the transfer, then let the rest through and compare the finished files byte for byte
 * with what was served. The Recorder tests skip the screens and drive DownloadManager directly.
 */
package com.example.bjjy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.activity.SelectDownloadActivity;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.downloadUtil.DownloadListener;
import com.example.bjjy.util.downloadUtil.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private String token;
    /**
     * Serves the slow lesson bodies. The tests read ranges.get(1) as the Range header of the
     * second request for a file.
     */
    private SlowMedia slow;
    /**
     * Paths the lessons had before setUp, returned by pointLesson and put back in tearDown so the
     * catalogue is unchanged for other tests.
     */
    private String path101;
    private String path401;

    @Before
    public void setUp() throws Exception {
        TestBackend.get();
        Downloads.reset();
        token = TestBackend.newUser();
        slow = new SlowMedia();
        path101 = Downloads.pointLesson(101, slow.url("101.mp4"));
        path401 = Downloads.pointLesson(401, slow.url("401.mp3"));
        Downloads.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        // Reset comes before the paths are restored and the server is stopped, cancelling any task
        // that still uses the slow URLs.
        Downloads.reset();
        Downloads.pointLesson(101, path101);
        Downloads.pointLesson(401, path401);
        slow.stop();
    }

    /** Chooses lesson 1.1 of course 1, served slowly, and waits until half of it is on disk. */
    private SelectDownloadActivity downloadingHalf() throws Exception {
        // Enrols the user in course 1 and opens the video chooser. It then taps chapter 0, lesson
        // 0 (lesson 101) and waits until that lesson's part file holds exactly half the body.
        SelectDownloadActivity select = Downloads.start(SelectDownloadActivity.class, Downloads.chooser(token, 1, true));
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 0);
        TestBackend.await(() -> Downloads.part(101, "mp4").length() == slow.half());
        return select;
    }

    @Test
    public void aWaitingLessonStartsWhenTheRunningOneFinishes() throws Exception {
        SelectDownloadActivity select = downloadingHalf();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        assertEquals(3, Downloads.stored(DownloadListBean.class, 102).getHasDownload());
        assertFalse(Downloads.file(102, "mp4").exists());

        slow.release();
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        assertArrayEquals(slow.body, Files.readAllBytes(Downloads.file(101, "mp4").toPath()));
        assertEquals(2, Downloads.stored(VideoBean.class, 102).getHasDownload());
        assertTrue(Downloads.file(102, "mp4").exists());
    }

    @Test
    public void anAudioLessonQueuedWhileAnotherDownloadsFinishesToo() throws Exception {
        SelectDownloadActivity select = Downloads.start(SelectDownloadActivity.class, Downloads.chooser(token, 4, false));
        Ui.tap(select.findViewById(R.id.recycler_view), 0);
        TestBackend.await(() -> Downloads.part(401, "mp3").length() == slow.half());
        Ui.tap(select.findViewById(R.id.recycler_view), 2);
        slow.release();
        TestBackend.await(() -> Downloads.stored(AudioBean.class, 403).getHasDownload() == 2);
        assertArrayEquals(slow.body, Files.readAllBytes(Downloads.file(401, "mp3").toPath()));
        assertArrayEquals(Downloads.served(TestBackend.get().baseUrl() + "media/audio/403.mp3"),
                Files.readAllBytes(Downloads.file(403, "mp3").toPath()));
    }

    @Test
    public void losingWifiPausesTheDownloadAndWifiResumesItWhereItStopped() throws Exception {
        downloadingHalf();
        Downloads.EVENTS.listen();
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(ShadowToast.showedToast("当前wifi已断开，已暂停下载"));
        assertEquals(Constants.DOWNLOAD_WAIT, Downloads.stored(DownloadListBean.class, 101).getHasDownload());
        assertEquals(Constants.DOWNLOAD_WAIT, Downloads.stored(VideoBean.class, 101).getHasDownload());
        TestBackend.await(() -> Downloads.EVENTS.pauses(101) == 1);

        Downloads.network(ConnectivityManager.TYPE_WIFI);
        assertTrue(ShadowToast.showedToast("wifi已连接，已自动下载正在等待的下载任务~"));
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 101).getHasDownload() == 2);
        assertEquals("bytes=" + slow.half() + "-", slow.ranges.get(1));
        assertArrayEquals(slow.body, Files.readAllBytes(Downloads.file(101, "mp4").toPath()));
    }

    @Test
    public void withMobileDownloadsAllowedLosingWifiChangesNothing() throws Exception {
        PrefUtil.setNotWifiCanDownload(RuntimeEnvironment.getApplication(), 1);
        downloadingHalf();
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        slow.release();
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 101).getHasDownload() == 2);
        assertFalse(ShadowToast.showedToast("当前wifi已断开，已暂停下载"));
        assertEquals(1, slow.ranges.size());
    }

    /** Listens to one download through the manager itself. */
    private static final class Recorder implements DownloadListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onProgress(float progress) {
        }

        @Override
        public void onPause() {
            calls.add("pause");
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    }

    /**
     * Registers the URL with the target directory, file name and recorder, then starts it. Later
     * download() calls with the same URL act on that task.
     */
    private Recorder fetch(String name) {
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().add(slow.url(name), Constants.DOWNLOAD_FILE_PATH, name, recorder);
        DownloadManager.getInstance().download(slow.url(name));
        return recorder;
    }

    @Test
    public void aBrokenTransferStopsAsPausedAndTheNextStartCompletesTheFile() throws Exception {
        slow.dropAtHalf = true;
        Recorder resumed = fetch("a.mp4");
        TestBackend.await(() -> resumed.calls.contains("pause"));
        assertFalse(new File(Constants.DOWNLOAD_FILE_PATH, "a.mp4").exists());
        slow.dropAtHalf = false;
        DownloadManager.getInstance().download(slow.url("a.mp4"));
        TestBackend.await(() -> resumed.calls.contains("finished"));
        assertEquals("bytes=" + slow.half() + "-", slow.ranges.get(1));
        assertArrayEquals(slow.body, Files.readAllBytes(new File(Constants.DOWNLOAD_FILE_PATH, "a.mp4").toPath()));

        slow.honourRanges = false;
        slow.dropAtHalf = true;
        Recorder restarted = fetch("b.mp4");
        TestBackend.await(() -> restarted.calls.contains("pause"));
        slow.dropAtHalf = false;
        slow.release();
        DownloadManager.getInstance().download(slow.url("b.mp4"));
        TestBackend.await(() -> restarted.calls.contains("finished"));
        assertArrayEquals(slow.body, Files.readAllBytes(new File(Constants.DOWNLOAD_FILE_PATH, "b.mp4").toPath()));
    }
}
