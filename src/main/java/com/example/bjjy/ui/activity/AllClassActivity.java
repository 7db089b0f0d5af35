/*
 * Shows a two-column, paged grid of courses that can be narrowed by a three-level category menu in
 * a dropdown popup and sorted by heat or price. Two presenters feed it: SearchClassPresenter
 * returns course pages to success(List<ClassBean>, int), and CourseCatePresenter returns the
 * category tree to success(List<ClassCateBean>). Every course request is built from the same
 * shared state: category, field, the direction in type or hotType, page and pageSize. Category
 * taps, sort taps, refresh and load more each set that state and then request again. Every result
 * or failure callback dismisses the loading dialog and stops the refresh spinner. A failed later
 * page steps page back so the same page is asked for again.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.ClassCateBean;
import com.example.bjjy.presenter.CourseCatePresenter;
import com.example.bjjy.presenter.SearchClassPresenter;
import com.example.bjjy.ui.adapter.CateItemAdapter;
import com.example.bjjy.ui.adapter.GoodClassAdapter;
import com.example.bjjy.ui.contract.CourseCateContract;
import com.example.bjjy.ui.contract.SearchClassContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 全部课程
 */
public class AllClassActivity extends BaseActivity implements SearchClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, CourseCateContract.View,View.OnClickListener{

    /**
     * Pulling down calls onRefresh, which reloads page 1 with the current category and sort.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private GoodClassAdapter goodClassAdapter;
    /**
     * Passed to goodClassAdapter at construction and read by position in onItemClick, so it must
     * stay in step with what the grid shows.
     */
    private List<ClassBean> list = new ArrayList<>();

    private SearchClassPresenter presenter;
    private CourseCatePresenter catePresenter;

    //页码
    private int page = 1;
    /**
     * Sent with every course request.
     */
    private int pageSize = 10;
    /**
     * Taken from the last non-empty course response. Load more stops once page reaches it. It
     * starts at 1, so a load more before any result ends at once.
     */
    private int totalPage = 1;
    /**
     * Replaced with each non-empty page that arrives.
     */
    private List<ClassBean> singleData = new ArrayList<>();

    /**
     * Null means the request carries no sort; otherwise it holds "hot" or "price". The sort taps
     * set it, and the "all" tap and search() clear it.
     */
    private String field = null;
    /**
     * Direction used with the price sort, and by refresh and load-more for any non-null field
     * other than "hot".
     */
    private String type = "down";

