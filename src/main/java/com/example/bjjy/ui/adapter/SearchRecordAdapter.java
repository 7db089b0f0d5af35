/*
 * Shows each saved search string in a row and passes taps on the delete icon to the adapter's
 * child-click listener, so the caller can remove that record.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import vip.jiaoyin.yk.R;

public class SearchRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchRecordAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_record, item);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
