/*
 * Binds ClassBean course cards with title, learner count, price text, banner and a play or audio
 * icon. The type passed to the constructor picks where the learner count comes from, and with 101
 * it also skips items that have no virtual amount.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class GoodClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    /**
     * Fixed at construction; 101 is the only value tested in convert.
     */
    private int type;
    private int openType = 0;

    public GoodClassAdapter(int layoutResId, @Nullable List<ClassBean> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context context = MyApplication.getContext();

        // With type 101, an item whose virtual amount is null is left unbound, so the row shows
        // whatever its views already held.
        if (item.getVirtual_amount() == null && type == 101) {
            return;
        }

        helper
                .setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_see_num, type == 101 ? item.getVirtual_amount() + item.getStudy_count() + "人在学" : item.getUsers() + "人在学");

        TextView tvMoney = helper.getView(R.id.tv_money);
        // Prices that already carry a yuan sign or the free label are shown as they are; anything
        // else is parsed. So "0.00" becomes the free label and "19.9" becomes "¥19.9". A string
        // that is neither makes parseDouble throw NumberFormatException.
        if (item.getPrice().contains("￥") || item.getPrice().contains("¥") || item.getPrice().contains("免费")) {
            tvMoney.setText(item.getPrice());
        } else {
            tvMoney.setText(Double.parseDouble(item.getPrice()) == 0 ? "免费" : "¥" + item.getPrice());
        }

        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        GlideUtil.load(context, item.getBanner(), ivImg);

        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);
        if (item.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        } else if (item.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
    }

    public void setOpenType(int type) {
        openType = type;
    }
}