    /**
     * Direction of the heat sort, used by its request and by refresh and load-more while the
     * field is "hot".
     */
    private String hotType="down";
    /**
     * Toggle for the price tap: 0 means the next tap sorts "down", 1 means "up". It is kept apart
     * from hotTextType and neither is reset when switching sorts, so each sort resumes its own
     * alternation.
     */
    private int priceType=0;
    /**
     * Toggle for the heat tap, working like priceType.
     */
    private int hotTextType=0;

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.iv_all)
    AppCompatImageView ivAll;

    @BindView(R.id.tv_heat)
    TextView tvHeat;
    @BindView(R.id.iv_heat_down_arrow)
    AppCompatImageView ivHeatDownArrow;
    @BindView(R.id.iv_heat_up_arrow)
    AppCompatImageView ivHeatUpArrow;


    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_price_down_arrow)
    AppCompatImageView ivPriceDownArrow;
    @BindView(R.id.iv_price_up_arrow)
    AppCompatImageView ivPriceUpArrow;
    /**
     * Anchor under which the category popup drops down.
     */
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    /**
     * Shown before course requests and dismissed by each result and failure callback.
     */
    private LoadingDailog dialog;

    /**
     * Copy of the first-level menu, rebuilt on each category result.
     */
    private List<ClassCateBean> cateBeanList = new ArrayList<>();
    private CateItemAdapter cateItemAdapter;

    /**
     * Created anew on each popup opening. The category item taps dismiss it.
     */
    private PopupWindow window;

    /**
     * Inflated once and reused as the content of every popup, so the shown level, names and checks
     * persist between openings.
     */
    private View cateView;

    private RelativeLayout rl_first_menu,rl_second_menu,rl_third_menu;
    private TextView tv_first_name,tv_second_name,tv_third_name;
    private TextView tv_first_bottom,tv_second_bottom,tv_third_bottom;
    private RecyclerView secondRecycler;
    private CateItemAdapter secondCateAdapter;
    private RecyclerView thirdRecycler;
    private CateItemAdapter thirdCateAdapter;

    /**
     * The lists backing the three level adapters. Index 0 of each is a "全部" entry added here, and
     * the server's entries follow it.
     */
    private List<ClassCateBean> firstMenu = new ArrayList<>();
    private List<ClassCateBean> secondMenu = new ArrayList<>();
    private List<ClassCateBean> thirdMenu = new ArrayList<>();

    /**
     * Selected index for each level, or -1 before any choice. firstPosition is set to 0 in
     * initView.
     */
    private int firstPosition= -1;
    private int secondPosition = -1;
    private int thirdPosition = -1;
    private RecyclerView cateRecycler;
    /**
     * Category filter as "id,level", for example "12,2" for a second-level entry with id 12. Null
     * means no category filter.
     */
    private String category = null;

    private String keyword =null;

    /**
     * Set by networkError and cleared when categories load. While it is set, the "all" tap and
     * refresh request the categories again.
     */
    private boolean hadNetworkError = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    public void initView(){

        dialog=new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();

        // Inflated with no parent because it becomes PopupWindow content rather than part of this
        // layout.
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


        // The three level headers route to onClick(View), which switches the visible level.
        rl_first_menu.setOnClickListener(this);
        rl_second_menu.setOnClickListener(this);
        rl_third_menu.setOnClickListener(this);

        // All three level adapters and the course adapter share this activity as item listener.
        // onItemClick tells them apart by adapter identity.
        cateRecycler.setLayoutManager(new LinearLayoutManager(this));
        cateItemAdapter = new CateItemAdapter(R.layout.item_class_cate, firstMenu);
        cateRecycler.setAdapter(cateItemAdapter);
        cateItemAdapter.setOnItemClickListener(this);

        secondRecycler.setLayoutManager(new LinearLayoutManager(this));
        secondCateAdapter = new CateItemAdapter(R.layout.item_class_cate, secondMenu);
        secondRecycler.setAdapter(secondCateAdapter);
        secondCateAdapter.setOnItemClickListener(this);

        thirdRecycler.setLayoutManager(new LinearLayoutManager(this));
        thirdCateAdapter = new CateItemAdapter(R.layout.item_class_cate, thirdMenu);
        thirdRecycler.setAdapter(thirdCateAdapter);
        thirdCateAdapter.setOnItemClickListener(this);

        // Makes the first level's "全部" the selected entry before any tap. The second level's
        // position-0 branch reads firstMenu at firstPosition.
        firstPosition = 0;



        recyclerView.setLayoutManager(new GridLayoutManager(this, 2)); //设置为一个2列的纵向网格布局
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(Utils.setSpace(context));
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, list, 101);
        goodClassAdapter.setOpenType(1);
        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.setOnItemClickListener(this);
        // Scrolling to the end calls onLoadMoreRequested.
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        goodClassAdapter.setLoadMoreView(new MyLoadMoreView());
        goodClassAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        goodClassAdapter.isFirstOnly(false);

        // Shown by the adapter while the course list is empty.
        LoadingView view=new LoadingView(this);
        view.noData(R.mipmap.icon_no_class,"暂无课程");
        goodClassAdapter.setEmptyView(view);

        presenter=new SearchClassPresenter();
        presenter.init(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // First page with no category and no sort. The dialog closes in whichever result callback
        // arrives.
        dialog.show();
        presenter.load(null, null, null, page, pageSize);

        // The category result arrives in success(List<ClassCateBean>), which fills the first
        // level.
        catePresenter = new CourseCatePresenter();
        catePresenter.init(this);
        catePresenter.load();

    }

    /**
     * Opens the category menu below llAll. The fourth constructor argument makes the popup
     * focusable, and outside touches dismiss it.
     */
    private void showPopupWindow() {
        // 创建PopupWindow对象，指定宽度和高度
        window = new PopupWindow(cateView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色
        window.setBackgroundDrawable(getResources().getDrawable(R.color.theme_gray));
        // Passing 1f clears the dim flag, so the screen behind stays undimmed while the menu is
        // open as well as after it closes.
        backgroundAlpha(1f);

        window.setOutsideTouchable(true);
        window.setTouchable(true);

        // 相对某个控件的位置，正左下方
        window.showAsDropDown(llAll);

        // 设置消失监听
        window.setOnDismissListener(() ->{

            backgroundAlpha(1f);
        });
    }

    //用来设置背景颜色变暗
    public void backgroundAlpha(float bgAlpha) {
        //创建WindowManager.LayoutParams对象
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        //当背景颜色为1时，将背景恢复
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            //设置背景
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed alpha only takes effect once the attributes are written back.
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.ll_all,R.id.ll_heat,R.id.ll_price,R.id.rl_search})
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

                // Selecting "all" clears the sort, so a later refresh or load-more sends none.
                type = "down";
                field = null;

                // Retries the category list if it last failed, so the menu about to open can be
                // filled.
                if (hadNetworkError) {
                    catePresenter.load();
                }
                showPopupWindow();
                break;
            case R.id.ll_heat:
                tvHeat.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvPrice.setTextColor(getResources().getColor(R.color.text_not_select));


                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);


                // From here on, refresh and load more send "hot" with hotType.
                field="hot";
                page=1;
                dialog.show();
                // Marks the footer ended before the new first page. success calls loadMoreComplete
                // again for page 1.
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();

                // Alternates on each tap: the first tap sends "hot,down" and sets 1, the next
                // sends "hot,up" and sets 0.
                if(hotTextType==0){
                    hotType="down";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.load(null,category,field+","+hotType,page,pageSize);
                    hotTextType=1;
                }else{
                    hotType="up";
                    ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivHeatUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.load(null,category,field+","+hotType,page,pageSize);
                    hotTextType=0;

                }
                break;
            case R.id.ll_price:
                //价格
                ivAll.setImageResource(R.mipmap.icon_gray_down_arrow);
                tvPrice.setTextColor(getResources().getColor(R.color.select_blue));
                tvAll.setTextColor(getResources().getColor(R.color.text_not_select));
                tvHeat.setTextColor(getResources().getColor(R.color.text_not_select));

                ivHeatDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                ivHeatUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                // From here on, refresh and load more send "price" with type.
                field="price";
                page=1;
                dialog.show();
                 goodClassAdapter.loadMoreComplete();
                 goodClassAdapter.loadMoreEnd();

                // Same alternation as heat. For example, the first tap sends "price,down" and the
                // second sends "price,up". Only 0 and 1 are ever assigned.
                if(priceType==0){
                    type="down";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_blue_down);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_gray_up_arrow);
                    presenter.load(null,category,field+","+type,page,pageSize);
                    priceType=1;
                }else if(priceType==1){
                    type="up";
                    ivPriceDownArrow.setImageResource(R.mipmap.icon_gray_down_arrow);
                    ivPriceUpArrow.setImageResource(R.mipmap.icon_blue_up);
                    presenter.load(null,category,field+","+type,page,pageSize);
                    priceType=0;
                }

                break;

            case R.id.rl_search:
                StartActivityUtil.start(this,SearchActivity.class);
                break;
        }
    }

    /**
     * Course-page result. Page 1 replaces the list and any later page is appended. An empty or
     * null first page clears the shown list, an empty later page ends load more, and totalPage is
     * left unchanged.
     */
    @Override
    public void success(List<ClassBean> list, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Non-empty result: totalPage and singleData are updated only on this branch.
        if(list!=null&&list.size()!=0){
            singleData.clear();
            singleData.addAll(list);
            this.totalPage=totalPage;
            if (page == 1) {
                this.list.clear();
                this.list.addAll(list);
                goodClassAdapter.setNewData(this.list);
                goodClassAdapter.loadMoreComplete();
                // A single-page result ends load more at once, so no request for page 2 is made.
                if(totalPage==1){
                    goodClassAdapter.loadMoreEnd();
                }
            } else {
                // A later page is appended to what is already shown.
                goodClassAdapter.addData(list);
                goodClassAdapter.loadMoreComplete();
            }
        } else{
            // An empty first page clears the grid so the empty view shows. On any page, an empty
            // result ends load more.
            if (page == 1) {
                this.list.clear();
                goodClassAdapter.notifyDataSetChanged();
            }
            goodClassAdapter.loadMoreEnd();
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
        cateItemAdapter.notifyDataSetChanged();

        // Categories arrived, so refresh and the "all" tap stop re-requesting them.
        hadNetworkError = false;
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Lets the next "all" tap or refresh re-request the categories.
        hadNetworkError = true;
        // A failed later page is asked for again when the footer is tapped. A failed category
        // request lands here too; only a pending load more is failed.
        if (page > 1 && goodClassAdapter.isLoading()) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, message);
        if (page > 1 && goodClassAdapter.isLoading()) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context,message);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        page=1;
        if(field==null){
            presenter.load(null, category, null, page, pageSize);
        }else{
            presenter.load(null,category,field+","+("hot".equals(field)?hotType:type),page,pageSize);
        }

        if(hadNetworkError){
            catePresenter.load();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter == goodClassAdapter) {
            Bundle bundle = new Bundle();
            // Goods type 1 opens ClassDetailActivity and any other value opens AudioClassActivity.
            // Both get the id and the type in the bundle.
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            if (list.get(position).getGoods_type() == 1) {
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            } else {
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
            }
        }
        else if(adapter == cateItemAdapter){
            firstPosition = position;

            // First-level "全部" drops the category filter, closes the menu and checks only index 0.
            if(firstPosition == 0){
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

            // Names longer than four characters are shortened for the header and the top bar.
            tv_first_name.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
            tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));

            // Switches the popup to the second level without changing category. The search waits
            // for a second-level choice.
            if(firstMenu.get(firstPosition).getChild() != null && firstMenu.get(firstPosition).getChild().size() != 0){
                //有子项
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
            }
            else{
                //没有子项
                category = firstMenu.get(firstPosition).getId() +",1";
                window.dismiss();
                search();
            }
            for (int i = 0; i < firstMenu.size(); i++) {
                if (i == firstPosition) {
                    firstMenu.get(i).setCheck(true);
                } else {
                    firstMenu.get(i).setCheck(false);
                }
            }
            cateItemAdapter.notifyDataSetChanged();
        }
        else if(adapter == secondCateAdapter){
            secondPosition = position;

            // Second-level "全部" filters by the parent first-level entry, as "id,1".
            if(secondPosition == 0){
                window.dismiss();
                tvAll.setText(resetName(firstMenu.get(firstPosition).getCate_name()));
                category = firstMenu.get(firstPosition).getId() +",1";
                search();
                return;
            }

            tv_second_name.setText(resetName(secondMenu.get(secondPosition).getCate_name()));
            tvAll.setText(resetName(secondMenu.get(secondPosition).getCate_name()));

            if(secondMenu.get(secondPosition).getChild() != null && secondMenu.get(secondPosition).getChild().size() != 0){
                //如果有三级菜单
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
            }
            else{
                // Leaf at the second level: the filter becomes "id,2".
                category = secondMenu.get(secondPosition).getId() +",2";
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
        }
        else if(adapter == thirdCateAdapter){
            thirdPosition = position;
            // Third-level "全部" filters by the parent second-level entry, as "id,2".
            if(thirdPosition == 0){
                window.dismiss();
                category = secondMenu.get(secondPosition).getId() +",2";
                tvAll.setText(secondMenu.get(secondPosition).getCate_name());
                search();
                return;
            }
            // A third-level entry always ends the walk, giving "id,3".
            category = thirdMenu.get(thirdPosition).getId() +",3";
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
     * Starts page 1 for the current category with the sort cleared. type, hotType and the two
     * toggles keep their values.
     */
    private void search() {
        field=null;
        page=1;
        dialog.show();
        presenter.load(null, category, null, page, pageSize);
    }
    /**
     * Keeps at most four characters and marks the cut. For example, "ABCDEF" becomes "ABCD...",
     * while a four-character name is returned unchanged.
     */
    private String resetName(String name){
        if(name.length() > 4){
            return name.substring(0,4) + "...";
        }
        return name;

    }

    @Override
    public void onLoadMoreRequested() {
        if(page<totalPage){
            page++;
            if(field==null){
                presenter.load(null, category, null, page, pageSize);
            }else{
                presenter.load(null,category,field+","+("hot".equals(field)?hotType:type),page,pageSize);
            }
        }else{
            goodClassAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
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
}
