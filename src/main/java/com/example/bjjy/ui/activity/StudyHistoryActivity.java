/*
 * Shows the user's study records in a swipe-refreshable list and lets them be deleted one row at a
 * time, by selection, or all at once. StudyRecordPresenter loads records into list, which the
 * adapter shares, and success(List) refills it in place. The toolbar subtitle, the back key and
 * row taps switch edit mode and each row's checkType, while refreshCheckNum keeps mSelectNum and
 * the delete button label in step. Confirming a delete sends either a delete-all request or a
 * comma-joined id string through cleanStudy, and the string callbacks then reload the list or
 * empty it locally. Each request path shows the inherited loading dialog, which the list and error
 * callbacks dismiss.
 */
package com.example.bjjy.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.StudyRecordBean;
import com.example.bjjy.presenter.CleanStudyPresenter;
import com.example.bjjy.presenter.DeleteAllPresenter;
import com.example.bjjy.presenter.StudyRecordPresenter;
import com.example.bjjy.ui.adapter.StudyRecordAdapter;
import com.example.bjjy.ui.contract.CleanStudyContract;
import com.example.bjjy.ui.contract.DeleteAllContract;
import com.example.bjjy.ui.contract.StudyRecordContract;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * Study history screen with an edit mode, on while isEditing is set. Each record's checkType is
 * 0 when not editing, 1 when shown as an unchecked box and 2 when checked, and every selection
 * count below counts the 2s.
 */
