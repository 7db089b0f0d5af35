/*
 * Shows a paged list of messages that the user can filter by category and sort by price or heat,
 * with swipe-to-refresh and load-more. One presenter fills the category list shown in a dropdown
 * popup; another returns list pages through success, error and networkError. Every list request
 * goes through load(), which reads the shared state kindId, priceOrder, heatOrder and page.
 * initView creates both presenters, so it must run before loadData. The popup opens only after
 * categories arrive, and it posts an AlphaBgBean on EventBus when it opens (1) and when it closes
 * (0).
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseFragment;
import com.example.bjjy.model.entity.AlphaBgBean;
import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.presenter.MessageKindPresenter;
import com.example.bjjy.presenter.MessageListPresenter;
import com.example.bjjy.ui.activity.MessageDetailActivity;
import com.example.bjjy.ui.activity.SearchMessageActivity;
import com.example.bjjy.ui.adapter.MessageItemAdapter;
import com.example.bjjy.ui.adapter.MessageKindAdapter;
import com.example.bjjy.ui.contract.MessageKindContract;
import com.example.bjjy.ui.contract.MessageListContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.jiaoyin.yk.R;

public class MessageFragment extends BaseFragment implements MessageKindContract.View, BaseQuickAdapter
        .OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MessageListContract.View, View.OnClickListener {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    private MessageKindPresenter kindPresenter;
    /**
     * Owned by kindAdapter. After the first category response, index 0 is always a synthetic entry
     * with id 0.
     */
    private List<ClassCateBean> data = new ArrayList<>();
    private MessageKindAdapter kindAdapter;
    /**
     * The popup's content. It is inflated once in initView and reused each time the popup is
     * shown.
     */
    private View kindView;

    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_heat)
    LinearLayout llHeat;
    private MessageItemAdapter adapter;
    /**
     * Created lazily by the first showPopupWindow call and reused afterwards.
     */
    private PopupWindow window;
    private String priceOrder = "";//升序排序：asc，降序排序：desc
    private String heatOrder = "";//升序排序：asc，降序排序：desc
    private int kindId = 0;
    /**
     * 0 means the next price tap sorts ascending and 1 means it sorts descending. Heat taps do not
     * reset it, so returning to price continues the same cycle.
     */
    private int priceToggle = 0;
    private int heatToggle = 0;
    private MessageListPresenter presenter;
    /**
     * Page numbers start at 1. A failed later page decrements this value so the same page is
     * requested again.
     */
    private int page = 1;
    /**
     * Updated only from non-empty responses. It starts at 1, so load-more does nothing until the
     * first page reports a larger count.
     */
    private int totalPage = 1;
    private List<MessageListBean> list = new ArrayList<>();

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void loadData() {
        kindPresenter.load();
        load();
    }

    /**
     * The loading dialog opened here is dismissed by each result callback: both success overloads,
     * error, networkError and showFailed.
     */
    private void load() {
        dialog.show();
        presenter.load(kindId, priceOrder, heatOrder, "", page);
    }

    @Override
    public void initView() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R
                        .color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Inflated without a parent because the view becomes PopupWindow content rather than part
        // of the fragment's layout.
        kindView = LayoutInflater.from(context).inflate(R.layout.layout_message_recycler, null,
                false);
        RecyclerView recyclerKind = kindView.findViewById(R.id.recycler_kind);
        recyclerKind.setLayoutManager(new LinearLayoutManager(getActivity()));
        kindAdapter = new MessageKindAdapter(R.layout.item_message_kind, data);
        recyclerKind.setAdapter(kindAdapter);
        kindAdapter.setOnItemClickListener(this);
        // Controls inside the popup route to onClick, not to the ButterKnife-bound onViewClicked.
        kindView.findViewById(R.id.ll_top).setOnClickListener(this);
        kindView.findViewById(R.id.rl_pop_search).setOnClickListener(this);
        kindView.findViewById(R.id.ll_pop_price).setOnClickListener(this);
        kindView.findViewById(R.id.ll_pop_heat).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageItemAdapter(R.layout.item_message_list, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The RecyclerView is passed so the adapter can trigger onLoadMoreRequested when the list
        // scrolls near its end.
        adapter.setOnLoadMoreListener(this, recyclerView);

        LoadingView loadingView = new LoadingView(getActivity());
        loadingView.noData(R.mipmap.icon_no_notice, "还没有任何资讯～");
        adapter.setEmptyView(loadingView);

        // The presenters are created last. loadData calls both of them, so it depends on this
        // method having run.
        presenter = new MessageListPresenter();
        presenter.init(this);

        kindPresenter = new MessageKindPresenter();
        kindPresenter.init(this);
    }

    @OnClick({R.id.ll_search, R.id.ll_all, R.id.ll_price, R.id.ll_heat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                StartActivityUtil.start(getActivity(), SearchMessageActivity.class);
                break;
            case R.id.ll_all:
                // data stays empty until the category success callback runs, because that callback
                // always adds at least the synthetic first entry.
                if (data.size() == 0) {
                    ToastUtil.showShortToast(context, "分类数据正在请求，请稍后再试");
                    return;
                }
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // Clearing both sort orders does not refresh the list. The new values apply when a
                // category is picked in the popup, which calls onRefresh.
                priceOrder = "";
                heatOrder = "";
                showPopupWindow();
                break;
            case R.id.ll_price:
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // The footer is finished and marked ended, so no load-more request fires while the
                // re-sorted first page is fetched.
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                // Only one sort key is sent at a time, so choosing price drops the heat order.
                heatOrder = "";
                // Example: the first tap sends "asc" and sets the toggle to 1, the second sends
                // "desc" and sets it back to 0, and the third sends "asc" again.
                if (priceToggle == 0) {
                    priceOrder = "asc";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    priceToggle = 1;
                } else if (priceToggle == 1) {
                    priceOrder = "desc";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    priceToggle = 0;
                }
                onRefresh();
                break;
            case R.id.ll_heat:
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                adapter.loadMoreComplete();
                adapter.loadMoreEnd();
                priceOrder = "";
                // Heat alternates the same way as price. Any toggle value other than 0 falls into
                // the descending branch.
                if (heatToggle == 0) {
                    heatOrder = "asc";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    heatToggle = 1;
                } else {
                    heatOrder = "desc";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    heatToggle = 0;
                }
                onRefresh();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first fires the dismiss listener, which posts AlphaBgBean(0). A tap on ll_top
        // has no case below, so it only closes the popup.
        window.dismiss();
        switch (v.getId()) {
            case R.id.rl_pop_search:
                StartActivityUtil.start(getActivity(), SearchMessageActivity.class);
                break;
            case R.id.ll_pop_price:
                // performClick goes through the bound debouncing listener into onViewClicked,
                // exactly as a tap on the sort bar would, and so toggles the order and refreshes.
                llPrice.performClick();
                break;
            case R.id.ll_pop_heat:
                llHeat.performClick();
                break;
        }
    }

    @Override
    public void success(List<ClassCateBean> list) {
        ClassCateBean bean = new ClassCateBean();
        bean.setId(0);
        bean.setTitle("全部");
        bean.setCheck(true);
        data.clear();
        data.add(bean);
        data.addAll(list);
        kindAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(List<MessageListBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty or null first page clears everything shown; an empty later page ends load-more.
        // totalPage and page are then left unchanged.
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
            // this.list has just been cleared and refilled, so the adapter is handed the
            // fragment's own list again.
            adapter.setNewData(this.list);
            adapter.loadMoreComplete();

            // With a single page, the footer ends immediately instead of waiting for a load-more
            // request.
            if (totalPage == 1) {
                adapter.loadMoreEnd();
            }
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A failed later page is asked for again when the footer is tapped.
        if (page > 1) {
            // Example: if a request for page 3 fails, page returns to 2, and the next load-more
            // request raises it to 3 again.
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void error(String s) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, s);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String error) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, error);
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

    @Override
    public void onRefresh() {
        page = 1;
        load();
    }

    private void showPopupWindow() {
        if (window == null) {
            // Passing true makes the popup focusable, so it receives touches and a tap outside
            // dismisses it. The dismiss listener is attached once, at creation.
            window = new PopupWindow(kindView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            window.setOnDismissListener(() -> EventBus.getDefault().post(new AlphaBgBean(0)));
        }
        window.showAsDropDown(llAll);
        // Posted on every show. The matching AlphaBgBean(0) comes from the dismiss listener.
        EventBus.getDefault().post(new AlphaBgBean(1));
    }

    /**
     * Sets the host window's alpha. Exactly 1.0f clears FLAG_DIM_BEHIND; any other value, such as
     * 0.5f, turns dimming on.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == kindAdapter) {
            tvAll.setText(data.get(position).getTitle());
            kindId = data.get(position).getId();
            // Keeps exactly one category checked, the one at position.
            for (int i = 0; i < data.size(); i++) {
                if (i == position) {
                    data.get(i).setCheck(true);
                } else {
                    data.get(i).setCheck(false);
                }
            }
            kindAdapter.notifyDataSetChanged();
            window.dismiss();
            onRefresh();
        } else {
            Bundle bundle = new Bundle();
            // position indexes list, the same list that the item adapter displays.
            bundle.putInt("id", list.get(position).getId());
            StartActivityUtil.start(getActivity(), MessageDetailActivity.class, bundle);
        }
    }
}
