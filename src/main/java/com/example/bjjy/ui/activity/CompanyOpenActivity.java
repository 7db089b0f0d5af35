/*
 * Shows a pull-to-refresh list of company-opened classes and opens a detail screen when a row or a
 * row's child view is tapped. initView must run first. It gives the presenter this activity, wires
 * the adapter over the list field, sets the empty view and starts the first load with the loading
 * dialog shown. The presenter answers through success, networkError, error or showFailed. All four
 * dismiss the dialog and stop the refresh spinner, but only success changes the rows. Tap handlers
 * read the tapped ClassBean from the same list by adapter position.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.CompanyClassPresenter;
import com.example.bjjy.ui.adapter.CompanyClassAdapter;
import com.example.bjjy.ui.contract.CompanyClassContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class CompanyOpenActivity extends BaseActivity implements CompanyClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CompanyClassAdapter adapter;
    /**
     * The adapter is built over this object, and success clears and refills it in place rather
     * than assigning a new list.
     */
    private List<ClassBean> list = new ArrayList<>();
    private CompanyClassPresenter presenter;

    @Override
    public void initView() {
        getToolbarTitle().setText("企业开通");

        presenter = new CompanyClassPresenter();
        // Hands this activity to the presenter as its view before load is first called.
        presenter.init(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyClassAdapter(R.layout.item_order, list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        LoadingView view = new LoadingView(this);
        view.noData(R.mipmap.icon_no_order, "还没有企业开通，赶快去学习吧～");
        // Shown by the adapter whenever the list holds no rows, including after a successful load
        // that returned nothing.
        adapter.setEmptyView(view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The same dialog is shown again in onRefresh, and each result callback dismisses it.
        dialog.show();
        presenter.load();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_open;
    }


    @Override
    public void success(List<ClassBean> list) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // There is no paging here: every answer replaces all rows, so a refresh never duplicates
        // entries.
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkError() {
        // Unlike error and showFailed, no toast is shown, and the rows already on screen are kept.
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void onRefresh() {
        // A pull reloads the whole list, and the dialog is shown alongside the spinner.
        dialog.show();
        presenter.load();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The class id is sent twice, under "cid" and again under "id", together with sid and the
        // goods type as "type".
        bundle.putInt("cid", list.get(position).getCid());
        bundle.putInt("sid", list.get(position).getSid());
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        StartActivityUtil.start(CompanyOpenActivity.this, CompanyClassDetailActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        // Goods type 1 opens ClassDetailActivity, and any other value, for example 2, opens
        // AudioClassActivity.
        if (list.get(position).getGoods_type() == 1) {
            StartActivityUtil.start(CompanyOpenActivity.this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(CompanyOpenActivity.this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when returning from a detail screen.
        Utils.showFloat();
    }
}
