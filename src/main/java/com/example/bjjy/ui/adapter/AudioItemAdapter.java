/*
 * Binds audio playlist rows with title, length, a white background, a new badge from is_new and a
 * try-listen icon from free. showType chooses between an icon and the row number: showType 1 or 2
 * gives a theme blue title with an icon in the number's place. showType 0 shows the number and
 * colors the title by study_status. Values outside the handled cases leave the recycled row's
 * previous settings.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.AudioBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class AudioItemAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioItemAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLenght());

        TextView tvTitle = helper.getView(R.id.tv_title);

        LinearLayout linearLayout = helper.getView(R.id.ll_bg);
        // The background is reset on every bind so a recycled row does not keep another color.
        linearLayout.setBackgroundColor(context.getResources().getColor(R.color.color_white));

        AppCompatImageView ivNew = helper.getView(R.id.iv_new);
        if (item.getIs_new()==1){
            ivNew.setVisibility(View.VISIBLE);
        }else if (item.getIs_new()==0){
            ivNew.setVisibility(View.GONE);
        }

        AppCompatImageView tryOut = helper.getView(R.id.iv_try);
        if (item.getFree()==1){
            tryOut.setVisibility(View.VISIBLE);
            tryOut.setImageResource(R.mipmap.icon_listener);
        }else if (item.getFree()==0){
            tryOut.setVisibility(View.GONE);
        }

        AppCompatImageView ivGif = helper.getView(R.id.iv_gif);
        TextView tvNum = helper.getView(R.id.tv_num);
        if (item.getShowType() == 2) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
            tvNum.setVisibility(View.GONE);
            ivGif.setVisibility(View.VISIBLE);
            // showType 2 loads its image through Glide, while showType 1 below sets a still image
            // directly with setImageResource.
            Glide.with(context).load(R.mipmap.icon_gif_audio).into(ivGif);
        }
        if (item.getShowType() == 1) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
            tvNum.setVisibility(View.GONE);
            ivGif.setVisibility(View.VISIBLE);
            ivGif.setImageResource(R.mipmap.icon_blue_listener);
        } else if (item.getShowType() == 0) {
            ivGif.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            // The number comes from the layout position, so the first row shows 1.
            tvNum.setText("" + (helper.getLayoutPosition() + 1));
            // study_status 0 uses the black title color, and 1 and 2 share the not-selected color.
            if (item.getStudy_status() == 0) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.theme_black));
            }else if (item.getStudy_status() == 2) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.text_not_select));
            }else if (item.getStudy_status() == 1) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.text_not_select));
            }
        }
    }
}
