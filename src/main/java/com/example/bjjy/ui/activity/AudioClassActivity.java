/*
 * Plays a course's audio chapters through a PLVideoTextureView and shows course details and a
 * chapter list in two tabs. initView wires the presenters and player listeners, then
 * ClassDetailPresenter.load reports back through success (or through classNetworkError, which
 * rebuilds the course from LitePal for downloaded audio); initTab picks the current chapter and
 * initUi sets the player source. Play and pause go togglePlay → audioStart (which may show
 * NetworkFragment when not on wifi) → startAudio or audioPause, and each change is posted on
 * EventBus as ClassPlayState or as "direction,position" strings, while chapters chosen elsewhere
 * arrive back as AudioBean events. onInfo drives the progress UI, and generateTime leaves the last
 * formatted time in seconds for setRecord to report. Several static Constants fields (player view,
 * path, position, float state) expose the playback state outside this activity.
 */
package com.example.bjjy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.ClassPlayState;
import com.example.bjjy.presenter.ClassAddOrderPresenter;
import com.example.bjjy.presenter.ClassDetailPresenter;
import com.example.bjjy.presenter.CourseRecordPresenter;
import com.example.bjjy.presenter.SingleClickPresenter;
import com.example.bjjy.ui.adapter.AudioDetailAdapter;
import com.example.bjjy.ui.contract.ClassAddOrderContract;
import com.example.bjjy.ui.contract.ClassDetailContract;
import com.example.bjjy.ui.contract.CourseRecordContract;
import com.example.bjjy.ui.contract.SingleClickContract;
import com.example.bjjy.ui.fragment.NetworkFragment;
import com.example.bjjy.ui.fragment.ShareFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.NetworkDetection;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

/**
 * Description：音频播放
 */
