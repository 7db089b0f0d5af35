/*
 * Binds category name rows, coloring the name selection blue when the item's check flag is set and
 * theme black otherwise. Both branches set a color, so a recycled row never keeps the previous
 * item's highlight.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassCateBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class CateItemAdapter extends BaseQuickAdapter<ClassCateBean, BaseViewHolder> {
    public CateItemAdapter(int layoutResId, @Nullable List<ClassCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCateBean item) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_name, item.getCate_name());
        TextView tvName = helper.getView(R.id.tv_name);
        if (item.isCheck()){
            tvName.setTextColor(context.getResources().getColor(R.color.select_blue));
        }else {
            tvName.setTextColor(context.getResources().getColor(R.color.theme_black));
        }
    }
}
