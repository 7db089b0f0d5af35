/*
 * Binds course cards with title, a price or free label, banner image and a play-type icon chosen
 * by goods_type. The order price line is always hidden, and the learn button is registered as a
 * child click.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class CompanyClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public CompanyClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_money, Double.parseDouble(item.getPrice()) == 0 ? "免费" : "¥" + item.getPrice());
        Context context = MyApplication.getContext();

        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.loadRectangle(context, item.getBanner(), ivImg);

        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        // goods_type 1 shows the play icon and 2 the audio icon. Other values keep the recycled
        // row's icon.
        if (item.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        } else if (item.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }

        TextView tvOrderPrice = helper.getView(R.id.tv_order_price);
        tvOrderPrice.setVisibility(View.GONE);

        helper.addOnClickListener(R.id.tv_learn);
    }
}
