/*
 * Binds rows of an audio download list with the number from the layout position, title, length and
 * size in megabytes. hasDownload picks the status icon: 0 hides it, 1 loads an image through
 * Glide, 2 shows the done icon, and 3 and 4 share the download icon. Other values leave the
 * recycled icon as it was.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.AudioBean;

import java.util.List;

import vip.jiaoyin.yk.R;

public class AudioItemDownloadAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    public AudioItemDownloadAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioBean item) {

        // Size is shown with an M suffix and no slash prefix.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLenght())
                .setText(R.id.tv_num, "" + (helper.getLayoutPosition() + 1))
                .setText(R.id.tv_size, item.getSize() + "M");

        AppCompatImageView ivState = helper.getView(R.id.iv_state);

        if (item.getHasDownload() == 0) {
            ivState.setVisibility(View.GONE);
        } else if (item.getHasDownload() == 1) {
            ivState.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getContext()).load(R.mipmap.icon_downloading).into(ivState);
        } else if (item.getHasDownload() == 2) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_done_green);
        } else if (item.getHasDownload() == 3 || item.getHasDownload() == 4) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_blue);
        }
    }
}
