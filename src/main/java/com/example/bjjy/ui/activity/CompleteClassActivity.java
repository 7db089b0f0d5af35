/*
 * Lists completed classes page by page, with pull-to-refresh and load more at the end of the list.
 * page holds the page last requested, and totalPage holds the count from the last non-empty
 * answer. onRefresh resets page to 1, and onLoadMoreRequested advances it before calling
 * presenter.load. success replaces every row for page 1 and appends for later pages, while error
 * and networkError step page back so a failed page can be requested again. On resume, the shared
 * float state decides whether the "audio" float window is hidden or shown.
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
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.presenter.CompleteClassPresenter;
import com.example.bjjy.ui.adapter.CompleteClassAdapter;
import com.example.bjjy.ui.contract.CompleteClassContract;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MyLoadMoreView;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class CompleteClassActivity extends BaseActivity implements CompleteClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CompleteClassAdapter adapter;
    private CompleteClassPresenter presenter;
    private List<ClassBean> list = new ArrayList<>();

    /**
     * Starts at 1 and rises by one for each load-more request; only onRefresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Starting at 1 means load more ends at once until a success reports more pages.
     */
    private int totalPage = 1;
    /**
     * Buffer for the latest page's rows; it is refilled on each non-empty success before those
     * rows are appended.
     */
    private List<ClassBean> singleData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A state of 1 hides the window named "audio", and 2 shows it and calls startAudioFloat;
        // any other value leaves it alone. The null checks skip all of this when no window is
        // registered under that name.
        if (Constants.FLOAT_STATE == 1) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("完成课程");

        presenter = new CompleteClassPresenter();
        presenter.init(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CompleteClassAdapter(R.layout.item_order, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Load-more requests fire when the list reaches its end, and the MyLoadMoreView footer set
        // below shows their progress.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreView(new MyLoadMoreView());

        LoadingView view = new LoadingView(this);
        view.noData(R.mipmap.icon_no_order, "还没有完成课程，赶快去学习吧～");
        adapter.setEmptyView(view);

        dialog.show();
        // The first request is always for page 1, so its answer goes through the replace branch of
        // success.
        presenter.load(page);
    }

    @Override
    public void success(List<ClassBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);

        // An empty or null first page clears every row; an empty later page ends load more.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
            return;
        }
        singleData.clear();
        singleData.addAll(list);
        // totalPage changes only here, so an empty answer keeps the previous page count.
        this.totalPage = totalPage;
        // For example, a refresh answered with 10 rows shows exactly those 10, while page 2
        // answered with 10 adds them below the existing rows.
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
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
            // For example, if page 3 was requested and failed, page goes back to 2, and the next
            // load-more request raises it to 3 again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
        // Same rollback as networkError, with the message also shown as a toast.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Unlike error, this does not step page back or mark load more as failed.
        ToastUtil.showShortToast(context, message);
    }


    @Override
    public void onRefresh() {
        dialog.show();
        // Resetting to 1 makes the next success replace all rows instead of appending.
        page = 1;
        presenter.load(page);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        // Goods type 1 opens ClassDetailActivity, and any other value opens AudioClassActivity.
        if (list.get(position).getGoods_type() == 1) {
            StartActivityUtil.start(CompleteClassActivity.this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(CompleteClassActivity.this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3, requests go out for pages 2 and 3; once page equals 3, no request is
        // sent and the footer shows that the end is reached.
        if (page < totalPage) {
            page += 1;
            presenter.load(page);
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }
}
