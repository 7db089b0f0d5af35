/*
 * Binds study-history rows: each StudyRecordBean supplies time, course title, description and a
 * learned fraction, and that fraction also sizes a background bar once the row has been laid out.
 * Goods type picks a media icon, and check type decides whether a selection box shows and what
 * state it has. Toggling the box reports the row's current adapter position through
 * OnCheckListener. Clicks on the right and content areas and long clicks on content go to the base
 * adapter's child listeners.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.StudyRecordBean;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class StudyRecordAdapter extends BaseQuickAdapter<StudyRecordBean, BaseViewHolder> {

    /**
     * Set through setOnCheckListener and read only when a box is toggled, not while binding.
     */
    private OnCheckListener listener;


    public StudyRecordAdapter(int resId, @Nullable List<StudyRecordBean> data) {
        super(resId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, StudyRecordBean bean) {
        Context context = MyApplication.getContext();

        // The percentage is a fraction of 1 that is cast down, not rounded: 0.456 becomes 45, so
        // the label ends in 45%.
        holder.setText(R.id.tv_time,bean.getUpdate_time())
                .setText(R.id.tv_title,bean.getCourse_title())
                .setText(R.id.tv_name,bean.getDesc())
                .setText(R.id.tv_percent,"已学习"+(int)(bean.getPercentage()*100)+"%");

        AppCompatImageView ivImg = holder.getView(R.id.iv_img);
        AppCompatImageView ivType = holder.getView(R.id.iv_type);

        final RelativeLayout rlBg = holder.getView(R.id.rl_bg);
        final TextView bg = holder.getView(R.id.bg);

        GlideUtil.loadRectangle(context,bean.getBanner(),ivImg);

        // Type 1 shows the play icon and type 2 the audio icon; other values keep whatever image
        // the reused view held.
        if (bean.getGoods_type()==1){
            ivType.setImageResource(R.mipmap.icon_blue_play);
        }else if (bean.getGoods_type()==2){
            ivType.setImageResource(R.mipmap.icon_audio);
        }


        //按学习百分比设置背景宽度
        rlBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs once per bind, and the width is
                // read here because it is 0 until layout has run. For a 600 px row at 0.25, the
                // bar becomes 150 px wide.
                rlBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = rlBg.getWidth();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bg.getLayoutParams();
                params.width = (int) (width*bean.getPercentage());
                bg.setLayoutParams(params);
            }
        });



        RelativeLayout rlCB = holder.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);

        // Check types other than 0, 1 and 2 leave the box area and check state as they were on the
        // recycled view. The earlier bind's listener is dropped first, so setChecked reports
        // nothing.
        checkBox.setOnCheckedChangeListener(null);
        if (bean.getCheckType() == 0){
            rlCB.setVisibility(View.GONE);
        }else if (bean.getCheckType() == 1){
            rlCB.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        }else if (bean.getCheckType() == 2){
            rlCB.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);
        }

        // The listener is attached after setChecked, so rebinding does not report a change. A
        // listener must be set before the box is toggled.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // getAdapterPosition is read at toggle time, so a row moved since binding still
            // reports its current index; RecyclerView gives NO_POSITION (-1) while a layout update
            // is pending.
            listener.checkChange(holder.getAdapterPosition(),b);
        });

        // These register child views with the base adapter, which forwards their clicks to its
        // item-child click and long-click listeners.
        holder.addOnClickListener(R.id.right);
        holder.addOnClickListener(R.id.content);
        holder.addOnLongClickListener(R.id.content);

    }


    public interface OnCheckListener{
        void checkChange(int position,boolean isCheck);
    }


    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

}
