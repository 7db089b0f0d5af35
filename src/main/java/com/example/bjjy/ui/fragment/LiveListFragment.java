/*
 * Shows a two-column grid of live classes for one tab. The tab's position from newInstance is
 * mapped to the first argument of LiveListPresenter.load. loadData sends the first request, which
 * uses the presenter created in initView, so initView must run first. Swipe refresh restarts at
 * page 1, load-more advances page up to totalPage, and success replaces or appends rows. Tapping a
 * row opens LiveDetailActivity with that class's id.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseFragment;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.LiveListPresenter;
import com.example.bjjy.ui.activity.LiveDetailActivity;
import com.example.bjjy.ui.adapter.LiveClassAdapter;
import com.example.bjjy.ui.contract.LiveListContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class LiveListFragment extends BaseFragment implements LiveListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The tab index from newInstance, or 0 when no arguments were set.
     */
    private int position;

    private LiveListPresenter presenter;

    private LiveClassAdapter adapter;

    private List<ClassBean> list = new ArrayList<>();

    private int page = 1;

    /**
     * The page count from the most recent non-empty success.
     */
    private int totalPage = 1;

    public static LiveListFragment newInstance(int position) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_list;
    }

    @Override
    protected void loadData() {
        load();
    }

    /**
     * Shows the dialog and requests the current page. Positions 1 and 2 are swapped first:
     * position 1 requests 2, position 2 requests 1, and any other position is sent unchanged, so 0
     * stays 0.
     */
    private void load() {
        dialog.show();
        if (position == 1) {
            presenter.load(2, page);
        } else if (position == 2) {
            presenter.load(1, page);
        } else {
            presenter.load(position, page);
        }
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new LiveClassAdapter(R.layout.item_live_list, list, 1);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.noData(R.mipmap.icon_no_class,"暂无直播");
        // The adapter shows this "no live" view while it has no rows.
        adapter.setEmptyView(loadingView);
        presenter = new LiveListPresenter();
        presenter.init(this);
    }

    /**
     * On a non-empty first page, total 1 ends load-more at once because no second page exists.
     * Total 3 lets pages 2 and 3 be fetched before onLoadMoreRequested ends it.
     */
    @Override
    public void success(List<ClassBean> result, int total) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty first page clears the list; an empty later page ends load-more. totalPage is
        // left unchanged.
        if (result == null || result.size() == 0) {
            if (page == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
            return;
        }
        totalPage = total;
        if (page == 1) {
            list.clear();
            list.addAll(result);
            adapter.setNewData(list);
            adapter.loadMoreComplete();
            if (total == 1) {
                adapter.loadMoreEnd();
            }
        } else {
            // Later pages are added after the rows already shown.
            adapter.addData(result);
            adapter.loadMoreComplete();
        }
    }

    /**
     * For example, if page 2 fails, page returns to 1, so the next load-more request asks for page
     * 2 again.
     */
    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A failed later page is asked for again when the footer is tapped.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    /**
     * Only stops the indicators and shows the message. page and the footer state are unchanged.
     */
    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onLoadMoreRequested() {
        if (page < totalPage) {
            page++;
            load();
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * No dialog call is needed here, because load shows it.
     */
    @Override
    public void onRefresh() {
        page = 1;
        load();
    }

    /**
     * position here is the row index in list, not the tab field of the same name. That row's id is
     * the only extra passed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getId());
        StartActivityUtil.start(getActivity(), LiveDetailActivity.class, bundle);
    }
}
