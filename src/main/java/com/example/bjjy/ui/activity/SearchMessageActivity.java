/*
 * Runs a news search. The keyboard's search action stores the trimmed keyword and starts page 1,
 * and load-more fetches later pages of that same keyword until totalPage. Pull-to-refresh reruns
 * the stored keyword from page 1. Nothing is requested before the first search. success replaces
 * the list on page 1 and appends on later pages.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.presenter.MessageListPresenter;
import com.example.bjjy.ui.adapter.MessageItemAdapter;
import com.example.bjjy.ui.contract.MessageListContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * Searches news by keyword (all categories, no sort) page by page; tapping an article opens
 * MessageDetailActivity with its "id".
 */
public class SearchMessageActivity extends BaseActivity implements MessageListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private EditText etSearch;
    private SwipeRefreshLayout refreshLayout;
    private MessageItemAdapter adapter;
    private MessageListPresenter presenter;
    /**
     * Shared with the adapter, so onItemClick reads the tapped article from the list that is on
     * screen.
     */
    private List<MessageListBean> list = new ArrayList<>();
    /**
     * Keyword of the last search, so load-more pages the same search even if the text changes.
     */
    private String keyword = "";
    private int page = 1;
    /**
     * Page count from the last non-empty answer; onLoadMoreRequested compares page against it.
     */
    private int totalPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_message;
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Cancel just finishes the screen and returns no result.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Utils.closeInput(this);
                // An empty keyword is still searched, with "" sent as key_word.
                keyword = etSearch.getText().toString().trim();
                dialog.show();
                // Going through onRefresh resets page to 1, so a new search never continues the
                // previous search's paging.
                onRefresh();
                return true;
            }
            // Other editor actions are not consumed and keep their default handling.
            return false;
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageItemAdapter(R.layout.item_message_list, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_no_notice, "没有找到相关资讯～");
        adapter.setEmptyView(loadingView);

        presenter = new MessageListPresenter();
        presenter.init(this);
    }

    private void load() {
        // Category 0 (all) and no sort; the keyword goes in the fourth argument, key_word.
        presenter.load(0, "", "", keyword, page);
    }

    @Override
    public void success(List<MessageListBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty page 1 clears the previous results so the empty view shows; an empty later page
        // only ends load-more.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.loadMoreEnd();
            return;
        }
        // Example: with totalPage 2, page 1 shows first, load-more fetches page 2, and the next
        // request ends load-more because page equals totalPage.
        this.totalPage = totalPage;
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            adapter.setNewData(this.list);
            adapter.loadMoreComplete();
            if (totalPage == 1) {
                adapter.loadMoreEnd();
            }
        } else {
            // addData appends to the shared list and refreshes the adapter in one step.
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
        page = 1;
        load();
    }

    @Override
    public void onLoadMoreRequested() {
        // Before any search, page and totalPage are both 1, so a load-more request only ends
        // load-more.
        if (page < totalPage) {
            page++;
            load();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes list directly, which matches the adapter's rows because both use the
        // same list object.
        bundle.putInt("id", list.get(position).getId());
        StartActivityUtil.start(this, MessageDetailActivity.class, bundle);
    }
}
