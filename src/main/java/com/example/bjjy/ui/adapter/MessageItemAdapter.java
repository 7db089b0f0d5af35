/*
 * Binds a MessageListBean to a row showing the title, creation time, view count and a photo loaded
 * through GlideUtil.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.model.entity.MessageListBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class MessageItemAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {
    public MessageItemAdapter(int layoutResId, @Nullable List<MessageListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean item) {
        helper.setText(R.id.tv_title,item.getTitle())
        .setText(R.id.tv_time,item.getCreate_time())
        .setText(R.id.tv_count,item.getViews()+"");
        AppCompatImageView ivImg=helper.getView(R.id.iv_img);
        GlideUtil.load(mContext,item.getPhotopath(),ivImg);
    }
}
