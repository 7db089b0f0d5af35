/*
 * Shows each notice's title and creation time, and colours the title by read state.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ShopNoticeBean;

import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 公告适配器
 */

public class NoticeAdapter extends BaseQuickAdapter<ShopNoticeBean.Notice, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, @Nullable List<ShopNoticeBean.Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopNoticeBean.Notice item) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreate_time());
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Both branches set a colour, so a reused row never keeps the previous notice's colour;
        // any value other than 1 counts as unread.
        if (item.getIsread() == 1) {//已读
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_not_select));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
        }
    }
}
