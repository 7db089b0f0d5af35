/*
 * Binds each DaySignBean to a row with week and date labels. A round marker's background is chosen
 * by the study value together with the is_day flag, and the text colour is chosen by is_day alone.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.DaySignBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class DaySignAdapter extends BaseQuickAdapter<DaySignBean, BaseViewHolder> {
    public DaySignAdapter(int layoutResId, @Nullable List<DaySignBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DaySignBean item) {
        // Application context, used here only to resolve the theme colour below.
        Context context = MyApplication.getContext();

        helper.setText(R.id.tv_week, item.getWeek())
                .setText(R.id.tv_day, item.getDate());

        TextView tvWeek = helper.getView(R.id.tv_week);
        TextView tvDay = helper.getView(R.id.tv_day);
        AppCompatImageView ivRound = helper.getView(R.id.iv_round);


        //是否学习
        if (item.getStudy() == 0) {
            ivRound.setBackgroundResource(R.drawable.round_white_bg_stroke_black);
        } else if (item.getStudy() == 1) {
            ivRound.setBackgroundResource(R.drawable.round_blue_bg_stroke_blue);
            if (item.getIs_day() == 1) {
                ivRound.setBackgroundResource(R.drawable.round_blue_bg_stroke_black);
            }
        } else if (item.getStudy() == 2) {
            ivRound.setBackgroundResource(R.drawable.round_red_bg);
            if (item.getIs_day() == 1) {
                ivRound.setBackgroundResource(R.drawable.round_red_bg_stroke_black);
            }
        }

        // Only is_day 1 gets theme black text; every other value, including 0, falls through to
        // the fixed grey.
        if (item.getIs_day() == 1) {
            tvWeek.setTextColor(context.getResources().getColor(R.color.theme_black));
            tvDay.setTextColor(context.getResources().getColor(R.color.theme_black));
        } else {
            tvWeek.setTextColor(Color.parseColor("#C0C4CC"));
            tvDay.setTextColor(Color.parseColor("#C0C4CC"));
        }
    }
}
