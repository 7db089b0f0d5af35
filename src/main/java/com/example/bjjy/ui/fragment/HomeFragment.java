/*
 * Drives the home screen. It asks HomeDataPresenter for the home sections and splits the result
 * into header entries and body entries. The header entries become a search bar and a banner
 * carousel, and the rest fill the RecyclerView through HomeDataAdapter. success, networkError,
 * error and showFailed are the presenter's callbacks, and each one stops the refresh spinner and
 * the loading dialog. Banner taps from the Banner widget, from the single-image view or from a
 * BannerPosition event on the EventBus all end in goActivity, which reads bannerList, so
 * bannerList must hold the slides that are on screen. Adapter clicks open list or detail screens,
 * passing an id and type in a Bundle.
 */
package com.example.bjjy.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tu.loadingdialog.LoadingDailog;
import com.example.bjjy.base.BaseFragment;
import com.example.bjjy.model.entity.BannerPosition;
import com.example.bjjy.model.entity.HomeBannerBean;
import com.example.bjjy.model.entity.HomeDataBean;
import com.example.bjjy.presenter.HomeDataPresenter;
import com.example.bjjy.ui.activity.AllClassActivity;
import com.example.bjjy.ui.activity.AudioClassActivity;
import com.example.bjjy.ui.activity.ClassDetailActivity;
import com.example.bjjy.ui.activity.LiveDetailActivity;
import com.example.bjjy.ui.activity.LiveListActivity;
import com.example.bjjy.ui.activity.MorePackageActivity;
import com.example.bjjy.ui.activity.NoticeDetailActivity;
import com.example.bjjy.ui.activity.OpenMemberActivity;
import com.example.bjjy.ui.activity.PackageDetailActivity;
import com.example.bjjy.ui.activity.SearchActivity;
import com.example.bjjy.ui.adapter.HomeDataAdapter;
import com.example.bjjy.ui.contract.HomeDataContract;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.GlideImageLoader;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.ViewPagerGallery.views.BannerViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vip.jiaoyin.yk.R;

