/*
 * Shows one package's banner, description, price and course grid, and lets the user share it, buy
 * it, enrol for free or open the membership screen. initView binds a PackageDetailPresenter, whose
 * success fills the page, and an AddOrderPresenter, whose addSuccess confirms a free order, then
 * requests the package id from the intent. detailBean and classBean stay null until the first
 * success, and the click handler and addSuccess read them afterwards. onNewIntent reloads the page
 * for a new id in the same activity instance.
 */
package com.example.bjjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.PackageDetailBean;
import com.example.bjjy.presenter.AddOrderPresenter;
import com.example.bjjy.presenter.PackageDetailPresenter;
import com.example.bjjy.ui.adapter.GoodClassAdapter;
import com.example.bjjy.ui.contract.AddOrderContract;
import com.example.bjjy.ui.contract.PackDetailContract;
import com.example.bjjy.ui.fragment.ShareFragment;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class PackageDetailActivity extends BaseActivity implements PackDetailContract.View
        , BaseQuickAdapter.OnItemClickListener, AddOrderContract.View {
    @BindView(R.id.iv_bg)
    AppCompatImageView ivBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_tag)
    LinearLayout llBottom;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.toolbar_subtitle)
    TextView toolbarSubtitle;
    @BindView(R.id.tv_buy_vip)
    TextView tvBuyVip;

    private PackageDetailPresenter presenter;
    private List<ClassBean> list = new ArrayList<>();
    private GoodClassAdapter adapter;

    /**
     * The package_info of the latest detail; load reads its fields and the buy-now branch reads
     * its price.
     */
    private ClassBean classBean;

    /**
     * The id last requested from the presenter, set by initView and onNewIntent.
     */
    private int id;

    private ShareFragment shareFragment;

    private PackageDetailBean detailBean;
    private AddOrderPresenter addOrderPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_detail;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.package_detail);
        // The cast holds only while the subtitle sits directly inside a Toolbar; the right margin
        // of 20 is in pixels.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) toolbarSubtitle.getLayoutParams();
        params.setMargins(0, 0, 20, 0);
        toolbarSubtitle.setLayoutParams(params);
        toolbarSubtitle.setBackgroundResource(R.mipmap.icon_share);
        id = getIntent().getIntExtra("id", 0);
        presenter = new PackageDetailPresenter();
        presenter.init(this);

        addOrderPresenter = new AddOrderPresenter();
        addOrderPresenter.init(this);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Two courses per row.
        adapter = new GoodClassAdapter(R.layout.item_package_course, list, 100);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        dialog.show();
        presenter.load(id);
        // Created after the request starts; success hands it the loaded detail unless the VIP
        // branch returns first.
        shareFragment = new ShareFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the new id, which the VIP purchase then records.
        id = intent.getIntExtra("id", 0);
        dialog.show();
        presenter.load(id);
    }

    /**
     * Fills the header from classBean, so it may run only after success has assigned it; it also
     * refreshes the grid whose list success has just refilled.
     */
    private void load() {
        GlideUtil.load(this, classBean.getBanner(), ivBg);
        tvName.setText(classBean.getTitle());
        // Hides the description when it is null or empty.
        if (classBean.getDesc() != null && !TextUtils.isEmpty(classBean.getDesc())) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(classBean.getDesc());
        } else {
            tvDes.setVisibility(View.GONE);
        }
        // The price is parsed as a number, so "0" and "0.00" both show as free while "9.9" shows
        // "¥9.9"; a null or non-numeric price throws here.
        if (Double.parseDouble(classBean.getPrice()) == 0) {
            tvMoney.setText("免费");
        } else {
            tvMoney.setText("¥" + classBean.getPrice());
        }
        tvSeeNum.setText("包含" + classBean.getCourse_num() + "门课程");
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_go_home,
            R.id.tv_buy_now, R.id.tv_share, R.id.tv_buy_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the toolbar icon and the share button open the same share dialog.
            case R.id.toolbar_subtitle:
            case R.id.tv_share:
                shareFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_go_home:
                // Starts the main screen and then leaves this one through the back handling.
                StartActivityUtil.start(context, MainActivity.class);
                onBackPressed();
                break;
            case R.id.tv_buy_now:
                // Reads detailBean, which is null until the first load succeeds; until then, and
                // for a purchased package, this does nothing.
                if (detailBean != null && detailBean.getIsBuy() == 0) {
                    // A price of 0 places the order at once through addOrderPresenter with type
                    // "package"; any other price goes to ConfirmOrderActivity with the package id
                    // as item_id.
                    if (Double.parseDouble(classBean.getPrice()) == 0) {
                        dialog.show();
                        addOrderPresenter.load(null, detailBean.getPackage_info().getId(), 0, "package");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("item_id", detailBean.getPackage_info().getId());
                        bundle.putString("order_type", "package");
                        StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle);
                    }
                }
                break;
            case R.id.tv_buy_vip:
                // The package id goes into the static Constants.ORDER_ID rather than the bundle,
                // which carries only open_type.
                Constants.ORDER_ID = id;
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 3);
                StartActivityUtil.start(context, OpenMemberActivity.class, bundle);
                break;
        }
    }

    @Override
    public void success(PackageDetailBean detailBean) {
        dialog.dismiss();
        // Stored for the buy-now click and addSuccess, which read and update it.
        this.detailBean = detailBean;
        list.clear();
        list.addAll(detailBean.getCourse_list());
        classBean = detailBean.getPackage_info();
        load();
        // For a VIP the buy button becomes a disabled "free for VIP members" label, the membership
        // button is hidden and the method returns early.
        if (detailBean.getIs_vip() == 1) {
            tvBuyVip.setVisibility(View.GONE);
            tvBuyNow.setText("VIP会员免费观看");
            tvBuyNow.setClickable(false);
            tvBuyNow.setBackgroundColor(getResources().getColor(R.color.light_blue));
            return;
        } else {
            // A vip_switch of 0 hides the membership button; any other value shows it.
            if (detailBean.getVip_switch() == 0) {
                tvBuyVip.setVisibility(View.GONE);
            } else {
                tvBuyVip.setVisibility(View.VISIBLE);
            }
            // isBuy 1 shows "purchased"; 0 shows "sign up now" for a zero price or "buy now"
            // otherwise; any other value leaves the text as it was.
            if (detailBean.getIsBuy() == 1) {
                tvBuyNow.setText("已购买");
            } else if (detailBean.getIsBuy() == 0) {
                if (Double.parseDouble(classBean.getPrice()) == 0) {
                    tvBuyNow.setText("立即报名");
                } else {
                    tvBuyNow.setText("立即购买");
                }
            }
        }
        shareFragment.setDetailBean(detailBean);
    }

    @Override
    public void addSuccess(String msg) {
        dialog.dismiss();
        // Marking the local detail as bought makes later taps on buy-now do nothing, because that
        // branch requires isBuy to be 0.
        tvBuyNow.setText("已购买");
        detailBean.setIsBuy(1);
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

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        // Same routing as the package list screen: goods_type 1 goes to ClassDetailActivity,
        // anything else to AudioClassActivity.
        if (list.get(position).getGoods_type() == 1) {
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }
}
