/*
 * Shows one paged, pull-to-refresh list of messages whose kind comes from the position argument
 * and is passed to NoticePresenter as position + 1. Pages are requested through the presenter and
 * arrive in success, which replaces the list on page 1 and appends on later pages. page holds the
 * last page requested and totalPage the count the server reports, and onLoadMoreRequested uses
 * both to stop asking. Every response is also posted to EventBus for subscribers elsewhere.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ShopNoticeBean;
import com.example.bjjy.presenter.NoticePresenter;
import com.example.bjjy.ui.activity.NoticeDetailActivity;
import com.example.bjjy.ui.adapter.MineReplyAdapter;
import com.example.bjjy.ui.adapter.NoticeAdapter;
import com.example.bjjy.ui.contract.NoticeContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.jiaoyin.yk.R;

/**
 * One page of the message centre: position 0 lists notices (USER_MESSAGE type 1, a tap opens the
 * notice), position 1 replies (type 2). Each loaded page is posted as its ShopNoticeBean so the
 * tabs show the unread counts.
 */
public class ShopNoticeFragment extends Fragment implements NoticeContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Any non-zero value gets the reply adapter and no item click handler.
     */
    private int position;
    /**
     * The page most recently requested, starting at 1. success reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Taken from the response's total and compared with page. It stays 1 until the first response
     * arrives.
     */
    private int totalPage = 1;
    /**
     * The adapter is given this same list, so addData in success grows it too, which keeps the
     * click index i valid.
     */
    private List<ShopNoticeBean.Notice> list = new ArrayList<>();
    private BaseQuickAdapter<ShopNoticeBean.Notice, BaseViewHolder> adapter;
    private SwipeRefreshLayout refreshLayout;
    private NoticePresenter presenter;

    public static ShopNoticeFragment newInstance(int position) {
        ShopNoticeFragment fragment = new ShopNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.fragment_shop_notice, container, false);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (position == 0) {
            adapter = new NoticeAdapter(R.layout.item_notice, list);
            // Only notices open a detail screen. open_type 2 is sent together with the tapped
            // notice's title and content.
            adapter.setOnItemClickListener((adapter1, v, i) -> {
                Bundle bundle = new Bundle();
                bundle.putInt("open_type", 2);
                bundle.putString("content", list.get(i).getContent());
                bundle.putString("title", list.get(i).getTitle());
                StartActivityUtil.start(getActivity(), NoticeDetailActivity.class, bundle);
            });
        } else {
            adapter = new MineReplyAdapter(R.layout.item_mine_reply, list);
        }
        recyclerView.setAdapter(adapter);
        // Asks for more when the RecyclerView scrolls to the end of the list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.noData(R.mipmap.icon_no_notice, "暂无消息");
        // Shown by the adapter whenever the list is empty, including before the first page
        // arrives.
        adapter.setEmptyView(loadingView);
        presenter = new NoticePresenter();
        presenter.init(this);
        // First request. The refresh spinner is not switched on for it.
        presenter.load(page, position + 1);
        return view;
    }

    @Override
    public void success(ShopNoticeBean bean) {
        refreshLayout.setRefreshing(false);
        // Posted before the empty check, so every response, including an empty page, reaches
        // subscribers.
        EventBus.getDefault().post(bean);
        totalPage = bean.getTotal();
        // A missing list is treated as an empty page.
        List<ShopNoticeBean.Notice> result = bean.getList() == null ? new ArrayList<>() : bean.getList();
        // After a pull to refresh, page is back to 1, so the old items are cleared rather than
        // appended to.
        if (page == 1) {
            list.clear();
            list.addAll(result);
            adapter.setNewData(list);
        } else {
            adapter.addData(result);
        }
        // An empty page ends loading even if page is below totalPage. Otherwise the footer resets
        // so the next scroll to the end can ask again.
        if (result.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page first makes success replace the list; totalPage is then refreshed from
        // the response.
        page = 1;
        presenter.load(page, position + 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, scrolling requests pages 2 and 3. At page 3 the footer shows
        // its end state and no request is made.
        if (page < totalPage) {
            page++;
            presenter.load(page, position + 1);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showFailed(String msg) {
        error(msg);
    }

    @Override
    public void error(String msg) {
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(MyApplication.getContext(), msg);
    }

    @Override
    public void networkError() {
        // Only stops the spinner; no toast is shown for a network failure.
        refreshLayout.setRefreshing(false);
    }
}
