/*
 * Shows a paged list of comments for one item whose id comes from the launching intent, lets the
 * user like or unlike a comment, and publishes new comments. Three presenters do the network work
 * and call back into the View methods here: the three-argument success for a page of comments,
 * success(String) for a like toggle, and publishSuccess for a new comment. The page field and
 * singleData are shared by onRefresh, onLoadMoreRequested and the list callback, and they decide
 * whether a result replaces the list or is appended to it. The input box is capped at 140
 * characters, rejects emoji, and can switch between a one-line box and a tall one.
 */
package com.example.bjjy.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.CommentsBean;
import com.example.bjjy.presenter.CommentsPresenter;
import com.example.bjjy.presenter.GiveLikePresenter;
import com.example.bjjy.presenter.PublishCommentsPresenter;
import com.example.bjjy.ui.adapter.CommentsAdapter;
import com.example.bjjy.ui.contract.CommentsContract;
import com.example.bjjy.ui.contract.GiveLikeContract;
import com.example.bjjy.ui.contract.PublishCommentsContract;
import com.example.bjjy.util.SoftKeyBoardListener;
import com.example.bjjy.util.ToastUtil;
import com.example.bjjy.util.Utils;
import com.example.bjjy.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vip.jiaoyin.yk.R;

public class CommentsActivity extends BaseActivity implements CommentsContract.View, GiveLikeContract.View, BaseQuickAdapter.OnItemChildClickListener, PublishCommentsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.et_comments)
    EditText etComments;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;
    @BindView(R.id.iv_text_state)
    AppCompatImageView ivTextState;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_publish_bottom)
    TextView tvPublishBottom;
    @BindView(R.id.rl_tag)
    LinearLayout rlTag;
    /**
     * Backing list owned by the adapter; it is cleared and refilled on page 1 and extended through
     * adapter.addData on later pages.
     */
    private List<CommentsBean> list = new ArrayList<>();
    private CommentsAdapter adapter;
    private CommentsPresenter presenter;
    private GiveLikePresenter likePresenter;
    private PublishCommentsPresenter publishCommentsPresenter;
    private int id;
    private int page = 1;
    private int totalPage = 1;
    /**
     * Holds only the most recent page returned by the presenter; onLoadMoreRequested reads its
     * size to decide whether another page can exist.
     */
    private List<CommentsBean> singleData = new ArrayList<>();
    /**
     * 0 means the input box is collapsed to 45dp and 1 means it is expanded to 200dp; the
     * keyboard-hide handler and the toggle button both flip it.
     */
    private int textState = 0;
    private int commentsNum = 0;
    /**
     * Row index of the comment whose like button was tapped last; success(String) uses it to know
     * which row to update when the presenter answers.
     */
    private int likePosition;
    private int checkBuy = 0;
    private int isVip = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments;
    }

    @Override
    public void initView() {
        // The "id" extra is sent with every list, like and publish request, so a missing extra
        // makes all of them use 0.
        id = getIntent().getIntExtra("id", 0);
        checkBuy = getIntent().getIntExtra("checkBuy", 0);
        isVip = getIntent().getIntExtra("vip", 0);
        commentsNum = getIntent().getIntExtra("comment_count", 0);
        getToolbarTitle().setText(R.string.comments);
        presenter = new CommentsPresenter();
        presenter.init(this);
        likePresenter = new GiveLikePresenter();
        likePresenter.init(this);
        publishCommentsPresenter = new PublishCommentsPresenter();
        publishCommentsPresenter.init(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentsAdapter(R.layout.item_comments, list);
        // The adapter is bound to the RecyclerView before the load-more listener is set, so that
        // the listener is attached to this RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        LoadingView loadingView = new LoadingView(this);
        loadingView.noData(R.mipmap.icon_not_comment,"还没有任何评论，赶快来评论吧～");
        // The empty view is shown by the adapter whenever the list is empty, for example after a
        // first page with no comments.
        adapter.setEmptyView(loadingView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        dialog.show();
        // The first page is requested directly here; page is already 1, so the callback treats the
        // result as a replacement.
        presenter.load(id, 1);
        // While the keyboard is up, the counter row and top row are shown and the top publish
        // button is hidden; hiding the keyboard reverses this.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                rlNum.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.VISIBLE);
                tvPublish.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide() {
                rlNum.setVisibility(View.GONE);
                rlTop.setVisibility(View.GONE);
                tvPublish.setVisibility(View.VISIBLE);
                // Collapses an expanded box when the keyboard goes away, so the tall editor never
                // stays open without a keyboard.
                if (textState == 1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etComments.getLayoutParams();
                    ivTextState.setImageResource(R.mipmap.icon_open_gray);
                    layoutParams.height = Utils.dip2px(context, 45);
                    etComments.setLayoutParams(layoutParams);
                    etComments.setGravity(Gravity.CENTER_VERTICAL);
                    textState = 0;
                }
            }
        });
        etComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the caret was and what the text held before the edit, so a
                // rejected edit can be undone.
                if (!resetText) {

                    cursorPos = etComments.getSelectionEnd();
                    textBeforeInput = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // resetText is true only while this watcher is running its own setText, so the
                // emoji check is skipped for that change and the flag is cleared in the else
                // branch.
                if (!resetText) {
                    try {
                        // count is the number of characters just inserted; the slice from
                        // cursorPos to cursorPos + count is the inserted text, and only that slice
                        // is tested for emoji.
                        if (count > 0 && count < 140) {
                            if (Utils.containsEmoji(s.subSequence(cursorPos,
                                    (cursorPos + count)).toString())) {
                                resetText = true;

                                Toast.makeText(context,"不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
//恢复之前
                                etComments.setText(textBeforeInput);
                                CharSequence text = etComments.getText();
//光标放在最后
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                    tvNum.setText(Integer.parseInt(tvNum.getText().toString()) - 2+"");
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
                // The counter shows the raw length, including spaces; the grey colour marks an
                // empty box.
                tvNum.setText(s.toString().length() + "");
                if (s.toString().length() == 0) {
                    tvNum.setTextColor(getResources().getColor(R.color.text_not_select));
                } else {
                    tvNum.setTextColor(getResources().getColor(R.color.theme_black));
                }

                // Text over 140 characters is cut back to the first 140, and that setText fires
                // the watcher once more with the shorter text; pasting 150 characters leaves 140.
                if (s.toString().length() > 140) {
                    etComments.setText(s.toString().substring(0, 140));
                }
            }
        });
    }

    /**
     * Set only around the watcher's own setText call, so the restored text is not checked a second
     * time.
     */
    private boolean resetText;
    private int cursorPos;
    private String textBeforeInput;


    @Override
    public void success(List<CommentsBean> list, int isComment, int totalPage) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // Because && binds tighter than ||, the bottom bar is shown when isVip is non-zero, or
        // when isComment is not 1 and checkBuy is non-zero; with isComment 2, checkBuy 1 and
        // isVip 0 it is shown.
        if (isComment != 1 && checkBuy != 0 || isVip != 0) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
        // An empty first page clears the list so that the empty view appears; an empty later page
        // falls through and appends nothing.
        if (this.page == 1 && (list == null || list.size() == 0)) {
            this.list.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // The list parameter shadows the field, so this.list is the adapter's list and singleData
        // is a copy of the page just received.
        singleData.clear();
        singleData.addAll(list);
        this.totalPage = totalPage;

        if (this.page == 1) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // Later pages are appended through the adapter so that it updates its own rows, and
            // loadMoreComplete lets the next scroll to the end ask again.
            adapter.addData(singleData);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void success(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        // Toggles the tapped comment locally instead of reloading; with is_like 0 and supnum 5,
        // the row becomes is_like 1 and supnum 6, and pressing again restores 0 and 5.
        if (list.get(likePosition).getIs_like() == 0) {
            list.get(likePosition).setIs_like(1);
            list.get(likePosition).setSupnum(list.get(likePosition).getSupnum() + 1);
        } else {
            list.get(likePosition).setIs_like(0);
            list.get(likePosition).setSupnum(list.get(likePosition).getSupnum() - 1);
        }
        adapter.notifyItemChanged(likePosition);
    }

    @Override
    public void publishSuccess(String msg) {
        rlBottom.setVisibility(View.GONE);
        etComments.setText("");
        ToastUtil.showShortToast(context, msg);
        // Clearing the box and calling onRefresh reloads page 1, so the new comment shows in place
        // of the old list.
        onRefresh();
        // Posts the count from the intent plus one as an Integer event, for any EventBus
        // subscriber that keeps a comment count.
        EventBus.getDefault().post(commentsNum+1);
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        // A failed later page is asked for again when the footer is tapped. A failed like or
        // publish lands here too; only a pending load more is failed.
        if (page > 1 && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
        if (page > 1 && adapter.isLoading()) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        refreshLayout.setRefreshing(false);
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Every child click in a row is treated as a like toggle; the position is saved before the
     * request so the reply can update that row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        likePosition = position;
        likePresenter.load(list.get(position).getId(), id);
    }

    /**
     * Resets page to 1, so the list callback replaces the whole list rather than appending to it.
     */
    @Override
    public void onRefresh() {
        dialog.show();
        page = 1;
        presenter.load(id, page);
    }

    @Override
    public void onLoadMoreRequested() {
        // A page is taken as full only if it held exactly 10 comments; if the last fetch returned
        // 7, the end-of-list footer is shown and no request is sent.
        if (singleData.size() == 10) {
            page += 1;
            presenter.load(id, page);
        } else {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd();
        }
    }

    @OnClick({R.id.iv_text_state, R.id.tv_publish, R.id.tv_publish_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_text_state:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etComments.getLayoutParams();
                // Expanding makes the box multi-line and aligns text to the top; collapsing
                // restores one line centred vertically at 45dp.
                if (textState == 0) {
                    //放大
                    ivTextState.setImageResource(R.mipmap.icon_hide_gray);
                    layoutParams.height = Utils.dip2px(context, 200);
                    etComments.setLayoutParams(layoutParams);
                    etComments.setGravity(Gravity.TOP);
                    textState = 1;
                    etComments.setSingleLine(false);
                } else if (textState == 1) {
                    //缩小
                    ivTextState.setImageResource(R.mipmap.icon_open_gray);
                    layoutParams.height = Utils.dip2px(context, 45);
                    etComments.setLayoutParams(layoutParams);
                    etComments.setGravity(Gravity.CENTER_VERTICAL);
                    textState = 0;
                    etComments.setSingleLine(true);
                }
                break;
            case R.id.tv_publish:
            case R.id.tv_publish_bottom:
                // The empty check uses the untrimmed text, so a box holding only spaces passes and
                // is then sent trimmed to an empty string.
                if (TextUtils.isEmpty(etComments.getText().toString())) {
                    ToastUtil.showShortToast(context, "评论内容不能为空");
                    return;
                }
                dialog.show();
                publishCommentsPresenter.load(etComments.getText().toString().trim(), id);
                break;
        }
    }
}
