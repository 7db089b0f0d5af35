/*
 * Binds ClassDetailBean items to rows showing a banner, title, total size, a state icon, a video
 * or audio count and an optional checkbox. Each item's check type decides whether the checkbox row
 * shows and its starting state. Toggles go to the OnCheckListener set through setOnCheckListener,
 * along with the row's adapter position. Taps on the right and content child views are registered
 * as child clicks with the base adapter.
 */
package com.example.bjjy.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.app.MyApplication;
import com.example.bjjy.model.entity.ClassDetailBean;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.Utils;

import java.util.List;

import vip.jiaoyin.yk.R;

public class DownloadedAdapter extends BaseQuickAdapter<ClassDetailBean, BaseViewHolder> {

    /**
     * Receives checkbox changes; it is null until setOnCheckListener is called.
     */
    private OnCheckListener listener;

    public DownloadedAdapter(int layoutResId, @Nullable List<ClassDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailBean item) {

        Context context = MyApplication.getContext();

        AppCompatImageView ivImg = helper.getView(R.id.iv_img);
        AppCompatImageView ivState = helper.getView(R.id.iv_state);
        AppCompatImageView ivPlayType = helper.getView(R.id.iv_play_type);

        GlideUtil.load(context, item.getBanner(), ivImg);

        // The size text is whatever Utils.decimalTwoPlaces returns for getAllSize, followed by M.
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_money, Utils.decimalTwoPlaces(item.getAllSize()) + "M");

        // Download state 0 hides the state icon, and 1 and 2 each show one of two icons. Any other
        // value leaves the recycled icon as it was.
        if (item.getDownloadComplete() == 0) {
            ivState.setVisibility(View.GONE);
        } else if (item.getDownloadComplete() == 1) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_download_round);
        } else if (item.getDownloadComplete() == 2) {
            ivState.setVisibility(View.VISIBLE);
            ivState.setImageResource(R.mipmap.icon_time_black);
        }

        //是否是视频
        if (item.getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
            helper.setText(R.id.tv_see_num, item.getVideoNum() + "个视频");
        } else if (item.getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
            helper.setText(R.id.tv_see_num, item.getVideoNum() + "个音频");
        }

        RelativeLayout rlCb = helper.getView(R.id.rl_cb);
        AppCompatCheckBox checkBox = helper.getView(R.id.checkbox);

        // Check type 0 hides the checkbox row; 1 and 2 show it unchecked or checked. Other values
        // leave the recycled state untouched. The earlier bind's listener is dropped first, so
        // setChecked reports nothing.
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

        // The listener is attached after setChecked above, so restoring the bound state does not
        // fire checkChange. The listener must be set before the user can toggle a
        // box.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // The position is read when the box is toggled, not at bind time, so it stays current
            // after items move. It is RecyclerView.NO_POSITION while a layout update is pending.
            listener.checkChange(helper.getAdapterPosition(), b);
        });

        // These child-view taps arrive through the base adapter's item-child-click listener, not
        // through OnCheckListener.
        helper.addOnClickListener(R.id.right)
                .addOnClickListener(R.id.content);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public interface OnCheckListener {
        void checkChange(int position, boolean isCheck);
    }
}
