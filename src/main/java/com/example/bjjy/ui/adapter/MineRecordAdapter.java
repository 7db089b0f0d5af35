/*
 * Fills a study-record preview list with each course's title, percent learned and cover. The row
 * at layout position 5 becomes an "all study records" entry showing the count from setSize
 * followed by "+". Recycling is off, so the entry's grey background, hidden progress and shown
 * count never carry over to another row.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.StudyRecordBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class MineRecordAdapter extends BaseQuickAdapter<StudyRecordBean, BaseViewHolder> {
    /**
     * The record total shown in the entry row. It stays 0 until setSize is called, which shows
     * "0+".
     */
    private int size=0;

    public MineRecordAdapter(int layoutResId, @Nullable List<StudyRecordBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyRecordBean item) {
        helper.setIsRecyclable(false);
        Context context= MyApplication.getContext();
        AppCompatImageView ivImg=helper.getView(R.id.iv_img);
        if (helper.getLayoutPosition()==5){
            ivImg.setBackgroundColor(Color.parseColor("#EEEEEE"));
            // Normal rows never reset this hidden progress or the shown count, which is why the
            // holder is made non-recyclable above.
            TextView tvProgress=helper.getView(R.id.tv_progress);
            TextView tvCount=helper.getView(R.id.tv_count);
            tvProgress.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(size+"+");
            helper.setText(R.id.tv_name,"全部学习记录");
        }else{
            helper.setText(R.id.tv_name,item.getCourse_title())
                    .setText(R.id.tv_progress,"已学习"+(int)(item.getPercentage()*100)+"%");
            GlideUtil.loadRound(context,item.getBanner(),ivImg,2);
        }
    }
}
