/*
 * Row adapter for a list of strings, inflated from the given layout. Its bind step looks up the
 * row's NoScrollWebView by id.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.widget.NoScrollWebView;

import java.util.List;

import vip.jiaoyin.yk.R;

public class ClassDesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ClassDesAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {

        NoScrollWebView webView = helper.getView(R.id.web_view);

    }

}
