/*
 * Shows the settings screen: it loads account and about data through AboutPresenter on every
 * resume, stores two network switches in PrefUtil, and routes row taps to other screens or to
 * dialog fragments. initView builds the presenter and the logout and clean-cache dialogs, which
 * then call back into onLogOutClick and onCleanClick. The presenter answers through success,
 * error, networkError or showFailed, and each of these dismisses the loading dialog that onResume
 * shows. The download switch also walks the LitePal DownloadListBean table to resume or pause
 * downloads held by MyApplication.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.AboutBean;
import com.example.bjjy.model.entity.DownloadListBean;
import com.example.bjjy.presenter.AboutPresenter;
import com.example.bjjy.ui.contract.AboutContract;
import com.example.bjjy.ui.fragment.CleanDataFragment;
import com.example.bjjy.ui.fragment.LogOutFragment;
import com.example.bjjy.ui.fragment.SaveCodeFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.DataCleanManager;
import com.example.bjjy.util.NetWorkUtil;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;

import java.util.List;

import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

/**
 * 描述：设置
 */

public class SettingActivity extends BaseActivity implements LogOutFragment.OnClickListener,
    AboutContract.View, CleanDataFragment.OnCleanClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.switch_network_video_auto_play)
    Switch                 switchNetworkVideoAutoPlay;
    @BindView(R.id.switch_not_wifi_can_download)
    Switch                 switchNotWifiCanDownload;
    @BindView(R.id.tv_data_size)
    TextView               tvDataSize;
    @BindView(R.id.tv_vision)
    TextView               tvVision;
    @BindView(R.id.tv_phone_num)
    TextView               tvPhoneNum;
    private LogOutFragment  fragment;
    /**
     * Stays null until the first success callback, so the WeChat row does nothing before the about
     * data arrives.
     */
    private SaveCodeFragment   codeFragment;
    private AboutPresenter  presenter;
    /**
     * Latest about data. It is null until success runs, and the phone and about-us rows check for
     * that.
     */
    private AboutBean       bean;
    private CleanDataFragment dataFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the binding status is refreshed after coming
        // back from BindingPhoneActivity. The presenter is built in initView, which must have run
        // before this point.
        dialog.show();
        presenter.load();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.setting);
        // Default version label. It is replaced below when Constants.VERSION_BEAN holds a version,
        // and that text is shown in theme blue.
        tvVision.setText("版本2.1");
        if (Constants.VERSION_BEAN != null) {
            tvVision.setText("最新版" + Constants.VERSION_BEAN.getVersion());
            tvVision.setTextColor(getResources().getColor(R.color.theme_blue));
        }
        fragment = new LogOutFragment();
        fragment.setOnLogOutClick(this);
        dataFragment = new CleanDataFragment();
        dataFragment.setListener(this);
        presenter = new AboutPresenter();
        presenter.init(this);
        // Errors in the size calculation are only logged, and the label keeps whatever text the
        // layout gave it.
        try {
            tvDataSize.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The preferences store these flags as ints where 1 means on. Any other value leaves the
        // switch off.
        if (PrefUtil.getNotWifiCanDownload(context) == 1) {
            switchNotWifiCanDownload.setChecked(true);
        }
        if (PrefUtil.getNotWifiCanPlay(context) == 1) {
            switchNetworkVideoAutoPlay.setChecked(true);
        }
        // Listeners are attached after the setChecked calls above, so restoring saved state writes
        // no preferences and starts no downloads.
        switchNetworkVideoAutoPlay.setOnCheckedChangeListener(this);
        switchNotWifiCanDownload.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The auto-play switch only writes its flag, 1 for on and 0 for off.
        if (buttonView == switchNetworkVideoAutoPlay) {
            if (isChecked) {
                PrefUtil.setNotWifiCanPlay(context, 1);
            } else {
                PrefUtil.setNotWifiCanPlay(context, 0);
            }
        } else if (buttonView == switchNotWifiCanDownload) {
            if (isChecked) {
                PrefUtil.setNotWifiCanDownload(context, 1);
                //恢复下载
                List<DownloadListBean> allData = DataSupport.findAll(DownloadListBean.class);
                if (allData == null || allData.size() == 0)
                    return;
                // A single code-1 record stops the whole resume. For example, codes [3,1,3] resume
                // nothing, while [3,3] resume both records.
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getHasDownload() == 1)
                        return;
                }

                // After the check above no record has code 1, so only code-3 records pass this
                // test.
                for (int i = 0; i < allData.size(); i++) {
                    if (allData.get(i).getHasDownload() == 3 || allData.get(i).getHasDownload() == 1) {
                        //恢复下载线程
                        if (allData.get(i).getClassType() == 1) {
                            String download_path = null;
                            try {
                                download_path = Utils.decryptDES(allData.get(i).getDownload_path(), "12345678");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyApplication.addDownloadUrl(download_path, allData.get(i).getVid(), allData.get(i).getParentPosition(), allData.get(i).getOwnPosition(), 1);
                            MyApplication.startDownload(download_path);
                        } else {
                            MyApplication.addDownloadUrl(allData.get(i).getTranscoding_path(), allData.get(i).getVid(), allData.get(i).getParentPosition(), allData.get(i).getOwnPosition(), 2);
                            MyApplication.startDownload(allData.get(i).getTranscoding_path());
                        }
                    }
                }
            } else {
                // Turning the switch off pauses downloads only when the device is not on Wi-Fi. On
                // Wi-Fi, downloads keep running.
                PrefUtil.setNotWifiCanDownload(context, 0);
                if (NetWorkUtil.isWifiConnected(context))
                    return;
                pauseDownload();
            }
        }
    }

    // 暂停下载
    private void pauseDownload() {
        // Pauses each record with code 1. The path is resolved the same way as in the resume
        // branch, so it matches the path given to startDownload.
        List<DownloadListBean> allData = DataSupport.findAll(DownloadListBean.class);
        if (allData == null || allData.size() == 0)
            return;
        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).getHasDownload() == 1) {
                //暂停下载线程
                if (allData.get(i).getClassType() == 1) {
                    String download_path = null;
                    try {
                        download_path = Utils.decryptDES(allData.get(i).getDownload_path(), "12345678");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyApplication.pauseDownload(download_path, 1);
                } else {
                    MyApplication.pauseDownload(allData.get(i).getTranscoding_path(), 2);
                }
            }
        }
    }

    @OnClick({R.id.rl_phone, R.id.rl_focus_wechat, R.id.tv_exit, R.id.rl_about_us, R.id.rl_clean_data,
        R.id.rl_vision, R.id.rl_rule, R.id.rl_secret})
    public void onViewClicked(View view) {
        // Shared bundle for the phone, rule and secret rows. The about-us row builds its own
        // bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_phone:
                // The about data holds the binding; before it loads the row does nothing.
                if (bean == null) {
                    break;
                }
                // For a bound phone, is_bind 2 is sent along with the number. Otherwise only
                // is_bind 1 is sent.
                if (bean.getMobile_bind() == 1) {
                    bundle.putInt("is_bind", 2);
                    bundle.putString("phone_num", bean.getUser_mobile());
                } else {
                    bundle.putInt("is_bind", 1);
                }
                StartActivityUtil.start(SettingActivity.this, BindingPhoneActivity.class, bundle);
                break;
            case R.id.rl_focus_wechat:
                if (codeFragment != null) {
                    codeFragment.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.rl_about_us:
                if (bean == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                bundle1.putInt("open_type", 2);
                bundle1.putString("content", bean.getAboutus());
                StartActivityUtil.start(this, NoticeDetailActivity.class, bundle1);
                break;
            case R.id.tv_exit:
                fragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_clean_data:
                dataFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.rl_vision:
                StartActivityUtil.start(context, AppVersionActivity.class);
                break;
            case R.id.rl_rule:
                // Both agreement rows open UserAgreementActivity. open_type 0 is used for rl_rule
                // and 1 for rl_secret.
                bundle.putInt("open_type", 0);
                StartActivityUtil.start(SettingActivity.this, UserAgreementActivity.class, bundle);
                break;
            case R.id.rl_secret:
                bundle.putInt("open_type", 1);
                StartActivityUtil.start(SettingActivity.this, UserAgreementActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onLogOutClick() {
        // Stores an empty token, opens LoginActivity and leaves this screen. SplashActivity checks
        // the token with TextUtils.isEmpty, so the next launch also goes to login.
        ToastUtil.showShortToast(this, "退出登录成功");
        PrefUtil.setToken(context, "");
        StartActivityUtil.start(context, LoginActivity.class);
        onBackPressed();
    }

    @Override
    public void success(AboutBean bean) {
        dialog.dismiss();
        // Rebuilt on each success, so the dialog always uses the latest WeChat value.
        codeFragment = SaveCodeFragment.instance(bean.getWechat(), getString(R.string.focus_tips), 0);
        this.bean = bean;
        // mobile_bind 1 shows the bound number. Any other value shows the prompt to bind a phone.
        if (bean.getMobile_bind() == 1) {
            tvPhoneNum.setText(bean.getUser_mobile());
        } else {
            tvPhoneNum.setText(R.string.binding_phone);
        }
    }

    @Override
    public void networkError() {
        // Only dismisses the loading dialog. No message is shown for a network error.
        dialog.dismiss();
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void showFailed(String result) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, result);
    }

    @Override
    public void onCleanClick() {
        DataCleanManager.clearAllCache(context);
        ToastUtil.showShortToast(context, "清除缓存成功");
        // The label is set to a fixed 0.00MB string instead of being measured again.
        tvDataSize.setText("0.00MB");
    }
}
