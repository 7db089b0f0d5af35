/*
 * Shows one paged list of integral detail records. The position given to newInstance is sent to
 * IntegralListPresenter with every page request. initView requests page 1, swipe refresh goes back
 * to page 1, and the adapter's load-more callback advances page until totalPage is reached.
 * success replaces the rows on page 1 and appends them on later pages, and networkError and error
 * roll page back so the same page can be requested again.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseFragment;
import com.example.bjjy.model.entity.IntegralBean;
import com.example.bjjy.presenter.IntegralListPresenter;
import com.example.bjjy.ui.adapter.IntegralDetailAdapter;
import com.example.bjjy.ui.contract.IntegralListContract;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.jiaoyin.yk.R;

public class IntegralDetailFragment extends BaseFragment implements IntegralListContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Set from newInstance's argument, or 0 when no arguments were set. It is sent with every
     * load.
     */
    private int position;

    private IntegralDetailAdapter adapter;

    private IntegralListPresenter presenter;

    /**
     * The page last requested, starting at 1. onLoadMoreRequested, onRefresh and the failure
     * callbacks move it.
     */
    private int page = 1;

    private int pageSize = 10;

    /**
     * The page count from the most recent success, used to stop load-more.
     */
    private int totalPage = 1;

    /**
     * The rows on screen, handed to the adapter when page 1 arrives.
     */
    private List<IntegralBean.IntegralDetail> list = new ArrayList<>();

    /**
     * Holds the last page the server returned; a later page is appended from this copy.
     */
    private List<IntegralBean.IntegralDetail> lastPage = new ArrayList<>();

    public static IntegralDetailFragment newInstance(int position) {
        IntegralDetailFragment fragment = new IntegralDetailFragment();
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
        return R.layout.fragment_integral_detail;
    }

    /**
     * Left empty: the first request is made at the end of initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        presenter = new IntegralListPresenter();
        presenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IntegralDetailAdapter(R.layout.item_integral_detail, list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // The adapter calls onLoadMoreRequested when the list reaches its end, and MyLoadMoreView
        // draws the footer.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.noData(R.mipmap.icon_no_order, "暂无明细");
        // The adapter shows this "no details" view while it has no rows.
        adapter.setEmptyView(loadingView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        dialog.show();
        presenter.load(page, position);
    }

    /**
     * Every result, first page or later, is also posted on the EventBus to other subscribers, and
     * totalPage is taken from getTotal each time.
     */
    @Override
    public void success(IntegralBean result) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        EventBus.getDefault().post(result);
        lastPage.clear();
        lastPage.addAll(result.getList());
        totalPage = result.getTotal();
        // The first page replaces the list; later pages are appended.
        if (page == 1) {
            list.clear();
            list.addAll(result.getList());
            adapter.setNewData(list);
        } else {
            adapter.addData(lastPage);
            adapter.loadMoreComplete();
        }
    }

    /**
     * For example, if page 3 fails, page returns to 2, and the next load-more request advances it
     * to 3 again. A failed first page changes no paging state.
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

    /**
     * Same paging rollback as networkError, and it also toasts the message.
     */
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
     * Only stops the indicators and shows the message. page and the load-more footer are left as
     * they are.
     */
    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Page 1 makes success replace the rows instead of appending them.
     */
    @Override
    public void onRefresh() {
        dialog.show();
        page = 1;
        presenter.load(page, position);
    }

    /**
     * Requests the next page while page is below totalPage; then ends loading.
     */
    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, calls request pages 2 and 3, and the call after that ends loading.
        if (page < totalPage) {
            page++;
            presenter.load(page, position);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Closes any open dialog when the fragment is paused, even if a request is still pending.
     */
    @Override
    public void onPause() {
        super.onPause();
        dialog.dismiss();
    }

}
