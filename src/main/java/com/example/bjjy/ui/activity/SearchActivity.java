/*
 * Searches courses by keyword and keeps a short search history. On start the history is read from
 * preferences as JSON and shown in its own list. The result grid is filled page by page by
 * SearchClassPresenter. A keyboard search, a history tap and a pull to refresh all go through
 * onRefresh, which starts again at page 1. Load-more requests then fetch the next page for the
 * same stored keyword until the page total from the last result is reached.
 */
package com.example.bjjy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.ClassBean;
import com.example.bjjy.model.entity.SearchHistoryBean;
import com.example.bjjy.presenter.SearchClassPresenter;
import com.example.bjjy.ui.adapter.GoodClassAdapter;
import com.example.bjjy.ui.adapter.SearchRecordAdapter;
import com.example.bjjy.ui.contract.SearchClassContract;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;
import com.example.bjjy.widget.MyLoadMoreView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vip.jiaoyin.yk.R;

/**
 * 功能：搜索页面
 */

public class SearchActivity extends BaseActivity implements SearchClassContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Backs the result grid, and the adapter holds this same list, so clearing or filling it and
     * then notifying changes what is shown.
     */
    private List<ClassBean> list = new ArrayList<>();
    private GoodClassAdapter goodClassAdapter;
    /**
     * Current page; onRefresh resets it to 1 and each load-more request raises it by one.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Total page count from the last non-empty result; load-more stops once page reaches it.
     */
    private int totalPage = 1;
    /**
     * Copy of the latest page, appended to the grid for every page after the first.
     */
    private List<ClassBean> singleData = new ArrayList<>();
    private SearchClassPresenter presenter;
    /**
     * Keyword of the last search, kept apart from the edit text so that load-more keeps paging the
     * same search even if the text is edited in the meantime.
     */
    private String keyword = "";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tv_no_search)
    TextView tvNoSearch;
    private SearchRecordAdapter recordAdapter;
    /**
     * Search history, loaded from preferences and written back after every change.
     */
    private SearchHistoryBean bean;
    private boolean isAdd = false;
    /**
     * True while the watcher is restoring the text itself, so the callbacks that restore triggers
     * skip the emoji check.
     */
    private boolean resetText;
    /**
     * Cursor position and full text captured just before each user edit; they are used to locate
     * the inserted text and to roll it back.
     */
    private int cursorPos;
    private String textBeforeInput;

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        if (!TextUtils.isEmpty(PrefUtil.getSearchRecord(context))) {
            // The stored JSON is parsed with Gson. The history panel is shown only when it holds
            // at least one entry; otherwise recordAdapter stays null.
            bean = new Gson().fromJson(PrefUtil.getSearchRecord(context), SearchHistoryBean.class);
            if (bean.getStrList() != null && bean.getStrList().size() != 0) {
                llSearch.setVisibility(View.VISIBLE);
                tvNoSearch.setVisibility(View.GONE);
                searchRecycler.setLayoutManager(new LinearLayoutManager(this));
                recordAdapter = new SearchRecordAdapter(R.layout.item_search_record, bean.getStrList());
                searchRecycler.setAdapter(recordAdapter);
                recordAdapter.setOnItemClickListener(this);
                recordAdapter.setOnItemChildClickListener(this);
            } else {
                // An empty or missing history starts a fresh bean, so addToRecord always has an
                // object to fill.
                bean = new SearchHistoryBean();
            }
        } else {
            bean = new SearchHistoryBean();
        }
        etSearch.setOnEditorActionListener(((v, actionId, event) -> {
            // Only the keyboard's search action runs a search; returning false leaves every other
            // action to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击搜索的时候隐藏软键盘
                ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = etSearch.getText().toString().trim();
                // A blank keyword still runs a search but is not recorded.
                if (!TextUtils.isEmpty(keyword))
                    addToRecord();
                onRefresh();
                return true;
            }
            return false;
        }));
        etSearch.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (!resetText) {
                            cursorPos = etSearch.getSelectionEnd();
                            textBeforeInput = s.toString();
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (!resetText) {
                            // An exception here, for instance a range outside the text, is ignored
                            // and the edit stays as typed.
                            try {
                                if (count > 0) {
                                    // The inserted characters start at the cursor recorded before
                                    // the edit. For example, with the cursor at 3 and count 2,
                                    // this reads characters 3 and 4.
                                    String text = s.subSequence(cursorPos, cursorPos + count).toString();
                                    if (Utils.containsEmoji(text)) {
                                        // Setting resetText first makes the nested callbacks fired
                                        // by setText skip the capture and the check, and the
                                        // nested onTextChanged then clears the flag again.
                                        resetText = true;
                                        //是表情符号就将文本还原为输入表情符号之前的内容
                                        Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT)
                                                .show();
                                        etSearch.setText(textBeforeInput);
                                        CharSequence restoredText = etSearch.getText();
                                        if (restoredText instanceof Spannable) {
                                            Spannable spanText = (Spannable) restoredText;
                                            Selection.setSelection(spanText, restoredText.length());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            resetText = false;
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The clear button is visible only while the box has text.
                        if (!TextUtils.isEmpty(s.toString())) {
                            ivDelete.setVisibility(View.VISIBLE);
                        } else {
                            ivDelete.setVisibility(View.GONE);
                        }
                    }
                });

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        goodClassAdapter = new GoodClassAdapter(R.layout.item_good_class, list, 101);
        goodClassAdapter.setOpenType(1);
        recyclerView.setAdapter(goodClassAdapter);
        goodClassAdapter.bindToRecyclerView(recyclerView);
        goodClassAdapter.setOnItemClickListener(this);
        goodClassAdapter.setLoadMoreView(new MyLoadMoreView());
        goodClassAdapter.setOnLoadMoreListener(this, recyclerView);
        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_big_search, R.string.search_no_data);
        goodClassAdapter.setEmptyView(loadingView);
        presenter = new SearchClassPresenter();
        presenter.init(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    /**
     * Adds keyword to the end of the history, skips duplicates and keeps at most five entries by
     * dropping the oldest. With [a, b, c, d, e], a search for f gives [b, c, d, e, f]. A search
     * for c leaves both the list and preferences untouched.
     */
    private void addToRecord() {
        // An empty history is replaced by a new one-entry list and saved.
        if (bean.getStrList() == null || bean.getStrList().size() == 0) {
            List<String> strings = new ArrayList<>();
            strings.add(keyword);
            bean.setStrList(strings);
            PrefUtil.setSearchRecord(context, bean);
            return;
        }
        for (int i = 0; i < bean.getStrList().size(); i++) {
            if (keyword.equals(bean.getStrList().get(i))) {
                isAdd = false;
                // A duplicate returns before saving, so its position in the history does not
                // change.
                return;
            } else {
                isAdd = true;
            }
        }
        if (isAdd) {
            if (bean.getStrList().size() == 5) {
                bean.getStrList().remove(0);
                bean.getStrList().add(keyword);
            } else {
                bean.getStrList().add(keyword);
            }
        }
        PrefUtil.setSearchRecord(context, bean);
    }

    @OnClick({R.id.iv_delete, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the text also hides this button through afterTextChanged; it does not
                // run the search again.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public void success(List<ClassBean> data, int count) {
        // These view fields are set to null when the binding is cleared, so a result that arrives
        // afterwards skips them.
        if (searchRecycler != null) {
            searchRecycler.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
        }
        dialog.dismiss();
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
        if (recyclerView != null)
            recyclerView.setVisibility(View.VISIBLE);
        // An empty first page clears the grid; an empty later page ends load more.
        if (data == null || data.size() == 0) {
            if (page == 1) {
                list.clear();
                goodClassAdapter.notifyDataSetChanged();
            }
            goodClassAdapter.loadMoreEnd();
            return;
        }
        singleData.clear();
        singleData.addAll(data);
        this.totalPage = count;
        if (page == 1) {
            list.clear();
            list.addAll(data);
            // setNewData lets load more run again after an earlier search ended it.
            goodClassAdapter.setNewData(list);
            if (count == 1) {
                goodClassAdapter.loadMoreComplete();
                goodClassAdapter.loadMoreEnd();
            }
        } else {
            goodClassAdapter.addData(singleData);
            goodClassAdapter.loadMoreComplete();
        }
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A failed later page is asked for again when the footer is tapped.
        if (page > 1) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        if (page > 1) {
            page--;
            goodClassAdapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onRefresh() {
        dialog.show();
        // Resetting page to 1 makes success replace the grid rather than append to it.
        page = 1;
        presenter.load(keyword, null, null, page, pageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The same listener serves both adapters, so the adapter instance tells a history tap
        // apart from a result tap.
        if (adapter == recordAdapter) {
            // A history tap fills the box, moves the cursor to the end and searches for that entry
            // without recording it again.
            etSearch.setText(bean.getStrList().get(position));
            keyword = bean.getStrList().get(position);
            etSearch.setSelection(keyword.length());
            onRefresh();
        } else {
            Bundle bundle = new Bundle();
            // A result opens ClassDetailActivity when its goods_type is 1 and AudioClassActivity
            // for any other value, passing cid as id and goods_type as type.
            bundle.putInt("id", list.get(position).getCid());
            bundle.putInt("type", list.get(position).getGoods_type());
            if (list.get(position).getGoods_type() == 1)
                StartActivityUtil.start(this, ClassDetailActivity.class, bundle);
            else
                StartActivityUtil.start(this, AudioClassActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // On page 2 of a totalPage of 3, this requests page 3; once page reaches totalPage, the
        // adapter is told there is no more data.
        if (page < totalPage) {
            page += 1;
            presenter.load(keyword, null, null, page, pageSize);
        } else {
            goodClassAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only history rows register child clicks, so position indexes the history list. The
        // removal is saved at once, and the empty hint shows when no entries remain.
        bean.getStrList().remove(position);
        recordAdapter.notifyItemRemoved(position);
        PrefUtil.setSearchRecord(context, bean);
        if (bean.getStrList().size() == 0)
            tvNoSearch.setVisibility(View.VISIBLE);
        else
            tvNoSearch.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.closeInput(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodClassAdapter != null)
            goodClassAdapter.loadMoreEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.showFloat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


}
