/*
 * Shows one live course's details and drives its enrol, buy, VIP and watch buttons. initView wires
 * up the three presenters and asks LiveDetailPresenter for the course whose id came in the intent.
 * success fills the views and stores the course in live, which the click handler and accessSuccess
 * read later. A free enrolment reloads the details through addOrderSuccess, while watching first
 * fetches a token through AccessTokenPresenter and then opens the live or playback screen
 * according to the stored live status. The loading dialog is shown before each request and
 * dismissed by the callback that ends that load.
 */
package com.example.bjjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.LiveDetailBean;
import com.example.bjjy.model.entity.TeacherBean;
import com.example.bjjy.presenter.AccessTokenPresenter;
import com.example.bjjy.presenter.ClassAddOrderPresenter;
import com.example.bjjy.presenter.LiveDetailPresenter;
import com.example.bjjy.ui.adapter.LiveTeacherAdapter;
import com.example.bjjy.ui.contract.AccessTokenContract;
import com.example.bjjy.ui.contract.ClassAddOrderContract;
import com.example.bjjy.ui.contract.LiveDetailContract;
import com.example.bjjy.ui.fragment.ShareFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 直播课详情页
 */
public class LiveDetailActivity extends BaseActivity implements LiveDetailContract.View,
        ClassAddOrderContract.View, AccessTokenContract.View {


    @BindView(R.id.iv_banner)
    AppCompatImageView ivBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.iv_main_head)
    AppCompatImageView ivMainHead;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.recycler_help)
    RecyclerView recyclerHelp;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.tv_info)
    WebView tvInfo;
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_main_des)
    TextView tvMainDes;

    private ClassAddOrderPresenter addOrderPresenter;
    private AccessTokenPresenter tokenPresenter;
    private LiveTeacherAdapter adapter;
    /**
     * Shared with the adapter, so clearing and refilling it in success changes what the list
     * shows; it holds every lecturer except the first.
     */
    private List<TeacherBean> teacherList = new ArrayList<>();
    private LiveDetailPresenter presenter;


    private ShareFragment shareFragment;
    /**
     * Null until the first success; the buy-now branch of onViewClicked returns early while it is
     * null.
     */
    private ClassBean live;
    /**
     * Course id from the intent extra, or 0 when the extra is absent; reused for reloads, the
     * token request and Constants.ORDER_ID.
     */
    private int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void initView() {
        // A missing "id" extra yields 0, and that 0 is still passed to presenter.load below.
        id = getIntent().getIntExtra("id", 0);
        getToolbarTitle().setText(R.string.live_detail);
        recyclerHelp.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveTeacherAdapter(R.layout.item_teacher, teacherList);
        recyclerHelp.setAdapter(adapter);
        addOrderPresenter = new ClassAddOrderPresenter();
        addOrderPresenter.init(this);
        presenter = new LiveDetailPresenter();
        presenter.init(this);
        tokenPresenter = new AccessTokenPresenter();
        tokenPresenter.init(this);
        shareFragment = new ShareFragment();
        // The dialog stays up until success, error or networkError dismisses it.
        dialog.show();
        presenter.load(id);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the id and reloads with the presenters already created in
        // initView; the next success then overwrites every view.
        id = intent.getIntExtra("id", 0);
        dialog.show();
        presenter.load(id);
    }

    @Override
    public void success(LiveDetailBean bean) {
        dialog.dismiss();
        live = bean.getLive();
        GlideUtil.load(context, live.getBanner(), ivBanner);
        tvTitle.setText(live.getTitle());
        tvDes.setText(live.getDetails());
        // The price string is parsed as a number, so "0" and "0.00" both count as zero and show
        // the free label; "19.9" shows as ¥19.9.
        if (Double.parseDouble(live.getPrice()) == 0) {
            tvPrice.setText("免费");
        } else {
            tvPrice.setText("¥" + live.getPrice());
        }

        // The start time, end time and status titles are joined with no separator, so any spacing
        // has to come from the strings themselves.
        tvTime.setText(live.getS_time_title() + live.getE_time_title() + live.getS_title());
        tvCount.setText(live.getJoin_text());

        // The first lecturer fills the main-teacher header; any others go into the helper list
        // below it.
        List<TeacherBean> lecturer = bean.getLecturer();
        GlideUtil.loadHead(context, lecturer.get(0).getFace(), ivMainHead);
        tvMainName.setText("主讲老师:" + lecturer.get(0).getUsername());
        // The description line is hidden when the remarks are null or empty and shown otherwise.
        if (TextUtils.isEmpty(lecturer.get(0).getRemarks())) {
            tvMainDes.setVisibility(View.GONE);
        } else {
            tvMainDes.setVisibility(View.VISIBLE);
            tvMainDes.setText(lecturer.get(0).getRemarks());
        }

        // Clearing first keeps a reload from appending the same lecturers again; with three
        // lecturers, subList(1, 3) adds those at indexes 1 and 2.
        teacherList.clear();
        if (lecturer.size() > 1) {
            teacherList.addAll(lecturer.subList(1, lecturer.size()));
            adapter.setNewData(teacherList);
            llHelp.setVisibility(View.VISIBLE);
        } else {
            // With only the main lecturer, the helper section is hidden entirely.
            llHelp.setVisibility(View.GONE);
        }

        String remarks = live.getRemarks();
        // The remarks are wrapped by Utils.getHtmlData and rendered as UTF-8 HTML with no base
        // URL.
        tvInfo.loadDataWithBaseURL(null, Utils.getHtmlData(remarks), "text/html", "utf-8", null);

        // is_vip == 1 counts as already entitled: the VIP button is hidden and the main button
        // shows the live status. Otherwise vip_switch decides the VIP button, and is_buy decides
        // the main button. The layout's blue comes back first, as only not-started greys it.
        tvBuyNow.setBackgroundColor(getResources().getColor(R.color.theme_blue));
        if (live.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            buyButtonState(live);
        } else {
            if (live.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }

            // An is_buy value other than 0 or 1 leaves the main button text as it was.
            if (live.getIs_buy() == 1) {
                buyButtonState(live);
            } else if (live.getIs_buy() == 0) {
                if (Double.parseDouble(live.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }

    }

    /**
     * Maps live_status to the main button label. Only the not-started state greys the background,
     * and an unknown status leaves the button unchanged.
     */
    private void buyButtonState(ClassBean bean) {
        if (bean.getLive_status() == Constants.LIVE_STATE_WILL) {
            tvBuyNow.setText("未开播");
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.text_not_select));
        } else if (bean.getLive_status() == Constants.LIVE_STATE_LIVING) {
            tvBuyNow.setText("进入直播");
        } else if (bean.getLive_status() == Constants.LIVE_STATE_PLAYBACK) {
            tvBuyNow.setText("可回放");
        } else if (bean.getLive_status() == Constants.LIVE_STATE_END) {
            tvBuyNow.setText("直播结束");
        }
    }

    @Override
    public void addOrderSuccess(String s) {
        ToastUtil.showShortToast(context, "报名成功");
        presenter.load(id);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }


    /**
     * tv_share and toolbar_subtitle share one branch, so both open the same share dialog.
     */
    @OnClick({R.id.tv_go_home, R.id.toolbar_subtitle, R.id.tv_share, R.id.tv_buy_vip,
            R.id.tv_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_home:
                StartActivityUtil.start(context, MainActivity.class);
                // Starts the home screen and then leaves this one through the normal back
                // handling.
                onBackPressed();
                break;
            case R.id.tv_share:
            case R.id.toolbar_subtitle:
                shareFragment.setLiveBean(1, live);
                shareFragment.show(getSupportFragmentManager(), "分享直播");
                break;
            case R.id.tv_buy_vip:
                // Stores this course id in the static Constants.ORDER_ID before opening the
                // membership screen with open_type 4.
                Constants.ORDER_ID = id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 4);
                StartActivityUtil.start(context, OpenMemberActivity.class, bundle);
                break;
            case R.id.tv_buy_now:
                if (live == null) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                // Entitled users get a toast for a course that has not started or has ended
                // without playback; live and playback states request a token, and accessSuccess
                // navigates once it arrives.
                if (live.getIs_vip() == 1 || live.getIs_buy() == 1) {
                    if (live.getLive_status() == Constants.LIVE_STATE_WILL) {
                        ToastUtil.showShortToast(context, "直播还未开始");
                        return;
                    }
                    if (live.getLive_status() == Constants.LIVE_STATE_END) {
                        ToastUtil.showShortToast(context, "直播暂未生成回放");
                        return;
                    }
                    dialog.show();
                    tokenPresenter.load(id);
                } else if (live.getIs_buy() == 0) {
                    if (Double.parseDouble(live.getPrice()) == 0) {
                        dialog.show();
                        addOrderPresenter.load(null, live.getId(), 0, "live");
                    } else {
                        bundle1.putInt("item_id", live.getId());
                        bundle1.putString("order_type", "live");
                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle1);
                    }
                }
                break;
        }
    }

    @Override
    public void accessSuccess(String s) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        if (live.getLive_status() == Constants.LIVE_STATE_LIVING) {
            bundle.putString("token", s);
            StartActivityUtil.start(this, LiveActivity.class, bundle);
        } else if (live.getLive_status() == Constants.LIVE_STATE_PLAYBACK) {
            bundle.putString("id", "" + live.getHty_course_id());
            bundle.putString("token", s);
            StartActivityUtil.start(this, LivePlayBackActivity.class, bundle);
        }
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }
}
