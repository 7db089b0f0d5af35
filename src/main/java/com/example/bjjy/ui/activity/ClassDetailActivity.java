/*
 * Shows one course: loads it through ClassDetailPresenter, merges server chapters with download
 * state stored through LitePal, and drives a MovieListAdapter whose only item, mItemList.get(0),
 * is the video in the player. The adapter hands its PLVideoTextureView and portrait
 * MediaController back through initVideo and onFullScreen. The activity then moves that view
 * between the list row, a full-screen FrameLayout in landscape and a floating window shown when
 * the app bar collapses. Every video switch, from EventBus or onCompletion, goes through
 * checkFree, which checks live state and purchase before replacing mItemList and sending a click
 * record.
 */
package com.example.bjjy.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ChangeBean;
import com.example.bjjy.model.entity.Chapter;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.ClassPlayState;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.presenter.AccessTokenPresenter;
import com.example.bjjy.presenter.ClassAddOrderPresenter;
import com.example.bjjy.presenter.ClassDetailPresenter;
import com.example.bjjy.presenter.CourseRecordPresenter;
import com.example.bjjy.presenter.SingleClickPresenter;
import com.example.bjjy.ui.adapter.ClassDetailAdapter;
import com.example.bjjy.ui.adapter.MovieListAdapter;
import com.example.bjjy.ui.contract.AccessTokenContract;
import com.example.bjjy.ui.contract.ClassAddOrderContract;
import com.example.bjjy.ui.contract.ClassDetailContract;
import com.example.bjjy.ui.contract.CourseRecordContract;
import com.example.bjjy.ui.contract.SingleClickContract;
import com.example.bjjy.ui.fragment.ShareFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.NetworkDetection;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.SystemUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.GestureControllerListener;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MediaController;
import com.example.bjjy.widget.PlayConfigView;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

/**
 * Acts as the view for five presenters and as the adapter's callback target, so most methods here
 * are entry points called by presenters, the adapter, EventBus or the player, not by each other.
 */
