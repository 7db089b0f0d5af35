/*
 * Lists the user's orders page by page. initView loads page 1, pull-to-refresh resets to page 1,
 * and the adapter's load-more advances page until it reaches totalPage. success handles every
 * answer: it replaces the list on page 1 and appends on later pages. All four callbacks stop both
 * the dialog and the refresh spinner.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.presenter.OrderListPresenter;
import com.example.bjjy.ui.adapter.OrderListAdapter;
import com.example.bjjy.ui.contract.OrderListContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * Paged list of the user's orders. A tap opens OrderDetailActivity with the order "id" and
 * "class_type" (the order's c_type); the learn button opens the bought course.
 */
public class MyOrderActivity extends BaseActivity implements OrderListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    private OrderListPresenter presenter;
    /**
     * The adapter is built on this same list object, so the click handlers read the item that is
     * on screen. Clearing or filling the list must be followed by notifyDataSetChanged or
     * setNewData.
     */
    private List<OrderBean> list = new ArrayList<>();
    /**
     * page is advanced before each request, so success reads it to tell a first-page answer from a
     * later one.
     */
    private int page = 1;
    /**
     * Page count from the last result (data.count); load-more stops once page reaches it.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("我的订单");
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(R.layout.item_order, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        LoadingView view = new LoadingView(this);
        view.noData(R.mipmap.icon_no_order, "还没有任何订单～");
        adapter.setEmptyView(view);

        presenter = new OrderListPresenter();
        presenter.init(this);
        // The dialog covers only this first load; refreshes show the swipe spinner instead.
        dialog.show();
        presenter.load(page);
    }

    @Override
    public void success(List<OrderBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty answer on page 1 clears old orders so the empty view shows; on a later page it
        // only ends load-more and leaves totalPage unchanged.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
            return;
        }
        this.totalPage = totalPage;
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            adapter.setNewData(this.list);
            adapter.loadMoreComplete();
            // Example: a totalPage of 1 ends load-more at once, so the footer never asks for page
            // 2.
            if (totalPage == 1) {
                adapter.loadMoreEnd();
            }
        } else {
            // addData appends to the shared list and notifies the adapter, so this.list needs no
            // separate add.
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Refresh leaves totalPage as it is; the page 1 answer replaces it.
        page = 1;
        presenter.load(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, load-more requests pages 2 and 3; the next request finds page
        // equal to 3 and ends load-more without a request.
        if (page < totalPage) {
            page++;
            presenter.load(page);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getId());
        bundle.putInt("class_type", classType(list.get(position)));
        StartActivityUtil.start(this, OrderDetailActivity.class, bundle);
    }

    /**
     * The learn button opens the course as OrderDetailActivity does: c_type 1 is a video course,
     * anything else an audio course.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int classType = classType(list.get(position));
        Bundle bundle = new Bundle();
        // The learn button sends type_id, the bought course's id, while onItemClick sends the
        // order id.
        bundle.putInt("id", list.get(position).getType_id());
        bundle.putInt("type", classType);
        if (classType == 1) {
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }

    /**
     * c_type, or 0 when the order has none (OrderDetailActivity's default for a missing extra).
     */
    private int classType(OrderBean bean) {
        return bean.getC_type() == null ? 0 : bean.getC_type();
    }
}
