/*
 * Binds ClassBean package items for the horizontal strip in HomeDataAdapter, showing title, course
 * count, price and banner. Spacing between cards comes from margins that convert sets according to
 * each row's position in the data.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.Utils;

import java.util.List;

import vip.jiaoyin.yk.R;

public class HotClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public HotClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context context = MyApplication.getContext();

        LinearLayout llItem = helper.getView(R.id.ll_hot_item);
        LinearLayout llItemFull = helper.getView(R.id.ll_item_full);

        // Margins are only ever set, never reset, so rows are never recycled: a view moved to the
        // last or a middle position would keep its old margins.
        helper.setIsRecyclable(false);
        // Every card except the last gets a 20dp right margin, and the first also gets 12dp on the
        // left. With three items, positions 0 and 1 get the right margin and position 2 gets none.
        // A single item is both first and last, so it gets only the left margin.
        if (helper.getLayoutPosition() != getData().size() - 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llItem.getLayoutParams();
            params.rightMargin = Utils.dip2px(context, 20);
            llItem.setLayoutParams(params);
        }

        if (helper.getLayoutPosition() == 0) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llItem.getLayoutParams();
            params2.leftMargin = Utils.dip2px(context, 12);
            llItem.setLayoutParams(params2);
        }

        // The layout holds both a full-width card and a normal card; only the normal one is used
        // here.
        llItemFull.setVisibility(View.GONE);
        llItem.setVisibility(View.VISIBLE);

        helper 
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, "包含" + item.getCourse_num() + "门课程")
                .setText(R.id.tv_money, item.getPrice());

        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.load(context, item.getBanner(), ivImg);
    }
}
