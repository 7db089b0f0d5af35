/*
 * Hosts the four main tabs in one container. selectTab remembers the visible tab in current, and
 * the fragments array holds each tab's page. EventBus stays registered from onCreate to onDestroy
 * to dim the window and update the unread badge. The activity also posts integer events of its
 * own: 100 when the course tab is tapped again and 5 when a newer app version is found. At start
 * it builds the audio float window once and asks the server for the latest version and for the
 * news tab setting; onDestroy ends with MyApplication.exit.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.AllNoticeNumBean;
import com.example.bjjy.model.entity.AlphaBgBean;
import com.example.bjjy.model.entity.AppVersionBean;
import com.example.bjjy.presenter.AppVersionPresenter;
import com.example.bjjy.presenter.MessageShowPresenter;
import com.example.bjjy.ui.contract.AppVersionContract;
import com.example.bjjy.ui.contract.MessageShowContract;
import com.example.bjjy.ui.fragment.ClassFragment;
import com.example.bjjy.ui.fragment.HomeFragment;
import com.example.bjjy.ui.fragment.MessageFragment;
import com.example.bjjy.ui.fragment.MineFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

/**
 * 主页：首页、课程、资讯、我的四个标签。每个标签的页面在第一次选中时才加入，之后只在显示和隐藏之间切换。
 */
public class MainActivity extends BaseActivity implements AppVersionContract.View, MessageShowContract.View, View.OnClickListener {

    /**
     * This order fixes the tab index used everywhere: 0 home, 1 course, 2 news, 3 mine.
     * newFragment, the fragments array and tabs[2] in showSuccess all rely on it.
     */
    private static final int[] TAB_IDS = {R.id.tv_tab_home, R.id.tv_tab_class, R.id.tv_tab_message, R.id.tv_tab_mine};

    /**
     * A slot stays null until its tab is first selected; after that the same fragment instance is
     * reused.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    private TextView tvMessageNum;
    /**
     * -1 means no tab is selected yet, so the first selectTab has nothing to hide and does not
     * skip index 0 as already current.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        tabs = new TextView[TAB_IDS.length];
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        tvMessageNum = findViewById(R.id.tv_message_num);
        // Selecting tab 0 here adds the home fragment before the presenters start their requests.
        selectTab(0);
        initFloatWindow();
        AppVersionPresenter presenter = new AppVersionPresenter();
        presenter.init(this);
        presenter.load();
        MessageShowPresenter showPresenter = new MessageShowPresenter();
        showPresenter.init(this);
        showPresenter.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    /**
     * 音频悬浮窗只建一次，用 MyApplication 中已经填好的视图；建好后先隐藏，播放音频时才显示。
     */
    private void initFloatWindow() {
        // When an "audio" window already exists, for example after the activity is recreated,
        // building another is skipped.
        if (FloatWindow.get("audio") == null) {
            FloatWindow.with(getApplicationContext())
                    .setView(((MyApplication) getApplication()).mFloatAudio)
                    .setX(0, 0.05f)
                    .setY(1, 0.75f)
                    .setDesktopShow(false)
                    .setMoveType(2)
                    .setTag("audio")
                    .build();
            FloatWindow.get("audio").hideByUser();
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (view.getId() == TAB_IDS[i]) {
                // 再次点击课程标签，课程列表回到顶部
                if (i == 1 && current == 1) {
                    EventBus.getDefault().post(100);
                }
                // When the course tab was already current, selectTab(1) returns at once, so a
                // repeat tap only posts event 100.
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // The early return keeps a tap on the current tab from committing an empty transaction or
        // recolouring it.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The hide and the add or show share one transaction, so the old page leaves and the new
        // one appears in a single commit.
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(getResources().getColor(R.color.text_not_select));
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.fl_content, fragments[index]);
        } else {
            // A fragment already in the container is only shown again, so its instance and views
            // are kept.
            transaction.show(fragments[index]);
        }
        transaction.commit();
        tabs[index].setTextColor(getResources().getColor(R.color.select_blue));
        current = index;
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return ClassFragment.newInstance();
            case 2:
                return MessageFragment.newInstance();
            default:
                // Any index other than 0, 1 or 2 gets MineFragment; with four tabs, only 3 reaches
                // here.
                return MineFragment.newInstance();
        }
    }

    /**
     * 弹出菜单时变暗（1），关闭时恢复（0）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlphaEvent(AlphaBgBean bean) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Any value other than 1, not only 0, restores full opacity.
        if (bean.getDismiss() == 1) {
            lp.alpha = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            lp.alpha = 1f;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changing lp alone does nothing; setAttributes applies the new alpha to the window.
        getWindow().setAttributes(lp);
    }

    /**
     * 未读消息数显示在消息标签的角标上，0 时隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(AllNoticeNumBean bean) {
        // Negative counts also hide the badge.
        if (bean.getNum() > 0) {
            tvMessageNum.setText(bean.getNum() + "");
            tvMessageNum.setVisibility(View.VISIBLE);
        } else {
            tvMessageNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void versionSuccess(AppVersionBean appVersionBean) {
        // The bean is stored in Constants.VERSION_BEAN before event 5 is posted, so a subscriber
        // can read it when the event arrives.
        if (AppVersionActivity.isNewVersion(appVersionBean.getVersion())) {
            Constants.VERSION_BEAN = appVersionBean;
            EventBus.getDefault().post(5);
        }
    }

    /**
     * 服务器决定是否显示资讯标签（is_info_mobile 为 "1" 时显示）
     */
    @Override
    public void showSuccess(String s) {
        // Any value other than the exact "1", null included, hides the news tab.
        tabs[2].setVisibility("1".equals(s) ? View.VISIBLE : View.GONE);
    }

    // 版本检查在后台进行，失败时不打扰用户
    @Override
    public void showFailed(String msg) {
    }

    /**
     * error and networkError serve both presenters and also do nothing, so a failed news-tab check
     * leaves the tab as the layout set it.
     */
    @Override
    public void error(String msg) {
    }

    @Override
    public void networkError() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in onCreate; MyApplication.exit then runs as the
        // last step.
        EventBus.getDefault().unregister(this);
        MyApplication.exit();
    }
}
