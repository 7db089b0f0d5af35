/*
 * First-launch guide that shows pictures in a ViewPager. GuidePagePresenter supplies the image
 * list, which feeds the adapter. The start button appears on the last page, at once when there are
 * at most one picture, or whenever loading fails. Tapping it marks first launch as done and opens
 * the login screen when no token is stored, otherwise the main screen.
 */
package com.example.bjjy.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.presenter.GuidePagePresenter;
import com.example.bjjy.ui.contract.GuidePageContract;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 功能：首次打开的引导页。最后一页（或没有引导图时）显示“立即体验”，点击后不再显示引导页，
 * 按启动页的规则进入登录页或主页。
 */
public class GuidePageActivity extends BaseActivity implements GuidePageContract.View {

    /**
     * Shared by the adapter and the presenter callbacks. It stays empty until success adds the
     * loaded urls.
     */
    private final List<String> images = new ArrayList<>();
    private ViewPager vpGuide;
    private View tvStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void initView() {
        // Swipe-back is turned off on this screen.
        setSwipeBackEnable(false);
        vpGuide = findViewById(R.id.vp_guide);
        tvStart = findViewById(R.id.tv_start);
        tvStart.setOnClickListener(view -> goActivity());
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows images, so the pager stays empty until success adds items
                // and notifies it.
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.load(context, images.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 images, position 2 shows the button and positions 0 and 1 hide it. A
                // single page never fires this listener, which is why success also sets the
                // button.
                tvStart.setVisibility(position == images.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        GuidePagePresenter presenter = new GuidePagePresenter();
        presenter.init(this);
        presenter.load();
    }

    private void goActivity() {
        // The first-launch flag is cleared before leaving, and finish drops the guide from the
        // back stack.
        PrefUtil.setFirstOpen(context, false);
        if (TextUtils.isEmpty(PrefUtil.getToken(context))) {
            StartActivityUtil.start(this, LoginActivity.class);
        } else {
            StartActivityUtil.start(this, MainActivity.class);
        }
        finish();
    }

    @Override
    public void success(List<String> s) {
        if (s != null) {
            images.addAll(s);
        }
        // The adapter must be told that the count changed, or the pager keeps showing the old,
        // empty count.
        vpGuide.getAdapter().notifyDataSetChanged();
        // With 0 or 1 images there is no later page to reach, so the button is shown at once.
        tvStart.setVisibility(images.size() <= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFailed(String msg) {
        ToastUtil.showShortToast(context, msg);
        // On failure the button is shown so the user can still leave the guide.
        tvStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void error(String msg) {
        ToastUtil.showShortToast(context, msg);
        tvStart.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkError() {
        tvStart.setVisibility(View.VISIBLE);
    }
}
