/*
 * Lets the user pick lessons of one course and queue them for offline download: video lessons
 * grouped by chapter when type is 1, or a flat audio list when type is 2. Each lesson carries a
 * hasDownload status that the code moves between 0 (not in the download list), 3 (listed but not
 * started), 1 (started) and 2 (finished), and it updates the in-memory lists, the LitePal rows and
 * the adapters together. A tap on one lesson, or a confirmed bulk download, first stores the
 * course through saveVideoBean or saveAudioBean and then saves DownloadListBean rows. A download
 * starts through MyApplication only when the download list was empty beforehand, and off Wi-Fi
 * only if the preference allows it. EventBus events keep the statuses in step while the screen
 * exists.
 */
package com.example.bjjy.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.Chapter;
import com.example.bjjy.model.entity.ClassDeleteBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.DownloadCompleteBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.ui.adapter.AudioItemDownloadAdapter;
import com.example.bjjy.ui.adapter.VideoDownloadAdapter;
import com.example.bjjy.ui.fragment.NetworkFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.EntityUtils;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

/**
 * Acts as click listener for the audio adapter, the video adapter rows and both NetworkFragment
 * dialogs; dialogType tells onRightClick which dialog's right button was pressed.
 */
public class SelectDownloadActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
        VideoDownloadAdapter.VideoItemClickListener, NetworkFragment.OnButtonClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_download_count)
    TextView tvDownloadCount;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.rl_seek)
    RelativeLayout rlSeek;
    /**
     * Confirmation dialog for caching every remaining lesson, built in initView with argument 1
     * for video or 2 for audio; onViewClicked sets its lesson count before showing it.
     */
    private NetworkFragment networkFragment;
    private VideoDownloadAdapter downloadAdapter;
    private AudioItemDownloadAdapter itemDownloadAdapter;
    /**
     * 1 selects the video list and adapter, 2 the audio ones; almost every method branches on it.
     */
    private int type;
    /**
     * Chapters taken from bean in initView; each chapter's video list holds the lessons whose
     * statuses this screen shows and changes.
     */
    private List<Chapter> chapter_video;
    private List<AudioBean> chapter_audio;
    private int isHad = 0;
    private ClassDetailBean bean;
    /*当有自动下载的课程时，在下载课程后判断一次*/
    private int mParentPosition = -1;
    /**
     * Lesson index within that chapter for video, or list index for audio; addAudioToList uses it
     * on its own, with -1 meaning none picked.
     */
    private int mOwnPosition = -1;
    /**
     * When 1, onBackPressed does not reopen AudioClassActivity; read from the "open_type" extra
     * with default 0.
     */
    private int openType = 0;
    /**
     * Wifi-only dialog (NetworkFragment argument 4), shown when a download would run off Wi-Fi
     * while the preference forbids it; its right button leads to SettingActivity.
     */
    private NetworkFragment onlyWifiDownload;
    /**
     * Set to 0 when the bulk-cache dialog is shown and to 1 each time the wifi-only dialog is
     * shown; both dialogs report to onRightClick, which branches on this value.
     */
    private int dialogType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two onMessageEvent handlers
        // receive download and delete events on the main thread only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁Subscriber所在组建的生命周期一定要小于EventBus的生命周期。
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // While the audio float window is showing, back closes it; for an audio course not opened
        // with openType 1, it also reopens AudioClassActivity for Constants.AUDIO_ID, passing
        // openType 1.
        if (FloatWindow.get("audio") != null && FloatWindow.get("audio").isShowing()) {
            MyApplication.closeAudioFloat();
            if (type == 2) {
                if (openType != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Constants.AUDIO_ID);
                    bundle.putInt("openType", 1);
                    StartActivityUtil.start(context, AudioClassActivity.class, bundle);
                }

            }
        } else if (type == 2) {
            // In this branch no float window is showing, so the check always holds, and an audio
            // course reopens AudioClassActivity without the openType extra.
            if (FloatWindow.get("audio") == null || !FloatWindow.get("audio").isShowing()) {
                if (openType != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", Constants.AUDIO_ID);
                    StartActivityUtil.start(context, AudioClassActivity.class, bundle);
                }

            }
        }


        // The activity finishes in every case, after any AudioClassActivity start above.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.FLOAT_STATE decides the float window: 1 hides it, 2 shows it again and calls
        // MyApplication.startAudioFloat, and other values leave it as it is.
        if (Constants.FLOAT_STATE == 1) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }


        // Redraws every row on each resume so that statuses changed while the screen was hidden
        // are shown.
        if (type == 1) {
            downloadAdapter.notifyDataSetChanged();
        } else {
            itemDownloadAdapter.notifyDataSetChanged();
        }

        // Utils.refreshAvailable gets tvDes and tvDone again on each resume.
        Utils.refreshAvailable(context, tvDes, tvDone);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only these fields are replaced; the chapter lists, adapters and dialogs built in
        // initView are not rebuilt here.
        type = intent.getIntExtra("type", -1);
        bean = intent.getParcelableExtra("class_detail_bean");
        openType = intent.getIntExtra("open_type", 0);
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        type = getIntent().getIntExtra("type", -1);
        isHad = getIntent().getIntExtra("is_had", 0);
        bean = getIntent().getParcelableExtra("class_detail_bean");
        openType = getIntent().getIntExtra("open_type", 0);
        // Type 1 shows chapters with nested video lessons; a row reports a tap to onVideoItemClick
        // as a (chapter, lesson) pair.
        if (type == 1) {
            getToolbarTitle().setText("选择缓存的视频");
            //拿到目录集合数据

            chapter_video = bean.getChapter_video();
            //       视频目录列表
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            downloadAdapter = new VideoDownloadAdapter(R.layout.item_class_download, chapter_video);
            //设置适配器
            recyclerView.setAdapter(downloadAdapter);
            downloadAdapter.setVideoItemClickListener(this);

            networkFragment = NetworkFragment.newInstance(1);
        } else if (type == 2) {
            getToolbarTitle().setText("选择缓存的音频");

            chapter_audio = bean.getChapter_audio();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            itemDownloadAdapter = new AudioItemDownloadAdapter(R.layout.item_audio_download, chapter_audio);
            recyclerView.setAdapter(itemDownloadAdapter);

            itemDownloadAdapter.setOnItemClickListener(this);
            networkFragment = NetworkFragment.newInstance(2);
        }
        // Both dialogs send button clicks back to this activity; dialogType, set whenever one of
        // them is shown, tells them apart in onRightClick.
        onlyWifiDownload = NetworkFragment.newInstance(4);
        onlyWifiDownload.setOnButtonClickListener(this);
        networkFragment.setOnButtonClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_download;
    }


    @OnClick({R.id.tv_all_cache, R.id.ll_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Counts the lessons still at status 0. If none are left, a toast ends the click;
            // otherwise the count goes to the confirmation dialog. Example: two chapters with 3
            // and 2 lessons, one of them already cached, gives 4.
            case R.id.tv_all_cache:
                dialogType = 0;
                int count = 0;
                if (type == 1) {
                    if (chapter_video != null) {

                        for (int i = 0; i < chapter_video.size(); i++) {
                            for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                                if (chapter_video.get(i).getVideo_list().get(j).getHasDownload() == 0) {
                                    count++;
                                }

                            }
                        }

                    }
                    if (count == 0) {
                        ToastUtil.showShortToast(context, "当前课程已全部缓存");

                        return;
                    }
                    networkFragment.setVideoNum(count);
                } else {
                    // Unlike the video branch, chapter_audio is read without a null check, so
                    // initView must have set it.
                    for (int i = 0; i < chapter_audio.size(); i++) {
                        if (chapter_audio.get(i).getHasDownload() == 0) {
                            count++;
                        }

                    }
                    if (count == 0) {
                        ToastUtil.showShortToast(context, "当前课程已全部缓存");
                        return;
                    }
                    networkFragment.setVideoNum(count);
                }


                networkFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.ll_all:
                StartActivityUtil.start(context, MyDownloadActivity.class);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the audio adapter registers this item listener, so this handles one audio lesson; a
        // lesson not at 0 is already in the download list.
        if (adapter == itemDownloadAdapter) {
            if (chapter_audio.get(position).getHasDownload() != 0) {
                ToastUtil.showShortToast(context, "该音频已在缓存列表中");
                return;
            }
            // Stores the course and its audio lessons once per cid before the lesson is referenced
            // from the download list.
            saveAudioBean();
            ContentValues values = new ContentValues();
            // Counted before this lesson is added: an empty list lets this lesson start now, while
            // any existing entry makes it wait at 3.
            int downloadNum = DataSupport.findAll(DownloadListBean.class).size();
            if (downloadNum == 0) {
                // Off Wi-Fi with the preference at 0, the entry is saved at 3; noticeApplication
                // then sets 1, and checkNetwork turns it back to 3 and shows the wifi-only dialog,
                // so 3 is what gets stored.
                if (!NetWorkUtil.isWifiConnected(context)) {
                    if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                        chapter_audio.get(position).setHasDownload(3);
                    } else {
                        chapter_audio.get(position).setHasDownload(1);
                    }
                } else {
                    chapter_audio.get(position).setHasDownload(1);
                }
                addAudioDownload(position);
                // noticeApplication fills values with the final status, and the updateAll below
                // writes it to the lesson's row.
                noticeApplication(0, position, values);
            } else {
                // Another entry already exists, so the lesson is only queued at 3; off Wi-Fi, with
                // the preference forbidding it, the wifi-only dialog is still shown.
                chapter_audio.get(position).setHasDownload(3);
                values.put("hasDownload", "3");

                addAudioDownload(position);

                if (!NetWorkUtil.isWifiConnected(context)) {
                    if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                        dialogType = 1;
                        onlyWifiDownload.show(getSupportFragmentManager(), "");
                    }
                }
            }
            // In the flat audio list the row index equals the list index.
            itemDownloadAdapter.notifyItemChanged(position);
            //将数据修改到数据库
            DataSupport.updateAll(AudioBean.class, values, "vid = ?", String.valueOf(chapter_audio.get(position).getVid()));

        }

    }

    /**
     * Handles a tap on one video lesson. A stored download_path whose Utils.decryptDES result
     * throws or is empty stops with a toast before anything is saved.
     */
    @Override
    public void onVideoItemClick(int parentPosition, int ownPosition) {
//        1.判断下载地址是否为空
        String downloadUrl = null;
        try {
            downloadUrl = Utils.decryptDES(chapter_video.get(parentPosition).getVideo_list().get(ownPosition).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showShortToast(this, "当前课程下载地址错误");
            return;
        }
        //    2.判断是否已经存在于下载列表中
        if (chapter_video.get(parentPosition).getVideo_list().get(ownPosition).getHasDownload() != 0) {
            ToastUtil.showShortToast(context, "该视频已在缓存列表中");
            return;
        }
        // The course, its chapters and its lessons are stored only after the path and status
        // checks pass.
        saveVideoBean();

        ContentValues values = new ContentValues();

        //    3.判断当前是否存在有正在下载任务
        int downloadNum = DataSupport.findAll(DownloadListBean.class).size();
        // Example: with an empty download list on Wi-Fi, the lesson gets status 1, a
        // DownloadListBean row and a started download; with one entry already listed it gets 3 and
        // nothing starts.
        if (downloadNum == 0) {
//            有网络直接下载，没网则判断是否配置下载
            if (!NetWorkUtil.isWifiConnected(context)) {
                if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                    chapter_video.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(3);
                } else {
                    chapter_video.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(1);
                }
            } else {
                chapter_video.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(1);
            }
            // addItem runs before noticeApplication, so the list row is built from the status set
            // just above.
            addItem(parentPosition, ownPosition);
            noticeApplication(parentPosition, ownPosition, values);

        } else {
            chapter_video.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(3);
            values.put("hasDownload", "3");
            addItem(parentPosition, ownPosition);
            if (!NetWorkUtil.isWifiConnected(context)) {
                if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                    dialogType = 1;
                    onlyWifiDownload.show(getSupportFragmentManager(), "");
                }
            }
        }
        //刷新Adapter
        downloadAdapter.notifyItemChanged(parentPosition);
        //将数据修改到数据库
        DataSupport.updateAll(VideoBean.class, values, "vid = ?", String.valueOf(chapter_video.get(parentPosition).getVideo_list().get(ownPosition).getVid()));
    }


    /**
     * Publishes bean in Constants.CLASS_DETAIL_BEAN. Unless ownPosition is -1, it sets the lesson
     * to 1, registers its url with MyApplication.addDownloadUrl under its vid, positions and class
     * type (1 video, 2 audio), and lets checkNetwork start it or fall back to 3. The caller writes
     * values to the database afterwards.
     */
    private void noticeApplication(int parentPosition, int ownPosition, ContentValues values) {
        Constants.CLASS_DETAIL_BEAN = bean;
        // ownPosition -1 means no lesson was picked to start, so only the bean is published.
        if (ownPosition == -1) {
            return;
        }
        if (type == 1) {
            chapter_video.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(1);
            values.put("hasDownload", "1");
            String downloadUrl = "";
            try {
                downloadUrl = Utils.decryptDES(chapter_video.get(parentPosition).getVideo_list().get(ownPosition).getDownload_path(), "12345678");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a usable url nothing is registered or started.
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            MyApplication.addDownloadUrl(downloadUrl, chapter_video.get(parentPosition).getVideo_list().get(ownPosition).getVid(), parentPosition, ownPosition, 1);
            checkNetwork(values, downloadUrl, 1, parentPosition, ownPosition);

        } else {
            chapter_audio.get(ownPosition).setHasDownload(1);
            values.put("hasDownload", "1");
            // Audio uses the transcoding path as stored, without Utils.decryptDES, and registers
            // chapter position 0.
            String downloadPath = chapter_audio.get(ownPosition).getTranscoding_path();
            Log.d("SelectDownloadActivity", "下载地址为：" + downloadPath);
            MyApplication.addDownloadUrl(downloadPath, chapter_audio.get(ownPosition).getVid(), 0, ownPosition, 2);

            checkNetwork(values, downloadPath, 2, parentPosition, ownPosition);
        }

    }

    /**
     * Starts the download on Wi-Fi, or off Wi-Fi when the preference is not 0. Otherwise it shows
     * the wifi-only dialog and sets both values and the in-memory status to 3, so the lesson stays
     * queued.
     */
    private void checkNetwork(ContentValues values, String downloadUrl, int classType, int parentPosition, int ownPosition) {
        if (!NetWorkUtil.isWifiConnected(context)) {
            if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                dialogType = 1;
                onlyWifiDownload.show(getSupportFragmentManager(), "");
                values.put("hasDownload", "3");
                if (classType == 1) {
                    chapter_video.get(parentPosition).getVideo_list().get(ownPosition).setHasDownload(3);
                } else if (classType == 2) {
                    chapter_audio.get(ownPosition).setHasDownload(3);
                }
            } else {
                MyApplication.startDownload(downloadUrl);
            }
        } else {
            MyApplication.startDownload(downloadUrl);
        }
    }


    /**
     * Right button of either dialog: with dialogType 0 the bulk cache is confirmed, and with 1 the
     * wifi-only dialog sends the user to SettingActivity.
     */
    @Override
    public void onRightClick() {
        if (dialogType == 0) {
//        2.保存课程基本信息
            int downloadNum = 0;
            // Recounts the lessons at 0 at click time instead of reusing the count the dialog was
            // shown with.
            if (type == 1) {
                for (int i = 0; i < chapter_video.size(); i++) {
                    for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                        if (chapter_video.get(i).getVideo_list().get(j).getHasDownload() == 0) {
                            downloadNum++;

                        }
                    }

                }
                if (downloadNum == 0) {
                    ToastUtil.showShortToast(context, "当前课程已经全部缓存");
                    return;
                }
                saveVideoBean();
                // Lessons whose path gives no url stay at 0 and set noPathHide, and every other
                // lesson at 0 becomes 3.
                boolean noPathHide = false;
                for (int i = 0; i < chapter_video.size(); i++) {
                    for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                        if (chapter_video.get(i).getVideo_list().get(j).getHasDownload() == 0) {
                            String downloadUrl = null;
                            try {
                                downloadUrl = Utils.decryptDES(chapter_video.get(i).getVideo_list().get(j).getDownload_path(), "12345678");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(downloadUrl)) {
                                noPathHide = true;
                                chapter_video.get(i).getVideo_list().get(j).setHasDownload(0);
                            } else {
                                chapter_video.get(i).getVideo_list().get(j).setHasDownload(3);
                            }
                        }
                    }
                }

                // Off Wi-Fi with the preference at 0, every lesson now at 3 is added to the
                // download list and the method returns without starting anything.
                if (!NetWorkUtil.isWifiConnected(context)) {
                    if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                        dialogType = 1;
                        onlyWifiDownload.show(getSupportFragmentManager(), "");
                        downloadAdapter.notifyDataSetChanged();

                        for (int i = 0; i < chapter_video.size(); i++) {
                            for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                                if (chapter_video.get(i).getVideo_list().get(j).getHasDownload() == 3) {
                                    addItem(i, j);
                                }

                            }

                        }
                        ContentValues values = new ContentValues();
                        values.put("hasDownload", "3");
                        // Rows of this course still at 0 in the database become 3; the course is
                        // picked by the cid of the first lesson of the first chapter.
                        DataSupport.updateAll(VideoBean.class, values, "cid = ? and hasDownload = ?", String.valueOf(chapter_video.get(0).getVideo_list().get(0).getCid()), "0");
                        return;
                    }
                }
                if (noPathHide) {
                    ToastUtil.showShortToast(context, "当前选择的课程中找不到下载路径的已移除缓存列表");
                }
                ContentValues values = new ContentValues();
                values.put("hasDownload", "3");
                DataSupport.updateAll(VideoBean.class, values, "cid = ? and hasDownload = ?", String.valueOf(chapter_video.get(0).getVideo_list().get(0).getCid()), "0");
                // Counted before addToList, so one lesson is picked and started only if the list
                // was empty. Example: with an empty list and lessons (0,0) and (0,1) at 3,
                // mParentPosition and mOwnPosition become 0, (0,0) goes to 1 and starts, and (0,1)
                // stays queued at 3.
                int downloadListNum = DataSupport.findAll(DownloadListBean.class).size();
                if (downloadListNum == 0) {
                    mParentPosition = -1;
                    addToList();
                    noticeApplication(mParentPosition, mOwnPosition, values);
                    // values now holds 1, or 3 if checkNetwork fell back, and is written to the
                    // picked lesson's row; -1 means addToList found no lesson with a usable path.
                    if (mParentPosition != -1) {
                        DataSupport.updateAll(VideoBean.class, values, "vid = ?", String.valueOf(chapter_video.get(mParentPosition).getVideo_list().get(mOwnPosition).getVid()));
                    }
                } else {
                    addToList();
                }

                downloadAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                // Same flow for audio without path checks: lessons at 0 become 3, and with an
                // empty download list addAudioToList picks the first one to start.
                for (int i = 0; i < chapter_audio.size(); i++) {
                    if (chapter_audio.get(i).getHasDownload() == 0) {
                        downloadNum++;

                    }

                }
                if (downloadNum == 0) {
                    ToastUtil.showShortToast(context, "当前课程已经全部缓存");
                    return;
                }
                saveAudioBean();
                for (int i = 0; i < chapter_audio.size(); i++) {
                    if (chapter_audio.get(i).getHasDownload() == 0) {
                        chapter_audio.get(i).setHasDownload(3);
                    }
                }
                if (!NetWorkUtil.isWifiConnected(context)) {
                    if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                        dialogType = 1;
                        onlyWifiDownload.show(getSupportFragmentManager(), "");

                        itemDownloadAdapter.notifyDataSetChanged();
                        for (int i = 0; i < chapter_audio.size(); i++) {
                            if (chapter_audio.get(i).getHasDownload() == 3) {
                                addAudioDownload(i);
                            }
                        }
                        ContentValues values = new ContentValues();
                        values.put("hasDownload", "3");
                        DataSupport.updateAll(AudioBean.class, values, "cid = ? and hasDownload = ?", String.valueOf(chapter_audio.get(0).getCid()), "0");
                        return;

                    }
                }

                ContentValues values = new ContentValues();
                values.put("hasDownload", "3");
                DataSupport.updateAll(AudioBean.class, values, "cid = ? and hasDownload = ?", String.valueOf(chapter_audio.get(0).getCid()), "0");
                int downloadListNum = DataSupport.findAll(DownloadListBean.class).size();
                if (downloadListNum == 0) {
                    // Reset so addAudioToList picks the first lesson at 3. Since downloadNum was
                    // above 0, at least one lesson was just set to 3, so an index is always found
                    // before the updateAll by vid.
                    mOwnPosition = -1;
                    addAudioToList();
                    noticeApplication(0, mOwnPosition, values);

                    DataSupport.updateAll(AudioBean.class, values, "vid = ?", String.valueOf(chapter_audio.get(mOwnPosition).getVid()));
                } else {
                    addAudioToList();
                    if (!NetWorkUtil.isWifiConnected(context)) {
                        if (PrefUtil.getNotWifiCanDownload(context) == 0) {
                            dialogType = 1;
                            onlyWifiDownload.show(getSupportFragmentManager(), "");
                        }
                    }
                }
                itemDownloadAdapter.notifyDataSetChanged();
            }
        } else if (dialogType == 1) {
            StartActivityUtil.start(this, SettingActivity.class);
        }
    }

    //    遍历课程集合（第二次遍历，用来处理有自动下载的章节）
    private void addToList() {
        // Adds every lesson at 3 with a usable path to the download list. While mParentPosition is
        // -1, the first such lesson is recorded and set to 1 so the caller can start it; later
        // ones stay at 3.
        for (int i = 0; i < chapter_video.size(); i++) {
            for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                if (chapter_video.get(i).getVideo_list().get(j).getHasDownload() == 3) {
                    String downloadUrl = null;
                    try {
                        downloadUrl = Utils.decryptDES(chapter_video.get(i).getVideo_list().get(j).getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(downloadUrl)) {
                        continue;
                    }
                    if (mParentPosition != -1) {
                        addItem(i, j);
                    } else {
                        mParentPosition = i;
                        mOwnPosition = j;
                        chapter_video.get(i).getVideo_list().get(j).setHasDownload(1);
                        addItem(i, j);
                    }
                }

            }
        }
    }

    /**
     * Audio counterpart keyed only by mOwnPosition: the first lesson at 3 found while it is -1 is
     * recorded and set to 1, and every lesson at 3 is added to the download list.
     */
    private void addAudioToList() {
        for (int i = 0; i < chapter_audio.size(); i++) {
            if (chapter_audio.get(i).getHasDownload() == 3) {

                if (mOwnPosition != -1) {
                    addAudioDownload(i);
                } else {
                    mOwnPosition = i;
                    chapter_audio.get(i).setHasDownload(1);
                    addAudioDownload(i);
                }
            }
        }
    }


    /**
     * Saves a DownloadListBean with class type 1, built from the lesson by EntityUtils.copyData. A
     * lesson whose path gives no url is skipped without notice, so callers may pass any lesson.
     */
    private void addItem(int i, int j) {
        String downloadUrl = null;
        try {
            downloadUrl = Utils.decryptDES(chapter_video.get(i).getVideo_list().get(j).getDownload_path(), "12345678");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        DownloadListBean downloadListBean = EntityUtils.copyData(chapter_video.get(i).getVideo_list().get(j), DownloadListBean.class);
        downloadListBean.setClassType(1);
        downloadListBean.save();
    }

    /**
     * Audio entries also record the list index as ownPosition and use class type 2; no path check
     * is made.
     */
    private void addAudioDownload(int i) {
        DownloadListBean downloadListBean = EntityUtils.copyData(chapter_audio.get(i), DownloadListBean.class);
        downloadListBean.setOwnPosition(i);
        downloadListBean.setClassType(2);
        downloadListBean.save();
    }

    /**
     * Download events arrive here on the main thread; an event for another course is dropped by
     * isThisCourse before any index is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadCompleteBean bean) {
        if (!isThisCourse(bean)) {
            return;
        }
        // A finished download (isFinish 1 or progress 100) sets status 2, and the checks below
        // still run on the same event.
        if (bean.getIsFinish() == 1 || bean.getProgress() == 100) {
            if (type == 1) {
                chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).setHasDownload(2);
                downloadAdapter.notifyItemChanged(bean.getParentPosition());
            } else {
                chapter_audio.get(bean.getOwnPosition()).setHasDownload(2);
                itemDownloadAdapter.notifyItemChanged(bean.getOwnPosition());
            }
        }
        // A waiting event stores Constants.DOWNLOAD_WAIT as the status and ends the handling.
        if (bean.getPauseOrDownload() == Constants.DOWNLOAD_WAIT) {
            if (type == 1) {
                chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).setHasDownload(Constants.DOWNLOAD_WAIT);
                downloadAdapter.notifyItemChanged(bean.getParentPosition());
            } else {
                chapter_audio.get(bean.getOwnPosition()).setHasDownload(Constants.DOWNLOAD_WAIT);
                itemDownloadAdapter.notifyItemChanged(bean.getOwnPosition());
            }
            return;
        }
        // A lesson already at 1 is left alone; otherwise pauseOrDownload 1 moves it to 1. Video
        // rows are chapters, so the chapter position is redrawn.
        if (type == 1) {
            if (chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).getHasDownload() == 1) {
                return;
            }
            if (bean.getPauseOrDownload() == 1) {
                chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).setHasDownload(1);
                downloadAdapter.notifyItemChanged(bean.getParentPosition());
            }
        } else {
            if (chapter_audio.get(bean.getOwnPosition()).getHasDownload() == 1) {
                return;
            }
            if (bean.getPauseOrDownload() == 1) {
                chapter_audio.get(bean.getOwnPosition()).setHasDownload(1);
                itemDownloadAdapter.notifyItemChanged(bean.getOwnPosition());
            }
        }
    }

    /**
     * Events carry the lesson's vid and its positions in its own course; a lesson of another course
     * is not at those positions here.
     */
    private boolean isThisCourse(DownloadCompleteBean bean) {
        if (type == 1) {
            // Each size check comes before the matching get, and the && order keeps the vid
            // comparison from reading past the end of a list.
            return bean.getParentPosition() < chapter_video.size()
                    && bean.getOwnPosition() < chapter_video.get(bean.getParentPosition()).getVideo_list().size()
                    && chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).getVid() == bean.getVid();
        }
        return bean.getOwnPosition() < chapter_audio.size() && chapter_audio.get(bean.getOwnPosition()).getVid() == bean.getVid();
    }

    /**
     * deleteAll resets every lesson to 0 whatever the course. deleteThis resets all lessons only
     * when the cid matches. Otherwise, a type 1 or 2 event resets one lesson when both the cid and
     * the vid at the given positions match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassDeleteBean bean) {
        if (bean.getDeleteAll() == 1) {
            if (type == 1) {
                for (int i = 0; i < chapter_video.size(); i++) {
                    for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                        chapter_video.get(i).getVideo_list().get(j).setHasDownload(0);
                    }
                }
                this.bean.setChapter_video(chapter_video);

                downloadAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                for (int i = 0; i < chapter_audio.size(); i++) {
                    chapter_audio.get(i).setHasDownload(0);
                }
                this.bean.setChapter_audio(chapter_audio);
                itemDownloadAdapter.notifyDataSetChanged();
            }
        }
        if (bean.getDeleteThis() == 1 && bean.getCid() == this.bean.getCid()) {
            if (type == 1) {
                for (int i = 0; i < chapter_video.size(); i++) {
                    for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                        chapter_video.get(i).getVideo_list().get(j).setHasDownload(0);
                    }
                }
                this.bean.setChapter_video(chapter_video);
                downloadAdapter.notifyDataSetChanged();
            } else if (type == 2) {
                for (int i = 0; i < chapter_audio.size(); i++) {
                    chapter_audio.get(i).setHasDownload(0);
                }
                this.bean.setChapter_audio(chapter_audio);
                itemDownloadAdapter.notifyDataSetChanged();
            }
            // Returns so the single-lesson checks below do not run after a whole-course delete.
            return;
        }
        if (bean.getType() == 1 && bean.getCid() == this.bean.getCid()) {
            // The vid check keeps a lesson at these positions from being reset when it is not the
            // deleted one.
            if (chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).getVid() == bean.getVid()) {
                chapter_video.get(bean.getParentPosition()).getVideo_list().get(bean.getOwnPosition()).setHasDownload(0);
                downloadAdapter.notifyItemChanged(bean.getParentPosition());
                this.bean.setChapter_video(chapter_video);
            }
        } else if (bean.getType() == 2 && bean.getCid() == this.bean.getCid()) {
            if (chapter_audio.get(bean.getOwnPosition()).getVid() == bean.getVid()) {
                chapter_audio.get(bean.getOwnPosition()).setHasDownload(0);
                itemDownloadAdapter.notifyItemChanged(bean.getOwnPosition());
                this.bean.setChapter_audio(chapter_audio);
            }
        }
    }


    /**
     * Stores the course, its chapters and its video lessons in LitePal unless a ClassDetailBean
     * with the same cid is already stored; an empty table takes the same insert path.
     * assignBaseObjId(0) before each save makes LitePal treat the object as unsaved, so save
     * inserts a new row.
     */
    private void saveVideoBean() {
        List<ClassDetailBean> details = DataSupport.findAll(ClassDetailBean.class);
        if (details.size() == 0) {
            for (int i = 0; i < bean.getChapter_video().size(); i++) {
                bean.getChapter_video().get(i).assignBaseObjId(0);
                bean.getChapter_video().get(i).save();
                for (int j = 0; j < bean.getChapter_video().get(i).getVideo_list().size(); j++) {
                    bean.getChapter_video().get(i).getVideo_list().get(j).assignBaseObjId(0);
                    bean.getChapter_video().get(i).getVideo_list().get(j).save();
                }
            }

            bean.assignBaseObjId(0);
            bean.save();

        } else {
            int isStored = 0;
            // Scans every stored course; any match sets isStored, and the loop has no early exit.
            for (int i = 0; i < details.size(); i++) {
                if (details.get(i).getCid().equals(bean.getCid())) {
                    isStored = 1;
                }
            }
            if (isStored == 0) {
                for (int i = 0; i < bean.getChapter_video().size(); i++) {
                    bean.getChapter_video().get(i).assignBaseObjId(0);
                    bean.getChapter_video().get(i).save();
                    for (int k = 0; k < bean.getChapter_video().get(i).getVideo_list().size(); k++) {
                        bean.getChapter_video().get(i).getVideo_list().get(k).assignBaseObjId(0);
                        bean.getChapter_video().get(i).getVideo_list().get(k).save();
                    }
                }
                bean.assignBaseObjId(0);
                bean.save();
            }
        }
    }

    /**
     * Same once-per-cid storage for the audio lessons; both tap and bulk paths call it before
     * adding entries to the download list.
     */
    private void saveAudioBean() {
        List<ClassDetailBean> details = DataSupport.findAll(ClassDetailBean.class);
        if (details.size() == 0) {
            for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                bean.getChapter_audio().get(i).assignBaseObjId(0);
                bean.getChapter_audio().get(i).save();

            }

            bean.assignBaseObjId(0);
            bean.save();
            Log.d("SelectDownloadActivity", "当前数据大小" + DataSupport.findAll(ClassDetailBean.class).size());
        } else {
            int isStored = 0;
            for (int i = 0; i < details.size(); i++) {
                if (details.get(i).getCid().equals(bean.getCid())) {
                    isStored = 1;
                }
            }
            if (isStored == 0) {
                for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                    bean.getChapter_audio().get(i).assignBaseObjId(0);
                    bean.getChapter_audio().get(i).save();
                }
                bean.assignBaseObjId(0);
                bean.save();
            }
        }
    }
}
