/*
 * Binds course cards with a price or free label, title, an expiry line, banner and a play-type
 * icon chosen by goods_type. The bottom section is hidden on every row.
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

import java.util.List;

import vip.jiaoyin.yk.R;

public class CompleteClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public CompleteClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context context = MyApplication.getContext();
        LinearLayout linearLayout = helper.getView(R.id.ll_bottom);
        linearLayout.setVisibility(View.GONE);

        // Applies the same price rule as CompanyClassAdapter: a parsed value of 0 shows the free
        // text, otherwise ¥ followed by the raw string. A non-numeric price throws
        // NumberFormatException. The expiry line is the month value followed by a fixed suffix.
        helper.setText(R.id.tv_money, Double.parseDouble(item.getPrice()) == 0 ? "免费" : "¥" + item.getPrice())
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, item.getExpire_month_month() + "到期");

        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        // goods_type values other than 1 and 2 leave the icon from the recycled row.
        if (item.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        }else if (item.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.loadRectangle(context, item.getBanner(), ivImg);


    }
}
