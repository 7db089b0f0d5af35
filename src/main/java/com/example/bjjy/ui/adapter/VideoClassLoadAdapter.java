/*
 * Binds a lesson row in a download-management list: a chapter.lesson number, title, length and
 * size, plus a circular progress bar and the megabytes fetched so far. The download state decides
 * whether the state circle shows, which icon it carries and whether the row can be swiped left to
 * reveal its menu. Check type shows or hides a selection box, and toggling it reports the row's
 * current position through the OnCheckListener. That listener must be registered with
 * setOnCheckListener before any toggle. Clicks on the right and content areas go to the base
 * adapter's child click listener.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.CircularProgressBar;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

import vip.jiaoyin.yk.R;

public class VideoClassLoadAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private OnCheckListener listener;



    public VideoClassLoadAdapter(int resId, @Nullable List<VideoBean> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean bean) {

        Context context = MyApplication.getContext();

        // Both positions are zero-based: parent 0 and own 2 display 1.3.
        holder.setText(R.id.tv_num,(bean.getParentPosition()+1)+"."+(bean.getOwnPosition()+1))
                .setText(R.id.tv_title,bean.getTitle())
                .setText(R.id.tv_time,bean.getLenght())
                .setText(R.id.tv_size,"/"+bean.getSize()+"M");

        CircularProgressBar progressBar = holder.getView(R.id.progress_bar);
        // A max of 100 makes progress a percentage; the colours are applied again on every bind
        // because the view may be reused.
        progressBar.setMax(100);
        progressBar.setBackgroundColor(context.getResources().getColor(R.color.circle_bg_gray));
        progressBar.setPrimaryColor(context.getResources().getColor(R.color.theme_blue));
        progressBar.setProgress(bean.getProgress());

        TextView tvSeek = holder.getView(R.id.tv_seek);
        // A finished download (state 2) replaces the "/120M" form with "120M" and hides the
        // fetched amount. Any other state shows size × progress / 100; size "120" at progress 35
        // gives 42.0 before Utils.decimalTwoPlaces formats it. getSize must parse as a double, or
        // parseDouble throws NumberFormatException.
        if (bean.getHasDownload() == 2){
            holder.setText(R.id.tv_size,bean.getSize()+"M");
            tvSeek.setVisibility(View.GONE);
        }else {
            tvSeek.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_seek,Utils.decimalTwoPlaces(Double.parseDouble(bean.getSize()) *(bean.getProgress()/100.0))+"M");
        }

        holder.addOnClickListener(R.id.right);
        holder.addOnClickListener(R.id.content);

        EasySwipeMenuLayout swipe  = holder.getView(R.id.swipe);
        RelativeLayout rlCircle = holder.getView(R.id.rl_circle);
        AppCompatImageView ivState = holder.getView(R.id.iv_state);


        // State 1 shows the download icon and blocks the left swipe; 3 and 4 show the wait and
        // pause icons and allow it; 2 hides the circle and allows it. Other values keep the reused
        // view's circle, icon and swipe setting.
        if (bean.getHasDownload() == 2){
            rlCircle.setVisibility(View.GONE);
            swipe.setCanLeftSwipe(true);
        }else if (bean.getHasDownload() == 1){
            rlCircle.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_blue);
            swipe.setCanLeftSwipe(false);
        }else if (bean.getHasDownload() == 3){
            rlCircle.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_blue_wait);
            swipe.setCanLeftSwipe(true);

        }else if (bean.getHasDownload() == 4){
            rlCircle.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_pause_transport);
            swipe.setCanLeftSwipe(true);

        }



        RelativeLayout rlCB = holder.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = holder.getView(R.id.checkbox);

        // The earlier bind's listener is dropped first, so setChecked reports nothing.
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

        // The position is read when the box changes, so it stays right after items are inserted or
        // removed.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            listener.checkChange(holder.getAdapterPosition(),b);
        });
    }


    /**
     * index is the adapter position of the toggled row and isCheck its new state.
     */
    public interface OnCheckListener{
        void checkChange(int index,boolean isCheck);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
