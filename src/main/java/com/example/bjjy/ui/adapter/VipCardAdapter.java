/*
 * Binds membership card options, showing each card type's title and price and outlining the
 * selected one.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.VipBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class VipCardAdapter extends BaseQuickAdapter<VipBean.CardType, BaseViewHolder> {

    public VipCardAdapter(int resId, @Nullable List<VipBean.CardType> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean.CardType type) {

        Context context = MyApplication.getContext();

       holder.setText(R.id.tv_type,type.getTitle())
               .setText(R.id.tv_price,type.getPrice());

        LinearLayout linearLayout = holder.getView(R.id.ll_card_bg);

        //noinspection ResourceType
        if (type.isCheck()){
            linearLayout.setBackgroundResource(R.drawable.rounded_5_bg_light_blue_stroke_blue);
        }else {
            linearLayout.setBackgroundResource(R.drawable.rounded_5_bg_white_stroke_gray);

        }
    }
}
