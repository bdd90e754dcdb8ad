/*
 * Links the tag-edit activity's tab layout and pager fields to views found in its layout, and
 * clears them again when unbound. The one-argument constructor searches the window's decor view,
 * and unbind may run only once.
 */
package com.peldatra.lianaishu.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldatra.lianaishu.R;
import com.xuexiang.xui.widget.tabbar.VerticalTabLayout;

public class UserDataTagEditActivity_ViewBinding implements Unbinder {
  private UserDataTagEditActivity target;

  public UserDataTagEditActivity_ViewBinding(UserDataTagEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserDataTagEditActivity_ViewBinding(UserDataTagEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", VerticalTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserDataTagEditActivity target = this.target;
    // A second unbind throws; target is nulled before the fields so this binding stops holding the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
