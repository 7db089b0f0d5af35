/*
 * Drives the home page list, where each HomeDataBean is a section. Type 4 sections render their
 * HTML text in a WebView. Every other type gets a titled block whose nested RecyclerView or single
 * full-width card shows the section's courses. The section type serves as the view type:
 * onCreateViewHolder uses it to pick the layout, and onBindViewHolder branches on it again (6
 * packages, 7 live courses, others by show type). Taps from the nested adapters and the title row
 * become OnItemClickListener calls, so setOnItemClickListener must be called before the user can
 * tap.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.HomeDataBean;
import com.example.bjjy.util.GlideUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import vip.jiaoyin.yk.R;

public class HomeDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned directly and read by getItemCount and every bind, so changes to it need a notify
     * call before they appear.
     */
    private List<HomeDataBean> list;
    private OnItemClickListener listener;
    private Context context;
    /**
     * Read during binding. Only the value 1 lets a nested grid adapter be notified, and only when
     * that grid already has an item decoration.
     */
    private int isFresh = 0;

    public HomeDataAdapter(List<HomeDataBean> list) {
        this.list = list;
        this.context = MyApplication.getContext();
    }

    public void setIsFresh(int isFresh) {
        this.isFresh = isFresh;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 4 gets the web layout. Every other value, including 6, 7 and unknown types,
        // gets the class grid layout.
        if (viewType != 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false);
            return new ClassHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_web, parent, false);
            return new WebHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof WebHolder) {
            WebHolder webHolder = (WebHolder) holder;
            // The section text is wrapped into a full page by getHtmlData, then loaded with a null
            // base URL.
            String html = getHtmlData(list.get(position).getText());
            webHolder.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (holder instanceof ClassHolder) {
            ClassHolder classHolder = (ClassHolder) holder;
            //分类名称
            classHolder.tvName.setText(list.get(position).getType_name());
            //更多是否显示
            if (list.get(position).getShow_more() == 1) {
                classHolder.ivMore.setVisibility(View.VISIBLE);
                // Tapping the title row reports the section type, not its position.
                classHolder.rlName.setOnClickListener(view -> {
                    listener.onMorePackageClick(list.get(position).getType());
                });
            } else {
                classHolder.ivMore.setVisibility(View.GONE);
            }
            //对应的数据
            if (list.get(position).getContent() == null) {
                return;
            }

            // getContent is turned into typed ClassBean objects by writing it to JSON and reading
            // it back with a TypeToken, which carries the list's element type at runtime. A new
            // list is built on every bind.
            Gson gson = new Gson();
            String s = gson.toJson(list.get(position).getContent());
            List<ClassBean> classList = gson.fromJson(s, new TypeToken<List<ClassBean>>() {
            }.getType());

            //如果是套餐
            if (list.get(position).getType() == 6) {
                // Exactly one package shows the full-width card and hides the nested list. Zero
                // packages, or two or more, use a horizontal HotClassAdapter.
                if (classList.size() == 1) {
                    classHolder.recyclerGood.setVisibility(View.GONE);
                    classHolder.llItemFull.setVisibility(View.VISIBLE);

                    classHolder.tvFullName.setText(classList.get(0).getTitle());
                    classHolder.tvFullSeeNum.setText("包含" + classList.get(0).getCourse_num() + "门课程");
                    // The price string is shown as delivered, without the formatting
                    // GoodClassAdapter applies.
                    classHolder.tvFullMoney.setText(classList.get(0).getPrice());

                    GlideUtil.load(context, classList.get(0).getBanner(), classHolder.ivFullImg);

                    classHolder.llItemFull.setOnClickListener(view -> {
                        listener.onPackageClick(classList.get(0).getId());
                    });

                } else {
                    classHolder.recyclerGood.setVisibility(View.VISIBLE);
                    classHolder.llItemFull.setVisibility(View.GONE);

                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(RecyclerView.HORIZONTAL);
                    classHolder.recyclerGood.setLayoutManager(manager);
                    HotClassAdapter hotClassAdapter = new HotClassAdapter(R.layout.item_hot, classList);
                    classHolder.recyclerGood.setAdapter(hotClassAdapter);
                    hotClassAdapter.setOnItemClickListener((adapter, view, position1) -> {
                        listener.onPackageClick(classList.get(position1).getId());
                    });
                }
            } else if (list.get(position).getType() == 7) {
                // A new LiveClassAdapter is created on every bind, so the nested grid always shows
                // this section's classList.
                classHolder.recyclerGood.setLayoutManager(new GridLayoutManager(context, 2));
                classHolder.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                LiveClassAdapter liveClassAdapter = new LiveClassAdapter(R.layout.item_live_course, classList, 0);
                classHolder.recyclerGood.setAdapter(liveClassAdapter);

                if (isFresh == 1 && classHolder.recyclerGood.getItemDecorationCount() != 0) {
                    liveClassAdapter.notifyDataSetChanged();
                }

                liveClassAdapter.setOnItemClickListener((adapter, view, position1) -> {
                    // Live clicks pass the item id with a fixed type of 4. The other branches pass
                    // cid and goods_type instead.
                    listener.onClassClick(classList.get(position1).getId(), 4);
                });
            } else {

                // Show type 2 gives a two-column grid with GoodClassAdapter in mode 101, and show
                // type 1 gives a vertical NewClassAdapter list. Any other value leaves the nested
                // list bound as before.
                if (list.get(position).getShow_type() == 2) {
                    classHolder.recyclerGood.setLayoutManager(new GridLayoutManager(context, 2));
                    classHolder.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                    GoodClassAdapter goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class_new, classList, 101);
                    classHolder.recyclerGood.setAdapter(goodClassAdapter);

                    if (isFresh == 1 && classHolder.recyclerGood.getItemDecorationCount() != 0) {
                        goodClassAdapter.notifyDataSetChanged();
                    }

                    goodClassAdapter.setOnItemClickListener((adapter, view, position1) -> {
                        listener.onClassClick(classList.get(position1).getCid(), classList.get(position1).getGoods_type());
                    });
                } else if (list.get(position).getShow_type() == 1) {
                    classHolder.recyclerGood.setLayoutManager(new LinearLayoutManager(context));
                    classHolder.recyclerGood.setItemAnimator(new DefaultItemAnimator());
                    NewClassAdapter newClassAdapter = new NewClassAdapter(R.layout.item_new_class, classList);
                    classHolder.recyclerGood.setAdapter(newClassAdapter);

                    newClassAdapter.setOnItemClickListener((adapter, view, position1) -> {
                        listener.onClassClick(classList.get(position1).getCid(), classList.get(position1).getGoods_type());
                    });
                }


            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the section's own type is the view type, RecyclerView reuses a holder only
        // between sections of the same type.
        return list.get(position).getType();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * Callbacks for the three tap targets: the section title, a package card or item, and a course
     * item.
     */
    public interface OnItemClickListener {
        void onMorePackageClick(int type);

        void onPackageClick(int id);

        void onClassClick(int id, int type);
    }

    /**
     * Holds the views of the class section layout; ButterKnife.bind fills the annotated fields
     * from the item view.
     */
    class ClassHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv_more)
        AppCompatImageView ivMore;
        @BindView(R.id.recycler_good)
        RecyclerView recyclerGood;
        @BindView(R.id.tv_full_see_num)
        TextView tvFullSeeNum;
        @BindView(R.id.tv_full_money)
        TextView tvFullMoney;
        @BindView(R.id.iv_full_img)
        AppCompatImageView ivFullImg;
        @BindView(R.id.ll_item_full)
        LinearLayout llItemFull;
        @BindView(R.id.tv_full_name)
        TextView tvFullName;
        @BindView(R.id.rl_name)
        RelativeLayout rlName;

        ClassHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class WebHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.web_view)
        WebView webView;
        @BindView(R.id.ll_web)
        LinearLayout llWeb;

        WebHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Wraps the body HTML in a page whose viewport matches the device width with zooming turned
     * off, and whose images are capped at the screen width. A null body becomes the text "null"
     * through string concatenation.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
