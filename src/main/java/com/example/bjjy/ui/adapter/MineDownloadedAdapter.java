/*
 * Fills a download-history preview list. Each row shows a course's cover, title and download
 * state, except the row at layout position 5, which becomes an "all downloads" entry showing a
 * count followed by "+". The count comes from setSize, and the bean at that position is ignored.
 * Recycling is switched off for every row, so each bind starts from a freshly inflated view.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class MineDownloadedAdapter extends BaseQuickAdapter<ClassDetailBean, BaseViewHolder> {
    /**
     * The total shown in the entry row. It stays 0 until setSize is called, which shows "0+".
     */
    private int size=0;

    public MineDownloadedAdapter(int layoutResId, @Nullable List<ClassDetailBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the value; the list must be notified before the entry redraws with it.
     */
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean item) {
        // Rows are never recycled, because the position-5 entry sets the grey background and
        // tv_count while normal rows do not reset them, nor the entry the image and state.
        helper.setIsRecyclable(false);
        Context context= MyApplication.getContext();
        TextView tvDone=helper.getView(R.id.tv_done);
        LinearLayout llProgress=helper.getView(R.id.ll_progress);
        TextView tvState=helper.getView(R.id.tv_state);
        TextView tvProgress=helper.getView(R.id.tv_progress);
        AppCompatImageView ivImg=helper.getView(R.id.iv_img);
        // Layout position 5 is the sixth slot, so the entry appears only when at least six rows
        // are bound. For example, with a size of 23 the entry reads "23+".
        if (helper.getLayoutPosition()==5){
            ivImg.setBackgroundColor(Color.parseColor("#EEEEEE"));
            TextView tvCount=helper.getView(R.id.tv_count);
            tvCount.setText(size+"+");
            helper.setText(R.id.tv_name,"全部下载记录");
        }else{
            helper.setText(R.id.tv_name,item.getTitle());
            GlideUtil.loadRound(context,item.getBanner(),ivImg,2);
            // 0 means done and shows the size in megabytes; 1 is downloading, 2 is waiting. Any
            // other value leaves the views as they were inflated.
            if (item.getDownloadComplete()==0){
                tvDone.setVisibility(View.VISIBLE);
                llProgress.setVisibility(View.GONE);
                // The size is joined as given, with no unit conversion; for example, 12 gives
                // "已下载12M".
                tvDone.setText("已下载"+item.getDownloadSize()+"M");
            }else if (item.getDownloadComplete()==1){
                //下载中
                tvDone.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                tvState.setText("下载中");
                // Only the visibility of tv_progress is set here; its text is never written in
                // this adapter.
                tvProgress.setVisibility(View.VISIBLE);
            }else if (item.getDownloadComplete()==2){
                //等待中
                tvDone.setVisibility(View.GONE);
                llProgress.setVisibility(View.VISIBLE);
                tvState.setText("等待中");
                tvProgress.setVisibility(View.GONE);
            }
        }
    }
}
