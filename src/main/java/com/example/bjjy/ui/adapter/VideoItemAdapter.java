/*
 * Binds one video row inside a chapter list and chooses between a live layout and a course layout
 * by live state. Live rows show title, time text, a coloured state badge and a new mark. Course
 * rows show title, length, new and free-trial marks, and a number, a listening icon or an animated
 * icon chosen by show type. parentPosition, fixed at construction, is the chapter's index and
 * forms the first half of each row's number. A field value outside the ones tested leaves the
 * reused view's earlier settings in place.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.VideoBean;
import com.example.bjjy.util.Constants;

import java.util.List;

import vip.jiaoyin.yk.R;

public class VideoItemAdapter extends BaseQuickAdapter<VideoBean,BaseViewHolder> {

    /**
     * Zero-based chapter index supplied by the adapter that creates this one.
     */
    private int parentPosition;

    public VideoItemAdapter(int resId, @Nullable List<VideoBean> data,int parentPosition) {
        super(resId, data);
        this.parentPosition = parentPosition;

    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean bean) {

        LinearLayout llCourse = holder.getView(R.id.ll_course);
        LinearLayout llLive = holder.getView(R.id.ll_live);

        // A live_state of 0 marks a recorded course; any other value, listed constant or not,
        // takes the live layout.
        if (bean.getLive_state() != 0){
            holder.setText(R.id.tv_title,bean.getTitle())
                    .setText(R.id.tv_live_time,bean.getTimeText());

            llCourse.setVisibility(View.GONE);
            llLive.setVisibility(View.VISIBLE);

            TextView tvLiveState = holder.getView(R.id.tv_live_state);

            // Living is green, upcoming blue, and ended and playback both orange; an unlisted
            // state keeps the previous badge.
            if (bean.getLive_state() == Constants.LIVE_STATE_LIVING){
                holder.setText(R.id.tv_live_state,R.string.is_a_live);
                tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_green);
            }else if (bean.getLive_state() == Constants.LIVE_STATE_WILL){
                holder.setText(R.id.tv_live_state,R.string.be_live);
                tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_blue);
            }else if (bean.getLive_state() == Constants.LIVE_STATE_END){
                holder.setText(R.id.tv_live_state,R.string.live_end);
                tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_orange);

            }else if (bean.getLive_state() == Constants.LIVE_STATE_PLAYBACK){
                holder.setText(R.id.tv_live_state,R.string.live_playback);
                tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_orange);

            }

            AppCompatImageView ivLiveNew = holder.getView(R.id.iv_live_new);

            // Only 1 and 0 are handled; other values keep the earlier visibility.
            if (bean.getIs_new() == 1){
                ivLiveNew.setVisibility(View.VISIBLE);
            }else if (bean.getIs_new() == 0){
                ivLiveNew.setVisibility(View.GONE);
            }


        }else {
            llCourse.setVisibility(View.VISIBLE);
            llLive.setVisibility(View.GONE);

            Context context = MyApplication.getContext();

            TextView tvTitle = holder.getView(R.id.tv_title);
            holder.setText(R.id.tv_title,bean.getTitle())
                    .setText(R.id.tv_time,bean.getLenght());

            AppCompatImageView ivNew = holder.getView(R.id.iv_new);
            if (bean.getIs_new() == 1){
                ivNew.setVisibility(View.VISIBLE);
            }else if (bean.getIs_new() == 0){
                ivNew.setVisibility(View.GONE);
            }

            AppCompatImageView ivTry = holder.getView(R.id.iv_try);
            if (bean.getFree() == 1){
                ivTry.setVisibility(View.VISIBLE);
            }else if (bean.getFree() == 0){
                ivTry.setVisibility(View.GONE);
            }


            AppCompatImageView ivGif = holder.getView(R.id.iv_gif);
            TextView tvNum = holder.getView(R.id.tv_num);

            LinearLayout llBg = holder.getView(R.id.ll_bg);

            // Type 2 loads the animated audio resource through Glide, which plays the GIF, while
            // type 1 shows the still listening icon; both hide the number and colour the title
            // blue.
            if (bean.getShowType() == 2){
                tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
                tvNum.setVisibility(View.GONE);
                ivGif.setVisibility(View.VISIBLE);

                Glide.with(context).load(R.mipmap.icon_gif_audio).into(ivGif);


            }


            // This check is separate from the one above, so type 2 matches neither branch here.
            if (bean.getShowType() == 1){
                tvTitle.setTextColor(context.getResources().getColor(R.color.theme_blue));
                tvNum.setVisibility(View.GONE);
                ivGif.setVisibility(View.VISIBLE);

                ivGif.setImageResource(R.mipmap.icon_blue_listener);

            }else if (bean.getShowType() == 0){

                ivGif.setVisibility(View.GONE);
                tvNum.setVisibility(View.VISIBLE);

                // Only type 0 sets the gray background; types 1 and 2 keep the reused row's
                // background.
                llBg.setBackgroundColor(context.getResources().getColor(R.color.theme_gray));
                // Chapter index and layout position are both zero-based: chapter 1, row 4 shows
                // 2.5.
                tvNum.setText((parentPosition+1)+"."+(holder.getLayoutPosition()+1));

                // Status 0 gives black and status 2 the not-selected colour; other statuses keep
                // the previous title colour.
                if (bean.getStudy_status() == 0){
                    tvTitle.setTextColor(context.getResources().getColor(R.color.theme_black));

                }else if (bean.getStudy_status() == 2){
                    tvTitle.setTextColor(context.getResources().getColor(R.color.text_not_select));

                }

            }
        }


    }
}
