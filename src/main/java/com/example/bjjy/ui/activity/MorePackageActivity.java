/*
 * Shows a paged list of packages with pull-to-refresh and load-more, and opens a package's detail
 * screen when a row is tapped. initView creates the presenter and asks for page 1, and the
 * presenter answers through success, networkError, error or showFailed. A first-page answer
 * replaces the list and rebuilds the adapter, while a later page is appended through the adapter.
 * The page field is shared by all these paths: load-more advances it before asking, and the
 * failure callbacks move it back so the same page is asked for again.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.MorePackagePresenter;
import com.example.bjjy.ui.adapter.MorePackageAdapter;
import com.example.bjjy.ui.contract.MorePackageContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class MorePackageActivity extends BaseActivity implements MorePackageContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private MorePackageAdapter adapter;
    private List<ClassBean> list = new ArrayList<>();
    private MorePackagePresenter presenter;
    /**
     * Holds the page most recently requested, not the last one received; onLoadMoreRequested
     * raises it before the request is sent.
     */
    private int page = 1; // 初始化加载第一页条目
    private int pageSize = 10; // 每页条目数
    /**
     * Taken from the last successful response; load-more stops once page reaches it.
     */
    private int totalPage = 1;

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.all_package);
        presenter = new MorePackagePresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        //设置刷新时动画的颜色，可以设置4个
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        dialog.show();
        presenter.load(page, pageSize, "up");
    }

    /**
     * Scratch copy of the latest page, refilled on every non-empty response and handed to the
     * adapter when a later page is appended.
     */
    private List<ClassBean> singleData = new ArrayList<>();

    @Override
    public void success(List<ClassBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty first page clears the list; an empty later page ends load more.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                // The adapter is built before loadMoreEnd below, so it exists even when the very
                // first response is empty.
                initAdapter();
            }
            adapter.loadMoreEnd();
            return;
        }
        singleData.clear();
        singleData.addAll(list);
        // Only a non-empty response updates totalPage; an empty one keeps the previous bound.
        this.totalPage = totalPage;
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            initAdapter();
        } else {
            adapter.addData(singleData);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A failed later page is asked for again when the footer is tapped.
        if (page > 1) {
            // Example: load-more asked for page 3 and failed, so page goes back to 2 and the next
            // request asks for 3 again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
        // Same rollback as networkError, after the message is shown; a failed first page leaves
        // page at 1.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String err) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, err);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        // Resetting to 1 makes success take the rebuild branch instead of appending.
        page = 1;
        presenter.load(page, pageSize, "up");
    }

    private void initAdapter() {
        // Runs for every first-page response, so the layout manager, animator, footer view and
        // listeners are set afresh each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建Adapter,传入列表List
        adapter = new MorePackageAdapter(R.layout.item_more_package, list);
        adapter.openLoadAnimation();
        //设置Adapter
        recyclerView.setAdapter(adapter);
        //加载监听
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes this.list, the list the adapter was built over.
        bundle.putInt("id", list.get(position).getId());
        StartActivityUtil.start(this, PackageDetailActivity.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3 and page 2, page 3 is requested; at page 3 the footer is set
        // to its end state and no request is sent.
        if (page < totalPage) {
            page++;
            presenter.load(page, pageSize, "up");
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_package;
    }
}
