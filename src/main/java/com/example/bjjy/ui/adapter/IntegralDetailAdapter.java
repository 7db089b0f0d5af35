/*
 * Binds IntegralBean detail entries to rows showing the config name, creation time and a signed,
 * coloured amount.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.IntegralBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class IntegralDetailAdapter extends BaseQuickAdapter<IntegralBean.IntegralDetail, BaseViewHolder> {
    public IntegralDetailAdapter(int layoutResId, @Nullable List<IntegralBean.IntegralDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.IntegralDetail item) {
        helper.setText(R.id.tv_title, item.getConfig_name())
                .setText(R.id.tv_time, item.getCreate_time());
        TextView tvNum = helper.getView(R.id.tv_num);
        // Negative amounts already carry their minus sign and are shown in theme black, so -5
        // shows as "-5". Zero and positive amounts get a plus sign and select_blue, so 10 shows as
        // "+10" and 0 as "+0".
        if (item.getIntegral() < 0) {
            tvNum.setTextColor(MyApplication.getContext().getResources().getColor(R.color.theme_black));
            tvNum.setText(item.getIntegral() + "");
        } else {
            tvNum.setTextColor(MyApplication.getContext().getResources().getColor(R.color.select_blue));
            tvNum.setText("+" + item.getIntegral());
        }
    }
}
