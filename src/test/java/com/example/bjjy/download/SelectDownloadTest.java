/*
 * Robolectric tests for choosing lessons to download in SelectDownloadActivity: single lessons,
 * refusing queued lessons and bad addresses, the WiFi-only waiting path, caching a whole course,
 * and how done marks react to finished lessons. Every lesson here is served by the test backend. A
 * test knows the downloads have ended when the DownloadListBean queue table is empty, and then
 * compares each file byte for byte with what the backend serves. The network type is set through
 * Downloads.network, and setUp makes WiFi the default.
 */
package com.example.bjjy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.activity.DownloadDetailActivity;
import com.example.bjjy.ui.activity.SelectDownloadActivity;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.ui.fragment.NetworkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import vip.jiaoyin.yk.R;

@RunWith(RobolectricTestRunner.class)
public class SelectDownloadTest {
    private String token;
    private String media;

    @Before
    public void setUp() throws Exception {
        media = TestBackend.get().baseUrl() + "media/";
        Downloads.reset();
        token = TestBackend.newUser();
        Downloads.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        Downloads.reset();
    }

    private SelectDownloadActivity chooser(Intent intent) {
        return Downloads.start(SelectDownloadActivity.class, intent);
    }

    private static RecyclerView chapters(SelectDownloadActivity select) {
        return select.findViewById(R.id.recycler_view);
    }

