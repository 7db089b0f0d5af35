/*
 * Binds comment rows with nickname, content, time, like count and avatar, plus a like icon chosen
 * by is_like. A reply line appears only when the comment has a reply. Taps on the like area are
 * registered as child clicks.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.CommentsBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class CommentsAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {
    public CommentsAdapter(int layoutResId, @Nullable List<CommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_good_num, "" + item.getSupnum());

        AppCompatImageView ivHead = helper.getView(R.id.iv_head);
        GlideUtil.loadHead(context, item.getFace(), ivHead);

        AppCompatImageView ivGood = helper.getView(R.id.iv_good);
        // is_like 0 shows the gray icon, and any other value shows the red one.
        if (item.getIs_like() == 0) {
            ivGood.setImageResource(R.mipmap.icon_good_gray);
        } else {
            ivGood.setImageResource(R.mipmap.icon_good_red);
        }

        helper.addOnClickListener(R.id.ll_good);

        TextView tvReply = helper.getView(R.id.tv_reply);
        if (item.getReply() == null || TextUtils.isEmpty(item.getReply())) {
            tvReply.setVisibility(View.GONE);
        } else {
            tvReply.setVisibility(View.VISIBLE);
            // The reply is appended to an HTML string after a colored prefix label and parsed by
            // Html.fromHtml, so markup inside the reply text is rendered as well.
            tvReply.setText(Html.fromHtml("<font color='#0486FE'>老师回复：</font>"+item.getReply()));

        }
    }
}
