/*
 * Assigns the WebHolder's web view and its wrapping layout from the item view, and clears them
 * again in unbind.
 */
package com.example.bjjy.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vip.jiaoyin.yk.R;

public class HomeDataAdapter$WebHolder_ViewBinding implements Unbinder {
  private HomeDataAdapter.WebHolder target;

  @UiThread
  public HomeDataAdapter$WebHolder_ViewBinding(HomeDataAdapter.WebHolder target, View source) {
    this.target = target;

    // Both ids must exist in the web item layout, or the lookup throws with the missing field's
    // name.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDataAdapter.WebHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.webView = null;
    target.llWeb = null;
  }
}
