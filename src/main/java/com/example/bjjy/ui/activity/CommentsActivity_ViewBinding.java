/*
 * Connects the views of the comments screen to CommentsActivity's fields by resource id and sends
 * clicks on the text-state toggle and both publish buttons to onViewClicked. The constructor must
 * run after the layout is inflated, because each lookup needs its view to exist. unbind reverses
 * the work: it nulls every field and removes the click listeners, and it may be called only once.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class CommentsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CommentsActivity target;

  /**
   * Click-source views are kept so that unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View ivTextStateView;

  private View tvPublishView;

  private View tvPublishBottomView;

  @UiThread
  public CommentsActivity_ViewBinding(CommentsActivity target) {
    // With no root given, the lookups search the window's whole decor view, which holds the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentsActivity_ViewBinding(final CommentsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rl_num, "field 'rlNum'", RelativeLayout.class);
    // This view is both a field and a click source, so it is found once and then cast, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_text_state, "field 'ivTextState' and method 'onViewClicked'");
    target.ivTextState = Utils.castView(view, R.id.iv_text_state, "field 'ivTextState'", AppCompatImageView.class);
    ivTextStateView = view;
    // The debouncing listener drops a click that arrives right after another handled click, so a
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_bottom, "field 'tvPublishBottom' and method 'onViewClicked'");
    target.tvPublishBottom = Utils.castView(view, R.id.tv_publish_bottom, "field 'tvPublishBottom'", TextView.class);
    tvPublishBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", LinearLayout.class);
  }

  /**
   * Must be called after the activity is finished with its views; calling it twice throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.etComments = null;
    target.rlBottom = null;
    target.rlNum = null;
    target.ivTextState = null;
    target.rlTop = null;
    target.tvPublish = null;
    target.tvNum = null;
    target.tvPublishBottom = null;
    target.rlTag = null;

    // Listeners are removed from the saved views so they no longer hold a reference back to the
    // activity.
    ivTextStateView.setOnClickListener(null);
    ivTextStateView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvPublishBottomView.setOnClickListener(null);
    tvPublishBottomView = null;
  }
}
