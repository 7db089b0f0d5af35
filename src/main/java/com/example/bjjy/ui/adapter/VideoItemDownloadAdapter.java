/*
 * Binds a video row in a chapter's download list. Rows with a positive live id are collapsed and
 * hidden, so only recorded videos appear; the rest show title, length, a chapter.row number, size
 * in megabytes and an icon for their download state. parentPosition, set at construction, supplies
 * the chapter part of the number.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.VideoBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class VideoItemDownloadAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {

    private int parentPosition;

    public VideoItemDownloadAdapter(int resId, @Nullable List<VideoBean> data,int parentPosition) {
        super(resId, data);
        this.parentPosition = parentPosition;

    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean bean) {

        // Rows are never recycled: collapsing a live entry sets the height to 0 as well as GONE,
        // and the visible branch never restores the height.
        holder.setIsRecyclable(false);
        LinearLayout ll_all = holder.getView(R.id.ll_all);
        // The number uses the layout position, which counts hidden live rows: in chapter 0, if the
        // first entry is live, the first visible video shows 1.2.
        if (bean.getLive_id() > 0){
            ViewGroup.LayoutParams params = ll_all.getLayoutParams();
            params.height = 0;
            ll_all.setLayoutParams(params);
            ll_all.setVisibility(View.GONE);
        }else {
            ll_all.setVisibility(View.VISIBLE);

            holder.setText(R.id.tv_title,bean.getTitle())
                    .setText(R.id.tv_time,bean.getLenght())
                    .setText(R.id.tv_num,(parentPosition+1)+"."+(holder.getLayoutPosition()+1))
                    .setText(R.id.tv_size,bean.getSize()+"M");



            AppCompatImageView ivState = holder.getView(R.id.iv_state);

            // State 0 hides the icon; 1 plays the downloading animation through Glide; 2 shows the
            // done icon; 3 and 4 share the download icon; other values keep the earlier icon.
            if (bean.getHasDownload() == 0){
                ivState.setVisibility(View.GONE);
            }else if (bean.getHasDownload() == 1){
                ivState.setVisibility(View.VISIBLE);
                Glide.with(MyApplication.getContext()).load(R.mipmap.icon_downloading).into(ivState);
            }else if (bean.getHasDownload() == 2){
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.mipmap.icon_done_green);
            }else if (bean.getHasDownload() == 3 || bean.getHasDownload() == 4) {
                ivState.setVisibility(View.VISIBLE);
                ivState.setImageResource(R.mipmap.icon_download_blue);
            }

        }

    }
}
