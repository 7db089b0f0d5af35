/*
 * Fills a user screen with profile, membership state, points, a weekly sign-in grid, recent study
 * records and locally downloaded courses. Two presenters created in initView deliver profile and
 * study-record data through the View callbacks, and a third, built on each sign-in tap, posts the
 * sign-in. loadData and onResume both request those two loads, and onResume also rebuilds the
 * download strip from the local LitePal tables. The three lists are shared with their adapters, so
 * they are cleared and refilled in place and then the adapter is notified. The fragment stays
 * registered on EventBus from onCreate to onDestroy and posts the unread total it computes.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseFragment;
import com.example.bjjy.model.entity.AllNoticeNumBean;
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.model.entity.DaySignBean;
import com.example.bjjy.model.entity.SignInBean;
import com.example.bjjy.model.entity.StudyRecordBean;
import com.example.bjjy.model.entity.UserPrefBean;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.presenter.SignPresenter;
import com.example.bjjy.presenter.StudyRecordPresenter;
import com.example.bjjy.presenter.UserPrefPresenter;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.CompanyOpenActivity;
import com.example.bjjy.ui.activity.CompleteClassActivity;
import com.example.bjjy.ui.activity.DownloadDetailActivity;
import com.example.bjjy.ui.activity.IntegralDetailActivity;
import com.example.bjjy.ui.activity.MyDownloadActivity;
import com.example.bjjy.ui.activity.MyOrderActivity;
import com.example.bjjy.ui.activity.OpenMemberActivity;
import com.example.bjjy.ui.activity.SettingActivity;
import com.example.bjjy.ui.activity.ShopNoticeActivity;
import com.example.bjjy.ui.activity.StudyHistoryActivity;
import com.example.bjjy.ui.adapter.DaySignAdapter;
import com.example.bjjy.ui.adapter.MineDownloadedAdapter;
import com.example.bjjy.ui.adapter.MineRecordAdapter;
import com.example.bjjy.ui.contract.SignContract;
import com.example.bjjy.ui.contract.StudyRecordContract;
import com.example.bjjy.ui.contract.UserPrefContract;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.FileUtil;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import vip.jiaoyin.yk.R;

/**
 * Implements three presenter View contracts, whose success overloads are told apart by argument
 * type, plus one item-click listener shared by the record and download adapters.
 */
