/*
 * Fills each course card with the title, learner count, price and banner. It also shows an icon
 * for the goods type: video for 1, audio for 2.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 新课适配器
 */

public class NewClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {


    public NewClassAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context context = MyApplication.getContext();
        // If both counts are numbers, Java adds them before appending the suffix; for example, 100
        // virtual and 23 real gives "123人在学".
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, item.getVirtual_amount() + item.getStudy_count() + "人在学")
                .setText(R.id.tv_money, item.getPrice());
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.load(context, item.getBanner(), ivImg);
        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        // Values other than 1 and 2 leave the icon image unchanged.
        if (item.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        } else if (item.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
    }
}