public class AudioClassActivity extends BaseActivity implements ClassDetailContract.View, PLOnPreparedListener,
        PLOnInfoListener,PLOnCompletionListener,PLOnVideoSizeChangedListener, PLOnErrorListener, SeekBar.OnSeekBarChangeListener, PLOnSeekCompleteListener, CourseRecordContract.View, SingleClickContract.View, ClassAddOrderContract.View, NetworkFragment.OnButtonClickListener {

    @BindView(R.id.detail_player)
    PLVideoTextureView plVideoView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_study_num)
    TextView tvStudyNum;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.iv_banner)
    AppCompatImageView ivBanner;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.progress)
    SeekBar progress;
    @BindView(R.id.iv_play)
    AppCompatImageButton ivPlay;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.ll_class_name)
    LinearLayout llClassName;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_tag)
    LinearLayout llBottom;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.iv_state)
    AppCompatImageView ivState;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * Index into bean.getChapter_audio() of the selected chapter, or -1 when the course has no
     * chapters; it is sent in every ClassPlayState and EventBus position string.
     */
    private int mPlayPosition = -1;
    /**
     * Course id from the launching intent, or from a new intent in onNewIntent, reused for reloads
     * after enrollment, Constants.ORDER_ID and the comments screen.
     */
    private int id;
    private ClassDetailPresenter presenter;
    private ClassDetailBean bean;
    private SingleClickPresenter clickPresenter;

    private int type;
    private AudioBean mPlayAudio;
    /**
     * Duration in milliseconds copied from the player in onInfo; onProgressChanged turns the
     * 0–1000 seek bar value back into a time with it.
     */
    private long mDuration;
    private ClassAddOrderPresenter addOrderPresenter;
    private OptionsPickerView pvOptions;
    private List<String> optionsItems = new ArrayList<>();
    private String speed;
    /**
     * The seek queued by the last drag event, kept so the next drag event can cancel it before
     * posting its own.
     */
    private Runnable mLastSeekBarRunnable;
    private AudioBean downloadBean;
    private CourseRecordPresenter recordPresenter;
    /**
     * Whole seconds of the last time passed to generateTime, normally the current position from
     * onInfo; setRecord sends it as the listened time.
     */
    private int seconds;
    private int audioState = 0;//0代表暂停，1代表开始
    private NetworkFragment networkFragment;
    /**
     * Stays true until the first course detail arrives, so onResume does not touch the player
     * before a source has been set.
     */
    private boolean isFirst = true;
    private int openType = 0;//3代表播放已下载的音频
    /**
     * Set to 1 in success when a stored course has the same cid, which makes success copy download
     * fields from the stored chapters.
     */
    private int isHad = 0;//1代表本地已有该课程的下载记录
    /**
     * Marks a pause caused by the network listener, so only that pause is undone when wifi
     * returns.
     */
    private int notWifi = 0;//1代表因切换到运营商网络而暂停
    private NetworkDetection networkDetection;
    private ShareFragment shareFragment;

    /**
     * Created on the thread that builds the activity, so the delayed seeks posted on it run on
     * that thread's looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
    };


    @Override
    public void initView() {
        // openType and downloadBean must be read before any load, because success, initTab and
        // initUi branch on them.
        id = getIntent().getIntExtra("id", 0);
        openType = getIntent().getIntExtra("openType", 0);
        if (openType == 3){
            downloadBean = getIntent().getParcelableExtra("video_bean");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Published statically alongside PLVIDEO_VIEW and AUDIO_PATH below, so the current course
        // id is visible outside this activity.
        Constants.AUDIO_ID = id;
        getToolbarTitle().setText(R.string.class_detail);
        Toolbar.LayoutParams lp = (Toolbar.LayoutParams) this.toolbarSubtitle.getLayoutParams();
        // Leaves a 20-pixel right margin on the share icon that replaces the toolbar subtitle
        // text.
        lp.setMargins(0, 0, 20, 0);
        this.toolbarSubtitle.setLayoutParams(lp);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);
        // Created once and reused; audioStart shows it when playback would use a non-wifi network,
        // and its confirm button calls onRightClick.
        networkFragment = NetworkFragment.newInstance(3);
        networkFragment.setOnButtonClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Swipe-back is turned off only while page 1 (the chapter list tab) is selected and
            // turned back on for any other page.
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    setSwipeBackEnable(false);
                } else {
                    setSwipeBackEnable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each presenter is given this activity as its view before any load, so its results come
        // back through the success, error and networkError callbacks below.
        presenter = new ClassDetailPresenter();
        presenter.init(this);
        recordPresenter = new CourseRecordPresenter();
        recordPresenter.init(this);
        clickPresenter = new SingleClickPresenter();
        clickPresenter.init(this);
        addOrderPresenter = new ClassAddOrderPresenter();
        addOrderPresenter.init(this);
        // The seek bar works in thousandths of the duration: onInfo writes 1000 × position /
        // duration and onProgressChanged reverses it.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(this);
        plVideoView.setOnPreparedListener(this);
        plVideoView.setOnInfoListener(this);
        plVideoView.setOnCompletionListener(this);
        plVideoView.setOnVideoSizeChangedListener(this);
        plVideoView.setOnErrorListener(this);
        plVideoView.setOnSeekCompleteListener(this);
        // Gives the player an empty source and clears Constants.AUDIO_PATH until initUi knows the
        // real path.
        setPath("");
        Constants.PLVIDEO_VIEW = plVideoView;
        // Picker indexes map straight onto this list, so setSelectOptions(2) makes "1.0x" the
        // default, and each label must match a case in setSpeed.
        optionsItems.add("0.5x");
        optionsItems.add("0.75x");
        optionsItems.add("1.0x");
        optionsItems.add("1.25x");
        optionsItems.add("1.5x");
        optionsItems.add("2.0x");
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Stores and shows the chosen label, applies it, then marks that index selected so
                // reopening the picker starts from the current speed.
                speed = optionsItems.get(options1);
                tvSpeed.setText(speed);
                setSpeed();
                pvOptions.setSelectOptions(options1);
            }
        })
                .setContentTextSize(20)
                .setSelectOptions(2)
                .setCancelColor(getResources().getColor(R.color.color_text_99))
                .setSubmitColor(getResources().getColor(R.color.color_text_green))
                .setTitleBgColor(getResources().getColor(R.color.color_white))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .build();
        // The dialog shown here is dismissed by whichever callback answers the load: success,
        // networkError, classNetworkError, error or showFailed.
        dialog.show();
        presenter.load(id);
        shareFragment = new ShareFragment();
        initNetworkDetection();
    }

    private void initNetworkDetection() {
        networkDetection = new NetworkDetection(context);
        networkDetection.setOnNetworkChangedListener((state) -> {
            // Returns early when no chapter is selected, and also when the current chapter is
            // downloaded (hasDownload 2) with its file still present, since local playback does
            // not depend on the network.
            if (mPlayAudio == null){
                return;
            }
            if (mPlayAudio.getHasDownload() == 2 && FileUtil.exist(mPlayAudio.getVideoPath()))
                return;
            // On a mobile network it pauses only if the user preference forbids non-wifi playback
            // and audio is actually playing; on wifi it resumes only a pause it made itself,
            // calling startAudio directly so the network dialog is skipped.
            if (networkDetection.isMobileType()) {
                if (PrefUtil.getNotWifiCanPlay(context) == 0 && plVideoView != null && plVideoView.isPlaying()){
                    audioPause();
                    ToastUtil.showShortToast(context,"当前网络已切换到运营商网络，已暂停播放音频");
                    notWifi = 1;
                }
            } else if(networkDetection.isWifiType()){
                if (notWifi == 1){
                    startAudio();
                    ToastUtil.showShortToast(context,"当前网络为wifi环境，已自动开启播放");
                    notWifi = 0;
                }
            }
        });
    }

    // API 19-22 通过反射读取 AppOpsManager 判断悬浮窗权限
    public static boolean checkFloatPermission(Context context) {
        // Below API 19 the check is treated as granted; any exception in the reflective branch
        // returns false, which sends onPause down the path that pauses playback with a toast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Field serviceField = clazz.getDeclaredField("APP_OPS_SERVICE");
                serviceField.setAccessible(true);
                Object service = serviceField.get(clazz);
                if (!(service instanceof String)) return false;
                String serviceName = (String) service;
                Object appOpsObject = clazz.getMethod("getSystemService", String.class).invoke(context, serviceName);
                clazz = Class.forName("android.app.AppOpsManager");
                Field modeField = clazz.getDeclaredField("MODE_ALLOWED");
                modeField.setAccessible(true);
                Method getMode = clazz.getMethod("checkOp", int.class, int.class, String.class);
                // The app-ops check uses the calling uid and this package name, and the result is
                // compared with AppOpsManager.MODE_ALLOWED read by reflection.
                int result = (Integer) getMode.invoke(appOpsObject, 24, Binder.getCallingUid(), context.getPackageName());
                return result == modeField.getInt(clazz);
            } catch (Exception e) {
                return false;
            }
        } else {
            // From API 23 the platform call Settings.canDrawOverlays answers directly.
            return Settings.canDrawOverlays(context);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        id = intent.getIntExtra("id", 0);
        Constants.AUDIO_ID = id;
        openType = intent.getIntExtra("openType", 0);
        if (openType == 3){
            downloadBean = intent.getParcelableExtra("video_bean");
        }
        dialog.show();
        presenter.load(id);
    }

    /**
     * Maps the picker label to a player speed; a label outside these six cases leaves the current
     * speed unchanged.
     */
    private void setSpeed() {
        switch (speed) {
            case "0.5x":
                plVideoView.setPlaySpeed(0.5f);
                break;
            case "0.75x":
                plVideoView.setPlaySpeed(0.75f);
                break;
            case "1.0x":
                plVideoView.setPlaySpeed(1.0f);
                break;
            case "1.25x":
                plVideoView.setPlaySpeed(1.25f);
                break;
            case "1.5x":
                plVideoView.setPlaySpeed(1.5f);
                break;
            case "2.0x":
                plVideoView.setPlaySpeed(2.0f);
                break;
        }
    }

    /**
     * Every source change goes through here so that Constants.AUDIO_PATH always names the path the
     * player was given.
     */
    private void setPath(String path) {
        plVideoView.setVideoPath(path);
        Constants.AUDIO_PATH = path;
    }

    @Override
    public void success(ClassDetailBean bean) {
        dialog.dismiss();
        if (bean == null){
            return;
        }
        List<AudioBean> audios = new ArrayList<>();
        // Collects every stored AudioBean whose cid matches this course, but only when a stored
        // ClassDetailBean has the same cid, and flags that case with isHad.
        List<ClassDetailBean> downloadClass = DataSupport.findAll(ClassDetailBean.class);
        if (downloadClass == null || downloadClass.size() == 0){
            isHad = 0;
        } else {
            for (int i = 0; i < downloadClass.size(); i++){
                if (bean.getCid().equals(downloadClass.get(i).getCid())){
                    List<AudioBean> audioBeans = DataSupport.findAll(AudioBean.class);
                    for (int j = 0; j < audioBeans.size(); j++){
                        if (audioBeans.get(j).getCid().equals(bean.getCid())){
                            audios.add(audioBeans.get(j));
                        }
                    }
                    isHad = 1;
                }
            }
        }
        // Each chapter gets vid set from its id; when records exist, download state and local path
        // are copied from the stored chapter at the same index, so the two lists are paired by
        // position.
        for (int i = 0; i < bean.getChapter_audio().size(); i++) {
            bean.getChapter_audio().get(i).setVid(bean.getChapter_audio().get(i).getId());
            try {
                if (isHad == 1) {
                    bean.getChapter_audio().get(i).setHasDownload(audios.get(i).getHasDownload());
                    bean.getChapter_audio().get(i).setVideoPath(audios.get(i).getVideoPath());
                    // A chapter marked downloaded (hasDownload 2) whose file still exists gets its
                    // local file as transcoding path, so any later setPath plays it offline.
                    if (bean.getChapter_audio().get(i).getHasDownload() == 2 && FileUtil.exist(bean.getChapter_audio().get(i).getVideoPath())) {
                        bean.getChapter_audio().get(i).setTranscoding_path(bean.getChapter_audio().get(i).getVideoPath());
                    }
                }
            } catch (Exception e){
                Log.d("Exception","数组下标越界");
            }

        }
        // Assigned before initTab and initUi because both read this.bean.
        this.bean = bean;
        Constants.BANNER_IMG = this.bean.getBanner();
        initTab();
        initUi();
        isFirst = false;
        // Audio opened from downloads starts at once; audioState is still 0 here, so togglePlay
        // takes its start branch.
        if (openType == 3){
            togglePlay();
        }
    }

    /**
     * Chooses the source in this order: the downloaded file for openType 3, the server's current
     * channel path, the first chapter's transcoding path, or an empty path.
     */
    private void initUi() {
        GlideUtil.load(context, bean.getBanner(), ivBanner);
        if (openType == 3){
            setPath(downloadBean.getVideoPath());
            return;
        }
        if (bean.getCurChannel() != null){
            setPath(bean.getCurChannel().getPath());
            return;
        }
        if (bean.getChapter_audio() != null && bean.getChapter_audio().size() != 0){
            setPath(bean.getChapter_audio().get(0).getTranscoding_path());
        } else {
            setPath("");
        }
    }

    private void initTab() {
        // Returns without touching the UI when the bound views are null.
        if (tvTitle == null)
            return;
        tvTitle.setText(bean.getTitle());
        tvDes.setText(bean.getDesc());
        // The price string is parsed as a double, so "0" and "0.00" both show the free label; a
        // course without a price is not free.
        if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("¥" + bean.getPrice());
        }
        // The learner count shown is virtual_amount plus study_count; for example 100 and 23
        // display as 123.
        tvStudyNum.setText("已有" + (bean.getVirtual_amount() + bean.getStudy_count()) + "人在学");
        tvCommentsNum.setText("" + bean.getComment_total());
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.detail));
        tabTitles.add(getResources().getString(R.string.directory));
        // Selection follows the same order as initUi: the downloaded chapter matched by vid, else
        // the server's current channel matched by integer id, else the first chapter; the loops do
        // not break, so the last match wins.
        if (openType == 3) {
            for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                if (downloadBean.getVid().equals(bean.getChapter_audio().get(i).getVid())) {
                    bean.getChapter_audio().get(i).setShow(true);
                    bean.getChapter_audio().get(i).setShowType(1);
                    tvClassName.setText(bean.getChapter_audio().get(i).getTitle());
                    mPlayAudio = bean.getChapter_audio().get(i);
                    mPlayPosition = i;
                }
            }
        } else if (bean.getCurChannel() != null && bean.getChapter_audio() != null) {
            for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                if (bean.getCurChannel().getId().intValue() == bean.getChapter_audio().get(i).getId().intValue()) {
                    bean.getChapter_audio().get(i).setShow(true);
                    bean.getChapter_audio().get(i).setShowType(1);
                    tvClassName.setText(bean.getChapter_audio().get(i).getTitle());
                    mPlayAudio = bean.getChapter_audio().get(i);
                    mPlayPosition = i;
                }
            }
        } else if (bean.getCurChannel() == null && bean.getChapter_audio() != null && bean.getChapter_audio().size() != 0 && bean.getChapter_audio().get(0) != null){
            bean.getChapter_audio().get(0).setShow(true);
            bean.getChapter_audio().get(0).setShowType(1);
            tvClassName.setText(bean.getChapter_audio().get(0).getTitle());
            mPlayAudio = bean.getChapter_audio().get(0);
            mPlayPosition = 0;
        } else if (bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
            llClassName.setVisibility(View.GONE);
            mPlayAudio = null;
            mPlayPosition = -1;
        }
        // The two tabs get the course content and the same chapter list this activity indexes with
        // mPlayPosition.
        AudioDetailAdapter adapter = new AudioDetailAdapter(getSupportFragmentManager(),
                tabTitles, bean.getContent(), bean.getChapter_audio());
        viewPager.setAdapter(adapter);
        slidingTab.setViewPager(viewPager);
        // VIP access hides the VIP purchase button and shows a non-clickable label; otherwise the
        // VIP button follows vip_switch and the main button text follows checkbuy and price. The
        // download icon is only ever shown here, when download is 1.
        if (bean.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
            if (bean.getDownload() != null && bean.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
        } else {
            if (bean.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            if (bean.getDownload() != null && bean.getDownload() == 1) {
                ivDownload.setVisibility(View.VISIBLE);
            }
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
    }

    @Override
    public void success(String message) {
    }

    @Override
    public void addSuccess(String lastPosition) {
        if (lastPosition == null || Integer.parseInt(lastPosition) == 0){
            return;
        }
        if (plVideoView == null) {
            return;
        }
        // If audio is already playing the seek comes after 200 ms; otherwise it waits 5000 ms for
        // the source to load. Either way the value is converted to milliseconds, for example "90"
        // becomes seekTo(90000).
        if (plVideoView.isPlaying()) {
            ToastUtil.showShortToast(context, "已跳转到上次播放的时间");
            handler.postDelayed(() -> {
                if (plVideoView == null) {
                    return;
                }
                plVideoView.seekTo(Integer.parseInt(lastPosition) * 1000);
            }, 200);
        } else {
            ToastUtil.showShortToast(context, "正在加载到上次播放的时间，请稍后");
            handler.postDelayed(() -> {
                if (plVideoView == null) {
                    return;
                }
                plVideoView.seekTo(Integer.parseInt(lastPosition) * 1000);
            }, 5000);
        }
    }

    @Override
    public void addOrderSuccess(String text) {
        ToastUtil.showShortToast(context, "报名成功");
        presenter.load(id);
        if (bean.getDownload() != null && bean.getDownload() == 1) {
            ivDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void classNetworkError() {
        dialog.dismiss();
        if (openType == 3) {
            List<ClassDetailBean> classDetailBean = DataSupport.select("*").where("cid = ?", "" + downloadBean.getCid()).find(ClassDetailBean.class);
            List<AudioBean> audios = DataSupport.select("*").where("cid = ?", "" + downloadBean.getCid()).find(AudioBean.class);
            classDetailBean.get(0).setChapter_audio(audios);
            bean = classDetailBean.get(0);
            Constants.BANNER_IMG = bean.getBanner();
            initTab();
            initUi();
            isFirst = false;
            audioStart();
        }
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
        // When the server says the course is no longer available, the play button stops responding
        // to taps.
        if ("课程已下架".equals(message)) {
            ivPlay.setClickable(false);
        }
    }

    @Override
    public void showFailed(String errorMsg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, errorMsg);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (plVideoView != null && !isFirst && plVideoView.isPlaying()) {
            plVideoView.start();
        }
        if (FloatWindow.get("audio") != null && FloatWindow.get("audio").isShowing()) {
            MyApplication.closeAudioFloat();
        }
    }

    @OnClick({R.id.iv_play, R.id.tv_buy_vip, R.id.tv_buy_now,R.id.toolbar_subtitle,R.id.tv_go_home,
            R.id.iv_next, R.id.iv_download, R.id.iv_up, R.id.ll_speed, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Moves to the next chapter without starting it; for a course that is neither VIP nor
            // bought, only chapters whose free flag is non-zero can be reached, and a
            // single-chapter course gets the empty toast.
            case R.id.iv_next:
                if (bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                    ToastUtil.showShortToast(context,"暂无音频");
                    return;
                }
                if (bean.getChapter_audio().size() == 1) {
                    ToastUtil.showShortToast(context, "暂无音频");
                } else {
                    if (mPlayPosition + 1 < bean.getChapter_audio().size()) {
                        if (bean.getIs_vip() == 0 && bean.getCheckbuy() == 0) {
                            if (bean.getChapter_audio().get(mPlayPosition + 1).getFree() != 0) {
                                setPath(bean.getChapter_audio().get(mPlayPosition + 1).getTranscoding_path());
                                mPlayAudio = bean.getChapter_audio().get(mPlayPosition + 1);
                                // The position is posted before the increment, so subscribers
                                // receive the chapter being left; for example at index 2 "1,2" is
                                // posted and mPlayPosition becomes 3.
                                String str = 1 + "," + mPlayPosition;
                                EventBus.getDefault().post(str);
                                tvClassName.setText(bean.getChapter_audio().get(mPlayPosition + 1).getTitle());
                                mPlayPosition++;
                                ivPlay.setClickable(true);
                            } else {
                                ToastUtil.showShortToast(context, "下一个课程需要付费购买~");
                            }
                        } else {
                            setPath(bean.getChapter_audio().get(mPlayPosition + 1).getTranscoding_path());
                            mPlayAudio = bean.getChapter_audio().get(mPlayPosition + 1);
                            String str = 1 + "," + mPlayPosition;
                            EventBus.getDefault().post(str);
                            tvClassName.setText(bean.getChapter_audio().get(mPlayPosition + 1).getTitle());
                            mPlayPosition++;
                            ivPlay.setClickable(true);
                        }
                    } else {
                        ToastUtil.showShortToast(context, "已经是最后一个课程了~");
                    }
                }
                break;
            // Toggles playback when the course is VIP or bought or the chapter's free flag is 1; a
            // free flag of 0 asks for enrollment, and any other value asks for payment.
            case R.id.iv_play:
                if (bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                    ToastUtil.showShortToast(context,"暂无音频课程播放");
                    return;
                }
                if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || mPlayAudio.getFree() == 1) {
                    togglePlay();
                } else if (mPlayAudio.getFree() == 0) {
                    ToastUtil.showShortToast(context, "该课程需要先报名");
                } else {
                    ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                }
                break;
            case R.id.tv_buy_vip:
                // Stores the course id in Constants.ORDER_ID before opening the membership screen
                // with open_type 2.
                Constants.ORDER_ID = id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type",2);
                StartActivityUtil.start(context, OpenMemberActivity.class,bundle);
                break;
            case R.id.tv_buy_now:
                if (mPlayAudio == null){
                    ToastUtil.showShortToast(context,"当前课程无视频");
                    return;
                }
                // With access it toggles playback unless audio is already playing; without it, a
                // zero price enrolls through addOrderPresenter, whose result comes back in
                // addOrderSuccess, and a paid course opens order confirmation for this cid.
                if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1) {
                    if (plVideoView != null && plVideoView.isPlaying()) {
                        ToastUtil.showShortToast(context, "音频已在播放，请勿重复点击");
                    } else {
                        togglePlay();
                    }
                } else if (bean.getCheckbuy() == 0) {
                    if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
                        dialog.show();
                        addOrderPresenter.load(null, bean.getCid(), 0, "course");
                    } else {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("item_id", bean.getCid());
                        bundle1.putString("order_type", "course");
                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle1);
                    }
                }
                break;
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                shareFragment.setClassDetailBean(bean);
                shareFragment.show(getSupportFragmentManager(),"");
                break;
            case R.id.ll_speed:
                // Title and items are set again each time before the picker is shown from the
                // tapped view.
                pvOptions.setTitleText("播放速度");
                pvOptions.setPicker(optionsItems);
                pvOptions.show(view);
                break;
            // Mirrors iv_next for the previous chapter, posting "0,<old position>" before
            // decrementing, and refusing at index 0.
            case R.id.iv_up:
                if (bean.getCurChannel() == null && (bean.getChapter_audio() == null || bean.getChapter_audio().size() == 0)){
                    ToastUtil.showShortToast(context,"暂无音频");
                    return;
                }
                if (bean.getChapter_audio().size() == 1) {
                    ToastUtil.showShortToast(context, "暂无音频");
                } else {
                    if (mPlayPosition - 1 >= 0) {
                        if (bean.getIs_vip() == 0 && bean.getCheckbuy() == 0) {
                            if (bean.getChapter_audio().get(mPlayPosition - 1).getFree() != 0) {
                                setPath(bean.getChapter_audio().get(mPlayPosition - 1).getTranscoding_path());
                                mPlayAudio = bean.getChapter_audio().get(mPlayPosition - 1);
                                String str = 0 + "," + mPlayPosition;
                                EventBus.getDefault().post(str);
                                tvClassName.setText(bean.getChapter_audio().get(mPlayPosition - 1).getTitle());
                                mPlayPosition--;
                                ivPlay.setClickable(true);
                            } else {
                                ToastUtil.showShortToast(context, "上一个课程需要付费购买~");
                            }
                        } else {
                            setPath(bean.getChapter_audio().get(mPlayPosition - 1).getTranscoding_path());
                            mPlayAudio = bean.getChapter_audio().get(mPlayPosition - 1);
                            String str = 0 + "," + mPlayPosition;
                            EventBus.getDefault().post(str);
                            tvClassName.setText(bean.getChapter_audio().get(mPlayPosition - 1).getTitle());
                            mPlayPosition--;
                            ivPlay.setClickable(true);
                        }
                    } else {
                        ToastUtil.showShortToast(context, "已经是第一个课程了~");
                    }
                }
                break;
            case R.id.iv_download:
                // Downloads need VIP or a purchase; each chapter is stamped with its list index
                // before the whole bean is handed to the selection screen, and this activity then
                // finishes.
                if (bean.getIs_vip() != 1 && bean.getCheckbuy() == 0) {
                    ToastUtil.showShortToast(context, "请先购买该课程");
                    return;
                }
                if (bean.getChapter_audio() == null) {
                    return;
                }
                for (int i = 0; i < bean.getChapter_audio().size(); i++) {
                    bean.getChapter_audio().get(i).setPosition(i);
                }
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);
                bundle2.putParcelable("class_detail_bean",bean);
                StartActivityUtil.start(this, SelectDownloadActivity.class, bundle2);
                finish();
                break;

            case R.id.tv_go_home:
                // Starts the main screen and then leaves this one through the normal back
                // handling.
                StartActivityUtil.start(context, MainActivity.class);
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.ll_comments})
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        bundle.putInt("checkBuy",bean.getCheckbuy());
        bundle.putInt("vip",bean.getIs_vip());
        bundle.putInt("comment_count",bean.getComment_total());
        StartActivityUtil.start(this, CommentsActivity.class,bundle);
    }

    private void addClick() {
        // Reports a play of the current chapter; callers must have set mPlayAudio, since its id is
        // read directly.
        clickPresenter.load(bean.getCid(), mPlayAudio.getId(), "audio");
    }

    @Override
    public void onPrepared(int preparedTime) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            final long timeMsec = mDuration * progress / 1000;
            String time = generateTime(timeMsec);
            handler.removeCallbacks(mLastSeekBarRunnable);
            mLastSeekBarRunnable = () -> plVideoView.seekTo(timeMsec);
            handler.postDelayed(mLastSeekBarRunnable, 200);
            if (current != null) {
                current.setText(time);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback is paused while the thumb is held, then resumed in onStopTrackingTouch.
        if (plVideoView != null && plVideoView.isPlaying()) {
            plVideoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes only with the same access rule as the play button, and through audioStart so the
        // non-wifi dialog still applies.
        if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || mPlayAudio.getFree() == 1) {
            if (plVideoView != null) {
                audioStart();
            }
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onCompletion() {
        if (plVideoView == null){
            return;
        }
        plVideoView.seekTo(0);
        progress.setProgress(0);
        current.setText("00:00");
        plVideoView.pause();
        if (mPlayPosition + 1 < bean.getChapter_audio().size()) {
            setRecord();
            // As with manual skipping, the old position is posted before mPlayPosition is
            // incremented.
            String str = 1 + "," + mPlayPosition;
            EventBus.getDefault().post(str);
            mPlayPosition++;
            mPlayAudio = bean.getChapter_audio().get(mPlayPosition);
            tvClassName.setText(bean.getChapter_audio().get(mPlayPosition).getTitle());
            setPath(mPlayAudio.getTranscoding_path());
            if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || bean.getChapter_audio().get(mPlayPosition).getFree() == 1) {
                audioStart();
            } else {
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                audioPause();
            }
        } else {
            setRecord();
            String str = 2 + "," + 0;
            EventBus.getDefault().post(str);
            mPlayPosition = 0;
            mPlayAudio = bean.getChapter_audio().get(0);
            tvClassName.setText(bean.getChapter_audio().get(0).getTitle());
            setPath(mPlayAudio.getTranscoding_path());
            if (bean.getIs_vip() == 1 || bean.getCheckbuy() == 1 || bean.getChapter_audio().get(0).getFree() == 1) {
                audioStart();
            } else {
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                audioPause();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public boolean onError(int errorCode) {
        // Logs the player's error code and returns false.
        Log.d("video_error", "" + errorCode);
        return false;
    }

    @Override
    public void onInfo(int what, int extra) {
        // Every info event refreshes the time labels, progress bar, static position and duration,
        // and the state icon, while this screen lasts.
        if (plVideoView == null || isDestroyed()){
            return;
        }
        // For a launch with openType 1, the first info event with code 200 starts playback and
        // seeks to Constants.currentPosition 500 ms later; openType is then set to 0 so this
        // happens once.
        if (what == PLOnInfoListener.MEDIA_INFO_CONNECTED && openType == 1) {
            audioStart();
            handler.postDelayed(() -> plVideoView.seekTo(Constants.currentPosition), 500);
            openType = 0;
        }
        long currentPosition = plVideoView.getCurrentPosition();
        long duration = plVideoView.getDuration();
        Constants.AUDIO_CURRENT_POSITION = currentPosition;
        Constants.AUDIO_END_TIME = duration;
        mDuration = duration;
        String totalTime = generateTime(duration);
        String startTime = generateTime(currentPosition);
        current.setText(startTime);
        total.setText(totalTime);
        // The duration guard avoids dividing by zero before the source is loaded; for example
        // 45000 ms of 180000 ms gives progress 250.
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * currentPosition / duration;
            progress.setProgress((int) pos);
        }
        // Shows the animated listening icon while the player state is PLAYING and the static icon
        // otherwise.
        if (plVideoView.getPlayerState() == PlayerState.PLAYING) {
            Glide.with(this).load(R.mipmap.icon_gif_audio).into(ivState);
        } else {
            ivState.setImageResource(R.mipmap.icon_blue_listener);
        }
    }

    /**
     * Truncates milliseconds to whole seconds and also stores that count in the seconds field
     * before the local of the same name shadows it; for example 3725000 ms gives "01:02:05" and
     * 65000 ms gives "01:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        seconds = totalSeconds;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without a connection, playback is stopped and nothing is recorded, since setRecord would
        // need the network.
        if (!NetWorkUtil.isConnected(context))
        {
            if (plVideoView != null && plVideoView.isPlaying()) {
                plVideoView.stopPlayback();
            }
            return;
        }
        setRecord();
        // With overlay permission a playing audio is left running and Constants.FLOAT_STATE and
        // AUDIO_DIRECTORY_ID are set; without permission a playing audio is paused with a toast
        // pointing to the permission.
        if (checkFloatPermission(context)) {
            if (plVideoView != null && plVideoView.isPlaying()) {
                Constants.FLOAT_STATE = 2;
                Constants.AUDIO_DIRECTORY_ID = mPlayAudio.getId();
            } else if (plVideoView != null) {
                plVideoView.pause();
            }
        } else {
            if (plVideoView != null && plVideoView.isPlaying()) {
                ToastUtil.showShortToast(context, "悬浮窗权限未打开，前往打开获取更好的体验。");
                audioPause();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy; the two @Subscribe
        // handlers below need this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is stopped on destroy only when overlay permission is missing; with
        // permission it is left as it is.
        if (!checkFloatPermission(context)){
            if (plVideoView != null) {
                plVideoView.stopPlayback();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AudioBean audio) {
        setRecord();
        if (bean.getIs_vip() != 1 && bean.getCheckbuy() != 1 && audio.getFree() != 1) {
            if (bean.getPrice() != null && Double.parseDouble(bean.getPrice()) == 0) {
                ToastUtil.showShortToast(context, "该课程需要先报名");
            } else {
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
            }
        }else {
            mPlayAudio = audio;
            // The index comes from the event's own position field, not from searching the chapter
            // list.
            mPlayPosition = mPlayAudio.getPosition();
            tvClassName.setText(audio.getTitle());
            setPath(mPlayAudio.getTranscoding_path());
            audioStart();
            ivPlay.setClickable(true);
            addClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer commentsNum) {
        // Updates the comment count shown when an Integer is posted on EventBus.
        tvCommentsNum.setText("" + commentsNum);
    }

    private void setRecord() {
        // Sends a listening record only when the player position is non-zero and seconds is
        // positive; the total is the player duration truncated to whole seconds.
        if (plVideoView != null && plVideoView.getCurrentPosition() != 0) {
            if (seconds > 0) {
                recordPresenter.load(bean.getCid(), "audio", -1, mPlayAudio.getId(), seconds + "", (int) (plVideoView.getDuration() / 1000) + "");
            }
        }
    }

    private void checkFree() {
        // A locked chapter in a paid course resets position and progress to zero and disables the
        // play button; a zero-price course passes and its chapter is loaded and started.
        if (bean.getIs_vip() != 1 && bean.getCheckbuy() != 1 && mPlayAudio.getFree() != 1) {
            if (bean.getPrice() == null || Double.parseDouble(bean.getPrice()) != 0) {
                ToastUtil.showShortToast(context, "该课程需要付费，请先购买");
                plVideoView.seekTo(0);
                progress.setProgress(0);
                current.setText("00:00");
                ivPlay.setClickable(false);
                return;
            }
        }
        setPath(mPlayAudio.getTranscoding_path());
        audioStart();
        ivPlay.setClickable(true);
    }

    private void audioPause() {
        // Besides pausing, it sets audioState to 0, swaps both icons and posts a ClassPlayState
        // with play type 1 and the current index.
        plVideoView.pause();
        audioState = 0;
        ivPlay.setImageResource(R.mipmap.icon_blue_play_big);
        ivState.setImageResource(R.mipmap.icon_blue_listener);
        ClassPlayState state = new ClassPlayState();
        state.setPlayType(1);
        state.setPosition(mPlayPosition);
        EventBus.getDefault().post(state);
    }

    private void audioStart() {
        // Downloaded playback always starts directly; otherwise the dialog replaces playback only
        // when wifi is off, the preference forbids non-wifi play, the chapter is not downloaded
        // (hasDownload 2), and the process-wide Constants.NOT_WIFI_CAN_PLAY is still 0.
        if (openType == 3) {
            startAudio();
        }else if (!NetWorkUtil.isWifiConnected(context) && PrefUtil.getNotWifiCanPlay(context) == 0 && mPlayAudio.getHasDownload() != 2 && Constants.NOT_WIFI_CAN_PLAY == 0){
            networkFragment.show(getSupportFragmentManager(),"");
        }else {
            startAudio();
        }
    }

    private void startAudio() {
        // The state flag and icons are set before the player starts, and then a ClassPlayState
        // with play type 2 and the current index is posted.
        audioState = 1;
        ivPlay.setImageResource(R.mipmap.icon_pause_blue);
        plVideoView.start();
        Glide.with(this).load(R.mipmap.icon_gif_audio).into(ivState);
        ClassPlayState state = new ClassPlayState();
        state.setPlayType(2);
        state.setPosition(mPlayPosition);
        EventBus.getDefault().post(state);
    }

    private void togglePlay() {
        // Toggles on audioState rather than the player state; a click is reported only for a fresh
        // start, when the position is 0 and the player is not playing.
        if (audioState == 0) {
            if (plVideoView.getCurrentPosition() == 0 && !plVideoView.isPlaying()) {
                addClick();
            }
            audioStart();
        } else if (audioState == 1) {
            audioPause();
        }
    }

    @Override
    public void onRightClick() {
        // Sets the static flag so audioStart skips the network dialog from now on while the
        // process lives, then retries the start.
        Constants.NOT_WIFI_CAN_PLAY = 1;
        audioStart();
    }
}
