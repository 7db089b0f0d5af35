/*
 * Shows the user's membership status and a two-column grid of purchasable cards, then passes the
 * chosen card to ConfirmOrderActivity. initView hands this activity to a MyVipPresenter. Each
 * onResume or onNewIntent shows the loading dialog and calls load, and success, networkError and
 * error each dismiss that dialog. success refills list and checks its first card, onItemClick
 * moves the single checked flag, and the confirm click reads list at selectPosition, so those two
 * fields must stay in step.
 */
package com.example.bjjy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.VipBean;
import com.example.bjjy.presenter.AddOrderPresenter;
import com.example.bjjy.presenter.MyVipPresenter;
import com.example.bjjy.ui.adapter.VipCardAdapter;
import com.example.bjjy.ui.contract.AddOrderContract;
import com.example.bjjy.ui.contract.MyVipContract;
import com.example.bjjy.util.GlideUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class OpenMemberActivity extends BaseActivity implements MyVipContract.View,
        BaseQuickAdapter.OnItemClickListener, AddOrderContract.View {

    @BindView(R.id.iv_head)
    AppCompatImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_vip)
    AppCompatImageView ivVip;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_vip_num)
    TextView tvVipNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.web_view)
    WebView webView;
    private VipCardAdapter adapter;

    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced, and notifyDataSetChanged follows each change.
     */
    private List<VipBean.CardType> list = new ArrayList<>();
    private MyVipPresenter presenter;
    /**
     * Index into list of the checked card; success resets it to 0 and the confirm click reads it.
     */
    private int selectPosition;
    /**
     * -1 means the starting intent had no open_type extra; any other value is passed on to the
     * order screen.
     */
    private int openType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_member;
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.app_name);
        openType = getIntent().getIntExtra("open_type", -1);

        presenter = new MyVipPresenter();
        presenter.init(this);

        AddOrderPresenter addOrderPresenter = new AddOrderPresenter();
        addOrderPresenter.init(this);

        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds white gaps of size 20 between the cells of the two-column grid.
        recyclerView.addItemDecoration(new SpaceItemDecoration.Builder(context).size(20).color(R.color.color_white).margin(0, 20).isExistHead(false).build());
        adapter = new VipCardAdapter(R.layout.item_card_type, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        dialog.show();
        presenter.load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        dialog.show();
        // Fetches the status again each time the screen returns to the foreground, for example
        // after ConfirmOrderActivity closes.
        presenter.load();
        Utils.showFloat();
    }

    @Override
    public void success(VipBean bean) {
        dialog.dismiss();
        tvName.setText(bean.getUser().getNickname());
        GlideUtil.loadHead(context, bean.getUser().getFace(), ivHead);
        // vip 0 shows no badge and the open text, -1 a gray badge with the expiry date, and 1 an
        // active badge. 2 also shows the active badge but hides the card grid and tag. Any other
        // value leaves the header views unchanged.
        if (bean.getVip() == 0) {
            ivVip.setVisibility(View.GONE);
            tvEndTime.setText("开通会员服务，享受优惠吧");
            tvTag.setText("开通");
        } else if (bean.getVip() == -1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_gray);
            tvEndTime.setText(bean.getExpire_time() + " 已到期，购买后将重新开通会员");
            tvTag.setText("续费");
        } else if (bean.getVip() == 1) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip);
            tvEndTime.setText(bean.getExpire_time() + " 到期，购买后有效期将顺延");
            tvTag.setText("续费");
        } else if (bean.getVip() == 2) {
            ivVip.setImageResource(R.mipmap.icon_vip);
            ivVip.setVisibility(View.VISIBLE);
            tvEndTime.setText(bean.getExpire_time() + " 到期，购买后有效期将顺延");
            recyclerView.setVisibility(View.INVISIBLE);
            tvTag.setVisibility(View.INVISIBLE);
            tvTag.setText("续费");
        }
        // With no cards, the list, the selection and the explanation web view are left as they
        // were, so earlier content stays on screen.
        if (bean.getCard_list() == null || bean.getCard_list().size() == 0) {
            return;
        }
        list.clear();
        // The first card is checked before the list is refilled, so each load starts the selection
        // at card 0 and drops any earlier tap.
        selectPosition = 0;
        bean.getCard_list().get(0).setCheck(true);
        list.addAll(bean.getCard_list());
        adapter.notifyDataSetChanged();
        // The explanation HTML is loaded with a null base URL, so relative links in it have
        // nothing to resolve against.
        String htmlData = Utils.getHtmlData(bean.getExplain());
        webView.loadDataWithBaseURL(null, "" + htmlData, "text/html", "utf-8", null);

    }

    @Override
    public void networkError() {
        dialog.dismiss();
    }

    @Override
    public void error(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    @OnClick({R.id.tv_user_agreement, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                break;
            case R.id.bt_confirm:
                Bundle bundle = new Bundle();
                // Sends the id of the card at selectPosition with order_type usercard; after a tap
                // on the third card, selectPosition is 2 and that card's id is sent.
                bundle.putInt("item_id", list.get(selectPosition).getId());
                bundle.putString("order_type", "usercard");
                if (openType != -1) {
                    bundle.putInt("open_type", openType);
                }
                StartActivityUtil.start(this, ConfirmOrderActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Exactly one card ends up checked. For four cards and a tap at position 1, cards 0, 2 and
        // 3 are unchecked, card 1 is checked, and the whole grid redraws.
        selectPosition = position;
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setCheck(true);
            } else {
                list.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFailed(String message) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void addSuccess(String orderId) {

    }

}
