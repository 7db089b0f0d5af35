/*
 * Lists the courses in one package and opens a course's detail screen when it is tapped. initView
 * attaches a PackageDetailPresenter to this activity, wires the adapter to the shared list, shows
 * the loading dialog and asks the presenter for the package id taken from the intent. The
 * presenter answers through success, networkError, error or showFailed, and each of them dismisses
 * that dialog.
 */
package com.example.bjjy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.PackageDetailBean;
import com.example.bjjy.presenter.PackageDetailPresenter;
import com.example.bjjy.ui.adapter.NewClassAdapter;
import com.example.bjjy.ui.contract.PackDetailContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

public class OrderPackageActivity extends BaseActivity implements PackDetailContract.View,
        BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private NewClassAdapter adapter;
    /**
     * The adapter is built over this same instance, so contents must be changed in place, never by
     * reassigning the field.
     */
    private List<ClassBean> list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_package;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.package_detail);
        // A missing extra yields 0, which is still sent to the presenter.
        int id = getIntent().getIntExtra("id", 0);
        PackageDetailPresenter presenter = new PackageDetailPresenter();
        presenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NewClassAdapter(R.layout.item_new_class, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Shown before the request; each of the four contract callbacks dismisses it, whatever the
        // outcome.
        dialog.show();
        presenter.load(id);
    }

    @Override
    public void success(PackageDetailBean detailBean) {
        dialog.dismiss();
        // Clearing before adding replaces the previous result, so a repeated load does not
        // duplicate rows.
        list.clear();
        list.addAll(detailBean.getCourse_list());
        adapter.notifyDataSetChanged();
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

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", list.get(position).getCid());
        bundle.putInt("type", list.get(position).getGoods_type());
        // goods_type 1 opens ClassDetailActivity and any other value AudioClassActivity; both
        // receive the course id and the type.
        if (list.get(position).getGoods_type() == 1) {
            StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
        } else {
            StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }
}
