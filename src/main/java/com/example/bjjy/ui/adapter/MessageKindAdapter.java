/*
 * Binds a ClassCateBean as a category label. The label is coloured select_blue when the item is
 * checked and theme_black otherwise.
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

public class MessageKindAdapter extends BaseQuickAdapter<ClassCateBean, BaseViewHolder> {
    public MessageKindAdapter(int layoutResId, @Nullable List<ClassCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassCateBean item) {
        // Colours are read through the application context, not through the adapter's mContext.
        Context context= MyApplication.getContext();
        helper.setText(R.id.tv_name,item.getTitle());
        TextView tvName=helper.getView(R.id.tv_name);
        // Both branches set a colour, so a recycled label never keeps an earlier item's selected
        // colour. Only isCheck is read here, so code that toggles the flags must refresh the list
        // before the colour changes.
        if (item.isCheck()){
            tvName.setTextColor(context.getResources().getColor(R.color.select_blue));
        }else{
            tvName.setTextColor(context.getResources().getColor(R.color.theme_black));
        }
    }
}