    /**
     * Searches the NetworkFragment dialog currently showing for the view; returns null when no
     * such fragment has a view.
     */
    private static View dialog(SelectDownloadActivity select, int id) {
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            if (f instanceof NetworkFragment && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void aChosenLessonIsStoredDownloadedAndMarkedDone() throws Exception {
        SelectDownloadActivity select = chooser(Downloads.chooser(token, 1, true));
        Downloads.tapVideo(chapters(select), 0, 0);
        // The course row is written as soon as the lesson is chosen, before the download ends.
        assertEquals(1, DataSupport.findAll(ClassDetailBean.class).size());
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        // Finishing shows a completion toast.
        assertEquals("安装 JDK下载完成!", ShadowToast.getTextOfLatestToast());
        File file = Downloads.file(101, "mp4");
        assertArrayEquals(Downloads.served(media + "video/101.mp4"), Files.readAllBytes(file.toPath()));
        VideoBean lesson = Downloads.stored(VideoBean.class, 101);
        assertEquals(2, lesson.getHasDownload());
        // The stored path names the same file that was just compared.
        assertEquals(file.getPath(), lesson.getVideoPath());
        // Lesson rows sit in the RecyclerView inside each chapter row.
        View row = Ui.row((RecyclerView) Ui.row(chapters(select), 0).findViewById(R.id.recycler_view), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void aQueuedLessonOrOneWithABadAddressIsRefused() throws Exception {
        Intent intent = Downloads.chooser(token, 1, true);
        // Lesson 103's address is replaced with a value the app refuses, and the changed course is
        // put back into the intent before the chooser opens.
        ClassDetailBean course = intent.getParcelableExtra("class_detail_bean");
        course.getChapter_video().get(1).getVideo_list().get(0).setDownload_path("bm90IERFUw==");
        SelectDownloadActivity select = chooser(intent.putExtra("class_detail_bean", course));
        Downloads.tapVideo(chapters(select), 1, 0);
        assertEquals("当前课程下载地址错误", ShadowToast.getTextOfLatestToast());
        // A refused lesson gets no queue row.
        assertNull(Downloads.stored(DownloadListBean.class, 103));

        // Off WiFi the chosen lesson only waits, so it stays queued and the second tap finds it
        // there.
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        Downloads.tapVideo(chapters(select), 0, 1);
        Downloads.tapVideo(chapters(select), 0, 1);
        assertEquals("该视频已在缓存列表中", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DataSupport.findAll(DownloadListBean.class).size());
    }

    @Test
    public void offWifiTheLessonWaitsOffersSettingsAndStartsWhenWifiReturns() throws Exception {
        SelectDownloadActivity select = chooser(Downloads.chooser(token, 1, true));
        // Switched after the chooser opens, because the check happens at the tap.
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        Downloads.tapVideo(chapters(select), 0, 0);
        // A lesson chosen off WiFi is stored with state 3 in both tables.
        assertEquals(3, Downloads.stored(VideoBean.class, 101).getHasDownload());
        assertEquals(3, Downloads.stored(DownloadListBean.class, 101).getHasDownload());
        assertEquals("当前设置仅在WiFi下缓存，已加入缓存列表，连接WiFi后开始缓存",
                ((TextView) dialog(select, R.id.tv_content)).getText().toString());
        // The dialog's right button leads to the settings screen.
        Ui.click(dialog(select, R.id.tv_right));
        assertEquals(SettingActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // Nothing is downloaded while off WiFi.
        assertFalse(Downloads.file(101, "mp4").exists());

        // Returning to WiFi starts the waiting lesson without another tap.
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 101).getHasDownload() == 2);
        assertTrue(ShadowToast.showedToast("wifi已连接，已自动下载正在等待的下载任务~"));
    }

    @Test
    public void offWifiCachingAllQueuesEveryLessonAndWifiDownloadsThem() throws Exception {
        // course id, first and last lesson, media folder and file type: a video course, then an audio course
        Object[][] courses = {{1, 101, 104, "video", "mp4"}, {4, 401, 403, "audio", "mp3"}};
        for (Object[] course : courses) {
            // The fourth column decides whether the chooser opens as a video course.
            SelectDownloadActivity select = chooser(Downloads.chooser(token, (int) course[0], course[3].equals("video")));
            // Set again in each round, because the previous round ended on WiFi.
            Downloads.network(ConnectivityManager.TYPE_MOBILE);
            Ui.click(select.findViewById(R.id.tv_all_cache));
            Ui.click(dialog(select, R.id.tv_right));
            int first = (int) course[1];
            int last = (int) course[2];
            // Every lesson gets a queue row: 104-101+1 = 4 videos, then 403-401+1 = 3 audio
            // lessons; the first round's queue has drained by the second.
            assertEquals(last - first + 1, DataSupport.findAll(DownloadListBean.class).size());

            Downloads.network(ConnectivityManager.TYPE_WIFI);
            TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
            for (int vid = first; vid <= last; vid++) {
                assertArrayEquals(Downloads.served(media + course[3] + "/" + vid + "." + course[4]),
                        Files.readAllBytes(Downloads.file(vid, (String) course[4]).toPath()));
            }
        }
    }

    @Test
    public void cachingAllAsksOnceThenDownloadsEveryLessonInTurn() throws Exception {
        SelectDownloadActivity select = chooser(Downloads.chooser(token, 1, true));
        Ui.click(select.findViewById(R.id.tv_all_cache));
        // Caching all asks first, naming the count of 4 videos.
        assertEquals("确定缓存全部4个视频吗？", ((TextView) dialog(select, R.id.tv_content)).getText().toString());
        Ui.click(dialog(select, R.id.tv_right));
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        for (int vid = 101; vid <= 104; vid++) {
            assertEquals(2, Downloads.stored(VideoBean.class, vid).getHasDownload());
            assertArrayEquals(Downloads.served(media + "video/" + vid + ".mp4"),
                    Files.readAllBytes(Downloads.file(vid, "mp4").toPath()));
        }
        // A second cache-all on a fully downloaded course only shows a toast.
        Ui.click(select.findViewById(R.id.tv_all_cache));
        assertEquals("当前课程已全部缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLessonOfAnotherCourseFinishingLeavesThisChooserAlone() throws Exception {
        SelectDownloadActivity audio = chooser(Downloads.chooser(token, 4, false));
        SelectDownloadActivity video = chooser(Downloads.chooser(token, 1, true));
        Downloads.tapVideo(chapters(video), 0, 0);
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        // Lesson 101 finishing must not mark row 0 of the audio chooser opened earlier.
        assertEquals(View.GONE, Ui.row(audio.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void cachingAllAgainAfterLessonsWereDeletedStartsFromTheFirstFreedOne() throws Exception {
        SelectDownloadActivity select = chooser(Downloads.chooser(token, 4, false));
        for (int round = 0; round < 2; round++) {
            // Round 1 repeats cache-all after two lessons were deleted, so only the freed ones are
            // fetched.
            Ui.click(select.findViewById(R.id.tv_all_cache));
            Ui.click(dialog(select, R.id.tv_right));
            TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
            if (round == 0) {
                DownloadDetailActivity detail = Downloads.openDetail(select);
                // Deleting detail row 1 twice removes 402, then 403, which has moved up into row
                // 1.
                for (int k = 0; k < 2; k++) {
                    Ui.click(Ui.row(detail.findViewById(R.id.recycler_view), 1).findViewById(R.id.right));
                    Ui.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
                }
                assertFalse(Downloads.file(402, "mp3").exists());
            }
        }
        for (int vid = 402; vid <= 403; vid++) {
            assertEquals(2, Downloads.stored(AudioBean.class, vid).getHasDownload());
            assertTrue(Downloads.file(vid, "mp3").exists());
        }
    }
}
