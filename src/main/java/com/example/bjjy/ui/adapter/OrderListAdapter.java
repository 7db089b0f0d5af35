/*
 * Renders one order row by branching on order_type, then on live state or content type, then on
 * price text and group-buy state. Later steps overwrite what earlier steps set on the same views,
 * so the order of the blocks decides the final text, visibility and colour.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.OrderBean;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 订单列表适配器
 */

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {


    public OrderListAdapter(int layoutResId, @Nullable List<OrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        Context context = MyApplication.getContext();
        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        AppCompatImageView ivGroup = helper.getView(R.id.iv_group);
        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        TextView tvOrderPrice = helper.getView(R.id.tv_order_price);
        TextView tvSeeNum = helper.getView(R.id.tv_see_num);
        LinearLayout llBottom = helper.getView(R.id.ll_bottom);
        // Only course orders show the bottom bar here; the group-buy block below may change it
        // again.
        if ("course".equals(item.getOrder_type())) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        //会员卡
        if ("usercard".equals(item.getOrder_type())) {
            ivImg.setImageResource(R.mipmap.icon_vip_order);
            tvSeeNum.setVisibility(View.GONE);
        } else if ("question".equals(item.getOrder_type())) {
            tvSeeNum.setVisibility(View.VISIBLE);
            ivImg.setImageResource(R.mipmap.icon_question_bg);
            tvSeeNum.setText("共" + item.getTotality() + "题");
        } else if ("package".equals(item.getOrder_type())) {
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setText("包含" + item.getCourse_counts() + "个课程");
            GlideUtil.loadRectangle(context, item.getBanner(), ivImg);
        } else {//其他
            GlideUtil.loadRectangle(context, item.getBanner(), ivImg);
            tvSeeNum.setVisibility(View.GONE);
        }
        // Live orders override the subtitle visibility and colour set above; the text comes from
        // live_state, and values other than the three constants keep the earlier text.
        if ("live".equals(item.getOrder_type())) {//直播
            ivPlayType.setVisibility(View.VISIBLE);
            ivPlayType.setImageResource(R.mipmap.icon_live);
            tvSeeNum.setVisibility(View.VISIBLE);
            tvSeeNum.setTextColor(context.getResources().getColor(R.color.text_not_select));
            //1直播中 2等待直播 3回放
            if (item.getLive_state() == Constants.LIVE_STATE_LIVING) {
                tvSeeNum.setText("直播中"
                );
            } else if (item.getLive_state() == Constants.LIVE_STATE_WILL) {
                tvSeeNum.setText("等待直播");
            } else if (item.getLive_state() == Constants.LIVE_STATE_PLAYBACK) {
                tvSeeNum.setText("直播回放");
            }
        } else if (item.getC_type() != null && item.getC_type() != 0) {
            if (item.getC_type() == 1) {//视频
                ivPlayType.setVisibility(View.VISIBLE);
                ivPlayType.setImageResource(R.mipmap.icon_blue_play);
            } else if (item.getC_type() == 2) {//音频
                ivPlayType.setVisibility(View.VISIBLE);
                ivPlayType.setImageResource(R.mipmap.icon_audio);
            }
        } else {
            ivPlayType.setVisibility(View.GONE);
        }
        // tv_money first gets the pay price, which the old-price block below replaces whenever
        // old_price is not null.
        helper.setText(R.id.tv_money, item.getPay_price())
                .setText(R.id.tv_order_price, item.getOld_price())
                .setText(R.id.tv_name, item.getTitle());
        TextView tvMoney = helper.getView(R.id.tv_money);
        // Old price overrides pay price in tvMoney; plain numbers are parsed, e.g. "0" shows 免费
        // and "39.9" shows ¥39.9. Other text, such as an empty one, is shown as it is.
        if (item.getOld_price() != null) {
            if (!item.getOld_price().matches("\\d+(\\.\\d+)?")) {
                tvMoney.setText(item.getOld_price());
            } else {//无￥符号的处理
                tvMoney.setText(Double.parseDouble(item.getOld_price()) == 0 ? "免费" : "¥" + item.getOld_price());
            }
        }
        // The strike-through flag is OR-ed in, so other paint flags are kept and repeated binds
        // change nothing further.
        tvOrderPrice.getPaint().setFlags(tvOrderPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //拼团信息
        if (item.getIs_spell() != null && item.getIs_spell() != 0) {
            helper.setText(R.id.tv_money, item.getOld_price())
                    .setText(R.id.tv_order_price, item.getPrice());
            ivGroup.setVisibility(View.VISIBLE);
            tvOrderPrice.setVisibility(View.VISIBLE);
            tvSeeNum.setVisibility(View.VISIBLE);
            if (item.getSpell_state() == 1) {//1拼团完成 2拼团等待中 3拼团失败
                tvSeeNum.setText(R.string.group_complete);
                tvSeeNum.setTextColor(Color.parseColor("#67C23A"));
                llBottom.setVisibility(View.VISIBLE);
            } else if (item.getSpell_state() == 2) {
                tvSeeNum.setText(R.string.group_waiting);
                tvSeeNum.setTextColor(Color.parseColor("#FFA400"));
                llBottom.setVisibility(View.GONE);
            } else if (item.getSpell_state() == 3) {
                tvSeeNum.setText(R.string.group_failure);
                tvSeeNum.setTextColor(Color.parseColor("#F56C6C"));
                llBottom.setVisibility(View.GONE);
            }
        } else {
            ivGroup.setVisibility(View.GONE);
            tvOrderPrice.setVisibility(View.GONE);
        }
        // Taps on tv_learn reach the adapter's child-click listener, which is only visible on
        // course orders or completed group-buys.
        helper.addOnClickListener(R.id.tv_learn);
    }
}
