/*
 * Binds a ClassBean as a course-package row showing the title, the number of included courses, the
 * price and the banner image.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class MorePackageAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public MorePackageAdapter(int layoutResId, @Nullable List<ClassBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        Context context=MyApplication.getContext();
        helper.setText(R.id.tv_name,item.getTitle())
        .setText(R.id.tv_see_num,"包含"+item.getCourse_num()+"门课程")
        .setText(R.id.tv_money,item.getPrice());
        AppCompatImageView ivImg=helper.getView(R.id.iv_img);
        GlideUtil.load(context,item.getBanner(),ivImg);
    }
}