public class StudyHistoryActivity extends BaseActivity implements StudyRecordContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, StudyRecordAdapter.OnCheckListener,
        BaseQuickAdapter.OnItemChildClickListener, DeleteAllContract.View, CleanStudyContract.View,
        BaseQuickAdapter.OnItemChildLongClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    private StudyRecordPresenter presenter;
    private DeleteAllPresenter deleteAllPresenter;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    private StudyRecordAdapter adapter;
    /**
     * Handed to the adapter at construction and only ever cleared and refilled, never reassigned,
     * so the adapter keeps seeing the same list object after each reload.
     */
    private List<StudyRecordBean> list = new ArrayList<>();
    /**
     * Set only by refreshCheckNum, which runs after every change of a row's check; a mode toggle
     * leaves it as it was. The delete dialog decides between "delete all" and "delete selected"
     * from this value.
     */
    private int mSelectNum;
    private boolean isEditing = false;
    /**
     * Set when a single row is deleted from its own delete button and cleared again in
     * deleteSuccess, so that delete does not push the following reload into edit mode.
     */
    private boolean isSingleDelete = false;
    private int deletePosition;
    /**
     * Set by deleteSuccess after a selection delete so that the next success(List) re-enters edit
     * mode; success(List) clears it once used.
     */
    private boolean isDeleteRefresh = false;
    private CleanStudyPresenter cleanStudyPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    public void initView() {
        getToolbarTitle().setText(R.string.study_record);
        getSubTitle().setText(R.string.edit);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        presenter = new StudyRecordPresenter();
        presenter.init(this);
        deleteAllPresenter = new DeleteAllPresenter();
        deleteAllPresenter.init(this);
        cleanStudyPresenter = new CleanStudyPresenter();
        cleanStudyPresenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudyRecordAdapter(R.layout.item_study_record, list);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnCheckListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        // Shown by the adapter in place of rows whenever list is empty, for example on first load
        // with no history or after the clear-all callback empties the list.
        LoadingView emptyView = new LoadingView(this);
        emptyView.noData(R.mipmap.icon_no_history, R.string.study_tips);
        adapter.setEmptyView(emptyView);
        // The same loading dialog is dismissed by whichever of success, networkError, error or
        // showFailed the presenter calls back.
        dialog.show();
        presenter.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_history;
    }


    /**
     * Replaces the list contents in place rather than swapping the reference. When the reload
     * follows a selection delete or happens in edit mode, every row is reset to 1, so earlier
     * selections are dropped. For example, deleting 2 of 5 checked rows reloads 3 rows, all
     * unchecked, with the bottom bar still visible.
     */
    @Override
    public void success(List<StudyRecordBean> list) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        this.list.clear();
        this.list.addAll(list);
        if (isDeleteRefresh || isEditing) {//删除后或编辑状态下刷新时保持编辑状态
            for (int i = 0; i < this.list.size(); i++) {
                this.list.get(i).setCheckType(1);
            }
            isEditing = true;
            getSubTitle().setText(R.string.cancel);
            llBottom.setVisibility(View.VISIBLE);
            isDeleteRefresh = false;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stops both loading indicators; unlike error and showFailed it shows no message.
     */
    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh also shows the loading dialog on top of the swipe spinner; both are
        // cleared by the same callbacks.
        dialog.show();
        presenter.load();
    }

    /**
     * In edit mode this toggles between 1 and 2 only, so a row at 0 stays unchanged, and updates
     * the delete counter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isEditing) {
            if (list.get(position).getCheckType() == 1) {
                list.get(position).setCheckType(2);
            } else if (list.get(position).getCheckType() == 2) {
                list.get(position).setCheckType(1);
            }
            adapter.notifyItemChanged(position);
            refreshCheckNum();
        } else {
            // Outside edit mode a tap opens the course: goods_type 1 goes to ClassDetailActivity
            // and any other value to AudioClassActivity, each given the record's cid as "id" and
            // its type.
            Bundle bundle = new Bundle();
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            if (list.get(position).getGoods_type() == 1) {
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            } else {
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
            }
        }
    }

    @OnClick({R.id.toolbar_subtitle, R.id.tv_all_select, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Counted up front because both the select-all and delete branches below need the current
        // number of checked rows; the subtitle branch ignores it.
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckType() == 2) {
                num = num + 1;

            }
        }
        switch (view.getId()) {
            case R.id.toolbar_subtitle:
                // Leaving edit mode sets every row to 0 and re-enables pull-to-refresh. Entering
                // it sets every row to 1, so nothing starts checked, and disables refresh so a
                // pull cannot reload the list mid-selection. mSelectNum is left as it was in both
                // cases.
                if (isEditing) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(0);
                    }
                    isEditing = false;
                    getSubTitle().setText(R.string.edit);
                    llBottom.setVisibility(View.GONE);
                    refreshLayout.setEnabled(true);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(1);
                    }
                    isEditing = true;
                    getSubTitle().setText(R.string.cancel);
                    llBottom.setVisibility(View.VISIBLE);
                    refreshLayout.setEnabled(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_all_select:
                // Acts as a toggle: if every row is already checked, all are unchecked, otherwise
                // all are checked. With 3 of 5 checked, all 5 become 2 and the label then shows 5.
                // On an empty list num and size are both 0, so the loop does nothing.
                if (num == list.size()) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(1);
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setCheckType(2);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshCheckNum();
                break;
            case R.id.tv_delete:
                // With nothing checked the button does nothing and no dialog opens.
                if (num == 0) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The message and the action below both depend on whether the selection covers the
                // whole list: 5 of 5 checked takes the delete-all request, 2 of 5 takes the id
                // list.
                String str = mSelectNum == list.size() ? "确认删除全部学习记录吗" : "确认删除学习记录吗";
                builder.setMessage(str)
                        .setNegativeButton(R.string.text_cancel, (dialog1, which) -> dialog1.dismiss())
                        .setPositiveButton(R.string.text_confirm, (dialog1, which) -> {
                            dialog1.dismiss();
                            if (mSelectNum == list.size()) {
                                // This is the activity's loading dialog field, not the
                                // confirmation dialog1 dismissed just above.
                                dialog.show();
                                deleteAllPresenter.load();
                            } else {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getCheckType() == 2) {
                                        stringBuffer.append(list.get(i).getCid());
                                        stringBuffer.append(",");
                                    }
                                }
                                // Drops the trailing separator added after the last id, so checked
                                // cids 7 and 9 build "7,9," and are sent as "7,9".
                                String ids = stringBuffer.toString().substring(0, stringBuffer.length() - 1);
                                cleanStudy(ids);
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * Shared by the selection delete, which passes comma-joined cids, and the single-row delete,
     * which passes one cid.
     */
    private void cleanStudy(String ids) {
        dialog.show();
        cleanStudyPresenter.load(ids);
    }

    /**
     * Returns the delete button to its idle colour and plain label, then reloads. The loading
     * dialog is not dismissed here; the reload's success or error callback does that.
     */
    @Override
    public void deleteSuccess(String msg) {
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
        if (isSingleDelete) {
            isSingleDelete = false;
        } else {
            isDeleteRefresh = true;
        }
        presenter.load();
        ToastUtil.showShortToast(context, "删除学习记录成功");
    }

    /**
     * Empties the list locally without a reload and leaves edit mode, hiding the bottom bar and
     * resetting the delete button.
     */
    @Override
    public void success(String s) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, "清空学习记录成功");
        list.clear();
        adapter.notifyDataSetChanged();
        isEditing = false;
        getSubTitle().setText(R.string.edit);
        llBottom.setVisibility(View.GONE);
        tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
        tvDelete.setText(R.string.delete);
    }

    /**
     * Called by the adapter's check listener; maps the checked state straight to 2 or 1 and
     * recounts, without notifying the adapter of the change.
     */
    @Override
    public void checkChange(int position, boolean isChecked) {
        if (isChecked) {
            list.get(position).setCheckType(2);
        } else {
            list.get(position).setCheckType(1);
        }
        refreshCheckNum();
    }

    /**
     * The single place mSelectNum is recomputed; it counts rows at 2. With 3 checked the button
     * turns to the highlight colour and its label shows 3 in brackets. With 0 it goes back to the
     * idle colour and the plain delete string.
     */
    private void refreshCheckNum() {
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCheckType() == 2) {
                num++;
            }
        }
        mSelectNum = num;
        if (num > 0) {
            tvDelete.setTextColor(Color.parseColor("#F56C6C"));
            tvDelete.setText("删除(" + num + ")");
        } else {
            tvDelete.setTextColor(Color.parseColor("#C0C4CC"));
            tvDelete.setText(R.string.delete);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.content:
                if (isEditing) {
                    // Unlike onItemClick, any value other than 1 becomes 1 here; in edit mode rows
                    // hold only 1 or 2, so the effect is the same toggle.
                    list.get(position).setCheckType(list.get(position).getCheckType() == 1 ? 2 : 1);
                    adapter.notifyItemChanged(position);
                    refreshCheckNum();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", list.get(position).getCid());
                    bundle.putInt("type", list.get(position).getGoods_type());
                    if (list.get(position).getGoods_type() == 1) {
                        StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
                    } else {
                        StartActivityUtil.start(this, AudioClassActivity.class, bundle);
                    }
                }
                break;
            // The row's own delete button asks for confirmation and then deletes just that
            // record's cid. Inside onClick the parameter named dialog hides the activity's loading
            // dialog, so dismiss closes the alert and cleanStudy then shows the loading dialog.
            case R.id.right:
                new AlertDialog.Builder(this).setMessage("确认删除此条学习记录吗").setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isSingleDelete = true;
                        deletePosition = position;
                        cleanStudy(list.get(position).getCid() + "");
                    }
                }).create().show();
                break;
            default:
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false leaves the long press unconsumed, so it has no effect here.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is handled. In edit mode it leaves edit mode the
        // same way the toolbar subtitle does, instead of closing the screen. Both branches return
        // true, so the event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEditing) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheckType(0);
                }
                isEditing = false;
                getSubTitle().setText(R.string.edit);
                llBottom.setVisibility(View.GONE);
                refreshLayout.setEnabled(true);
                adapter.notifyDataSetChanged();
            } else {
                onBackPressed();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
