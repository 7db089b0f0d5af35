/*
 * Connects a ShopNoticeActivity to its layout by looking up its pager and its tab strip and
 * storing them in the activity's fields. It sets no click handlers, so unbind only has to null
 * those two fields. Calling unbind a second time throws.
 */
package com.example.bjjy.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import vip.jiaoyin.yk.R;

public class ShopNoticeActivity_ViewBinding implements Unbinder {
  private ShopNoticeActivity target;

  @UiThread
  public ShopNoticeActivity_ViewBinding(ShopNoticeActivity target) {
    // Binds against the activity's decor view, so both ids must be in the content the activity has
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopNoticeActivity_ViewBinding(ShopNoticeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Both lookups are required: a missing id or a view of a different class throws here and names
    // the field.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopNoticeActivity target = this.target;
    // Clearing target before the fields means a second unbind fails at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.slidingTabLayout = null;
  }
}
