/*
 * Binds a ShopNoticeBean.Notice to a reply row with a fixed sender name, the time, the content,
 * the tips text and an avatar. The name and tag are coloured by read state.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ShopNoticeBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class MineReplyAdapter extends BaseQuickAdapter<ShopNoticeBean.Notice, BaseViewHolder> {
    public MineReplyAdapter(int layoutResId, @Nullable List<ShopNoticeBean.Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopNoticeBean.Notice item) {
        Context context=MyApplication.getContext();
        // The sender name is a fixed literal, the same on every row, and is not taken from the
        // notice.
        helper.setText(R.id.tv_name,"李老师")
        .setText(R.id.tv_time,item.getCreate_time())
        .setText(R.id.tv_content,item.getContent())
        .setText(R.id.tv_class_name,item.getTips());
        AppCompatImageView ivHead=helper.getView(R.id.iv_head);
        TextView tvName=helper.getView(R.id.tv_name);
        TextView tvTag=helper.getView(R.id.tv_tag);
        GlideUtil.loadHead(context,item.getFace(),ivHead);
        // intValue throws if isread is null. Only 1 gets the not-selected colour; 0 or any other
        // value gets theme_blue. Both branches set both colours, so a recycled row never keeps the
        // previous notice's read colouring.
        if (item.getIsread().intValue()==1){
            tvName.setTextColor(context.getResources().getColor(R.color.text_not_select));
            tvTag.setTextColor(context.getResources().getColor(R.color.text_not_select));
        }else{
            tvName.setTextColor(context.getResources().getColor(R.color.theme_blue));
            tvTag.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }
    }
}