public class HomeFragment extends BaseFragment implements HomeDataContract.View, HomeDataAdapter.OnItemClickListener, LoadingView.OnErrorClickListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.view_pager)
    BannerViewPager viewPager;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_single_banner)
    AppCompatImageView ivSingleBanner;
    @BindView(R.id.loading_view)
    LoadingView loadingView;
    @BindView(R.id.banner)
    Banner banner;


    private HomeDataPresenter presenter;

    private HomeDataAdapter adapter;

    /**
     * Body sections: every result entry whose type is neither 1 nor 2. success clears and refills
     * this same object, which is the one handed to HomeDataAdapter in initView, instead of
     * assigning a new list.
     */
    private List<HomeDataBean> list = new ArrayList<>();

    /**
     * Header entries of type 1 or 2, read only by loadTop.
     */
    private List<HomeDataBean> topList = new ArrayList<>();

    /**
     * Slides of the current banner. goActivity indexes it by click position, and loadTop replaces
     * it on each load that has a type 1 entry.
     */
    private List<HomeBannerBean> bannerList = new ArrayList<>();

    /**
     * Shown before each request and dismissed by every presenter callback.
     */
    private LoadingDailog dialog;

    /**
     * Set to 1 by the first swipe refresh and never reset here. From then on a BannerViewPager
     * banner gets its new images through notifyBannerData instead of being set up again.
     */
    private int hadRefresh = 0;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Left empty: the first request is sent at the end of initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        // The presenter is bound to this view before load is called at the end, and the adapter
        // and dialog are created before that call, so every callback finds them ready.
        presenter = new HomeDataPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeDataAdapter(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Built so the dialog can be cancelled, but not by a tap outside it.
        dialog = new LoadingDailog.Builder(getActivity()).setMessage("加载中...").setCancelable(true).setCancelOutside(false).create();
        // Registers this fragment as the error-click listener, so onErrorClick retries the load
        // from the error view.
        loadingView.setListener(this);
        loadingView.setImageClick();
        dialog.show();
        presenter.load();
    }

    /**
     * Lays out the header from topList. The search bar is shown when any entry has type 2, and the
     * first entry of type 1 supplies the banner. For example, entries of types 2 then 1 show the
     * search bar and build the banner from the second entry, while an empty topList or one with no
     * type 1 entry leaves the banner area hidden.
     */
    private void loadTop() {
        if (topList.size() == 0) {
            rlSearch.setVisibility(View.GONE);
            rlBanner.setVisibility(View.GONE);
            return;
        }
        // The loop stops at the first type 2 entry, so the final visibility is VISIBLE exactly
        // when such an entry exists.
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getType() == 2) {
                rlSearch.setVisibility(View.VISIBLE);
                break;
            } else {
                rlSearch.setVisibility(View.GONE);
            }
        }
        // Entries before the first type 1 entry hide the banner area. The first match configures
        // the banner and returns, so any later type 1 entries are ignored.
        for (int i = 0; i < topList.size(); i++) {
            if (topList.get(i).getType() == 1) {
                rlBanner.setVisibility(View.VISIBLE);
                bannerList.clear();
                try {
                    // The content field is round-tripped through JSON to turn its generic shape
                    // into HomeBannerBean objects. On a parse failure the catch logs it and hides
                    // the banner, whose slides no longer match bannerList.
                    bannerList = new Gson().fromJson(new Gson().toJson(topList.get(i).getContent()), new TypeToken<List<HomeBannerBean>>() {
                    }.getType());
                    // A single slide uses the plain image view instead of a carousel, and its
                    // click goes through bannerClick with index 0.
                    if (bannerList.size() == 1) {
                        viewPager.setVisibility(View.GONE);
                        banner.setVisibility(View.GONE);
                        ivSingleBanner.setVisibility(View.VISIBLE);
                        GlideUtil.load(context, bannerList.get(0).getImg(), ivSingleBanner);
                        ivSingleBanner.setOnClickListener(view -> {
                            bannerClick(0);
                        });
                    } else {
                        // show_type 1 picks the Banner widget and any other value picks the
                        // BannerViewPager. The same test is made again below when the chosen
                        // widget is configured.
                        if (topList.get(i).getShow_type() == 1) {
                            banner.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.GONE);
                        } else {
                            viewPager.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.GONE);
                        }
                        ivSingleBanner.setVisibility(View.GONE);
                    }
                    // Images are collected in bannerList order, so a slide's index matches its
                    // bannerList entry in goActivity.
                    List<String> images = new ArrayList<>();

                    for (int j = 0; j < bannerList.size(); j++) {
                        images.add(bannerList.get(j).getImg());
                    }
                    // This configuration also runs when the single-image path has hidden both
                    // carousels.
                    if (topList.get(i).getShow_type() == 1) {
                        banner.setBannerStyle(1);
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setImages(images);
                        banner.setBannerAnimation(Transformer.Default);
                        // Auto-plays, with 3000 ms between slides.
                        banner.isAutoPlay(true);
                        banner.setDelayTime(3000);
                        banner.setIndicatorGravity(6);
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                goActivity(position);
                            }
                        });
                        // start comes after all the settings above so that it applies them.
                        banner.start();
                    } else {
                        if (hadRefresh == 1) {//刷新轮播图
                            viewPager.notifyBannerData(images);
                        } else {
                            // Until the first swipe refresh, the pager is built from scratch with
                            // these images.
                            viewPager.initBanner(images, true)
                                    .addPoint(6)
                                    .addPointBottom(7)
                                    .addStartTimer(5)
                                    .addRoundCorners(1)
                                    .finishConfig();
                        }
                    }
                } catch (Exception e) {
                    Log.e("HomeFragment", e.getMessage());
                    rlBanner.setVisibility(View.GONE);
                }
                return;
            } else {
                rlBanner.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Null or empty results only stop the indicators, leaving the previous header and sections on
     * screen. Otherwise entries keep their order and split by type: types [2, 1, 5, 6] give
     * topList [2, 1] and list [5, 6]. The header is rebuilt before the adapter redraws.
     */
    @Override
    public void success(List<HomeDataBean> result) {
        refreshLayout.setRefreshing(false);
        dialog.dismiss();
        loadingView.setGone();
        if (result == null || result.size() == 0) {
            return;
        }
        topList.clear();
        list.clear();
        for (int i = 0; i < result.size(); i++) {
            if (result.get(i).getType() == 2 || result.get(i).getType() == 1) {
                topList.add(result.get(i));
            } else {
                list.add(result.get(i));
            }
        }
        loadTop();
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the content with the network-error image. A tap on it reaches onErrorClick, which
     * reloads.
     */
    @Override
    public void networkError() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dialog.dismiss();
        loadingView.noData(R.mipmap.icon_network_error, "网络异常,点击图片重新加载");
    }

    /**
     * Stops the indicators, hides the loading view and toasts the message, keeping the content
     * already shown; showFailed below does the same.
     */
    @Override
    public void error(String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dialog.dismiss();
        loadingView.setGone();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String msg) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        dialog.dismiss();
        loadingView.setGone();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Taps on the search row, wired by the view binding, open the search screen.
     */
    @OnClick(R.id.ll_search)
    public void onViewClicked() {
        StartActivityUtil.start(getActivity(), SearchActivity.class);
    }

    /**
     * Types 6 and 7 open their own lists; any other type opens the full class list.
     */
    @Override
    public void onMorePackageClick(int type) {
        if (type == 6) {
            StartActivityUtil.start(getActivity(), MorePackageActivity.class);
        } else if (type == 7) {
            StartActivityUtil.start(getActivity(), LiveListActivity.class);
        } else {
            StartActivityUtil.start(getActivity(), AllClassActivity.class);
        }
    }

    /**
     * Type 1 opens ClassDetailActivity, type 2 AudioClassActivity and type 4 LiveDetailActivity,
     * each receiving both id and type. Any other type opens nothing.
     */
    @Override
    public void onClassClick(int id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        if (type == 1) {
            StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
        } else if (type == 2) {
            StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
        } else if (type == 4) {
            StartActivityUtil.start(getActivity(), LiveDetailActivity.class, bundle);
        }
    }

    /**
     * Opens the package detail screen with only the id.
     */
    @Override
    public void onPackageClick(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        StartActivityUtil.start(getActivity(), PackageDetailActivity.class, bundle);
    }

    /**
     * Retry from the error view. It reloads but sets neither hadRefresh nor the adapter's refresh
     * flag.
     */
    @Override
    public void onErrorClick() {
        dialog.show();
        presenter.load();
    }

    /**
     * Besides reloading, it sets the adapter's refresh flag and hadRefresh, so later banner loads
     * push new images into the existing pager.
     */
    @Override
    public void onRefresh() {
        dialog.show();
        presenter.load();
        adapter.setIsFresh(1);
        hadRefresh = 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered in onCreate and unregistered in onDestroy, so it receives
        // events for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread. The event's position is used as an index into bannerList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BannerPosition event) {
        bannerClick(event.getPosition());
    }

    private void bannerClick(int position) {
        goActivity(position);
    }

    /**
     * Dispatches on the slide's type string. link opens NoticeDetailActivity with the url and
     * open_type 1; package, course and audio pass the numeric id, and course and audio also pass a
     * type; vip opens OpenMemberActivity with no extras; any other type does nothing. The id is
     * parsed as a double and then truncated, so "12.0" and "12" both give 12. position must be a
     * valid bannerList index.
     */
    private void goActivity(int position) {
        Bundle bundle = new Bundle();
        if (bannerList.get(position).getType().equals("link")) {
            bundle.putString("url", bannerList.get(position).getLink());
            bundle.putInt("open_type", 1);
            StartActivityUtil.start(getActivity(), NoticeDetailActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("package")) {
            //套餐
            bundle.putInt("id", (int) Double.parseDouble(bannerList.get(position).getId()));
            StartActivityUtil.start(getActivity(), PackageDetailActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("course")) {
            //视频课
            bundle.putInt("id", (int) Double.parseDouble(bannerList.get(position).getId()));
            bundle.putInt("type", 1);
            StartActivityUtil.start(getActivity(), ClassDetailActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("audio")) {
            //音频课
            bundle.putInt("id", (int) Double.parseDouble(bannerList.get(position).getId()));
            bundle.putInt("type", 2);
            StartActivityUtil.start(getActivity(), AudioClassActivity.class, bundle);
        } else if (bannerList.get(position).getType().equals("vip")) {
            StartActivityUtil.start(getActivity(), OpenMemberActivity.class);
        }
    }
}
