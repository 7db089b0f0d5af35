/*
 * Sets up process-wide services when the app starts and runs the offline download queue and the
 * floating audio player. onCreate inflates the floating audio view and stores its children in
 * static fields, then initializes push, LitePal, the download manager, network monitoring, the
 * playback downloader and analytics. The static methods below depend on that setup. Queued
 * downloads are DownloadListBean rows. The network listener pauses or resumes them. addDownloadUrl
 * registers a task whose listener updates the VideoBean/AudioBean rows, posts DownloadCompleteBean
 * events on EventBus, and chains the next row when a task finishes. The static fields mVid,
 * mProgress, downloading and title always describe whichever task last reported, not a particular
 * task.
 */
package com.example.bjjy.app;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.DownloadCompleteBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.okhttp.OkCallback;
import com.example.bjjy.okhttp.OkHttp;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.util.ApiUtil;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.NetworkDetection;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.util.downloadUtil.DownloadListener;
import com.example.bjjy.util.downloadUtil.DownloadManager;
import com.example.bjjy.util.downloadUtil.DownloadTask;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

public class MyApplication extends MultiDexApplication {

    private static final String TAG = "app_tag";
    /**
     * Assigned in onCreate and static so the static helpers and getContext can reach it; it is
     * null before onCreate runs.
     */
    private static Context context;
    /**
     * Singleton taken in onCreate. Every static download helper goes through it, keyed by the
     * decrypted URL for video or the transcoding path for audio.
     */
    public static DownloadManager mDownloadManager;
    private NetworkDetection networkDetection;
    /**
     * Inflated once in onCreate. Its child views are copied into static fields so startAudioFloat
     * and closeAudioFloat can work without an instance.
     */
    public View mFloatAudio = null;
    private static LinearLayout llFloat;
    private static FrameLayout frameLayout;
    private static AppCompatImageView ivBg;
    private AppCompatImageView ivState;
    /**
     * Null until startAudioFloat assigns it. start, pause and hideAudioFloat use it without a null
     * check; closeAudioFloat checks it.
     */
    private static PLVideoTextureView plVideoView;
    private static int playState = 2;//id=1代表暂停状态,id=2代表播放状态
    /**
     * Whole percent from the most recent onProgress of any task; pause events reuse it, so it may
     * belong to a different task than the one paused.
     */
    private static int mProgress;
    /**
     * vid of the task that last reported progress; onPause and pauseDownload identify the paused
     * item by this, not by their own task.
     */
    public static int mVid;
    public static int downloading;//1代表正在下载，0代表没有下载
    private static DownloadListBean downloadListBean;
    /**
     * Overwritten by every addDownloadUrl call, so a completion toast shows the title registered
     * last, which may belong to a chained task.
     */
    private static String title;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        //音频悬浮窗
        mFloatAudio = View.inflate(MyApplication.context, R.layout.layout_audio_float, null);
        frameLayout = mFloatAudio.findViewById(R.id.float_frame);
        llFloat = mFloatAudio.findViewById(R.id.ll_float);
        ivBg = mFloatAudio.findViewById(R.id.iv_bg);
        // Tapping the cover opens the audio course screen for Constants.AUDIO_ID with openType 1.
        mFloatAudio.findViewById(R.id.iv_bg).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", Constants.AUDIO_ID);
            bundle.putInt("openType", 1);
            StartActivityUtil.start(context, AudioClassActivity.class, bundle);
        });
        mFloatAudio.findViewById(R.id.iv_close).setOnClickListener(view -> {
            closeAudioFloat();
        });
        ivState = mFloatAudio.findViewById(R.id.iv_state);
        // Toggles according to playState; any value other than 1 or 2 makes the tap do nothing.
        ivState.setOnClickListener(view -> {
            if (playState == 1) {
                start();
            } else if (playState == 2) {
                pause();
            }
        });

        //极光推送初始化
        JPushInterface.init(this);
        //litepal
        LitePal.initialize(this);
        // Assigned before initNetworkDetection so the listener never sees a null manager.
        mDownloadManager = DownloadManager.getInstance();
        //下载
        initNetworkDetection();
        initPlaybackDownLoader();

        // 第二个参数是友盟下发的appkey
        UMConfigure.init(this,"UMENG_APP_KEY_PLACEHOLDER" ,null,UMConfigure.DEVICE_TYPE_PHONE,null );

        // 选择页面统计模式。MobclickAgent.PageMode.AUTO（默认场景类型）和MobclickAgent.PageMode.MANUAL
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    /**
     * Sets up the playback downloader singleton with up to three download threads; exit() destroys
     * it.
     */
    public void initPlaybackDownLoader() {
        PlaybackDownloader.getInstance().init(this);
        PlaybackDownloader.getInstance().setDownLoadThreadSize(3);
    }

    /**
     * 监听网络连接状态
     */
    private void initNetworkDetection() {
        // The listener fires on every network change. Each branch rereads the whole queue table
        // and returns at once if it is empty.
        networkDetection = new NetworkDetection(context);
        //网络广播回调接口
        networkDetection.setOnNetworkChangedListener(networkType -> {
            // On mobile data, downloading stops only when the preference reads 0. Any other value
            // leaves the current task running.
            if (networkDetection.isMobileType()) {
                Log.d(TAG, "当前wifi已断开");
                List<DownloadListBean> downloadList = DataSupport.findAll(DownloadListBean.class);
                if (downloadList.size() == 0) {
                    return;
                }
                int notWifiCanDownload = PrefUtil.getNotWifiCanDownload(context);
                //如果不允许使用流量下载，wifi断开，就暂停下载，并不将此vid删掉，在wifi连接上以后，进行自动下载
                if (notWifiCanDownload == 0) {
                    // Only the first row in DOWNLOADING state is paused; the loop stops at the
                    // first match.
                    int item = -1;
                    for (int i = 0; i < downloadList.size(); i++) {
                        if (downloadList.get(i).getHasDownload() == Constants.DOWNLOADING) {
                            item = i;
                            Log.d(TAG, "当前下载下标为：" + i);
                            break;
                        }
                    }
                    if (item == -1) {
                        return;
                    }
                    int vid = downloadList.get(item).getVid();
                    Log.d(TAG, "当前下载下标vid为：" + vid);
                    // classType 1 (video) is keyed by the decrypted download_path and other types
                    // by transcoding_path, matching the keys addDownloadUrl registers.
                    if (downloadList.get(item).getClassType() == 1) {
                        mDownloadManager.pause(getDownloadUrl(downloadList, item));
                        Log.d(TAG, "当前已暂停视频");
                        updateVideoBean(vid, Constants.DOWNLOAD_WAIT);
                    } else {
                        mDownloadManager.pause(downloadList.get(item).getTranscoding_path());
                        Log.d(TAG, "当前已暂停音频");
                        updateAudioBean(vid, Constants.DOWNLOAD_WAIT);
                    }
                    // The queue row is set to DOWNLOAD_WAIT along with the content row, which is
                    // the state the Wi-Fi branch scans for to resume later.
                    updateDownloadBean(vid, Constants.DOWNLOAD_WAIT);
                    DownloadCompleteBean downloadCompleteBean = new DownloadCompleteBean();
                    downloadCompleteBean.setVid(vid);
                    downloadCompleteBean.setPauseOrDownload(Constants.DOWNLOAD_WAIT);
                    downloadCompleteBean.setProgress(mProgress);
                    EventBus.getDefault().post(downloadCompleteBean);
                    ToastUtil.showShortToast(context, "当前wifi已断开，已暂停下载");
                }

            } else if (networkDetection.isWifiType()) {
                Log.d(TAG, "当前wifi已连接");
                List<DownloadListBean> downloadList = DataSupport.findAll(DownloadListBean.class);
                if (downloadList.size() == 0) {
                    return;
                }
                for (int i = 0; i < downloadList.size(); i++) {
                    if (downloadList.get(i).getHasDownload() == Constants.DOWNLOAD_WAIT) {
                        Log.d(TAG, "当前准备开始下载下标为：" + i);
                        int vid = downloadList.get(i).getVid();
                        //下载
                        Map<String, DownloadTask> downloadTasks = mDownloadManager.getDownloadTasks();

                        if (downloadList.get(i).getClassType() == 1) {
                            // The task is registered only if the manager lacks that key, so a
                            // paused task keeps its existing listener instead of getting a second
                            // one.
                            if (!downloadTasks.containsKey(getDownloadUrl(downloadList, i))) {
                                addDownloadUrl(getDownloadUrl(downloadList, i), downloadList.get(i).getVid(),
                                        downloadList.get(i).getParentPosition(), downloadList.get(i).getOwnPosition(), 1);
                            }
                            Log.d(TAG, "当前开始视频");
                            startDownload(getDownloadUrl(downloadList, i));
                        } else {
                            if (!downloadTasks.containsKey(downloadList.get(i).getTranscoding_path())) {
                                // Audio rows pass parentPosition 0 and use getPosition as
                                // ownPosition, while video rows pass their stored parent and own
                                // positions.
                                addDownloadUrl(downloadList.get(i).getTranscoding_path(), downloadList.get(i).getVid(), 0, downloadList.get(i).getPosition(), 2);
                            }
                            Log.d(TAG, "当前开始音频");
                            Log.d(TAG, "当前音频position:"+ downloadList.get(i).getPosition());
                            Log.d(TAG, "当前音频title:"+ downloadList.get(i).getTitle());
                            startDownload(downloadList.get(i).getTranscoding_path());
                        }
                        updateDownloadBean(vid, Constants.DOWNLOADING);
                        ToastUtil.showShortToast(context, "wifi已连接，已自动下载正在等待的下载任务~");
                        break;
                    }
                }
            }
        });
    }


    /**
     * Returns without registering anything if the queue table is empty. Otherwise it finds the row
     * with this vid and classType. The loop has no break, so with duplicates the last match wins,
     * and with no match item stays 0 and a blank bean is used. It then registers url with the
     * manager, saving to gzj_<vid>.mp4 for classType 1 and .mp3 otherwise. The listener reports
     * progress, pauses and completion. It does not start the download; callers call startDownload
     * afterwards.
     */
    public static void addDownloadUrl(String url, int vid, int parentPosition, int ownPosition, int downloadType) {
        int item = 0;

        final List<DownloadListBean> all = DataSupport.findAll(DownloadListBean.class);

        if (all.size() == 0) {
            return;
        }

        DownloadListBean downloadListBean = new DownloadListBean();

        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getVid() == vid && all.get(i).getClassType() == downloadType) {
                downloadListBean = all.get(i);
                item = i;
            }
        }

        title = downloadListBean.getTitle();
        // Captured as an effectively final copy for the listener; it indexes the snapshot `all`
        // taken at registration time.
        int rowIndex = item;
        mDownloadManager.add(url, Constants.DOWNLOAD_FILE_PATH,
                downloadListBean.getClassType() == 1 ? "gzj_" + vid + ".mp4" : "gzj_" + vid + ".mp3", new DownloadListener() {
                    @Override
                    public void onFinished() {
                        //更新数据库
                        if (downloadType == 1) {
                            updateVideoBean(vid, 2);
                        } else {
                            updateAudioBean(vid, 2);
                        }
                        DownloadCompleteBean downloadCompleteBean = new DownloadCompleteBean();
                        downloadCompleteBean.setVid(vid);
                        downloadCompleteBean.setPauseOrDownload(2);
                        downloadCompleteBean.setParentPosition(parentPosition);
                        downloadCompleteBean.setOwnPosition(ownPosition);
                        downloadCompleteBean.setIsFinish(1);
                        EventBus.getDefault().post(downloadCompleteBean);
                        // Counted before the delete so the code below can tell whether the delete
                        // removed a row.
                        final int size = DataSupport.findAll(DownloadListBean.class).size();
                        //删除已下载完成对象
                        DataSupport.delete(DownloadListBean.class, all.get(rowIndex).getId());

                        //下载内容自动下载下一个
                        final List<DownloadListBean> allAgain = DataSupport.findAll(DownloadListBean.class);
                        // An empty queue ends the chain here, and no further task is started.
                        if (allAgain.size() == 0) {
                            DataSupport.deleteAll(DownloadListBean.class);
                            return;
                        }

                        // If the delete removed nothing (count unchanged) and the row now at
                        // rowIndex is audio, that row is dropped from the in-memory list only. For
                        // example: size 3, nothing deleted, audio at rowIndex, so the list becomes
                        // 2 rows.
                        if (rowIndex < allAgain.size() && allAgain.get(rowIndex).getClassType() == 2) {//音频
                            if (size == allAgain.size()) {
                                allAgain.remove(rowIndex);
                            }
                        }
                        if (allAgain.size() == 0) {
                            DataSupport.deleteAll(DownloadListBean.class);
                            return;
                        }
                        // The next task is the row that slid into rowIndex if rowIndex < size-1,
                        // otherwise row 0. With rowIndex 1 and four rows, three remain and 1 < 2,
                        // so the row now at index 1 starts. With rowIndex 2 and three rows, two
                        // remain and 2 < 1 fails, so index 0 starts.
                        if (rowIndex < allAgain.size() - 1) {
                            //判断视频还是音频
                            if (allAgain.get(rowIndex).getClassType() == 1) {//视频
                                // Each chained call registers a fresh listener, so the chain
                                // continues recursively through the queue, one task at a time.
                                addDownloadUrl(getDownloadUrl(allAgain, rowIndex), allAgain.get(rowIndex).getVid(),
                                        allAgain.get(rowIndex).getParentPosition(), allAgain.get(rowIndex).getOwnPosition(), allAgain.get(rowIndex).getClassType());
                                startDownload(getDownloadUrl(allAgain, rowIndex));
                            } else {//音频
                                // This audio branch passes parentPosition 0, while the wrap-around
                                // branch below passes the row's stored parentPosition.
                                addDownloadUrl(allAgain.get(rowIndex).getTranscoding_path(), allAgain.get(rowIndex).getVid(),
                                        0, allAgain.get(rowIndex).getOwnPosition(), allAgain.get(rowIndex).getClassType());
                                startDownload(allAgain.get(rowIndex).getTranscoding_path());
                            }
                        } else {//判断视频还是音频
                            if (allAgain.get(0).getClassType() == 1) {//视频
                                addDownloadUrl(getDownloadUrl(allAgain, 0), allAgain.get(0).getVid(),
                                        allAgain.get(0).getParentPosition(), allAgain.get(0).getOwnPosition(), allAgain.get(0).getClassType());
                                startDownload(getDownloadUrl(allAgain, 0));

                            } else {//音频
                                addDownloadUrl(allAgain.get(0).getTranscoding_path(), allAgain.get(0).getVid(),
                                        allAgain.get(0).getParentPosition(), allAgain.get(0).getOwnPosition(), allAgain.get(0).getClassType());
                                startDownload(allAgain.get(0).getTranscoding_path());
                            }
                        }
                    }

                    @Override
                    public void onProgress(float progress) {
                        // progress arrives as a fraction. For example, 0.456 becomes 45.6 and is
                        // posted and stored as 45, because the int cast truncates.
                        downloading = 1;
                        mVid = vid;
                        float percentage = progress * 100;
                        Log.d(MyApplication.class.getSimpleName(), "当前gzj_" + vid + "进度" + percentage);
                        //进度
                        DownloadCompleteBean downloadCompleteBean = new DownloadCompleteBean();
                        downloadCompleteBean.setVid(vid);
                        downloadCompleteBean.setPauseOrDownload(Constants.DOWNLOADING);
                        downloadCompleteBean.setParentPosition(parentPosition);
                        downloadCompleteBean.setOwnPosition(ownPosition);
                        downloadCompleteBean.setProgress((int) percentage);
                        EventBus.getDefault().post(downloadCompleteBean);
                        mProgress = (int) percentage;
                        Log.d("downloading", "当前下载状态为" + downloading);
                    }

                    @Override
                    public void onPause() {
                        // Posts state 4 with mVid and mProgress, the last values reported by any
                        // task, rather than this task's vid.
                        DownloadCompleteBean downloadCompleteBean = new DownloadCompleteBean();
                        downloadCompleteBean.setVid(mVid);
                        downloadCompleteBean.setPauseOrDownload(4);
                        downloadCompleteBean.setParentPosition(parentPosition);
                        downloadCompleteBean.setOwnPosition(ownPosition);
                        downloadCompleteBean.setProgress(mProgress);
                        EventBus.getDefault().post(downloadCompleteBean);
                        downloading = 0;
                        Log.d("downloading", "当前下载状态为" + downloading);
                    }

                    @Override
                    public void onCancel() {
                        // Only clears the flag; no event is posted and no row is changed.
                        downloading = 0;
                    }
                });
    }

    /**
     * Decrypts the row's download_path with DES through Utils. Any exception is printed and null
     * is returned, and callers pass that value straight to the manager as a key.
     */
    private static String getDownloadUrl(List<DownloadListBean> all, int index) {
        String url = null;
        try {
            url = Utils.decryptDES(all.get(index).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }


    /**
     * Sets hasDownload on every VideoBean row with this vid. Only state 2 also writes the local
     * .mp4 path and shows a completion toast using the shared title.
     */
    private static void updateVideoBean(int vid, int state) {
        ContentValues values = new ContentValues();
        values.put("hasDownload", state);
        if (state == 2) {//下载完成
            values.put("videoPath", Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp4");
        }
        Log.d("download_path", "当前下载路径为：" + Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp4");
        DataSupport.updateAll(VideoBean.class, values, "vid = ?", "" + vid);
        if (state == 2) {
            Toast.makeText(MyApplication.context, title + "下载完成!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as updateVideoBean but for AudioBean; the .mp3 path is written to the same videoPath
     * column.
     */
    private static void updateAudioBean(int vid, int state) {
        ContentValues values = new ContentValues();
        values.put("hasDownload", state);
        if (state == 2) {//下载完成
            values.put("videoPath", Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp3");
        }
        Log.d("download_path", "当前下载路径为：" + Constants.DOWNLOAD_FILE_PATH + "gzj_" + vid + ".mp3");
        DataSupport.updateAll(AudioBean.class, values, "vid = ?", "" + vid);
        if (state == 2) {
            Toast.makeText(MyApplication.context, title + "下载完成!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only hasDownload changes, and the filter is vid alone, so a video row and an audio row
     * sharing a vid are both updated.
     */
    private static void updateDownloadBean(int vid, int state) {
        ContentValues values = new ContentValues();
        values.put("hasDownload", state);
        DataSupport.updateAll(DownloadListBean.class, values, "vid = ?", "" + vid);
    }

    /**
     * The network listener and onFinished register the key with addDownloadUrl before calling
     * this.
     */
    public static void startDownload(String downloadOrPath) {
        mDownloadManager.download(downloadOrPath);
    }

    /**
     * Identifies the item by mVid and mProgress, not by an argument, so it marks whichever task
     * last reported progress. The content row is set to state 4, while the DownloadListBean row
     * keeps its state.
     */
    public static void pauseDownload(String downloadOrPath, int downloadType) {
        downloading = 0;
        Log.d("downloading", "当前下载状态为" + downloading);
        mDownloadManager.pause(downloadOrPath);
        DownloadCompleteBean downloadCompleteBean = new DownloadCompleteBean();
        downloadCompleteBean.setVid(mVid);
        downloadCompleteBean.setPauseOrDownload(4);
        downloadCompleteBean.setProgress(mProgress);
        EventBus.getDefault().post(downloadCompleteBean);
        if(downloadType == 1){
            updateVideoBean(mVid, 4);
        }else {
            updateAudioBean(mVid, 4);
        }
    }


    /**
     * Only cancels the manager task; no table row is changed here.
     */
    public static void deleteDownload(String downloadOrPath) {
        mDownloadManager.cancel(downloadOrPath);
    }

    /**
     * Returns null if called before onCreate.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Keeps playState in step with the player so the state button toggles correctly on the next
     * tap.
     */
    private void start() {
        plVideoView.start();
        ivState.setImageResource(R.mipmap.icon_pause_black);
        playState = 2;
    }

    private void pause() {
        plVideoView.pause();
        ivState.setImageResource(R.mipmap.icon_play_black);
        playState = 1;
    }

    /**
     * Adopts the player view stored in Constants.PLVIDEO_VIEW. It expects the view to have a
     * parent, whose children are all removed before the player is added to fill the float frame.
     * Playback is assumed running (playState 2), and completion closes the float.
     */
    public static void startAudioFloat() {
        llFloat.setVisibility(View.VISIBLE);
        plVideoView = Constants.PLVIDEO_VIEW;
        GlideUtil.loadRectangle(context, Constants.BANNER_IMG, ivBg);

        ((ViewGroup) plVideoView.getParent()).removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(plVideoView, layoutParams);
        playState = 2;
        plVideoView.setOnCompletionListener(() -> closeAudioFloat());
    }

    /**
     * Unlike closeAudioFloat, this neither uploads progress nor removes the player from the frame.
     */
    public void hideAudioFloat() {
        plVideoView.stopPlayback();
        FloatWindow.get("audio").hideByUser();
        Constants.FLOAT_STATE = 1;
    }

    /**
     * Safe to call when no player was ever attached: it then only hides the window and clears the
     * frame. With a player, the current position is stored and sent in seconds. For example,
     * 125400 ms is sent as study_time "125". The request result is ignored because both callbacks
     * are empty.
     */
    public static void closeAudioFloat() {
        if (plVideoView != null) {
            //上传播放进度
            Constants.currentPosition = plVideoView.getCurrentPosition();
            Map<String, String> map = new HashMap<>();
            map.put("course_id", Constants.AUDIO_ID + "");
            map.put("type", "audio");
            map.put("aid", Constants.AUDIO_DIRECTORY_ID + "");
            map.put("study_time", (int) (plVideoView.getCurrentPosition() / 1000) + "");
            map.put("long_time", (int) (plVideoView.getDuration() / 1000) + "");
            OkHttp.post(context, ApiUtil.COURSE_RECORD, map, new OkCallback() {
                @Override
                public void onFailure(String error) {

                }

                @Override
                public void onResponse(String result) {

                }
            });
            plVideoView.stopPlayback();
        }
        FloatWindow.get("audio").hideByUser();
        frameLayout.removeAllViews();
        Constants.FLOAT_STATE = 1;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * Releases the playback downloader set up by initPlaybackDownLoader; callers decide when the
     * app is exiting.
     */
    public static void exit() {
        //退出时销毁回放下载器
        PlaybackDownloader.getInstance().destroy();
    }
}