public class ClassDetailActivity extends BaseActivity implements ClassDetailContract.View,
        MovieListAdapter.OnFullScreenListener, View.OnTouchListener, MovieListAdapter.OnInitView,
        View.OnClickListener, CourseRecordContract.View, SingleClickContract.View,
        ViewTreeObserver.OnGlobalLayoutListener, MovieListAdapter.OnVideoPositionListener,
        PLOnCompletionListener, ClassAddOrderContract.View, AccessTokenContract.View {

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;


    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    /**
     * Reloaded by onNewIntent and after a free enrolment in addOrderSuccess; each successful load
     * comes back through success(ClassDetailBean).
     */
    private ClassDetailPresenter presenter;
    /**
     * Course id from the launching intent, or from a new intent in onNewIntent; used for the
     * comments page, Constants.ORDER_ID and the reload after enrolment.
     */
    private int id;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    /**
     * Not interpreted here; passed unchanged to ClassDetailAdapter and SelectDownloadActivity.
     */
    private int type;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.frame_bg)
    FrameLayout frameBg;
    /**
     * Fed only by touches on the landscape media controller, see onTouch.
     */
    private GestureDetector mGestureDetector;
    private MovieListAdapter mMovieListAdapter;
    /**
     * Null until the adapter calls initVideo or onFullScreen, so the float, orientation and record
     * paths all check it before use.
     */
    private PLVideoTextureView mCurVideoView;
    /**
     * mCurViewHolder keeps the list-row container the video view was detached from, so
     * onPortraitChanged and onFloatHide can append it back there.
     */
    private ViewGroup mTitleBar, mCurViewHolder;
    private MediaController mPortraitMC, mLandscapeMC;
    private PlayConfigView mPlayConfigView;
    private FrameLayout mFullScreenGroup;
    private RecyclerView mVideoList;
    /**
     * Shared with the adapter by reference and kept to one element; many methods read get(0)
     * without a size check, so it must be filled before they run.
     */
    private ArrayList<VideoBean> mItemList = new ArrayList<>();
    /**
     * Set in onPause when the video was playing and consumed in onResume, so only a paused video
     * is restarted.
     */
    private boolean mNeedRestart;
    private View mFloatVideo;
    private AppCompatImageView ivClose, ivFull;
    private FrameLayout mFloatFrame;
    /**
     * Set by onFloatShow; the app bar listener only calls onFloatHide while it is true.
     */
    private boolean isFloatShow = false;
    /**
     * Set by the float window's close and full buttons to stop the app bar listener from showing
     * the float window again until the bar is scrolled back above the threshold.
     */
    private boolean isClose = false;
    //屏幕状态 0 竖屏 1横屏
    private int screenType = 0;
    /**
     * Total videos over all chapters, counted in initVideo; a value of 1 makes onCompletion replay
     * the same video instead of advancing.
     */
    private int videoNum = 0;
    private int fullToNormal = 0;
    private ShareFragment shareFragment;
    private int clickNum = 0;
    /**
     * Video id sent with click and play records; updated in initTab and checkFree, so it must
     * point at the current video before addClick runs.
     */
    private int mVideoId;
    private SingleClickPresenter clickPresenter;
    private CourseRecordPresenter recordPresenter;
    private long lastLength = 0;
    /**
     * Duration in whole seconds, computed in setRecord and sent with the play record.
     */
    private int mVideoLength;
    //判断有无下载文件夹,0 是没有，1是有
    private int isHad = 0;
    @BindView(R.id.ll_tag)
    LinearLayout llBottom;
    private ClassAddOrderPresenter addOrderPresenter;
    private NetworkDetection networkDetection;
    @BindView(R.id.rl_ban)
    LinearLayout rlBan;
    private AccessTokenPresenter tokenPresenter;

    //下载跳转
    private VideoBean downloadBean;
    /**
     * openType 1 means the page was opened from the download list with a VideoBean extra; newId is
     * only used to reload in onNewIntent.
     */
    private int openType = 0, newId;

    /**
     * Becomes 1 only when the network listener paused playback on mobile data, so a later switch
     * to Wi-Fi resumes only videos it paused itself.
     */
    private int notWifi = 0;

    /**
     * Set only by onNewIntent in download mode; once true, initTab posts a ChangeBean to update
     * the selection instead of rebuilding the ViewPager adapter.
     */
    private boolean isStart = false;

    @BindView(R.id.ll_audio)
    LinearLayout llAudio;


    /**
     * Used only for the delayed list refresh after checkFree rotates back to portrait.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };

    /**
     * Defaults to 2; accessSuccess opens LiveActivity for 1 or 2 and LivePlayBackActivity for any
     * other value.
     */
    private int liveState = Constants.LIVE_STATE_WILL;
    /**
     * Latest loaded course, null until the first success; click handlers that read it assume a
     * load has finished.
     */
    private ClassDetailBean bean;
    private int oldId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the three onMessageEvent methods only receive
        // events between these calls.
        EventBus.getDefault().register(this);
    }

    /**
     * Handles a relaunch into this same instance: reads the new id and open type and reloads, so
     * success, initVideo and initTab run again on the existing views.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newId = intent.getIntExtra("id", 0);
        id = newId;
        // Updating openType here makes the next initTab follow the new mode; downloadBean is only
        // replaced in download mode, otherwise the previous one stays.
        openType = intent.getIntExtra("open_type", 0);
        if (openType == 1) {
            downloadBean = intent.getParcelableExtra("video_bean");
            //如果是下载，切换视频时，直接发送视频地址给fragment
            isStart = true;
        }
        dialog.show();
        presenter.load(newId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    public void initView() {
        // On two specific device models, reported by SystemUtil, the content stops fitting system
        // windows and tvTop is shown as a top spacer instead.
        if ("PLK-UL00".equals(SystemUtil.getSystemModel()) || "KNT-AL20".equals(SystemUtil.getSystemModel())) {
            rlContent.setFitsSystemWindows(false);
            tvTop.setVisibility(View.VISIBLE);
        }
        setSwipeBackEnable(false);
        // Keeps the screen on for the whole time this activity is in front, not just while a video
        // plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setAndroidNativeLightStatusBar(true);
        id = getIntent().getIntExtra("id", 0);
        oldId = id;
        type = getIntent().getIntExtra("type", 0);

        // Read before presenter.load so initTab, run from success, already knows whether to select
        // downloadBean.
        openType = getIntent().getIntExtra("open_type", 0);
        if (openType == 1) {
            downloadBean = getIntent().getParcelableExtra("video_bean");
        }
        getToolbarTitle().setText(R.string.class_detail);
        //设置toolbar右侧控件属性
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        // Margins here are raw pixels, giving the share icon 20 px of space on the right.
        layoutParams.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(layoutParams);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);

        presenter = new ClassDetailPresenter();
        // Each presenter is bound with init(this), so its results come back through the matching
        // contract methods implemented below.
        presenter.init(this);

        //播放记录
        recordPresenter = new CourseRecordPresenter();
        recordPresenter.init(this);
        //点击记录
        clickPresenter = new SingleClickPresenter();
        clickPresenter.init(this);
        //添加订单
        addOrderPresenter = new ClassAddOrderPresenter();
        addOrderPresenter.init(this);
        //直播获取token
        tokenPresenter = new AccessTokenPresenter();
        tokenPresenter.init(this);

        mTitleBar = (Toolbar) findViewById(R.id.toolbar);
        mVideoList = (RecyclerView) findViewById(R.id.recycler_view);

        mFullScreenGroup = (FrameLayout) findViewById(R.id.full_screen_group);
        // Stays hidden until onLandscapeChanged moves the video view into it; onBackPressed and
        // onFullScreen use its visibility as the full-screen flag.
        mFullScreenGroup.setVisibility(View.GONE);
        mLandscapeMC = (MediaController) findViewById(R.id.media_controller);
        mPlayConfigView = (PlayConfigView) findViewById(R.id.play_config_view);
        // Both landscape overlays route touches to onTouch, which decides whether to feed gestures
        // or consume the event.
        mLandscapeMC.setOnTouchListener(this);
        mPlayConfigView.setOnTouchListener(this);

        mVideoList.setLayoutManager(new LinearLayoutManager(this));
        mVideoList.setHasFixedSize(true);

        // The adapter holds this same list, so clearing and refilling mItemList then calling
        // notifyDataSetChanged is how the playing video is changed.
        mMovieListAdapter = new MovieListAdapter(mItemList);
        mMovieListAdapter.setOnFullScreenListener(this);
        mMovieListAdapter.setOnVideoPositionListener(this);
        mMovieListAdapter.setOnInitVideo(this);
        mVideoList.setAdapter(mMovieListAdapter);

        mGestureDetector = new GestureDetector(new GestureControllerListener(this));

        // Built before the load so FloatWindow.get() already exists when the app bar listener or
        // onFloatShow first runs.
        initFloatWindow();
        dialog.show();
        presenter.load(id);

        // The offset grows more negative as the app bar collapses. With offset -650, a playing
        // video and isClose false, the video moves to the float window; at -100 with the float
        // window up, it returns and isClose resets.
        appBar.addOnOffsetChangedListener((appBarLayout, i) -> {
            //上拉为负数，在FloatWindow(悬浮窗)销毁期间mCurVideoView 为空，直接return
            if (mCurVideoView == null) {
                // With no video view there is nothing to float, so any float window left showing
                // is hidden.
                if (FloatWindow.get() != null) {
                    FloatWindow.get().hideByUser();
                }
                return;
            }
            if (i <= -600 && mCurVideoView != null) {
                if (mCurVideoView.isPlaying() && !isClose) {
                    onFloatShow();
                }
            } else if (i > -600) {
                if (isFloatShow) {
                    onFloatHide();
                    isClose = false;
                }
            }
        });
        // One share dialog is created and reused; the course is set on it at each click.
        shareFragment = new ShareFragment();
    }


    /**
     * Moves the current video view from its list row into the float frame; the float window's own
     * buttons are handled in onClick.
     */
    private void onFloatShow() {
        if (mCurVideoView != null) {
            // Without overlay permission it returns silently and the video stays in the list.
            if (!Utils.checkFloatPermission(context)) {
                return;
            }
            // If the window is gone it is rebuilt and this method runs once more, now finding a
            // hidden window; if it is already showing, nothing changes.
            if (FloatWindow.get() == null || FloatWindow.get().isShowing()) {
                if (FloatWindow.get() == null) {
                    initFloatWindow();
                    onFloatShow();
                }
                return;
            }
            mCurVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_PAVED_PARENT);
            ViewGroup parent = (ViewGroup) mCurVideoView.getParent();
            // removeAllViews empties the whole row container, and the container is remembered so
            // the view can be appended back later.
            parent.removeAllViews();
            // INVISIBLE rather than GONE keeps the list's space in the layout while the video is
            // away.
            mVideoList.setVisibility(View.INVISIBLE);
            mCurViewHolder = parent;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                    .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mFloatFrame.addView(mCurVideoView, params);
            FloatWindow.get().showByUser();
            isFloatShow = true;
        }
    }

    /**
     * Reverses onFloatShow: hides the window, empties the float frame and appends the video back
     * to the remembered row with the portrait controller.
     */
    private void onFloatHide() {
        if (mCurVideoView != null) {
            if (!Utils.checkFloatPermission(context)) {
                return;
            }
            if (FloatWindow.get() == null || !FloatWindow.get().isShowing()) {
                return;
            }
            mCurVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_ORIGIN);
            FloatWindow.get().hideByUser();
            mVideoList.setVisibility(View.VISIBLE);
            mFloatFrame.removeAllViews();
            // Index -1 appends at the end of the container that onFloatShow emptied.
            mCurViewHolder.addView(mCurVideoView, -1);
            mCurVideoView.setMediaController(mPortraitMC);
            mPortraitMC.setAnchorView(mCurVideoView);
        } else {
            // With no video view there is nothing to move back, so only the window is hidden.
            FloatWindow.get().hideByUser();
        }
    }

    /**
     * Merges locally stored download state into the fetched course before rebuilding the player
     * and tabs. Matching is by cid for the course, tid for chapters and position for videos.
     */
    @Override
    public void success(ClassDetailBean bean) {
        dialog.dismiss();
        if (bean == null) {
            return;
        }
        List<ClassDetailBean> classDetailBeans;
        List<Chapter> chapters;
        List<Chapter> storedChapters = new ArrayList<>();
        List<VideoBean> videoBeans;
        List<VideoBean> chapterVideos;
        //在数据库中查找所有的课程列表
        classDetailBeans = DataSupport.findAll(ClassDetailBean.class);
        if (classDetailBeans == null || classDetailBeans.size() == 0) {
            isHad = 0;
        } else {
            for (int i = 0; i < classDetailBeans.size(); i++) {
                //判断当前课是在本地，然后进行赋值
                if (bean.getCid().equals(classDetailBeans.get(i).getCid())) {
                    //从数据库中取出,与请求网络数据进行对比
                    chapters = DataSupport.findAll(Chapter.class);
                    for (int j = 0; j < chapters.size(); j++) {
                        //在本地去找同一门课程
                        if (chapters.get(j).getCid().equals(bean.getCid())) {
                            chapterVideos = new ArrayList<>();
                            videoBeans = DataSupport.findAll(VideoBean.class);
                            //将下载好的视频进行赋值
                            for (int a = 0; a < videoBeans.size(); a++) {
                                if (videoBeans.get(a).getTid().equals(chapters.get(j).getTid())) {
                                    chapterVideos.add(videoBeans.get(a));
                                }
                            }
                            chapters.get(j).setVideo_list(chapterVideos);
                            storedChapters.add(chapters.get(j));
                        }
                    }
                    // isHad becomes 1 when a stored course with this cid was found; it is sent to
                    // SelectDownloadActivity and controls the merge below.
                    isHad = 1;
                }
            }
        }
        //将在本地下载的状况赋予给bean
        for (int i = 0; i < bean.getChapter_video().size(); i++) {
            //将tid赋值给bean
            bean.getChapter_video().get(i).setTid(bean.getChapter_video().get(i).getId());
            for (int j = 0; j < bean.getChapter_video().get(i).getVideo_list().size(); j++) {
                //将vid赋值给bean
                bean.getChapter_video().get(i).getVideo_list().get(j).
                        setVid(bean.getChapter_video().get(i).getVideo_list().get(j).getId());
                // Stored chapters and videos are matched to server ones by index only; if the
                // stored lists are shorter or ordered differently, the exception is logged and
                // that video keeps its server values.
                try {
                    if (isHad == 1) {
                        bean.getChapter_video().get(i).getVideo_list().get(j).
                                setHasDownload(storedChapters.get(i).getVideo_list().get(j).getHasDownload());
                        bean.getChapter_video().get(i).getVideo_list().get(j).
                                setVideoPath(storedChapters.get(i).getVideo_list().get(j).getVideoPath());

                        //下载完成以后验证文件存在与否，若删除，则下载记录一起移植
                        if (bean.getChapter_video().get(i).getVideo_list().get(j).getHasDownload() == 2) {
                            if (!FileUtil.exist(bean.getChapter_video().get(i).getVideo_list().get(j).getVideoPath())) {
                                ContentValues values = new ContentValues();
                                values.put("hasDownload", 0);
                                values.put("videoPath", "");
                                DataSupport.updateAll(VideoBean.class, values,
                                        "vid = ? and cid = ?", "" + bean.getChapter_video().get(i).getVideo_list().get(j).getVid(),
                                        "" + bean.getChapter_video().get(i).getVideo_list().get(j).getCid());
                                bean.getChapter_video().get(i).getVideo_list().get(j).setHasDownload(0);
                                bean.getChapter_video().get(i).getVideo_list().get(j).setVideoPath("");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d("Exception", "数组下标越界");
                }
            }

        }
        mMovieListAdapter.setIsVip(bean.getIs_vip());
        mMovieListAdapter.setIsBuy(bean.getCheckbuy());
        if (bean.getPrice() != null) {
            //免费就不需要验证是否购买
            if (Double.parseDouble(bean.getPrice()) == 0) {
                mMovieListAdapter.setIsFree(1);
            }
        }
        // The bean is stored before initVideo and initTab, and initVideo runs first because
        // initTab writes positions into mItemList.get(0).
        this.bean = bean;
        initVideo();
        initTab();
        initNetworkDetection();
    }


    /**
     * Pauses playback when the connection moves to mobile data and the user has not allowed
     * non-Wi-Fi play, and resumes on Wi-Fi only if this listener paused it.
     */
    private void initNetworkDetection() {
        networkDetection = new NetworkDetection(context);
        networkDetection.setOnNetworkChangedListener(new NetworkDetection.IOnNetworkChangedListener() {
            @Override
            public void onChanged(int type) {
                if (mCurVideoView == null) {
                    return;
                }
                //若已下载，本地播放
                if (mItemList.get(0).getHasDownload() == 2) {
                    if (FileUtil.exist(mItemList.get(0).getVideoPath())) {
                        return;
                    }
                }
                if (networkDetection.isMobileType()) {
                    // A preference value of 0 means playing on mobile data is not allowed.
                    if (PrefUtil.getNotWifiCanPlay(context) == 0) {
                        if (mCurVideoView.isPlaying()) {
                            mMovieListAdapter.noWifiPause();
                            ToastUtil.showShortToast(context, "当前网络已切换到运营商网络，已暂停播放视频");
                            notWifi = 1;
                        }
                    }
                } else if (networkDetection.isWifiType()) {
                    if (notWifi == 1) {
                        mMovieListAdapter.hasWifiStart();
                        ToastUtil.showShortToast(context, "当前网络为wifi环境，已自动开启播放");
                        notWifi = 0;
                    }
                }
            }
        });
    }

    /**
     * Picks the one video the player shows: the last-watched channel if the course has one, else
     * the first video of the first chapter, else an empty placeholder.
     */
    public void initVideo() {
        videoNum = 0;
        if (bean.getChapter_video() != null) {
            for (int i = 0; i < bean.getChapter_video().size(); i++) {
                for (int j = 0; j < bean.getChapter_video().get(i).getVideo_list().size(); j++) {
                    videoNum++;
                }
            }
        }
        bean.setVideoNum(videoNum);
        // Only set when the count is exactly 1; onCompletion relies on videoNum for the same
        // check.
        if (videoNum == 1) {
            mMovieListAdapter.setIsSingle(1);
        }
        mItemList.clear();
        // The last-watched channel takes priority and is marked free so the adapter plays it; the
        // adapter is switched to history mode.
        if (bean.getCurChannel() != null) {
            VideoBean videoBean = new VideoBean();
            videoBean.setId(bean.getCurChannel().getId());
            videoBean.setVid(bean.getCurChannel().getId());
            videoBean.setTranscoding_path(bean.getCurChannel().getPath());
            videoBean.setFree(1);
            videoBean.setBanner(bean.getBanner());
            if (bean.getCurChannel().getLast_time() != null) {
                videoBean.setLast_time(bean.getCurChannel().getLast_time());
            }
            mItemList.add(videoBean);
            mMovieListAdapter.setHistory(true);
            // fullLoad is screenType saved in onDestroy, so 1 means the previous instance ended in
            // landscape; playback then resumes from the position saved by onVideoPosition.
            if (Constants.fullLoad == 1) {
                mItemList.get(0).setNewAdd(1);
                mItemList.get(0).setLast_time(Constants.FULL_LOAD_VIDEO_MSEC.intValue());
            }
            mMovieListAdapter.notifyDataSetChanged();
            return;
        }
        mMovieListAdapter.setHistory(false);
        // Even with no videos a placeholder with the banner is added so the player area still
        // shows.
        if (bean.getChapter_video() == null || bean.getChapter_video().size() == 0
                || bean.getChapter_video().get(0).getVideo_list().size() == 0) {
            //如果所有数据都为空，播放器仍然显示
            VideoBean videoBean = new VideoBean();
            videoBean.setFree(0);
            videoBean.setBanner(bean.getBanner());
            mItemList.add(videoBean);
        } else {
            bean.getChapter_video().get(0).getVideo_list().get(0).setBanner(bean.getBanner());
            mItemList.add(bean.getChapter_video().get(0).getVideo_list().get(0));
        }
        mMovieListAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the floating window on the application context from its own layout and wires its
     * close and full buttons to onClick. It is hidden immediately, so it only appears through
     * onFloatShow.
     */
    private void initFloatWindow() {

        mFloatVideo = View.inflate(context, R.layout.layout_float_video, null);
        mFloatFrame = (FrameLayout) mFloatVideo.findViewById(R.id.float_frame);
        ivClose = (AppCompatImageView) mFloatVideo.findViewById(R.id.iv_close);
        ivFull = (AppCompatImageView) mFloatVideo.findViewById(R.id.iv_full);
        ivClose.setOnClickListener(this);
        ivFull.setOnClickListener(this);

        FloatWindow  .with(getApplicationContext())
                .setView(mFloatVideo)
                .setWidth(0, 0.6f)                               //设置悬浮控件宽高
                .setHeight(0, 0.4f)
                .setX(0, 0.4f)
                .setY(1, 0.5f)
                .setDesktopShow(false)
                .setMoveType(2)
                .setFilter(true, ClassDetailActivity.class)
                .build();
        FloatWindow.get().hideByUser();
    }

    /**
     * Fills the header, selects the current video in the directory data, builds the tabs once and
     * sets the buy and download buttons from the VIP and purchase flags.
     */
    private void initTab() {
        // Returns if the bound views are gone, before anything reads or writes the header.
        if (tvTitle == null){
            return;
        }
        tvTitle.setText(bean.getTitle());
        tvDes.setText(bean.getDesc());
        if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("¥" + bean.getPrice());
        }
        // Shows the virtual count plus the real count, so 100 and 23 display as 123 learners.
        tvStudyNum.setText("已有" + (bean.getVirtual_amount() + bean.getStudy_count()) + "人在学");
        tvCommentsNum.setText(bean.getComment_total() + "");
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.detail));
        titles.add(getResources().getString(R.string.directory));

        //默认选中第一个，下载列表除外
        if (openType == 1) {
            for (int i = 0; i < bean.getChapter_video().size(); i++) {
                //找到课程中当前的章
                if (bean.getChapter_video().get(i).getTid().equals(downloadBean.getTid())) {
                    for (int j = 0; j < bean.getChapter_video().get(i).getVideo_list().size(); j++) {
                        if (bean.getChapter_video().get(i).getVideo_list().get(j).getVid().equals(downloadBean.getVid())) {
                            bean.getChapter_video().get(i).getVideo_list().get(j).setShow(true);
                            bean.getChapter_video().get(i).getVideo_list().get(j).setShowType(1);
                            mVideoId = downloadBean.getVid();
                            // After a relaunch the tabs are not rebuilt, so the new selection is
                            // sent as a ChangeBean with chapter and video positions to the
                            // directory instead.
                            if (isStart) {
                                //修改选中状态，需要发送数据
                                ChangeBean changeBean = new ChangeBean();
                                changeBean.setChapterPosition(i);
                                changeBean.setVideoPosition(j);
                                changeBean.setChapters(bean.getChapter_video());
                                EventBus.getDefault().post(changeBean);
                            }
                            // Positions come from downloadBean, not from i and j, because
                            // downloadBean replaces mItemList.get(0) further down.
                            mItemList.get(0).setParentPosition(downloadBean.getParentPosition());
                            mItemList.get(0).setOwnPosition(downloadBean.getOwnPosition());
                        }

                    }
                }
            }
        } else {
            if (bean.getCurChannel() != null && bean.getChapter_video() != null) {
                for (int i = 0; i < bean.getChapter_video().size(); i++) {
                    // Ids are compared with intValue, so Integer objects are compared by value,
                    // not by reference.
                    if (bean.getCurChannel().getTid().intValue() == bean.getChapter_video().get(i).getId().intValue()) {
                        for (int j = 0; j < bean.getChapter_video().get(i).getVideo_list().size(); j++) {
                            if (bean.getCurChannel().getId().intValue() == bean.getChapter_video().get(i).getVideo_list().get(j).getId().intValue()) {
                                bean.getChapter_video().get(i).getVideo_list().get(j).setShow(true);
                                bean.getChapter_video().get(i).getVideo_list().get(j).setShowType(1);
                                mVideoId = bean.getChapter_video().get(i).getVideo_list().get(j).getId();
                                // Saving the chapter and video positions on the current item lets
                                // onCompletion find the next video.
                                mItemList.get(0).setParentPosition(i);
                                mItemList.get(0).setOwnPosition(j);
                            }
                        }
                    }
                }
            } else if (bean.getCurChannel() == null && bean.getChapter_video() != null && bean.getChapter_video().size() != 0 &&
                    bean.getChapter_video().get(0).getVideo_list() != null && bean.getChapter_video().get(0).getVideo_list().size() != 0) {
                //如果没有选中记录，直接设置列表中第一个为选中状态，并记录id和position
                bean.getChapter_video().get(0).getVideo_list().get(0).setShow(true);
                bean.getChapter_video().get(0).getVideo_list().get(0).setShowType(1);
                mVideoId = bean.getChapter_video().get(0).getVideo_list().get(0).getId();
                mItemList.get(0).setParentPosition(0);
                mItemList.get(0).setOwnPosition(0);
            }

        }


        // The adapter is built only on the first load; a download relaunch keeps the existing
        // fragments.
        if (!isStart) {
            ClassDetailAdapter adapter = new ClassDetailAdapter(getSupportFragmentManager(), titles, type,
                    bean.getContent(), bean.getChapter_audio(), bean.getChapter_video());
            viewPager.setAdapter(adapter);
            slidingTab.setViewPager(viewPager);
        }
        // In download mode a click is recorded and the player's item becomes downloadBean, flagged
        // newAdd so the adapter starts it.
        if (openType == 1) {
            addClick();
            mItemList.clear();
            mItemList.add(downloadBean);
            mItemList.get(0).setNewAdd(1);
            mMovieListAdapter.notifyDataSetChanged();
        }


        // For VIP users the buy button becomes a fixed, unclickable label and the method returns
        // before the purchase labels; a "ok" string event makes the button clickable again.
        if (bean.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
            if (bean.getDownload() != null) {
                if (bean.getDownload() == 1) {
                    ivDownload.setVisibility(View.VISIBLE);

                }
            }
            return;
        }

        if (bean.getVip_switch() == 0) {
            tvBuyVip.setVisibility(View.GONE);
        } else {
            tvBuyVip.setVisibility(View.VISIBLE);
        }
        if (bean.getDownload() != null)
            if (bean.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        // checkbuy 1 means bought; 0 shows enrol for a free course or buy for a paid one.
        if (bean.getCheckbuy() == 1) {
            tvBuyNow.setText("立即学习");
        } else if (bean.getCheckbuy() == 0) {
            if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
                tvBuyNow.setText("立即报名");
            } else {
                tvBuyNow.setText("立即购买");
            }
        }

    }

    @Override
    public void addSuccess(String lastPosition) {
        if (Integer.parseInt(lastPosition) == 0) {
            return;
        }
        mItemList.get(0).setLast_time(Integer.parseInt(lastPosition)*1000);
        mItemList.get(0).setNewAdd(1);
        mMovieListAdapter.notifyDataSetChanged();
    }

    @Override
    public void addOrderSuccess(String error) {
        ToastUtil.showShortToast(context, "报名成功");
        presenter.load(id);
        if (bean.getDownload() != null && bean.getDownload() == 1) {
            ivDownload.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void accessSuccess(String s) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("token", s);
        if (liveState == Constants.LIVE_STATE_LIVING || liveState == Constants.LIVE_STATE_WILL) {
            StartActivityUtil.start(this, LiveActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, LivePlayBackActivity.class, bundle);
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    /**
     * If the course fails to load after opening from downloads, the stored downloadBean still
     * plays, and the adapter is told it is in download mode.
     */
    @Override
    public void classNetworkError() {
        dialog.dismiss();
        if (openType == 1) {
            mItemList.clear();
            downloadBean.setNewAdd(1);
            mMovieListAdapter.setOpenType(1);
            mItemList.add(downloadBean);
            mMovieListAdapter.notifyDataSetChanged();
            loadingView.noData(R.mipmap.icon_network_error, "");
        }
    }

    @Override
    public void success(String error) {
    }

    @Override
    public void error(String error) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, error);

    }

    @Override
    public void showFailed(String error) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, error);
    }

    /**
     * Opens comments with this course's id and its purchase and VIP flags; needs bean to be
     * loaded.
     */
    @OnClick(R.id.tv_comments_num)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("checkBuy", bean.getCheckbuy());
        bundle.putInt("vip", bean.getIs_vip());
        bundle.putInt("comment_count", bean.getComment_total());
        StartActivityUtil.start(this, CommentsActivity.class, bundle);
    }

    @OnClick({R.id.back_image_btn, R.id.toolbar_subtitle, R.id.tv_share, R.id.more_image_btn,
            R.id.tv_buy_now, R.id.iv_download, R.id.tv_buy_vip, R.id.tv_go_home, R.id.rl_ban})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image_btn:
                // Requests portrait; the rest of the switch happens in onConfigurationChanged.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                shareFragment.setClassDetailBean(bean);
                shareFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.more_image_btn:
                // Hides the landscape controller first so the config panel is not covered by it.
                mLandscapeMC.hide();
                mPlayConfigView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_buy_now:
                //会员或已购买时直接播放
                if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1) {
                    if (mItemList.get(0).getLive_state() > 0) {
                        liveState = mItemList.get(0).getLive_state();
                        getAccessToken(mItemList.get(0));
                        return;
                    }
                    if ((mCurVideoView != null && mCurVideoView.getPlayerState() == PlayerState.PLAYING) ||
                            mItemList.get(0).getNewAdd() == 1) {
                        ToastUtil.showShortToast(context, "视频已在播放，请勿重复点击");
                        return;
                    }
                    mItemList.get(0).setNewAdd(1);
                    mMovieListAdapter.notifyDataSetChanged();
                    //若wifi下，或者无wifi可播，发送点击记录
                    if (NetWorkUtil.isWifiConnected(context) || PrefUtil.getNotWifiCanPlay(context) != 0 ||
                            mItemList.get(0).getHasDownload() == 2) {
                        addClick();
                    }

                } else if (bean.getCheckbuy() == 0) {
                    //免费课程报名，若不是免费，需跳转付款页面
                    if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
                        dialog.show();
                        addOrderPresenter.load(null, bean.getCid(), 0, "course");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", bean.getCid());
                        bundle.putString("order_type", "course");
                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_buy_vip:
                // The course id is stored in Constants.ORDER_ID before opening the membership
                // page.
                Constants.ORDER_ID = id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 1);
                StartActivityUtil.start(context, OpenMemberActivity.class, bundle);
                break;
            case R.id.iv_download:
                // Downloading needs VIP or a bought course.
                if (bean.getIs_vip() != 1) {
                    if (bean.getCheckbuy() == 0) {
                        ToastUtil.showShortToast(context, "请先购买该课程");
                        return;
                    }
                }
                // Every video gets its chapter and video position before the bean is parceled, so
                // a download chosen there carries positions back to initTab.
                for (int i = 0; i < bean.getChapter_video().size(); i++) {
                    for (int j = 0; j < bean.getChapter_video().get(i).getVideo_list().size(); j++) {
                        bean.getChapter_video().get(i).getVideo_list().get(j).setParentPosition(i);
                        bean.getChapter_video().get(i).getVideo_list().get(j).setOwnPosition(j);
                    }

                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", type);
                bundle1.putParcelable("class_detail_bean", bean);
                bundle1.putInt("is_had", isHad);
                StartActivityUtil.start(this, SelectDownloadActivity.class, bundle1);
                break;
            case R.id.tv_go_home:
                // Starts the main screen and then leaves through onBackPressed; the case then
                // falls into default, which only breaks.
                StartActivityUtil.start(context, MainActivity.class);
                onBackPressed();
            default:
                break;
        }
    }

    /**
     * Puts the video view back into its remembered list row and restores the portrait controller,
     * title bar and bottom bar; mCurViewHolder must have been set by onLandscapeChanged or
     * onFloatShow.
     */
    private void onPortraitChanged() {
        frameBg.setVisibility(View.GONE);
        screenType = 0;
        if ("KNT-AL20".equals(SystemUtil.getSystemModel())) {
            setAndroidNativeLightStatusBar(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // View.VISIBLE is 0, so this clears the full-screen flag set in landscape.
            rlContent.setSystemUiVisibility(View.VISIBLE);
        }
        if (mCurVideoView != null) {
            mFullScreenGroup.setVisibility(View.GONE);
            mFullScreenGroup.removeAllViews();
            mPlayConfigView.setVisibility(View.GONE);
            mCurVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_ORIGIN);
            mVideoList.setVisibility(View.VISIBLE);
            mTitleBar.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.VISIBLE);
            mCurViewHolder.addView(mCurVideoView, -1);
            mCurVideoView.setMediaController(mPortraitMC);
            mPortraitMC.setAnchorView(mCurVideoView);
        }
    }

    /**
     * Detaches the video view from its row, keeps the row in mCurViewHolder and shows the view
     * centred in the full-screen group with the landscape controller.
     */
    private void onLandscapeChanged() {
        frameBg.setVisibility(View.VISIBLE);
        screenType = 1;
        rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        if ("KNT-AL20".equals(SystemUtil.getSystemModel())) {

            getWindow().getDecorView().setSystemUiVisibility(0x00003002);
            tvTop.setVisibility(View.GONE);
        }
        if (mCurVideoView != null) {
            ViewGroup parent = (ViewGroup) mCurVideoView.getParent();
            parent.removeAllViews();
            mVideoList.setVisibility(View.INVISIBLE);
            mCurViewHolder = parent;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                    (FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mFullScreenGroup.addView(mCurVideoView, params);
            mFullScreenGroup.setVisibility(View.VISIBLE);
            mCurVideoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
            // A non-empty FULL_VIDEO_TAG means a mode is stored, and it overrides the default
            // ratio set just before; onDestroy clears the tag.
            if (!TextUtils.isEmpty(Constants.FULL_VIDEO_TAG)) {
                mCurVideoView.setDisplayAspectRatio(Constants.FULL_VIDEO_MODE);
            }
            mTitleBar.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            mCurVideoView.setMediaController(mLandscapeMC);
            // Showing the landscape controller hides the config panel so the two never appear
            // together.
            mLandscapeMC.setOnShownListener(() -> {
                if (mPlayConfigView.getVisibility() == View.VISIBLE) {
                    mPlayConfigView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onPortraitChanged();
        } else {
            onLandscapeChanged();
        }
    }

    @Override
    protected void onPause() {
        //记录最后播放时间
        if (NetWorkUtil.isConnected(context)) {
            setRecord();
        }
        // When the adapter allows background play, nothing is paused here.
        if (mMovieListAdapter != null && !mMovieListAdapter.needBackstagePlay()) {
            mNeedRestart = mMovieListAdapter.isCurVideoPlaying();
            if (mNeedRestart) {
                mMovieListAdapter.pauseCurVideoView();
            } else {
                mMovieListAdapter.stopCurVideoView();
            }
        }

        super.onPause();
        // The float window is closed on pause so the video view is back in its row before the
        // activity is hidden.
        if (FloatWindow.get() != null && FloatWindow.get().isShowing()) {
            onFloatHide();
        }

        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private int seconds;

    /**
     * Sends the play position in whole seconds: 95400 ms of 600000 becomes 95 of 600. Nothing is
     * sent with no player, at position 0, or under one second.
     */
    private void setRecord() {
        if (mCurVideoView == null) {
            return;
        } else if (mCurVideoView.getCurrentPosition() == 0) {
            return;
        } else {
            seconds = ((int) mCurVideoView.getCurrentPosition()) / 1000;
            mVideoLength = (int) (mCurVideoView.getDuration() / 1000);
            if (seconds > 0)
                recordPresenter.load(bean.getCid(), "video", mVideoId, -1, seconds + "", mVideoLength + "");
        }
    }

    @Override
    protected void onResume() {
        // Restarts only what onPause paused, then clears the flag so the next resume does not
        // restart again.
        if (mMovieListAdapter != null && mNeedRestart) {
            mMovieListAdapter.restartCurVideoView();
            mNeedRestart = false;
        }
        super.onResume();

        // The app's audio float window is closed on return so audio and video do not play
        // together.
        if (FloatWindow.get("audio") != null) {
            if (FloatWindow.get("audio").isShowing()) {
                MyApplication.closeAudioFloat();
            }
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        rlContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back returns to portrait instead of leaving the page.
        if (mFullScreenGroup.getVisibility() == View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController MC) {
        if (videoView != null) {
            mCurVideoView = videoView;
            mPortraitMC = MC;
            mPlayConfigView.setVideoView(mCurVideoView);
            mCurVideoView.setOnCompletionListener(this);

            if (mFullScreenGroup.getVisibility() != View.VISIBLE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures on the landscape controller are detected but false is returned so the
        // controller still gets the touch; the config panel returns true and consumes all touches.
        switch (v.getId()) {
            case R.id.media_controller:
                mGestureDetector.onTouchEvent(event);
                return false;
            case R.id.play_config_view:
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mMovieListAdapter != null) {
            mMovieListAdapter.stopCurVideoView();
        }
        FloatWindow.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Constants.FULL_VIDEO_TAG = "";
        Constants.fullLoad = screenType;
    }

    @Override
    public void initVideo(PLVideoTextureView curVideoView, MediaController mediaController, int playType) {
        mCurVideoView = curVideoView;
        mPortraitMC = mediaController;
        mPlayConfigView.setVideoView(mCurVideoView);
        mCurVideoView.setOnCompletionListener(this);
        if (playType == 0) {
            addClick();
        }
    }

    private void addClick() {
        // Uses mVideoId as it stands, so callers update it before calling this.
        clickPresenter.load(bean.getCid(), mVideoId, "video");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Returns the video to the list and then calls onFullScreen; the full-screen group is
            // hidden then, so the screen turns to landscape.
            case R.id.iv_full:
                onFloatHide();
                isClose = true;
                onFullScreen(mCurVideoView, mPortraitMC);
                break;
            case R.id.iv_close:
                // isClose keeps the app bar listener from floating the video again until the bar
                // is scrolled back down.
                onFloatHide();
                isClose = true;
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoBean event) {
        onFloatHide();
        checkFree(event, 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer commentNum) {
        tvCommentsNum.setText(commentNum + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Only the exact string "ok" makes the buy button clickable again.
        if ("ok".equals(event)) {
            tvBuyNow.setClickable(true);
        }

    }

    /**
     * true adds the light status bar flag for dark icons; false uses the stable layout flag. This
     * class only calls it with true.
     */
    private void setAndroidNativeLightStatusBar(boolean dark) {
        View decor = this.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * @return 判断虚拟按键是否显示
     */
    public boolean isNavigationBarShow() {
        // On API 17 and above, compares the real display height with the usable height; 2340
        // against 2210 means a navigation bar is shown. On older versions a bar is assumed when
        // neither a menu nor a back key exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !(menu || back);
        }
    }

    @Override
    public void onGlobalLayout() {
        //设置隐藏
        if (!isNavigationBarShow() && screenType == 1) {
            rlContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onVideoPosition(Long time) {
        // Kept in Constants so the next instance can resume there when fullLoad is 1.
        Constants.FULL_LOAD_VIDEO_MSEC = time;
    }

    @Override
    public void onCompletion() {
        // Offline, playback simply stops at the end.
        if (!NetWorkUtil.isConnected(context)) {
            return;
        }
        if (FloatWindow.get() != null && FloatWindow.get().isShowing()) {
            onFloatHide();
        }


        if (videoNum == 1) {
            // With a single video, stopping and starting again replays it.
            mMovieListAdapter.stopCurVideoView();
            mMovieListAdapter.startCurVideoView();
        } else {
            ClassPlayState classPlayState = new ClassPlayState();
            classPlayState.setChangeType(1);
            if (mItemList.get(0).getOwnPosition() + 1 < bean.getChapter_video().get(mItemList.get(0).getParentPosition()).
                    getVideo_list().size()) {
                VideoBean videoBean = bean.getChapter_video().get
                        (mItemList.get(0).getParentPosition()).getVideo_list().get(mItemList.get(0).getOwnPosition() + 1);
                videoBean.setParentPosition(mItemList.get(0).getParentPosition());
                videoBean.setOwnPosition(mItemList.get(0).getOwnPosition() + 1);
                classPlayState.setParentPosition(mItemList.get(0).getParentPosition());
                classPlayState.setPosition(mItemList.get(0).getOwnPosition() + 1);
                checkFree(videoBean, 1);

            } else if (mItemList.get(0).getParentPosition() + 1 < bean.getChapter_video().size()) {
                checkPlayUrl(mItemList.get(0).getParentPosition() + 1, 0, classPlayState);

            } else {
                checkPlayUrl(0, 0, classPlayState);

            }
            // Posted after checkFree so the directory can update its selection; changeType 1 marks
            // an automatic advance.
            EventBus.getDefault().post(classPlayState);
        }

    }

    private void checkPlayUrl(int fatherPosition, int ownPosition, ClassPlayState classPlayState) {
        //如果这个章为空，继续去找下一个章的第一节
        if (bean.getChapter_video().get(fatherPosition).getVideo_list() == null ||
                bean.getChapter_video().get(fatherPosition).getVideo_list().size() == 0) {
            checkPlayUrl((fatherPosition + 1) % bean.getChapter_video().size(), ownPosition, classPlayState);
        } else {
            VideoBean videoBean = bean.getChapter_video().get
                    (fatherPosition).getVideo_list().get(ownPosition);
            videoBean.setParentPosition(fatherPosition);
            videoBean.setOwnPosition(ownPosition);
            classPlayState.setParentPosition(fatherPosition);
            classPlayState.setPosition(ownPosition);
            checkFree(videoBean, 1);
        }
    }

    /**
     * Gate for every switch. Live items are checked for entitlement and go to the token screen
     * (changeType 0) or are skipped (changeType 1). Other videos replace the current item and are
     * started, with a click record when playable.
     */
    private void checkFree(VideoBean event, int changeType) {
        if (event == null) {
            ToastUtil.showShortToast(context, "当前课程暂无播放地址");
            return;
        }
        if (event.getLive_state() > 0) {
            mMovieListAdapter.stopCurVideoView();
            if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1) {
                //is_vip左值为1时，为会员，checkBuy 0是未购买，1是已购买
                if (event.getLive_state() == Constants.LIVE_STATE_LIVING || event.getLive_state() == Constants.LIVE_STATE_PLAYBACK) {
                    liveState = event.getLive_state();
                    // During auto-advance the live item becomes the current one and onCompletion
                    // runs again, moving past it using its positions.
                    if (changeType == 1) {
                        mItemList.clear();
                        mItemList.add(event);
                        onCompletion();
                    } else {
                        getAccessToken(event);
                    }
                } else {
                    ToastUtil.show(context, "该直播暂不能观看");
                }
            } else {
                if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {//如果为免费
                    Toast.makeText(context, "该课程需要先报名", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "该课程需要付费，请先购买", Toast.LENGTH_SHORT).show();
                }

            }
            return;
        }

        // Records the outgoing video's position while mVideoId still names it, then switches
        // mVideoId.
        setRecord();
        mItemList.clear();
        event.setBanner(bean.getBanner());
        mVideoId = event.getId();
        // A non-free video without VIP or purchase shows the enrol or buy message; in landscape
        // the player is paused and rewound. The item is still set below and the adapter handles
        // what is shown.
        if (event.getFree() == 0) {
            if (bean.getIs_vip() == 0) {
                if (bean.getCheckbuy() == 0) {
                    if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {//如果为免费
                        Toast.makeText(context, "该课程需要先报名", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "该课程需要付费，请先购买", Toast.LENGTH_SHORT).show();
                    }
                    if (screenType == 1) {
                        mCurVideoView.pause();
                        mCurVideoView.seekTo(0);
                    }

                }
            }
        }
        event.setNewAdd(1);
        mItemList.add(event);
        // In landscape the screen is first rotated to portrait, and the refresh and click wait
        // 1000 ms for that switch.
        if (screenType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            handler.postDelayed(() -> {
                mMovieListAdapter.notifyDataSetChanged();
                addClick();
            }, 1000);
        } else {
            mMovieListAdapter.notifyDataSetChanged();
            // A click is sent only when the video is free, the user is VIP or has bought it, and
            // the course is not an un-enrolled free one. Free video, no VIP, not bought: price "0"
            // sends nothing, "99" sends.
            if (event.getFree() != 0 || bean.getIs_vip() != 0 || bean.getCheckbuy() != 0) {
                if (bean.getPrice() == null || Double.parseDouble(bean.getPrice()) != 0 || bean.getCheckbuy() != 0) {
                    //不是试听或者已经购买的课程，防重复走到
                    addClick();

                }
            }
        }
    }

    private void getAccessToken(VideoBean video) {
        //2 为直播未开始
        if (video.getLive_state() == Constants.LIVE_STATE_WILL) {
            ToastUtil.showShortToast(context, "直播还未开始");
        } else {
            dialog.show();
            tokenPresenter.load(video.getLive_id());
        }
    }
}
