/*
 * Binds rows of a download list for audio items. Each row shows a 1-based number, title, length,
 * size and a circular progress bar. The item's hasDownload state picks the status icon, whether
 * the progress circle and downloaded-amount text appear, and whether the row can be swiped left.
 * The item's checkType drives a selection checkbox, and each toggle goes to the OnCheckListener
 * with the row's current adapter position.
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
import com.example.bjjy.model.entity.AudioBean;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.CircularProgressBar;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

import vip.jiaoyin.yk.R;

public class AudioClassLoadAdapter extends BaseQuickAdapter<AudioBean, BaseViewHolder> {
    private OnCheckListener listener;

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public AudioClassLoadAdapter(int layoutResId, @Nullable List<AudioBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AudioBean item) {

        Context context = MyApplication.getContext();
        // The number is item.getPosition() plus one, so position 0 shows 1. tv_size gets a leading
        // slash here and is rewritten without it below for state 2.
        baseViewHolder.setText(R.id.tv_num, "" + (item.getPosition() + 1))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getLenght())
                .setText(R.id.tv_size, "/" + item.getSize() + "M");
        CircularProgressBar bar = baseViewHolder.getView(R.id.progress_bar);
        bar.setMax(100);
        bar.setBackgroundColor(context.getResources().getColor(R.color.circle_bg_gray));
        bar.setPrimaryColor(context.getResources().getColor(R.color.theme_blue));
        bar.setProgress(item.getProgress());
        TextView tvSeek = baseViewHolder.getView(R.id.tv_seek);
        if (item.getHasDownload() == 2) {
            baseViewHolder.setText(R.id.tv_size, item.getSize() + "M");
            tvSeek.setVisibility(View.GONE);
        } else {
            tvSeek.setVisibility(View.VISIBLE);
            // Downloaded megabytes are size times the progress percent. For size "12.5" at
            // progress 40 this gives 12.5 * 0.4 = 5.0, which is passed to Utils.decimalTwoPlaces
            // and suffixed with M. A size string that is not a number makes parseDouble throw
            // NumberFormatException.
            String traffic = Utils.decimalTwoPlaces(Double.parseDouble(item.getSize()) * (item.getProgress() / 100.0)) + "M";
            baseViewHolder.setText(R.id.tv_seek, traffic);

        }


        // Registers the right and content views as child clicks. BaseQuickAdapter delivers these
        // through its item child click listener, not the row's item click.
        baseViewHolder.addOnClickListener(R.id.right).addOnClickListener(R.id.content);
        EasySwipeMenuLayout swipeMenuLayout = baseViewHolder.getView(R.id.swipe);

        RelativeLayout rlCircle = baseViewHolder.getView(R.id.rl_circle);
        AppCompatImageView imageView = baseViewHolder.getView(R.id.iv_state);
        // State 2 hides the circle and allows left swipe, and state 1 shows the download icon and
        // blocks swipe. States 3 and 4 each show their own icon and allow swipe. Any other value
        // leaves the recycled row's circle, icon and swipe setting as they were.
        if (item.getHasDownload() == 2) {
            rlCircle.setVisibility(View.GONE);
            swipeMenuLayout.setCanLeftSwipe(true);
        } else if (item.getHasDownload() == 1) {
            rlCircle.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_download_blue);
            swipeMenuLayout.setCanLeftSwipe(false);
        } else if (item.getHasDownload() == 3) {
            rlCircle.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_blue_wait);
            swipeMenuLayout.setCanLeftSwipe(true);
        } else if (item.getHasDownload() == 4) {
            rlCircle.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.icon_pause_transport);
            swipeMenuLayout.setCanLeftSwipe(true);
        }

        RelativeLayout rlCb = baseViewHolder.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = baseViewHolder.getView(R.id.checkbox);

        // checkType 0 hides the checkbox, 1 shows it unchecked and 2 shows it checked. Values
        // outside 0 to 2 keep whatever the recycled row last showed. The earlier bind's listener
        // is dropped first, so setChecked reports nothing.
        checkBox.setOnCheckedChangeListener(null);
        if (item.getCheckType() == 0) {
            rlCb.setVisibility(View.GONE);
        } else if (item.getCheckType() == 1) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        } else if (item.getCheckType() == 2) {
            rlCb.setVisibility(View.VISIBLE);
            checkBox.setChecked(true);

        }

        // Attached only after the checked state is set, so the bind itself reports nothing.
        // getAdapterPosition is read at toggle time and gives the row's current position.
        // setOnCheckListener must be called before the user toggles a box.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            listener.checkChange(baseViewHolder.getAdapterPosition(), isChecked);
        });

    }

    /**
     * Receives the adapter position and the new checked state for each checkbox toggle.
     */
    public interface OnCheckListener {
        void checkChange(int position, boolean isCheck);
    }
}
