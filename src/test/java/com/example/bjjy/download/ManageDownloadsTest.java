/*
 * Robolectric tests for managing downloads: pausing, resuming and queueing lessons, deleting one
 * lesson, a course or everything, reopening the chooser from a stored course, and playing
 * downloaded audio and video offline. Each test starts from Downloads.reset() and a new backend
 * user. Most tests choose lessons in SelectDownloadActivity and then open the course's detail
 * screen from it. Lesson 101 is pointed at a SlowMedia host that holds its first whole-file answer
 * at half the body, so a test can act while that download is still running. Progress is observed
 * by polling stored LitePal rows and files with TestBackend.await.
 */
package com.example.bjjy.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.TestBackend;
import com.example.bjjy.discover.Ui;
import com.example.bjjy.learn.Screens;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.DownloadDetailActivity;
import com.example.bjjy.ui.activity.MyDownloadActivity;
import com.example.bjjy.ui.activity.SelectDownloadActivity;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.downloadUtil.DownloadManager;
import com.pili.pldroid.player.widget.PLVideoTextureView;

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
public class ManageDownloadsTest {
    private String token;
    private String media;
    /**
     * Host for lesson 101's bytes, made fresh per test; tearDown stops it, which also lets any
     * answer still held at the halfway point finish.
     */
    private SlowMedia slow;
    /**
     * Value returned when setUp redirected lesson 101; tearDown passes it back to pointLesson.
     */
    private String path101;
    /**
     * Kept in a field so a test can still inspect the chooser after detailWhileDownloading has
     * moved on to the detail screen.
     */
    private SelectDownloadActivity select;

    @Before
    public void setUp() throws Exception {
        // Base of the backend's media files; served(media + ...) gives the bytes a finished
        // download must equal.
        media = TestBackend.get().baseUrl() + "media/";
        // Runs first so download state from an earlier test cannot leak into this one.
        Downloads.reset();
        token = TestBackend.newUser();
        slow = new SlowMedia();
        path101 = Downloads.pointLesson(101, slow.url("101.mp4"));
        // WiFi by default, because off WiFi a chosen lesson only waits (see SelectDownloadTest)
        // instead of downloading.
        Downloads.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        Downloads.reset();
        Downloads.pointLesson(101, path101);
        // Releases any answer still held at the halfway point, then closes the listening socket.
        slow.stop();
    }

    /**
     * Course 1 opened as a video course; by the indexes used here, chapter 0 holds lessons 101 and
     * 102 and chapter 1 holds 103 and 104.
     */
    private SelectDownloadActivity videoChooser() throws Exception {
        return Downloads.start(SelectDownloadActivity.class, Downloads.chooser(token, 1, true));
    }

