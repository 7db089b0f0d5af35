/*
 * Binds a ClassBean to a live-course row showing the title, learner count, price text, cover image
 * and a live-state badge. The badge's text and background colour depend on the live status. The
 * price is checked against a plain-number pattern before it is parsed, so parseDouble only ever
 * sees digits with an optional decimal part. Each status branch builds the time line by joining
 * the start-time, end-time and s_title strings with no separator.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;

import java.util.List;

import vip.jiaoyin.yk.R;

public class LiveClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    private int type;

    public LiveClassAdapter(int layoutResId, @Nullable List<ClassBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassBean item) {
        // The learner text is the join number with a fixed suffix; for example, 12 gives "12人在学".
        // The not-started branch below blanks this field again.
        helper.setText(R.id.tv_name,item.getTitle())
        .setText(R.id.tv_see_num,item.getJoin()+"人在学");

        TextView tvMoney=helper.getView(R.id.tv_money);
        // A price that already has a currency sign, says free or is no plain number, such as an
        // empty one, is shown as it is.
        if (!item.getPrice().matches("\\d+(\\.\\d+)?")){
            tvMoney.setText(item.getPrice());
        }else{
            // Any other price is a plain number; "0" or "0.00" shows as free, e.g. "19.9" shows as
            // "¥19.9".
            if (Double.parseDouble(item.getPrice())==0){
                tvMoney.setText("免费");
            }else{
                tvMoney.setText("¥"+item.getPrice());
            }
        }
        AppCompatImageView ivImg=helper.getView(R.id.iv_img);
        GlideUtil.load(mContext,item.getImage(),ivImg);
        // The play-type icon and both state views are set on every bind, so a recycled row always
        // starts from the live layout before the status branch runs.
        AppCompatImageView ivPlayType=helper.getView(R.id.iv_play_type);
        ivPlayType.setImageResource(R.mipmap.icon_live);
        TextView tvLiveState=helper.getView(R.id.tv_live_state);
        tvLiveState.setVisibility(View.VISIBLE);
        LinearLayout llLiveState=helper.getView(R.id.ll_live_state);
        llLiveState.setVisibility(View.VISIBLE);
        // getLive_status is unboxed with intValue, so a null status throws here. A status matching
        // none of the four constants leaves the badge text, time and background as a previous bind
        // or the inflated layout left them.
        if (item.getLive_status().intValue()== Constants.LIVE_STATE_LIVING){
            //直播中
            helper.setText(R.id.tv_live_state,item.getLive_title())
            .setText(R.id.tv_live_time,item.getS_time_title()+item.getE_time_title()+item.getS_title());
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_green);
        }else if (item.getLive_status().intValue()==Constants.LIVE_STATE_WILL){
            //未开始
            helper.setText(R.id.tv_live_state,item.getLive_title())
                    .setText(R.id.tv_live_time,item.getS_time_title()+item.getE_time_title()+item.getS_title())
                    .setText(R.id.tv_see_num,"");
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_blue);
        }else if (item.getLive_status().intValue()==Constants.LIVE_STATE_END){
            //已结束
            helper.setText(R.id.tv_live_state,item.getLive_title())
                    .setText(R.id.tv_live_time,item.getS_time_title()+item.getE_time_title()+item.getS_title());
            // Ended and playback share the orange background and differ only in the status
            // constant that selects them.
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_orange);
        }else if (item.getLive_status().intValue()==Constants.LIVE_STATE_PLAYBACK) {
            //回放
            helper.setText(R.id.tv_live_state,item.getLive_title())
                    .setText(R.id.tv_live_time,item.getS_time_title()+item.getE_time_title()+item.getS_title());
            tvLiveState.setBackgroundResource(R.drawable.round_9dp_live_orange);
        }
    }
}
