/*
 * Shows one chapter per row, each holding a nested list of that chapter's videos built by
 * VideoItemDownloadAdapter. Tapping a video that is not yet downloaded reports the chapter's and
 * the video's positions to the listener set through setVideoItemClickListener.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.Chapter;

import java.util.List;

import vip.jiaoyin.yk.R;

public class VideoDownloadAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    private VideoItemClickListener listener;

    public VideoDownloadAdapter(int resId, @Nullable List<Chapter> data) {
        super(resId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Chapter chapter) {

        Context context = MyApplication.getContext();

        holder.setText(R.id.tv_title,chapter.getCate_name());

        RecyclerView recyclerView = holder.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A new layout manager and inner adapter are made on every bind; the layout position
        // passed in becomes the chapter part of each inner row's number.
        VideoItemDownloadAdapter videoItemAdapter = new VideoItemDownloadAdapter(
                R.layout.item_audio_download,chapter.getVideo_list(),holder.getLayoutPosition());
        recyclerView.setAdapter(videoItemAdapter);
        // With nested scrolling off, the inner list scrolls along with the outer one.
        recyclerView.setNestedScrollingEnabled(false);

        videoItemAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Videos in state 2 are ignored; the chapter position is read at click time, not at
            // bind time.
            if (chapter.getVideo_list().get(position).getHasDownload() == 2){
                return;
            }else {
                listener.onVideoItemClick(holder.getLayoutPosition(),position);
            }

        });



    }

    public interface VideoItemClickListener{
        void onVideoItemClick(int parentPosition,int position);
    }

    public void setVideoItemClickListener(VideoItemClickListener listener) {
        this.listener = listener;
    }
}
