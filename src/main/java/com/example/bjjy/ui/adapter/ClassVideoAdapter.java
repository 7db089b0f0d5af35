/*
 * Binds chapter rows that each hold a nested list of videos, with the chapter name and an expanded
 * or collapsed state taken from open_type. A tap on a video reports the chapter and video
 * positions to the OnVideoClickListener. It then stamps both positions on the video object and
 * posts that object on the default EventBus. Taps on the title row are registered as child clicks.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.Chapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.jiaoyin.yk.R;

public class ClassVideoAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {
    private OnVideoClickListener listener;

    public ClassVideoAdapter(int layoutResId, @Nullable List<Chapter> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Chapter chapter) {
        Context context = MyApplication.getContext();
        helper.setText(R.id.tv_name, chapter.getCate_name());

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and VideoItemAdapter are built on every bind, so the nested list
        // always reflects this chapter's videos. This row's layout position is passed to the
        // VideoItemAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        VideoItemAdapter adapter = new VideoItemAdapter(R.layout.item_class_name, chapter.getVideo_list(), helper.getLayoutPosition());
        recyclerView.setAdapter(adapter);
        // With nested scrolling off, the inner list does not take scroll gestures and leaves them
        // to the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Positions are read when the tap happens and stamped on the video before posting, so
            // EventBus subscribers receive both the parent and own positions.
            // setOnVideoClickListener must be called before any video is tapped.
            listener.onVideoClick(helper.getLayoutPosition(), position);
            chapter.getVideo_list().get(position).setParentPosition(helper.getLayoutPosition());
            chapter.getVideo_list().get(position).setOwnPosition(position);
            EventBus.getDefault().post(chapter.getVideo_list().get(position));
        });

        AppCompatImageView ivTriangle = helper.getView(R.id.iv_triangle);
        AnimationSet animationSetOn = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_down);
        animationSetOn.setFillAfter(true);
        AnimationSet animationSetOff = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anim_up);
        animationSetOff.setFillAfter(true);
        // open_type 0 expands the chapter with the down triangle, and any other value collapses it
        // with the up triangle.
        if (chapter.getOpen_type() == 0) {
            ivTriangle.setImageResource(R.mipmap.icon_triangle_down);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            ivTriangle.setImageResource(R.mipmap.icon_triangle_up);
            recyclerView.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.rl_title);
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(int parentPosition, int childPosition);
    }
}
