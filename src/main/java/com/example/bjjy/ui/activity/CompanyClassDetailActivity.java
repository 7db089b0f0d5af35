/*
 * Shows one course made available through an agency: it loads the details using the "cid" and
 * "sid" extras, then fills in the banner, title, media-type icon, price, agency name and the two
 * times. The "id" and "type" extras are not used in the request; they are kept only to open the
 * matching course screen when the course row is tapped. On resume, the shared "audio" floating
 * window is shown or hidden according to Constants.FLOAT_STATE.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.CompanyClassDetail;
import com.example.bjjy.presenter.CompanyClassDetailPresenter;
import com.example.bjjy.ui.contract.CompanyClassDetailContract;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;

import vip.jiaoyin.yk.R;

public class CompanyClassDetailActivity extends BaseActivity implements CompanyClassDetailContract.View {
    @BindView(R.id.iv_img)
    AppCompatImageView ivImg;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_see_num)
    TextView tvSeeNum;
    @BindView(R.id.iv_play_type)
    AppCompatImageView ivPlayType;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    /**
     * Forwarded unchanged in the bundle built by onViewClicked.
     */
    private int id;
    /**
     * Chooses the screen to open: 1 opens ClassDetailActivity, and any other value, including the
     * default 0, opens AudioClassActivity.
     */
    private int type;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_class_detail;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText("企业开通");
        int cid = getIntent().getIntExtra("cid", 0);
        int sid = getIntent().getIntExtra("sid", 0);
        id = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", 0);
        CompanyClassDetailPresenter presenter = new CompanyClassDetailPresenter();
        presenter.init(this);
        dialog.show();
        // The loading dialog stays up until one of the four callbacks below dismisses it.
        presenter.load(cid, sid);
    }

    @Override
    public void success(CompanyClassDetail data) {
        dialog.dismiss();
        GlideUtil.load(context, data.getCourse().getBanner(), ivImg);
        tvName.setText(data.getCourse().getTitle());
        // goods_type 1 shows the play icon and 2 the audio icon; any other value keeps the image
        // set in the layout.
        if (data.getCourse().getGoods_type() == 1) {
            ivPlayType.setImageResource(R.mipmap.icon_blue_play);
        } else if (data.getCourse().getGoods_type() == 2) {
            ivPlayType.setImageResource(R.mipmap.icon_audio);
        }
        // The price string is parsed only to test for zero, so "0" and "0.00" both display as
        // free; anything else shows the original string after the currency sign, so "9.90" stays
        // "9.90" and is not reformatted.
        tvMoney.setText(Double.parseDouble(data.getCourse().getPrice()) == 0 ? "免费" : "¥" + data.getCourse().getPrice());
        tvCompanyName.setText(data.getAgency_name());
        tvStartTime.setText(data.getCourse().getCreate_time());
        tvEndTime.setText(data.getCourse().getExpire_month_time());
    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Both extras are passed on under the same keys, "id" and "type", that this screen read them
     * from.
     */
    @OnClick(R.id.rl_class)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        if (type == 1) {
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State 1 hides the floating audio window and state 2 shows it again and calls
        // MyApplication.startAudioFloat; any other state leaves it as it is.
        if (Constants.FLOAT_STATE == 1) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").hideByUser();
            }
        } else if (Constants.FLOAT_STATE == 2) {
            if (FloatWindow.get("audio") != null) {
                FloatWindow.get("audio").showByUser();
                MyApplication.startAudioFloat();
            }
        }
    }
}
