/*
 * Shows a paged two-column grid of courses with a sort bar (price, heat) and a drop-down category
 * picker up to three levels deep. Course pages come from SearchClassPresenter through
 * presenter.load(null, category, sort, page, pageSize) and return through success, error,
 * networkError or showFailed; the category tree comes from CourseCatePresenter into firstMenu. The
 * fields page, totalPage, field, sort and category are shared by the sort buttons, the category
 * picker, pull-to-refresh and the delayed load-more runnable, and each of these except load more
 * resets page to 1 before asking. loadData uses the dialog and presenter that initView creates, so
 * initView must run first. EventBus carries AlphaBgBean posts out to dim the screen and Integer
 * events in to scroll back to the top.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseFragment;
import com.example.bjjy.model.entity.AlphaBgBean;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.presenter.CourseCatePresenter;
import com.example.bjjy.presenter.SearchClassPresenter;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.SearchActivity;
import com.example.bjjy.ui.adapter.CateItemAdapter;
import com.example.bjjy.ui.adapter.GoodClassAdapter;
import com.example.bjjy.ui.contract.CourseCateContract;
import com.example.bjjy.ui.contract.SearchClassContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

/**
 * 课程页面
 */
public class ClassFragment extends BaseFragment implements SearchClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, CourseCateContract.View, View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Backing list of shown courses; it is handed to the adapter at construction and again on page
     * 1, and onItemClick reads it by the tapped position.
     */
    private List<ClassBean> list = new ArrayList<>();
    private GoodClassAdapter goodClassAdapter;
    private SearchClassPresenter presenter;
    /**
     * One-based number of the last page asked for; the load-more runnable raises it, a failed
     * later page lowers it again, and sort, category and refresh set it back to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Page count from the latest non-empty response; the load-more runnable stops asking once page
     * reaches it.
     */
    private int totalPage = 1;
    /**
     * Copy of the most recent non-empty page of results, replaced on each such response.
     */
    private List<ClassBean> lastPage = new ArrayList<>();
    /**
     * Active sort key: empty for none, "price" or "hot"; while empty, refresh and load more send a
     * null sort instead of the saved sort string.
     */
    private String field = "";
    /**
     * Direction words joined to field with a comma, so price descending is sent as "price,down".
     */
    private String priceOrder = "down";
    private String heatOrder = "down";
    private int priceToggle = 0;//0：下次点击按降序，1：下次点击按升序
    private int heatToggle = 0;//0：下次点击按降序，1：下次点击按升序
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;
    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    private PopupWindow window;
    private View cateView;
    private RecyclerView cateRecycler;
    private CateItemAdapter cateItemAdapter;
    private List<ClassCateBean> cateBeanList = new ArrayList<>();
    private RecyclerView secondRecycler;
    private RecyclerView thirdRecycler;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    private CourseCatePresenter catePresenter;
    private CateItemAdapter secondCateAdapter;
    private CateItemAdapter thirdCateAdapter;
    private List<ClassCateBean> firstMenu = new ArrayList<>();
    private List<ClassCateBean> secondMenu = new ArrayList<>();
    private List<ClassCateBean> thirdMenu = new ArrayList<>();
    private TextView tv_first_name;
    private TextView tv_first_bottom;
    private TextView tv_second_name;
    private TextView tv_second_bottom;
    private TextView tv_third_name;
    private TextView tv_third_bottom;
    private RelativeLayout rl_first_menu;
    private RelativeLayout rl_second_menu;
    private RelativeLayout rl_third_menu;
    /**
     * Index of the last tapped row at each category level, -1 until set; the second and third are
     * read back when a lower level's "全部" row is chosen, to find the parent category.
     */
    private int firstPosition = -1;
    private int secondPosition = -1;
    private int thirdPosition = -1;
    /**
     * Null means every category; otherwise "<id>,<level>", so id 12 picked at the second level
     * becomes "12,2".
     */
    private String category = null;
    /**
     * Last sort string built by a sort button, reused by refresh and load more while field is not
     * empty.
     */
    private String sort;
    private String keyword = null;
    private LoadingDailog dialog;
    /**
     * Set by networkError, which is reached by course and category failures alike, and cleared
     * when categories arrive; while true, opening the picker or refreshing asks for categories
     * again.
     */
    private boolean hadNetworkError = false;
    /** The delayed load-more request; a sort, category or refresh drops it before page 1 is asked for. */
    private Runnable loadMore;

    public static ClassFragment newInstance() {
        return new ClassFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void loadData() {
        // Asks for the first page with no category and no sort, showing the loading dialog until a
        // callback dismisses it.
        dialog.show();
        presenter.load(null, null, null, page, pageSize);
    }

    @Override
    public void initView() {
        // The dialog can be cancelled with back but not by tapping outside it.
        dialog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        // The picker content is inflated once, without a parent, and its views are kept in fields
        // for the popup to reuse.
        cateView = LayoutInflater.from(context).inflate(R.layout.layout_class_menu, null, false);
        rl_first_menu = cateView.findViewById(R.id.rl_first_menu);
        tv_first_name = cateView.findViewById(R.id.tv_first_name);
        tv_first_bottom = cateView.findViewById(R.id.tv_first_bottom);
        rl_second_menu = cateView.findViewById(R.id.rl_second_menu);
        tv_second_name = cateView.findViewById(R.id.tv_second_name);
        tv_second_bottom = cateView.findViewById(R.id.tv_second_bottom);
        rl_third_menu = cateView.findViewById(R.id.rl_third_menu);
        tv_third_name = cateView.findViewById(R.id.tv_third_name);
        tv_third_bottom = cateView.findViewById(R.id.tv_third_bottom);
        cateRecycler = cateView.findViewById(R.id.recycler_view);
        secondRecycler = cateView.findViewById(R.id.second_recycler_view);
        thirdRecycler = cateView.findViewById(R.id.third_recycler_view);
        // The three level tabs at the top of the picker all go to onClick.
        rl_first_menu.setOnClickListener(this);
        rl_second_menu.setOnClickListener(this);
        rl_third_menu.setOnClickListener(this);
        cateRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each adapter wraps the menu list object itself, so clearing and refilling that list and
        // then notifying redraws its rows.
        cateItemAdapter = new CateItemAdapter(R.layout.item_class_cate, firstMenu);
        cateRecycler.setAdapter(cateItemAdapter);
        // All three category adapters and the course adapter share one onItemClick, which tells
        // them apart by identity.
        cateItemAdapter.setOnItemClickListener(this);
        secondRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondCateAdapter = new CateItemAdapter(R.layout.item_class_cate, secondMenu);
        secondRecycler.setAdapter(secondCateAdapter);
        secondCateAdapter.setOnItemClickListener(this);
        thirdRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        thirdCateAdapter = new CateItemAdapter(R.layout.item_class_cate, thirdMenu);
        thirdRecycler.setAdapter(thirdCateAdapter);
        thirdCateAdapter.setOnItemClickListener(this);
        // The first level counts as selected before anything is tapped.
        firstPosition = 0;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, list, 101);
        goodClassAdapter.setOpenType(1);
        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.setOnItemClickListener(this);
        // The footer calls onLoadMoreRequested as the list nears its end.
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        goodClassAdapter.setLoadMoreView(new MyLoadMoreView());
        goodClassAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodClassAdapter.isFirstOnly(false);
        // Shown by the adapter whenever the course list is empty.
        LoadingView view = new LoadingView(getActivity());
        view.noData(R.mipmap.icon_no_class, "暂无课程");
        goodClassAdapter.setEmptyView(view);
        // Binding this fragment as the view routes the presenter's results to success, error,
        // networkError and showFailed.
        presenter = new SearchClassPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        //刷新进度条的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Categories are asked for once at setup; success(List<ClassCateBean>) fills the first
        // level, and hadNetworkError triggers retries.
        catePresenter = new CourseCatePresenter();
        catePresenter.init(this);
        catePresenter.load();
    }

    /**
     * Drops the picker below the "all" bar and posts AlphaBgBean(1) so a subscriber dims the
     * screen; the dismiss listener undoes both the dim and the stopped footer.
     */
    private void showPopupWindow() {
        if (window == null) {
            // The window is focusable, so outside taps dismiss it. It is created once and reused
            // on each show.
            window = new PopupWindow(cateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
            window.setOutsideTouchable(true);
            window.setTouchable(true);
            // Every dismissal, whatever the cause, posts AlphaBgBean(0) so the background dim is
            // removed and lets the footer load more again; a chosen category ends it at once.
            window.setOnDismissListener(() -> {
                EventBus.getDefault().post(new AlphaBgBean(0));
                goodClassAdapter.loadMoreComplete();
            });
        }
        window.showAsDropDown(llAll);
        EventBus.getDefault().post(new AlphaBgBean(1));
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once written back to the window.
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * ButterKnife binds this to the "all", price, heat and search views.
     */
    @OnClick({R.id.ll_all, R.id.ll_price, R.id.ll_heat, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                tvAll.setTextColor(getResources().getColor(R.color.select_blue));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_blue_down);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // Completing and then ending load more stops the footer from firing while the
                // category popup is open; closing it lets it fire again. The sort state is reset to
                // "no field", so later paging sends no sort.
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                priceOrder = "down";
                field = "";
                // A failed earlier category request is retried before the popup opens, so the
                // picker is not left empty.
                if (hadNetworkError)
                    catePresenter.load();
                showPopupWindow();
                break;
            // Each tap flips the direction: with priceToggle 0 it sends "price,down" and sets 1,
            // and the next tap sends "price,up" and sets 0.
            case R.id.ll_price:
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));
                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                field = "price";
                // A pending load-more runnable is dropped so it cannot ask for a later page under
                // the old sort after page is reset.
                recyclerView.removeCallbacks(loadMore);
                page = 1;
                dialog.show();
                // Ending load more hides the footer until success reopens it for the new first
                // page.
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                if (priceToggle == 0) {
                    priceOrder = "down";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    // The current category is kept, so the sort applies within it.
                    presenter.load(null, category, field + "," + priceOrder, page, pageSize);
                    priceToggle = 1;
                } else if (priceToggle == 1) {
                    priceOrder = "up";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.load(null, category, field + "," + priceOrder, page, pageSize);
                    priceToggle = 0;
                }
                // Saved so refresh and load more keep asking with the same sort.
                sort = field + "," + priceOrder;
                break;
            // Works like the price case with key "hot"; heatToggle is kept apart from priceToggle,
            // so each button remembers its own next direction.
            case R.id.ll_heat:
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                field = "hot";
                recyclerView.removeCallbacks(loadMore);
                page = 1;
                dialog.show();
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
                if (heatToggle == 0) {
                    heatOrder = "down";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.load(null, category, field + "," + heatOrder, page, pageSize);
                    heatToggle = 1;
                } else {
                    heatOrder = "up";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.load(null, category, field + "," + heatOrder, page, pageSize);
                    heatToggle = 0;
                }
                sort = field + "," + heatOrder;
                break;
            case R.id.rl_search:
                StartActivityUtil.start(getActivity(), SearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(List<ClassBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // An empty or null first page clears the shown list; an empty later page ends load more.
        // The stored totalPage is left as it was.
        if (list == null || list.size() == 0) {
            if (page == 1) {
                this.list.clear();
                goodClassAdapter.notifyDataSetChanged();
            }
            goodClassAdapter.loadMoreEnd();
            return;
        }
        lastPage.clear();
        lastPage.addAll(list);
        // Only a non-empty response updates totalPage, which the load-more runnable compares
        // against.
        this.totalPage = totalPage;
        // A first page replaces the list; if totalPage is 1 the footer ends at once, while a
        // larger count leaves it open for more.
        if (page == 1) {
            this.list.clear();
            this.list.addAll(list);
            goodClassAdapter.setNewData(this.list);
            goodClassAdapter.loadMoreComplete();
            if (totalPage == 1) {
                goodClassAdapter.loadMoreEnd();
            }
        } else {
            // A later page is appended below the rows already shown.
            goodClassAdapter.addData(list);
            goodClassAdapter.loadMoreComplete();
        }
    }

    @Override
    public void success(List<ClassCateBean> list) {
        firstMenu.clear();
        ClassCateBean bean = new ClassCateBean();
        bean.setCate_name("全部");
        bean.setCheck(true);
        firstMenu.add(bean);
        firstMenu.addAll(list);
        cateBeanList.clear();
        cateBeanList.addAll(firstMenu);
        hadNetworkError = false;
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        hadNetworkError = true;
        // A failed later page is asked for again when the footer is tapped. A failed category
        // request lands here too; it is sent only while the footer is not loading.
        if (page > 1 && goodClassAdapter.isLoading()) {
            // Rolling back keeps the retry right: a failed page 2 leaves page at 1, so the next
            // request raises it to 2 again.
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        if (page > 1 && goodClassAdapter.isLoading()) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String str) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, str);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        recyclerView.removeCallbacks(loadMore);
        page = 1;
        if (TextUtils.isEmpty(field)) {
            presenter.load(null, category, null, page, pageSize);
        } else {
            presenter.load(null, category, sort, page, pageSize);
        }
        // A refresh also retries categories after an earlier network failure.
        if (hadNetworkError)
            catePresenter.load();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == goodClassAdapter) {
            Bundle bundle = new Bundle();
            // Both screens receive the course id and goods type; type 1 opens ClassDetailActivity
            // and any other value opens AudioClassActivity.
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            if (list.get(position).getGoods_type() == 1) {
                StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
            } else {
                StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
            }
        } else if (adapter == cateItemAdapter) {
            firstPosition = position;
            // Row 0 is the "全部" row added in success, which clears the category filter and closes
            // the picker.
            if (firstPosition == 0) {
                tvAll.setText("全部");
                tv_first_name.setText("全部");
                category = null;
                window.dismiss();
                search();
                for (int i = 0; i < firstMenu.size(); i++) {
                    if (i == 0) {
                        firstMenu.get(i).setCheck(true);
                    } else {
                        firstMenu.get(i).setCheck(false);
                    }
                }
                cateItemAdapter.notifyDataSetChanged();
                return;
            }
            tv_first_name.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
            tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
            // A category with children opens the second level, filled with its own "全部" row and
            // then those children, instead of filtering yet.
            if (firstMenu.get(firstPosition).getChild() != null && firstMenu.get(firstPosition).getChild().size() != 0) {
                cateRecycler.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.VISIBLE);
                rl_second_menu.setVisibility(View.VISIBLE);
                tv_second_name.setText("全部");
                tv_second_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_first_bottom.setVisibility(View.GONE);
                tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                secondMenu.clear();
                ClassCateBean bean = new ClassCateBean();
                bean.setCate_name("全部");
                secondMenu.add(bean);
                secondMenu.addAll(firstMenu.get(firstPosition).getChild());
                secondCateAdapter.notifyDataSetChanged();
            } else {
                // A category without children is applied at once at level 1.
                category = firstMenu.get(firstPosition).getId() + ",1";
                window.dismiss();
                search();
            }
            // Only the tapped row stays checked, so the list marks one choice.
            for (int i = 0; i < firstMenu.size(); i++) {
                if (i == firstPosition) {
                    firstMenu.get(i).setCheck(true);
                } else {
                    firstMenu.get(i).setCheck(false);
                }
            }
            cateItemAdapter.notifyDataSetChanged();
        } else if (adapter == secondCateAdapter) {
            secondPosition = position;
            // The second level's "全部" row filters by the parent first-level category.
            if (secondPosition == 0) {
                window.dismiss();
                tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
                category = firstMenu.get(firstPosition).getId() + ",1";
                search();
                return;
            }
            tv_second_name.setText(resetName(secondMenu.get(secondPosition).getCate_name()));
            tvAll.setText(resetName(secondMenu.get(secondPosition).getCate_name()));
            // A second-level category with children opens the third level the same way the first
            // level opens the second.
            if (secondMenu.get(secondPosition).getChild() != null && secondMenu.get(secondPosition).getChild().size() != 0) {
                secondRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.VISIBLE);
                rl_third_menu.setVisibility(View.VISIBLE);
                tv_third_name.setText("全部");
                tv_third_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_second_bottom.setVisibility(View.GONE);
                tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                thirdMenu.clear();
                ClassCateBean bean = new ClassCateBean();
                bean.setCate_name("全部");
                thirdMenu.add(bean);
                thirdMenu.addAll(secondMenu.get(secondPosition).getChild());
                thirdCateAdapter.notifyDataSetChanged();
            } else {
                // A second-level category without children is applied at once at level 2.
                category = secondMenu.get(secondPosition).getId() + ",2";
                window.dismiss();
                search();
            }
            for (int i = 0; i < secondMenu.size(); i++) {
                if (i == secondPosition) {
                    secondMenu.get(i).setCheck(true);
                } else {
                    secondMenu.get(i).setCheck(false);
                }
            }
            secondCateAdapter.notifyDataSetChanged();
        } else if (adapter == thirdCateAdapter) {
            thirdPosition = position;
            // The third level's "全部" row filters by the parent second-level category.
            if (thirdPosition == 0) {
                window.dismiss();
                category = secondMenu.get(secondPosition).getId() + ",2";
                tvAll.setText(secondMenu.get(secondPosition).getCate_name());
                search();
                return;
            }
            // A third-level row is always a leaf and is applied at level 3.
            category = thirdMenu.get(thirdPosition).getId() + ",3";
            window.dismiss();
            tv_third_name.setText(resetName(thirdMenu.get(thirdPosition).getCate_name()));
            tvAll.setText(resetName(thirdMenu.get(thirdPosition).getCate_name()));
            search();
            for (int i = 0; i < thirdMenu.size(); i++) {
                if (i == thirdPosition) {
                    thirdMenu.get(i).setCheck(true);
                } else {
                    thirdMenu.get(i).setCheck(false);
                }
            }
            thirdCateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a category choice: clears any sort key, drops a pending load more, ends the footer
     * and asks for page 1 of the category with no sort.
     */
    private void search() {
        field = "";
        recyclerView.removeCallbacks(loadMore);
        page = 1;
        dialog.show();
        goodClassAdapter.loadMoreEnd();
        presenter.load(null, category, null, page, pageSize);
    }

    /**
     * Shortens labels longer than four characters, so "ABCDEFG" becomes "ABCD..."; names of four
     * or fewer characters are returned as they are.
     */
    private String resetName(String name) {
        if (name.length() > 4) {
            return name.substring(0, 4) + "...";
        } else {
            return name;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore = () -> {
            if (page < totalPage) {
                page++;
                if (TextUtils.isEmpty(field)) {
                    presenter.load(null, category, null, page, pageSize);
                } else {
                    presenter.load(null, category, sort, page, pageSize);
                }
            } else {
                goodClassAdapter.loadMoreEnd();
            }
        };
        // Keeping the runnable in a field is what lets sort, category and refresh cancel it with
        // removeCallbacks.
        recyclerView.postDelayed(loadMore, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_first_menu:
                rl_first_menu.setVisibility(View.VISIBLE);
                rl_second_menu.setVisibility(View.INVISIBLE);
                rl_third_menu.setVisibility(View.INVISIBLE);
                tv_first_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_third_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_first_bottom.setVisibility(View.VISIBLE);
                tv_second_bottom.setVisibility(View.GONE);
                tv_third_bottom.setVisibility(View.GONE);
                cateRecycler.setVisibility(View.VISIBLE);
                secondRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.GONE);
                break;
            case R.id.rl_second_menu:
                rl_second_menu.setVisibility(View.VISIBLE);
                rl_third_menu.setVisibility(View.INVISIBLE);
                tv_second_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_third_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_second_bottom.setVisibility(View.VISIBLE);
                tv_first_bottom.setVisibility(View.GONE);
                tv_third_bottom.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.VISIBLE);
                cateRecycler.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.GONE);
                break;
            case R.id.rl_third_menu:
                rl_third_menu.setVisibility(View.VISIBLE);
                tv_third_name.setTextColor(getResources().getColor(R.color.select_blue));
                tv_first_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_second_name.setTextColor(getResources().getColor(R.color.theme_text_gray));
                tv_third_bottom.setVisibility(View.VISIBLE);
                tv_first_bottom.setVisibility(View.GONE);
                tv_second_bottom.setVisibility(View.GONE);
                thirdRecycler.setVisibility(View.VISIBLE);
                cateRecycler.setVisibility(View.GONE);
                secondRecycler.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer event) {
        if (event == 100) {
            scrollView.smoothScrollTo(0, 0);
        }
    }
}