public class MineFragment extends BaseFragment implements UserPrefContract.View, SignContract.View, StudyRecordContract.View, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_head)
    AppCompatImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.iv_vip)
    AppCompatImageView ivVip;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.tv_message_pot)
    TextView tvMessagePot;
    @BindView(R.id.iv_up)
    AppCompatImageView ivUp;
    @BindView(R.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R.id.iv_head_bg)
    AppCompatImageView ivHeadBg;
    @BindView(R.id.recycler_record)
    RecyclerView recyclerRecord;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.tv_overtime)
    TextView tvOvertime;
    @BindView(R.id.iv_dai)
    AppCompatImageView ivDai;
    @BindView(R.id.rl_my_vip)
    RelativeLayout rlMyVip;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.recycler_download)
    RecyclerView recyclerDownload;
    /**
     * Week entries for the sign-in grid; the same instance is handed to adapter, so it must be
     * refilled in place, never reassigned.
     */
    private List<DaySignBean> list = new ArrayList<>();
    private DaySignAdapter adapter;
    private UserPrefPresenter prefPresenter;
    private LoadingDailog dialog;
    /**
     * Last vip code copied from the profile response; 0 until the first profile load succeeds.
     */
    private int vipState = 0;
    private StudyRecordPresenter recordPresenter;
    private MineRecordAdapter recordAdapter;
    /**
     * Backs recordAdapter; holds at most six of the returned study records.
     */
    private List<StudyRecordBean> recordBeanList = new ArrayList<>();
    /**
     * Backs downloadedAdapter and is rebuilt on every onResume from the local database.
     */
    List<ClassDetailBean> downloadList = new ArrayList<>();
    private MineDownloadedAdapter downloadedAdapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void loadData() {
        // The loading dialog shown here is dismissed by the profile success callback or by any of
        // the error callbacks.
        initImmersionBar();
        dialog.show();
        prefPresenter.load();
        recordPresenter.load();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus holds no reference after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-null Constants.VERSION_BEAN makes ivUp visible; an Integer event of 5 on the bus
        // does the same.
        if (Constants.VERSION_BEAN != null) {
            ivUp.setVisibility(View.VISIBLE);
        }
        // These reloads run without the dialog, unlike loadData.
        prefPresenter.load();
        recordPresenter.load();

        downloadList.clear();

        // Reads every ClassDetailBean row; list.size() is the full count and is passed to the
        // adapter below even though at most six rows are shown.
        List<ClassDetailBean> list = DataSupport.findAll(ClassDetailBean.class);
        // A list of 8 rows keeps rows 0 to 5, six in all; a list of 4 keeps all four.
        if (list.size() > 5) {
            downloadList.addAll(list.subList(0, 6));
        } else {
            downloadList.addAll(list);
        }

        downloadedAdapter.setSize(list.size());
        if (downloadList.size() == 0) {
            recyclerDownload.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < downloadList.size(); i++) {
                // Only the first five kept rows get sizes and states computed; a sixth kept row
                // keeps its stored values.
                if (i == 5) {
                    break;
                }
                double size = 0;
                int hasDownloading = 0;
                int hasWaiting = 0;
                // Goods type 1 reads VideoBean rows and type 2 reads AudioBean rows for the same
                // cid; any other type leaves the size at 0 and the state untouched.
                if (downloadList.get(i).getGoods_type() == 1) {
                    final List<VideoBean> videoBeans = DataSupport.select("*").where("cid = ?", downloadList.get(i).getCid() + "").find(VideoBean.class);
                    for (int j = 0; j < videoBeans.size(); j++) {
                        // For video, status 2 adds the row's size only while its file still
                        // exists; the audio branch adds status-2 sizes without that file check.
                        if (videoBeans.get(j).getHasDownload() == 2 && FileUtil.exist(videoBeans.get(j).getVideoPath())) {
                            size += Double.parseDouble(videoBeans.get(j).getSize());
                        }
                        if (videoBeans.get(j).getHasDownload() == 1) {
                            hasDownloading = 1;
                        }
                        // Statuses 3 and 4 both mark the course as waiting.
                        if (videoBeans.get(j).getHasDownload() == 3 || videoBeans.get(j).getHasDownload() == 4) {
                            hasWaiting = 1;
                        }
                    }
                } else if (downloadList.get(i).getGoods_type() == 2) {
                    final List<AudioBean> audioBeans = DataSupport.select("*").where("cid = ?", downloadList.get(i).getCid() + "").find(AudioBean.class);
                    for (int j = 0; j < audioBeans.size(); j++) {
                        if (audioBeans.get(j).getHasDownload() == 2) {
                            size += Double.parseDouble(audioBeans.get(j).getSize());
                        }
                        if (audioBeans.get(j).getHasDownload() == 1) {
                            hasDownloading = 1;
                        }
                        if (audioBeans.get(j).getHasDownload() == 3 || audioBeans.get(j).getHasDownload() == 4) {
                            hasWaiting = 1;
                        }
                    }
                }
                // Rounds the summed size half-up to two places, e.g. 1.5 + 2.256 gives 3.756 and
                // is stored as 3.76.
                double value = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                downloadList.get(i).setDownloadSize(value);
                if (hasWaiting == 1) {
                    downloadList.get(i).setDownloadComplete(2);
                }
                // Checked after the waiting case, so a course with both a status-1 and a status-3
                // row ends with complete state 1.
                if (hasDownloading == 1) {
                    downloadList.get(i).setDownloadComplete(1);
                }
            }
            recyclerDownload.setVisibility(View.VISIBLE);
            downloadedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this);
    }

    @Override
    public void initView() {
        // Cancelable by back press but not by touching outside the dialog.
        dialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        // Presenters and adapters created here are used by loadData, onResume and the callbacks,
        // so this must run before any of them.
        prefPresenter = new UserPrefPresenter();
        prefPresenter.init(this);
        recordPresenter = new StudyRecordPresenter();
        recordPresenter.init(this);

        // Seven columns, one row per week of sign-in entries.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        adapter = new DaySignAdapter(R.layout.item_day_sign, list);
        recyclerView.setAdapter(adapter);

        // Both the record and download strips scroll horizontally and use this fragment as their
        // item-click listener.
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(context);
        recordLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerRecord.setLayoutManager(recordLayoutManager);
        recordAdapter = new MineRecordAdapter(R.layout.item_mine_record, recordBeanList);
        recyclerRecord.setAdapter(recordAdapter);
        recordAdapter.setOnItemClickListener(this);

        LinearLayoutManager downloadLayoutManager = new LinearLayoutManager(context);
        downloadLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerDownload.setLayoutManager(downloadLayoutManager);
        downloadedAdapter = new MineDownloadedAdapter(R.layout.item_mine_download, downloadList);
        recyclerDownload.setAdapter(downloadedAdapter);
        downloadedAdapter.setOnItemClickListener(this);
    }

    /**
     * Several ids share a destination because the same action is reachable from two places in the
     * layout.
     */
    @OnClick({R.id.tv_vip, R.id.tv_company, R.id.ll_record, R.id.tv_sign, R.id.ll_integral, R.id.tv_order,
            R.id.rl_setting, R.id.rl_message_center, R.id.ll_download, R.id.ll_complete, R.id.rl_enterprise_open,
            R.id.rl_setting2, R.id.rl_study_record, R.id.rl_my_order, R.id.rl_my_vip, R.id.rl_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting2:
            case R.id.rl_setting:
                StartActivityUtil.start(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_message_center:
            case R.id.rl_message:
                StartActivityUtil.start(getActivity(), ShopNoticeActivity.class);
                break;
            case R.id.rl_my_vip:
            case R.id.tv_vip:
                StartActivityUtil.start(getActivity(), OpenMemberActivity.class);
                break;
            case R.id.rl_enterprise_open:
            case R.id.tv_company:
                StartActivityUtil.start(getActivity(), CompanyOpenActivity.class);
                break;
            case R.id.rl_my_order:
            case R.id.tv_order:
                StartActivityUtil.start(getActivity(), MyOrderActivity.class);
                break;
            case R.id.ll_record:
            case R.id.rl_study_record:
                StartActivityUtil.start(getActivity(), StudyHistoryActivity.class);
                break;
            case R.id.ll_complete:
                StartActivityUtil.start(context, CompleteClassActivity.class);
                break;
            case R.id.ll_download:
                StartActivityUtil.start(getActivity(), MyDownloadActivity.class);
                break;
            case R.id.ll_integral:
                StartActivityUtil.start(getActivity(), IntegralDetailActivity.class);
                break;
            case R.id.tv_sign:
                // A fresh presenter is built on each tap; its success result lands in
                // success(SignInBean), and the dialog shown here is closed later by the profile
                // reload that callback starts.
                SignPresenter presenter = new SignPresenter();
                presenter.init(this);
                dialog.show();
                presenter.load();
                break;
        }
    }

    @Override
    public void success(UserPrefBean bean) {
        dialog.dismiss();
        tvName.setText(bean.getUser().getNickname());
        GlideUtil.loadHead(context, bean.getUser().getFace(), ivHead);
        // Agent values other than 0 or 1 leave ivDai as it was.
        if (bean.getIs_agent() == 0) {
            ivDai.setVisibility(View.GONE);
        } else if (bean.getIs_agent() == 1) {
            ivDai.setVisibility(View.VISIBLE);
            GlideUtil.load(context, bean.getAgent_img(), ivDai);
        }
        vipState = bean.getVip();
        // vip 0 shows only the open prompt, -1 shows a grey badge with the expiry text and the
        // open prompt, 1 shows the badge with its expiry date and hides the prompt, and 2 shows
        // the badge with no date while leaving tvOpenVip as it was.
        if (bean.getVip() == 0) {
            ivVip.setVisibility(View.GONE);
            tvOvertime.setVisibility(View.GONE);
            tvOpenVip.setVisibility(View.VISIBLE);
        } else if (bean.getVip() == -1) {
            //过期
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_gray);
            tvOpenVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(bean.getExpire_time() + "已到期");
        } else if (bean.getVip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOpenVip.setVisibility(View.GONE);
            tvOvertime.setVisibility(View.VISIBLE);
            tvOvertime.setText(bean.getExpire_time() + " 到期");
        } else if (bean.getVip() == 2) {
            ivVip.setVisibility(View.VISIBLE);
            tvOvertime.setVisibility(View.GONE);
        }

        // A null havecard shows the vip row, the same as any non-zero value.
        if (bean.getHavecard() != null) {
            if (bean.getHavecard() == 0) {
                rlMyVip.setVisibility(View.GONE);
            } else {
                rlMyVip.setVisibility(View.VISIBLE);
            }
        } else {
            rlMyVip.setVisibility(View.VISIBLE);
        }

        tvComplete.setText(bean.getStudy_complete() + "");
        tvIntegral.setText(bean.getNow_integral() + "");
        // After a sign-in the button is dimmed to 60 percent and made unclickable; otherwise it is
        // reset to full opacity and clickable.
        if (bean.getIs_sign() == 1) {
            tvSign.setText("已签到");
            tvSign.setClickable(false);
            tvSign.setAlpha(0.6f);
        } else {
            tvSign.setText("签到");
            tvSign.setClickable(true);
            tvSign.setAlpha(1.0f);
        }
        // bean.getWeek() replaces the grid contents on every profile load.
        list.clear();
        list.addAll(bean.getWeek());
        adapter.notifyDataSetChanged();

        AllNoticeNumBean notice = new AllNoticeNumBean();
        // a missing count is treated as zero
        int commentNum = bean.getNew_comment_num() == null ? 0 : bean.getNew_comment_num();
        int messageNum = bean.getMessage_num() == null ? 0 : bean.getMessage_num();
        // With 2 new comments and 3 messages the dot shows "5" and 5 is posted; when both are zero
        // the dot is hidden and 0 is posted.
        if (commentNum != 0 || messageNum != 0) {
            tvMessagePot.setVisibility(View.VISIBLE);
            tvMessageNum.setText((commentNum + messageNum) + "");
            notice.setNum(commentNum + messageNum);
        } else {
            tvMessagePot.setVisibility(View.GONE);
            notice.setNum(0);
        }
        // Posted on every successful profile load, so bus subscribers to AllNoticeNumBean receive
        // the latest total each time.
        EventBus.getDefault().post(notice);
    }

    @Override
    public void success(SignInBean bean) {
        ToastUtil.showShortToast(context, bean.getMsg());
        // Adds the points in getData() to the number currently shown, e.g. "120" plus 5 becomes
        // "125"; the text must parse as an integer.
        tvIntegral.setText((Integer.parseInt(tvIntegral.getText().toString()) + bean.getData()) + "");
        // Reloading the profile refreshes the sign state and also closes the dialog opened by the
        // sign-in tap.
        prefPresenter.load();
    }

    @Override
    public void success(List<StudyRecordBean> list) {
        // An empty result hides the strip and leaves recordBeanList and the adapter unchanged.
        if (list.size() == 0) {
            recyclerRecord.setVisibility(View.GONE);
            return;
        }
        recyclerRecord.setVisibility(View.VISIBLE);
        recordBeanList.clear();
        // Same trimming as the download strip: more than five records keeps the first six, and the
        // full count goes to the adapter.
        if (list.size() > 5) {
            recordBeanList.addAll(list.subList(0, 6));
        } else {
            recordBeanList.addAll(list);
        }

        recordAdapter.setSize(list.size());
        recordAdapter.notifyDataSetChanged();
    }


    @Override
    public void networkError() {
        // The three failure callbacks only close the dialog; the two with a message also show it
        // as a toast.
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Adapters are told apart by identity because both strips share this listener.
        if (baseAdapter == recordAdapter) {
            // Position 5, the sixth cell, opens the full history instead of a single course.
            if (position == 5) {
                StartActivityUtil.start(getActivity(), StudyHistoryActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("id", recordBeanList.get(position).getCid());
                bundle.putInt("type", recordBeanList.get(position).getGoods_type());
                // Goods type 1 opens the video course page and every other type opens the audio
                // page, both with the same id and type extras.
                if (recordBeanList.get(position).getGoods_type() == 1) {
                    StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
                } else {
                    StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
                }
            }
        } else if (baseAdapter == downloadedAdapter) {
            Bundle bundle = new Bundle();
            // The download detail page gets the course id under "cid", unlike the "id" key used
            // for study records.
            bundle.putInt("cid", downloadList.get(position).getCid());
            bundle.putInt("type", downloadList.get(position).getGoods_type());
            bundle.putString("title",downloadList.get(position).getTitle());
            StartActivityUtil.start(getActivity(), DownloadDetailActivity.class, bundle);
        }
    }

    /**
     * Runs on the main thread because it changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        // Unboxes the event, so a null Integer would throw; only the value 5 has an effect.
        if (event == 5) {
            ivUp.setVisibility(View.VISIBLE);
        }
    }
}