    /** Chooses lesson 1.1 (served slowly), waits until half of it is on disk and opens its course in My downloads. */
    private DownloadDetailActivity detailWhileDownloading() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 0);
        // The slow host stops sending at exactly half the body, so equality means the download is
        // stalled there, not merely under way.
        TestBackend.await(() -> Downloads.part(101, "mp4").length() == slow.half());
        return Downloads.openDetail(select);
    }

    /**
     * Accepts the latest AlertDialog, which is the confirmation shown before a delete.
     */
    private static void confirm() {
        Ui.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void pausingKeepsTheDownloadedPartAndResumingFinishesTheSameFile() throws Exception {
        DownloadDetailActivity detail = detailWhileDownloading();
        // Event counting starts before the pause tap so that its callbacks are caught.
        Downloads.EVENTS.listen();
        // Tapping the running lesson pauses it; the lesson row and its queue row both read 4 at
        // once, with no await needed.
        Downloads.tapLesson(detail, 0);
        assertEquals(4, Downloads.stored(VideoBean.class, 101).getHasDownload());
        assertEquals(4, Downloads.stored(DownloadListBean.class, 101).getHasDownload());
        // Waits for the second pause event for 101 before the part's size is checked.
        TestBackend.await(() -> Downloads.EVENTS.pauses(101) == 2);
        // Pausing keeps the 49152 bytes (half of 98304) already on disk.
        assertEquals(slow.half(), Downloads.part(101, "mp4").length());

        Downloads.tapLesson(detail, 0);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 101).getHasDownload() == 2);
        // The first request carried no Range header and was logged as "null"; the resume must ask
        // from byte 49152 on, which the slow host answers at once with a 206.
        assertEquals("bytes=" + slow.half() + "-", slow.ranges.get(1));
        // The finished file must equal the whole body, so the two halves were joined at the right
        // offset.
        assertArrayEquals(slow.body, Files.readAllBytes(Downloads.file(101, "mp4").toPath()));
    }

    @Test
    public void pausingTheRunningLessonStartsTheWaitingOne() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 0);
        // Lesson 102 is chosen while 101 is running, so it waits in the queue.
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        TestBackend.await(() -> Downloads.part(101, "mp4").length() == slow.half());
        // Pausing 101 must start 102, which comes from the backend's media folder and can finish.
        Downloads.tapLesson(Downloads.openDetail(select), 0);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 102).getHasDownload() == 2);
        assertArrayEquals(Downloads.served(media + "video/102.mp4"), Files.readAllBytes(Downloads.file(102, "mp4").toPath()));
    }

    @Test
    public void deletingAnUnfinishedLessonStopsItDeletesItsPartAndFreesItInTheChooser() throws Exception {
        DownloadDetailActivity detail = detailWhileDownloading();
        // R.id.right is the first lesson row's delete control; a confirmation dialog follows.
        Ui.click(Ui.row(detail.findViewById(R.id.recycler_view), 0).findViewById(R.id.right));
        confirm();
        // The part file going away shows the stalled task was stopped and its partial bytes
        // removed.
        TestBackend.await(() -> !Downloads.part(101, "mp4").exists());
        // With its only lesson gone, no task, queue row or course row is left, and the empty
        // detail screen closes.
        assertTrue(DownloadManager.getInstance().getDownloadTasks().isEmpty());
        assertTrue(DataSupport.findAll(DownloadListBean.class).isEmpty());
        assertTrue(DataSupport.findAll(ClassDetailBean.class).isEmpty());
        assertTrue(detail.isFinishing());
        // Chapter rows hold their own lesson RecyclerView; the chooser opened earlier must no
        // longer mark lesson 101.
        View lesson = Ui.row((RecyclerView) Ui.row(select.findViewById(R.id.recycler_view), 0).findViewById(R.id.recycler_view), 0);
        assertEquals(View.GONE, lesson.findViewById(R.id.iv_state).getVisibility());
    }

    @Test
    public void deletingEverythingAsksFirstThenEmptiesTheTablesAndTheFolder() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        // An empty queue table means lesson 102 has finished.
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        Ui.click(Downloads.allDownloadsLink(select));
        MyDownloadActivity mine = Downloads.start(MyDownloadActivity.class, shadowOf(select).getNextStartedActivity());
        View row = Ui.row(mine.findViewById(R.id.recycler_view), 0);
        // The course row counts one downloaded video.
        assertEquals("1个视频", ((TextView) row.findViewById(R.id.tv_see_num)).getText().toString());

        Ui.click(mine.findViewById(R.id.toolbar_subtitle));
        // With nothing selected, delete must not open a dialog, so the latest dialog stays the
        // same object.
        Dialog before = ShadowDialog.getLatestDialog();
        Ui.click(mine.findViewById(R.id.tv_delete));
        assertSame(before, ShadowDialog.getLatestDialog());
        Ui.click(mine.findViewById(R.id.tv_all_select));
        Ui.click(mine.findViewById(R.id.tv_delete));
        // Confirming removes the download folder and the course and lesson rows, and the list
        // shows its empty text.
        confirm();
        assertEquals("清空缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Constants.DOWNLOAD_FILE_PATH).exists());
        assertTrue(DataSupport.findAll(ClassDetailBean.class).isEmpty());
        assertTrue(DataSupport.findAll(VideoBean.class).isEmpty());
        assertTrue(Ui.texts(mine.getWindow().getDecorView()).contains("还没有下载任何课程，赶快去下载吧～"));
    }

    @Test
    public void downloadMoreReopensTheChooserFromTheStoredCourse() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 102).getHasDownload() == 2);
        DownloadDetailActivity detail = Downloads.openDetail(select);
        // Download more starts a new chooser from the detail screen's course.
        Ui.click(detail.findViewById(R.id.tv_download_more));
        SelectDownloadActivity more = Downloads.start(SelectDownloadActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView chapters = more.findViewById(R.id.recycler_view);
        // Lesson 102 (chapter 0, row 1) shows as already downloaded in the reopened chooser.
        View done = Ui.row((RecyclerView) Ui.row(chapters, 0).findViewById(R.id.recycler_view), 1);
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_state).getVisibility());

        // Choosing 104 from it must reuse the stored course row, so there is still exactly one
        // ClassDetailBean.
        Downloads.tapVideo(chapters, 1, 1);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 104).getHasDownload() == 2);
        assertEquals(1, DataSupport.findAll(ClassDetailBean.class).size());
    }

    @Test
    public void aWaitingLessonTogglesWithPausedAndOffWifiNothingResumes() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 0);
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        // 101 is stalled at half, so 102 is left waiting.
        TestBackend.await(() -> Downloads.part(101, "mp4").length() == slow.half());
        DownloadDetailActivity detail = Downloads.openDetail(select);
        // The first tap on the waiting lesson sets its queue state to 4, and the second sets it to
        // 3.
        Downloads.tapLesson(detail, 1);
        assertEquals(4, Downloads.stored(DownloadListBean.class, 102).getHasDownload());
        Downloads.tapLesson(detail, 1);
        assertEquals(3, Downloads.stored(DownloadListBean.class, 102).getHasDownload());

        // Off WiFi the tap is refused with a toast and the state stays 3.
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        Downloads.tapLesson(detail, 1);
        assertEquals("当前设置仅在WIFI下缓存， 如仍需下载请至「设置」开启", ShadowToast.getTextOfLatestToast());
        assertEquals(3, Downloads.stored(DownloadListBean.class, 102).getHasDownload());
    }

    @Test
    public void aDownloadedAudioLessonPlaysFromItsFileOffline() throws Exception {
        // Course 4 opened as audio has a flat lesson list, so row 1 is lesson 402.
        select = Downloads.start(SelectDownloadActivity.class, Downloads.chooser(token, 4, false));
        Ui.tap(select.findViewById(R.id.recycler_view), 1);
        TestBackend.await(() -> Downloads.stored(AudioBean.class, 402).getHasDownload() == 2);
        File file = Downloads.file(402, "mp3");
        assertArrayEquals(Downloads.served(media + "audio/402.mp3"), Files.readAllBytes(file.toPath()));
        DownloadDetailActivity detail = Downloads.openDetail(select);

        // No connection, so playback can only use the downloaded file.
        Downloads.network(-1);
        // The detail list holds only the downloaded lesson 402, at row 0.
        Downloads.tapLesson(detail, 0);
        AudioClassActivity player = Downloads.start(AudioClassActivity.class, shadowOf(detail).getNextStartedActivity());
        // The player stores the path it plays in Constants.AUDIO_PATH, which must become the
        // downloaded file.
        TestBackend.await(() -> file.getPath().equals(Constants.AUDIO_PATH));
        assertEquals("第二课 购物", ((TextView) player.findViewById(R.id.tv_class_name)).getText().toString());
    }

    @Test
    public void aDownloadedVideoLessonPlaysOffline() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 102).getHasDownload() == 2);
        DownloadDetailActivity detail = Downloads.openDetail(select);

        Downloads.network(-1);
        Downloads.tapLesson(detail, 0);
        ClassDetailActivity player = Downloads.start(ClassDetailActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView list = player.findViewById(R.id.recycler_view);
        // The player's first row holds the video view; it must reach the playing state without a
        // network.
        TestBackend.await(() -> ((PLVideoTextureView) Ui.row(list, 0).findViewById(R.id.video_texture_view)).isPlaying());
    }

    @Test
    public void selectingEveryLessonOfACourseThenDeletingRemovesTheCourse() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 102).getHasDownload() == 2);
        DownloadDetailActivity detail = Downloads.openDetail(select);
        // Selecting all in the one-lesson course labels the delete button with a count of 1.
        Ui.click(detail.findViewById(R.id.toolbar_subtitle));
        Ui.click(detail.findViewById(R.id.tv_all_select));
        assertEquals("删除(1)", ((TextView) detail.findViewById(R.id.tv_delete)).getText().toString());
        Ui.click(detail.findViewById(R.id.tv_delete));
        confirm();
        // Deleting every lesson removes the course row and closes the detail screen.
        assertTrue(DataSupport.findAll(ClassDetailBean.class).isEmpty());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deletingTheCheckedCoursesAfterSwipingOneAwayKeepsTheUncheckedOne() throws Exception {
        // Gives the user course 6 so it can be downloaded too.
        Screens.own(token, "course", 6);
        // One lesson each from courses 1 and 4 is downloaded; the await waits for both to finish
        // before course 6 is chosen.
        Downloads.tapVideo(videoChooser().findViewById(R.id.recycler_view), 0, 1);
        Ui.tap(Downloads.start(SelectDownloadActivity.class, Downloads.chooser(token, 4, false)).findViewById(R.id.recycler_view), 0);
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        select = Downloads.start(SelectDownloadActivity.class, Downloads.chooser(token, 6, true));
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 0);
        TestBackend.await(() -> DataSupport.findAll(DownloadListBean.class).isEmpty());
        Ui.click(Downloads.allDownloadsLink(select));
        MyDownloadActivity mine = Downloads.start(MyDownloadActivity.class, shadowOf(select).getNextStartedActivity());
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        Ui.click(mine.findViewById(R.id.toolbar_subtitle));
        // Checks the first two course rows.
        Ui.click(Ui.row(rows, 0).findViewById(R.id.content));
        Ui.click(Ui.row(rows, 1).findViewById(R.id.content));
        // Deletes row 0 on its own; the label then reading 1 shows its check went with it and row
        // 1's check remains.
        Ui.click(Ui.row(rows, 0).findViewById(R.id.right));
        confirm();
        assertEquals("删除(1)", ((TextView) mine.findViewById(R.id.tv_delete)).getText().toString());
        Ui.click(mine.findViewById(R.id.tv_delete));
        confirm();
        // Only course 6, the row never checked, survives the batch delete.
        assertEquals(1, DataSupport.findAll(ClassDetailBean.class).size());
        assertEquals(6, (int) DataSupport.findAll(ClassDetailBean.class).get(0).getCid());
    }

    @Test
    public void aDownloadedLessonWhoseFileIsGoneIsFreedWhenItsCourseOpens() throws Exception {
        select = videoChooser();
        Downloads.tapVideo(select.findViewById(R.id.recycler_view), 0, 1);
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 102).getHasDownload() == 2);
        // Removes the file behind the finished lesson while its row still says downloaded.
        assertTrue(Downloads.file(102, "mp4").delete());
        // Opening course 1's page is what must notice the missing file and set 102 back to state 0
        // with its path cleared.
        Downloads.start(ClassDetailActivity.class, new Intent().putExtra("id", 1));
        TestBackend.await(() -> Downloads.stored(VideoBean.class, 102).getHasDownload() == 0);
        assertEquals("", Downloads.stored(VideoBean.class, 102).getVideoPath());
    }
}
