/*
 * Binds a TeacherBean to a row with the teacher's name, avatar and remarks. The remarks line is
 * hidden when it is empty.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.model.entity.TeacherBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class LiveTeacherAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {
    public LiveTeacherAdapter(int layoutResId, @Nullable List<TeacherBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        helper.setText(R.id.tv_name,item.getUsername())
        .setText(R.id.tv_des,item.getRemarks());
        AppCompatImageView ivHead=helper.getView(R.id.iv_head);
        // The avatar goes through GlideUtil.loadHead, not load, as the other head images in these
        // adapters do.
        GlideUtil.loadHead(mContext,item.getFace(),ivHead);
        TextView tvDes=helper.getView(R.id.tv_des);
        // TextUtils.isEmpty treats null and "" alike, and either one removes the line with GONE so
        // the layout closes the gap. The else branch is needed because a recycled row may still
        // carry GONE from an earlier teacher.
        if (TextUtils.isEmpty(item.getRemarks())){
            tvDes.setVisibility(View.GONE);
        }else{
            tvDes.setVisibility(View.VISIBLE);
        }
    }
}
